/*
 * Shows one page of items in a RecyclerView. The factory packs type and ids into arguments, and
 * onCreate reads them back. lazyLoad then fetches a list from viewModel and hands a non-empty
 * result to refreshItems, which pushes it into the lazily built adapter. An empty result or an
 * error flags a pending load and shows the empty group.
 */
package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentListBinding
import app.model.Item
import app.data.UserStore
import app.ext.launchWithLoadingAndCollect
import app.ext.showToast

class ListFragment: BaseBindingFragment<FragmentListBinding>() {
    var type: Int = 0
        private set
    var ids: Int = 0
        private set
    var items:List<Item>? = null

    companion object {
        val FACTORY = Factory()

    }

    class Factory {
        fun newInstance(type: Int,ids: Int): ListFragment {
            val fragment = ListFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putInt("ids", ids)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built on first access with the coin count read from UserStore at that moment; after that,
     * this class updates it through onCoinUpdated.
     */
    val adapter: TaskAdapter by lazy {
        TaskAdapter(UserStore.getCoins())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type", 0)
            // Missing keys fall back to type 0 and ids 1. ids is kept as an Int but sent to
            // viewModel as a string, so 5 is sent as "5".
            ids = it.getInt("ids", 1)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentListBinding.inflate(inflater, container, false)

    override fun showLoading() {
        binding.loadingIndicator.smoothToShow()
        binding.emptyGroup.visibility = View.GONE
    }

    override fun hideLoading() {
        binding.loadingIndicator.smoothToHide()
    }

    override fun onCoinUpdated(coin: Int) {
        adapter.coins = coin
        // 更新所有可见的 item
        adapter.notifyDataSetChanged()
    }

    override fun onViewReady(contentView: View) {
        super.onViewReady(contentView)
        binding.loadingIndicator.hide()

        binding.recyclerView.adapter = adapter
        adapter.clickListener = { task ->
            showRewardTask(task)
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        launchWithLoadingAndCollect({
            // Type 3 selects the assist list. Any other value, such as 1 or 2, fetches the
            // ordinary item list with the same arguments.
            if(type==3){
                viewModel.fetchAssistList(type,ids.toString())
            }else{
                viewModel.fetchItemList(type,ids.toString())
            }

        }) {
            onSuccess {
                // Only a non-empty list clears the pending flag and replaces items. A null or
                // empty list leaves the previous rows in place.
                if (!it.list.isNullOrEmpty()){
                    setPendingLoad(false)
                    items= it.list
                    refreshItems()
                }

            }

            onEmpty {
                setPendingLoad(true)
                binding.emptyGroup.visibility = View.VISIBLE
            }

            onError {
                setPendingLoad(true)
                binding.emptyGroup.visibility = View.VISIBLE
                activity?.showToast(it.message.toString())
            }
        }
    }


    fun refreshItems() {
        // Returns early while items is still null, so a call before the first successful load
        // changes nothing.
        val items = items ?: return
        adapter.items  = items
        adapter.notifyDataSetChanged()
    }
}
