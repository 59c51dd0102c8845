/*
 * Shows a rewarded ad and then passes its outcome on according to the integer extra "type_show".
 * onViewReady picks the ad id from the type and calls loadRewardAd. Its listener records the
 * reward and click flags, and the callback hides the progress view and calls navigate. Types 1 and
 * 3 open another screen (MainActivity or RewardStatusActivity). Types 2 and 4 return the outcome
 * through setResult and finish, so the caller must start them with a request code to receive it.
 */
package com.ellevel.pubg.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import app.ui.BaseBindingActivity
import com.ads.core.AdConfig
import com.ads.core.AdListenerAdapter
import com.ads.core.AdLoader
import com.ads.core.AdSlot
import com.ads.core.AdView
import app.databinding.RewardLoadBinding

class RewardLoadActivity : BaseBindingActivity<RewardLoadBinding>(RewardLoadBinding::inflate) {

    /**
     * Defaults to 1 and is overwritten from the intent at the start of onViewReady; navigate reads
     * it only when the ad callback fires, so it is already set by then.
     */
    var type = 1
    override fun onViewReady() {
        super.onViewReady()
        type = intent.getIntExtra("type_show", 1)
        // Types 1 and 2 and any unknown value load "coinReward", while types 3 and 4 load
        // "paramReward"; for example, type 7 loads "coinReward".
        loadRewardAd(
            when (type) {
                1 -> "coinReward"
                2 -> "coinReward"
                3 -> "paramReward"
                4 -> "paramReward"
                else -> "coinReward"
            },
        ) { reward, checked, string, closed ->
            binding.loadingProgress.visibility = View.GONE
            // The fourth callback argument is ignored, so a load failure (reward and checked both
            // false) is navigated like a close; for type 2 that returns reward=false straight
            // away.
            navigate(reward, checked, string)
        }
        binding.closeText.setOnClickListener { onBackPressed() }
    }

    // Delivers the ad result according to the caller's "type_show"
    private fun navigate(reward: Boolean, checked: Boolean, string: String?) {
        when (type) {
            // Type 1 starts MainActivity without finishing this activity.
            1 -> startActivity(Intent(this, MainActivity::class.java).apply { putExtra("reward", reward) })
            2 -> {
                setResult(Activity.RESULT_OK, Intent().apply { putExtra("reward", reward) })
                finish()
            }
            // Status 3 when `checked` (the ad was clicked) is set, else 1 if rewarded, else 0.
            // For example, reward=true and checked=false gives 1.
            3 -> RewardStatusActivity.launcher.start(
                this,
                if (checked) 3 else if (reward) 1 else 0,
                string,
            )
            // Type 4 returns all three values; RewardStatusActivity.onActivityResult reads
            // "reward" and "checked" from this result.
            4 -> {
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra("reward", reward)
                        putExtra("checked", checked)
                        putExtra("string", string)
                    },
                )
                finish()
            }
        }
    }

    /**
     * The callback gets (reward, clicked, string, closed); onLoadFailed passes closed=false and
     * onAdClosed passes closed=true.
     */
    private fun loadRewardAd(id: String, call: (Boolean, Boolean, String?, Boolean) -> Unit) {
        binding.loadingProgress.visibility = View.VISIBLE
        // The listener captures these locals and reads them in onAdClosed, so they hold whatever
        // onReward and onAdClicked set earlier. `string` is never assigned, so it is always
        // null.
        var reward = false
        var clicked = false
        var string: String? = null
        val loader = AdLoader(this, AdSlot())
        loader.loadAd(
            AdConfig
                .AdConfigBuilder()
                .setId(id)
                .build(),
            object : AdListenerAdapter() {
                override fun onAdLoaded() {
                    binding.loadingProgress.visibility = View.GONE
                    binding.messageText.visibility = View.GONE
                    // The listener object passes itself to showAd as well as to loadAd.
                    loader.showAd(
                        this@RewardLoadActivity,
                        AdView.AdViewBuilder().build(),
                        this,
                    )
                }

                override fun onAdShown() {
                }

                override fun onReward(
                    isRewarded: Boolean,
                    unitId: String?,
                    adType: String?,
                ) {
                    // Only the latest value is kept, and it is read only when onAdClosed fires.
                    reward = isRewarded
                }

                override fun onLoadFailed(error: String?) {
                    binding.messageText.text = error
                    binding.messageText.visibility = View.VISIBLE
                    binding.closeText.visibility = View.VISIBLE
                    call.invoke(false, false, string, false)
                }

                override fun onAdClicked(
                    unitId: String?,
                    adType: String?,
                ) {
                    super.onAdClicked(unitId, adType)
                    clicked = true
                }

                override fun onSkippedVideo() {
                    super.onSkippedVideo()
                }

                // A close, or a show that cannot happen, delivers the result.
                override fun onAdClosed() {
                    call.invoke(reward, clicked, string, true)
                }
            },
        )
    }

    /**
     * The type is stored as "type_show". Only a requestCode above 0 uses startActivityForResult,
     * so with the default of -1 a type 2 or 4 result reaches no caller.
     */
    companion object launcher {
        fun start(
            context: Activity,
            type: Int = 1,
            requestCode: Int = -1,
        ) {
            Intent(context, RewardLoadActivity::class.java).apply {
                putExtra("type_show", type)
            }.apply {
                if (requestCode > 0) {
                    context.startActivityForResult(this, requestCode)
                } else {
                    context.startActivity(this)
                }
            }
        }
    }
}
