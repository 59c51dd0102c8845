/*
 * Shows a dialog-width screen with a coin count, a spinning shine image and a native ad.
 * spinAnimation is started from onViewReady, restarted on resume and cancelled and reset on pause.
 * The More button opens RewardLoadActivity and closes this screen. The ad container stays as laid
 * out until the ad loads, then becomes visible and is filled.
 */
package com.ellevel.pubg.ui

import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import app.databinding.ActivityRewardBinding
import app.ui.BaseBindingActivity
import com.ads.core.AdConfig
import com.ads.core.AdListenerAdapter
import com.ads.core.AdLoader
import com.ads.core.AdSlot
import com.ads.core.AdView
import app.util.ScreenUtil

class RewardActivity : BaseBindingActivity<ActivityRewardBinding>(
    ActivityRewardBinding::inflate
) {
    companion object {
        /**
         * coins is the count shown in tvCoin, which falls back to 1 when absent.
         */
        fun start(context: Context, coins: Int) {
            context.startActivity(Intent(context, RewardActivity::class.java).apply {
                // The coin count is stored under the key "item" and read back with the same key in
                // onViewReady, so both must change together.
                putExtra("item", coins);
            })
        }
    }

    /**
     * A full turn around the view's centre every 3000 ms, at linear speed, repeating forever.
     */
    private val spinAnimation = RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        repeatMode = Animation.RESTART
        duration = 3000

        // Keeps the last transformation applied after the animation stops.
        fillAfter = true
        interpolator = LinearInterpolator()
        repeatMode = Animation.RESTART
        repeatCount = Animation.INFINITE
    }


    override fun onPause() {
        super.onPause()
        // Cancel and reset stop the rotation while hidden; onResume starts it again.
        spinAnimation.cancel()
        spinAnimation.reset()
    }

    override fun onResume() {
        super.onResume()
        spinAnimation.start()
    }

    override fun onViewReady() {
        super.onViewReady()
        setFullWidth()
        binding.ivClose.setOnClickListener {
            this.onBackPressed()
        }

        // The count is shown in bold orange; with no extra it shows 1.
        binding.tvCoin.text = Html.fromHtml(
            "获得<b><font color=\"#ffaa00\">${
                intent.getIntExtra(
                    "item",
                    1
                )
            }</font></b>金币"
        )

        binding.btnMore.setOnClickListener {
            RewardLoadActivity.launcher.start(this)
            // Finishing right after launching means backing out of the next screen does not return
            // here.
            this.finish()
        }

        binding.ivShine.startAnimation(spinAnimation)
        loadNativeAd(binding.adContainer1, "coinResultNative")
    }


    private fun setFullWidth() {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val params: WindowManager.LayoutParams = getWindow().attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window picks up the new width only once the modified attributes are assigned back.
        window.attributes = params
    }

    fun loadNativeAd(view: FrameLayout, id: String) {
        // Takes the screen width converted by ScreenUtil.pxToDp, less 26. For example, if pxToDp
        // returns 360, the width is 334. A height of 0 is passed to setSize.
        val width = ScreenUtil.pxToDp(ScreenUtil.getScreenWidth()) - 26
        val adLoader = AdLoader(this, AdSlot())
        adLoader.loadAd(
            AdConfig.AdConfigBuilder().setId(id).setSize(width, 0).build(),
            object : AdListenerAdapter() {
                override fun onAdLoaded() {
                    // The container becomes visible only after loading succeeds. showAd then
                    // renders into it, reusing this same listener.
                    view.visibility = View.VISIBLE
                    adLoader.showAd(
                        this@RewardActivity,
                        AdView.AdViewBuilder().setView(view).build(),
                        this
                    )
                }

                override fun onAdShown() {

                }
            })
    }
}
