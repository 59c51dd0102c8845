/*
 * Hosts a four-tab pager that is built only after a login succeeds, and the login is attempted
 * each time the activity resumes until then. So the tabs, their icons and the page-change listener
 * exist only after that first success. Switching to a different tab loads and shows an ad through
 * showInfoDialog, and the adDisplaying flag keeps two ad loads from overlapping. Resume and new
 * intents drive view-model calls for coins, video count, downloads and rewards.
 */
package com.ellevel.pubg.ui

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import app.autostart.AutoStartHelper
import app.databinding.ActivityMainBinding
import app.ads.model.AppSession
import app.mine.BaseBindingFragment
import app.mine.HomeFragment
import app.mine.MineFragment
import app.mine.SkinFragment
import app.random.RandomBase
import app.ui.BaseBindingActivity
import app.ui.DownloadViewModel
import app.ui.LoadingView
import app.ui.TabPagerAdapter
import com.blankj.utilcode.util.ToastUtils
import com.ads.core.AdConfig
import com.ads.core.AdListenerAdapter
import com.ads.core.AdLoader
import com.ads.core.AdSlot
import com.supermagnifying.glass.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ext.launchWithLoadingAndCollect
import app.ext.setLightStatusBar
import app.user.UserSession
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class MainActivity : BaseBindingActivity<ActivityMainBinding>(ActivityMainBinding::inflate), LoadingView {

    /**
     * Titles, fragments and icon selectors are matched by index, so all three must keep the same
     * order and the same count of four.
     */
    private val tabTitles = listOf("辅助", "皮肤", "道具", "我的")
    private val fragments = ArrayList<BaseBindingFragment<*>>()
    private val tabIconSelectors = intArrayOf(
        R.drawable.tab_assist_selector,
        R.drawable.tab_skin_selector,
        R.drawable.tab_property_selector,
        R.drawable.tab_mine_selector
    )
    /**
     * Index of the last page that led to an ad attempt; it starts at 0, so selecting the first tab
     * from startup triggers nothing.
     */
    private var currentPage = 0
    private var lastBackPressTime = 0L
    val viewModel: DownloadViewModel by viewModels()
    /**
     * Set only by a successful login, which keeps later RESUMED passes from logging in and
     * rebuilding the pager again.
     */
    val userLoaded = AtomicBoolean(false)
    val adDisplaying = AtomicBoolean(false)

    override fun showLoading() {
        binding.loading.smoothToShow()
    }

    override fun hideLoading() {
        binding.loading.smoothToHide()
    }

    private fun setupViewPager() {

        fragments.apply {
            // Clearing first keeps a repeated setupViewPager call from appending a second set of
            // four fragments.
            clear()
            add(HomeFragment())
            add(SkinFragment.FACTORY.newInstance(1))
            add(SkinFragment.FACTORY.newInstance(2))
            add(MineFragment())
        }

        val adapter = TabPagerAdapter(tabTitles, fragments, supportFragmentManager)

        val viewPager = binding.viewPager
        val tabLayout = binding.tab
        // A limit of 3 with four pages keeps every created fragment alive while the user swipes.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = adapter
        // setupWithViewPager recreates the tabs from the adapter, so icons can only be applied
        // after it, as setupTabIcons does next.
        tabLayout.setupWithViewPager(viewPager)

        setupTabIcons()

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                RandomBase.nextBoolean()
                showInfoDialog(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        viewModel.syncCoins()
    }

    private fun setupTabIcons() {
        for ((index, icon) in tabIconSelectors.withIndex()) {
            // getTabAt returns null for an index past the tab count; such icons are skipped rather
            // than failing.
            val tab = binding.tab.getTabAt(index) ?: continue
            tab.setIcon(icon)
        }
    }

    // Shows the info page ad once per switch to a different tab, unless one is already in progress
    private fun showInfoDialog(position: Int) {
        if (adDisplaying.get()) {
            return
        }
        // currentPage changes only when no ad is in progress. For example, with currentPage 0, a
        // move to tab 1 during an ad is ignored, and returning to tab 0 afterwards shows nothing.
        if (position == currentPage) {
            return
        }
        currentPage = position
        val loader = AdLoader(this, AdSlot())
        val adConfig = AdConfig.AdConfigBuilder()
            .setId("infoPageDialog")
            .build()
        // Set before loading, so a tab switch while the load is pending returns early. Load
        // failure, show failure and close each clear it.
        adDisplaying.set(true)
        loader.loadAd(adConfig, object : AdListenerAdapter() {
            override fun onAdLoaded() {
                loader.showAd(this@MainActivity, null, object : AdListenerAdapter() {
                    override fun onAdShown() {
                        super.onAdShown()
                        adDisplaying.set(true)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        adDisplaying.set(false)
                    }

                    override fun onLoadFailed(errorMessage: String?) {
                        super.onLoadFailed(errorMessage)
                        adDisplaying.set(false)
                    }
                })
            }

            override fun onLoadFailed(errorMessage: String?) {
                adDisplaying.set(false)
            }
        })
    }

    // Requires a second back press within two seconds to leave
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // With lastBackPressTime 0, a press at t shows the toast. A second press at t+1500 leaves;
        // one at t+2500 shows the toast again and restarts the window.
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.showShort(resources.getString(R.string.exit_again))
            lastBackPressTime = currentTime
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        if (intent.getBooleanExtra("reward", false)) {
            // The block waits until the activity is resumed, so onResume's coin sync and
            // stopDownload run before the delay and the reward grant.
            lifecycleScope.launchWhenResumed {
                delay(100)
                val reward = viewModel.grantReward()
                viewModel.cancelDownload()
                RewardActivity.start(this@MainActivity, reward)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.syncCoins()
        viewModel.refreshVideoCount()
        viewModel.stopDownload()
    }

    override fun onViewReady() {
        setLightStatusBar(false)
        super.onViewReady()
        lifecycleScope.launch {
            // The block restarts each time the activity reaches RESUMED and is cancelled when it
            // drops below, so a failed login is retried on the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (!userLoaded.get()) {
                    launchWithLoadingAndCollect({ viewModel.login() }) {
                        onSuccess {
                            userLoaded.set(true)
                            viewModel.user.postValue(it)
                            UserSession.saveUserId(it.userId)
                            setupViewPager()
                        }
                        onError {
                            userLoaded.set(false)
                            // userLoaded stays false here, so the next resume attempts login
                            // again.
                            AppSession.getInstance().fetchClientId().subscribe()
                        }
                    }
                }
            }
        }

        // Runs on every onViewReady, whether or not the login succeeds.
        AutoStartHelper.promptAutoStart(this)
    }
}
