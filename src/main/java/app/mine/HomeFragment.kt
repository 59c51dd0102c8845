/*
 * Home screen showing the coin balance, the remaining daily video count, a recommended task list
 * and a category pager with a tab indicator. onCreate observes the view model's video count.
 * onViewReady attaches the shared adapter and starts coin and count syncs. lazyLoad fetches
 * categories and recommendations, and failures or an empty recommendation list call
 * setPendingLoad(true). Count, coins and items all feed the one adapter, which is fully redrawn
 * after each change.
 */
package app.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.databinding.FragmentHomeBinding
import app.download.Downloader
import app.ext.launchAndCollect
import app.ext.launchWithLoadingAndCollect
import app.model.Category
import app.model.Item
import app.service.AppServices
import com.supermagnifying.glass.R
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class HomeFragment : BaseBindingFragment<FragmentHomeBinding>() {

    /**
     * Set only by a successful category fetch and read by setupViewPager; while null, no pager is
     * built.
     */
    private var tabs: List<Category>? = null

    private object TaskAdapterFactory : () -> TaskAdapter {
        override fun invoke(): TaskAdapter {
            return TaskAdapter(taskSource = AppServices.provideTaskSource())
        }
    }

    /**
     * Built on first access, so the task source is only requested from AppServices once something
     * touches the adapter.
     */
    private val adapter by lazy(TaskAdapterFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.videoCount.observe(this) {
            updateTodayCount(it)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateTodayCount(todayCount: Int) {
        // Shows the count against Downloader.DAILY_VIDEOS, so a count of 3 with a limit of 5 ends
        // in "(3/5)".
        binding.assetsText.text = "今日剩余（$todayCount/${Downloader.DAILY_VIDEOS})"
        adapter.videoCount = todayCount
        adapter.notifyDataSetChanged()
    }

    override fun onCoinUpdated(balance: Int) {
        binding.goldText.text = balance.toString()
        adapter.coins = balance
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)

        // Keeps the collapsed toolbar at least as tall as the status bar.
        binding.collapseToolbar.minimumHeight = getStatusBarHeight()

        binding.recommendRecycler.adapter = adapter

        viewModel.syncCoins()
        viewModel.refreshVideoCount()
        binding.previewButton.setOnClickListener { showRewardTask() }

        // Item clicks pass the clicked value to showRewardTask, while the preview button calls it
        // with no argument.
        adapter.clickListener = {
            showRewardTask(it)
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()

        launchAndCollect(
            { viewModel.fetchAssistCategory() }
        ) {
            onSuccess {
                tabs = it.list

                setupViewPager()
            }
            onError {
                setPendingLoad(true)
            }
        }

        launchWithLoadingAndCollect(
            { viewModel.fetchRecommendList() }
        ) {
            onSuccess {
                val list = it.list
                // A null or empty list is handled like a failed fetch.
                if (list != null && list.isNotEmpty()) {
                    updateItems(list)
                } else {
                    setPendingLoad(true)
                }
            }
            onError {
                setPendingLoad(true)
            }
        }
    }

    fun updateItems(list: List<Item>) {
        adapter.items = list
        adapter.notifyDataSetChanged()
    }

    private fun setupViewPager() {
        resources.getColor(R.color.colorAccent)

        val list = tabs
        if (list == null) {
            return
        }

        // Up to four pages on each side of the current one stay alive.
        binding.viewPager.offscreenPageLimit = 4

        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {

            override fun getCount(): Int {
                return list.size
            }

            override fun getItem(i: Int): Fragment {
                // Each page is a ListFragment given 3 and the category id, which must be non-null.
                return ListFragment.FACTORY.newInstance(3, list[i].id!!.toInt())
            }
        }

        val navigator = CommonNavigator(requireContext())

        // Tapping a tab switches the pager to that index, and a null category name shows as an
        // empty title.
        navigator.setAdapter(IndicatorPageAdapter(list.size, {
            binding.viewPager.currentItem = it
        }, {
            list[it].name.orEmpty()
        }))

        binding.tabIndicator.setNavigator(navigator)

        // Links the indicator and the pager so each follows the other's scrolling and selection.
        ViewPagerHelper.bind(binding.tabIndicator, binding.viewPager)
    }
}
