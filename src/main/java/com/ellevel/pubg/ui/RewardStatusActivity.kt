/*
 * Shows a three-step progress screen driven by an integer status and lets the user rerun the ad
 * step. It starts from the intent's "status". Tapping any of the three step texts starts
 * RewardLoadActivity with type 4 and request code 112, and onActivityResult turns the returned
 * reward and checked flags into a new status and redraws. Back and the permission button both go
 * to MainActivity and finish; the permission button calls taskManager.confirm first.
 */
package com.ellevel.pubg.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.task.TaskManager
import app.ui.BaseBindingActivity
import app.databinding.RewardTaskStatusBinding
import com.supermagnifying.glass.R

class RewardStatusActivity : BaseBindingActivity<RewardTaskStatusBinding>(RewardTaskStatusBinding::inflate), View.OnClickListener
{

    private val taskManager by lazy {
        TaskManager()
    }
    private val requestCode = 112
    override fun onViewReady() {
        super.onViewReady()
        updateStepStatus(intent.getIntExtra("status", 0))
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.permissionButton.setOnClickListener { taskManager.confirm(); onBackPressed() }
        binding.status1Text.setOnClickListener(this)
        binding.status2Text.setOnClickListener(this)
        binding.status3Text.setOnClickListener(this)

    }

    // Step n gets doneBackground once status is at least n. A status of 3 or more also enables and
    // selects the button and shows the handle icon. For example, status 1 marks only step 1 done.
    private fun updateStepStatus(status: Int) {
        val doneBackground = resources.getDrawable(R.drawable.bg_reward_task_status_un)
        val pendingBackground = resources.getDrawable(R.drawable.bg_reward_task_status_in)
        binding.permissionButton.isSelected = status > 2
        binding.permissionButton.isEnabled = status > 2
        binding.handleIcon.visibility = if (status > 2) View.VISIBLE else View.GONE
        binding.status1Text.background = if (status > 0) doneBackground else pendingBackground
        binding.status2Text.background = if (status > 1) doneBackground else pendingBackground
        binding.status3Text.background = if (status > 2) doneBackground else pendingBackground
        // With status 1, stay is 2 and the first text is used; a status of 3 or more makes stay 0
        // or less and picks the second text.
        var stay = 3 - status
        if (stay > 0) {
            binding.permissionButton.text = "还差" + stay + "步即可令系统参数生效"
        } else {
            binding.permissionButton.text = "参数生效 继续领取福利！"
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // 112 matches the code passed in onClick; a cancelled result or null data leaves the
        // display unchanged.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            val reward = data.getBooleanExtra("reward", false)
            val finished = data.getBooleanExtra("checked", false)
            // A checked result gives 3, a reward alone gives 1, and neither gives 0.
            val status = if (finished) 3 else if (reward) 1 else 0
            updateStepStatus(status)
        }
    }

    // Back always opens MainActivity rather than returning to the previous screen.
    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onClick(v: View) {
        RewardLoadActivity.launcher.start(this, 4, requestCode)
    }

    // onViewReady reads only "status"; the "package" extra is stored alongside it.
    companion object launcher {
        fun start(
            context: Context,
            status: Int,
            pkg: String?
        ) {
            Intent(context, RewardStatusActivity::class.java).apply {
                putExtra("status", status)
                putExtra("package", pkg)
            }.apply {
                context.startActivity(this)
            }
        }
    }
}
