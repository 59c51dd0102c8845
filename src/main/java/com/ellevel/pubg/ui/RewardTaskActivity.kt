/*
 * Shows a full-width screen with an HTML-styled message and a button that retries the ad step.
 * previewButton starts RewardLoadActivity with type 3, whose result goes on to
 * RewardStatusActivity, and then finishes this screen.
 */
package com.ellevel.pubg.ui

import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.DisplayMetrics
import android.view.WindowManager
import app.model.Item
import app.ui.BaseBindingActivity
import app.databinding.ActivityRewardTaskBinding

class RewardTaskActivity : BaseBindingActivity<ActivityRewardTaskBinding>(ActivityRewardTaskBinding::inflate) {

    /**
     * Only the window width is changed to MATCH_PARENT; the other attributes are kept from the
     * current ones.
     */
    private fun setupFullWidth() {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)

        window.attributes =
            window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
            }
    }

    override fun onViewReady() {

        super.onViewReady()
        setupFullWidth()
        binding.closeButton.setOnClickListener { onBackPressed() }
        binding.previewButton.setOnClickListener {
            RewardLoadActivity.launcher.start(this,3)
            finish()
        }
        // Html.fromHtml turns the bold and font-colour tags into styled text for the message.
        binding.messageText.text =Html.fromHtml("由于您<b><font color=\"#4988fd\">未完成安装并体验视频15秒任务，</font></b>无法匹配系统参数，针对你的设备发放对应的辅助皮肤失败")
    }

    /**
     * start stores the item under "item", but onViewReady does not read it.
     */
    companion object launcher {
        fun start(
            context: Context,
            item: Item?,
        ) {
            val intent =
                Intent(context, RewardTaskActivity::class.java).apply {
                    putExtra("item", item)
                }
            context.startActivity(intent)
        }
    }
}
