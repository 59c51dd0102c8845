/*
 * Base fragment that inflates a view binding supplied by a subclass and runs one data load per
 * created view, but only once the page is both created and shown. It also forwards coin updates
 * from an activity-scoped view model to subclasses. Subclasses provide createBinding and may
 * override onViewReady, lazyLoad or onCoinUpdated. Both onViewCreated and setUserVisibleHint(true)
 * go through loadData, which needs a live binding, a visible page and a pending load. Helpers
 * cover status-bar padding, a progress dialog, loading an ad into a container, and routing to the
 * reward or download screens.
 */
package app.mine

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.model.Item
import app.ui.DownloadViewModel
import app.ui.LoadingView
import app.util.ScreenUtil
import com.ads.core.AdConfig
import com.ads.core.AdListenerAdapter
import com.ads.core.AdLoader
import com.ads.core.AdSlot
import com.ads.core.AdView
import com.ellevel.pubg.ui.DownloadActivity
import com.ellevel.pubg.ui.RewardLoadActivity
import com.ellevel.pubg.ui.RewardTaskActivity

abstract class BaseBindingFragment<T : ViewBinding> : Fragment(), LoadingView {

    protected val logTag = "BaseFragment"

    private var _binding: T? = null
    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView, so code
     * that may run outside that window checks _binding instead, as isReady does.
     */
    val binding get() = _binding!!

    /**
     * Scoped to the host activity, so this fragment shares one instance with the activity's other
     * fragments.
     */
    protected val viewModel: DownloadViewModel by activityViewModels()

    /**
     * Starts false, so nothing loads until setUserVisibleHint(true) has been called at least once.
     */
    private var userVisible = false

    private var pendingLoad = true

    fun setPendingLoad(pending: Boolean) {
        pendingLoad = pending
    }

    /**
     * Where a lazy load runs: subclasses put their requests in lazyLoad.
     */
    protected open fun onDataLoad() {
        lazyLoad()
    }

    protected open fun lazyLoad() {}

    protected open fun onViewReady(view: View) {}

    protected open fun onCoinUpdated(coin: Int) {}


    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner, so this observer survives view recreation
        // and is registered once per fragment instance.
        viewModel.coins.observe(this) {
            handleCoin(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = createBinding(inflater, container)
        // Re-arms the load so that every new view, such as one rebuilt from the back stack, gets
        // its own data.
        pendingLoad = true
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        Log.i(logTag, "onResume: $binding")
    }

    override fun onStart() {
        super.onStart()
        Log.i(logTag, "onStart: $binding")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, isReady fails and binding throws until the next onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(view)
        // Covers a page that was already marked visible before its view existed.
        loadData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            userVisible = true
            // Covers a view that already exists when the page becomes visible later. A hint of
            // false only blocks future loads.
            loadData()
        } else {
            userVisible = false
        }
    }

    // Loads once per created view, and only while the page is visible to the user
    private fun loadData() {
        if (!isReady()) return
        // Cleared before the load runs, so later visibility changes on the same view do not load
        // again.
        pendingLoad = false
        onDataLoad()
        viewModel.syncCoins()
    }

    /**是否可进行数据加载的required*/
    private fun isReady(): Boolean {
        return _binding != null
                && userVisible
                && pendingLoad
    }

    private fun handleCoin(coin: Int) {
        Log.i(logTag, "onCreate: coin$coin")
        onCoinUpdated(coin)
    }


    open fun applyStatusBarPadding(view: View?) {
        view?.apply {
            val params = this.layoutParams
            val statusBarHeight = getStatusBarHeight()
            setPadding(
                paddingLeft,
                statusBarHeight,
                paddingRight,
                paddingBottom
            )
        }
    }

    open fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        val resourceId: Int = resources.getIdentifier(
            "status_bar_height",
            "dimen", "android"
        )
        // getIdentifier returns 0 when the resource is absent, so the height stays 0 and the top
        // padding becomes 0.
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    /**
     * Built on first use through requireContext, so showLoading or hideLoading throws if called
     * while the fragment is detached.
     */
    private val progressDialog by lazy {
        ProgressDialog(requireContext())
    }

    override fun showLoading() {
        if (!progressDialog.isShowing)
            progressDialog.show()
    }

    override fun hideLoading() {
        if (progressDialog.isShowing)
            progressDialog.dismiss()
    }


    fun loadAd(view: FrameLayout, id: String) {
        val ac = activity ?: return
        // Takes the screen width after pxToDp and subtracts 26, so a value of 360 gives 334. A
        // height of 0 is passed to setSize.
        val width = ScreenUtil.pxToDp(ScreenUtil.getScreenWidth()) - 26
        val loader = AdLoader(ac, AdSlot())
        loader.loadAd(
            AdConfig.AdConfigBuilder()
                .setId(id)
                .setSize(width, 0)
                .build(), object : AdListenerAdapter() {
                override fun onAdLoaded() {
                    // The container stays in its old visibility until an ad has loaded. The same
                    // listener object is then handed to showAd.
                    view.visibility = View.VISIBLE
                    loader.showAd(
                        ac,
                        AdView.AdViewBuilder()
                            .setView(view)
                            .build(), this
                    )

                }

                override fun onAdShown() {
                }

            }
        )
    }

    fun showRewardTask(item: Item? = null) {
        val ac = activity ?: return
        // Elvis binds tighter than >=, so a null item or null progress counts as 0. Progress of
        // 100 or more opens DownloadActivity for that item.
        if (item?.localProgress ?: 0 >= 100) {
            DownloadActivity.start(ac, item ?: return)
            return
        }
        // RewardTaskActivity receives the item, which may still be null. RewardLoadActivity opens
        // without one.
        if (viewModel.isDailyLimitReached()) {
            RewardTaskActivity.start(ac, item)
        } else {
            RewardLoadActivity.start(ac)
        }
    }

}
