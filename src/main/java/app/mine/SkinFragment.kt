/*
 * Builds a tabbed pager of item categories. lazyLoad fetches the categories from viewModel and
 * stores them, then setupTabs wires a ViewPager and a tab strip to that same list. Each page is a
 * ListFragment created with this fragment's type and the category's id. Tapping a tab jumps the
 * pager to that index. On error the load is flagged as pending and the message is shown as a
 * toast.
 */
package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.databinding.FragmentSkinBinding
import app.model.Category
import com.supermagnifying.glass.R
import app.ext.launchWithLoadingAndCollect
import app.ext.showToast
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class SkinFragment : BaseBindingFragment<FragmentSkinBinding>() {
    var type: Int = 1
        private set
    var categories: List<Category>? = null

    companion object {
        val FACTORY = Factory()

    }

    class Factory {
        fun newInstance(type: Int): SkinFragment {
            val fragment = SkinFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type", 1)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSkinBinding.inflate(inflater, container, false)

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onViewReady(contentView: View) {
        super.onViewReady(contentView)
        applyStatusBarPadding(contentView)
    }

    override fun lazyLoad() {
        super.lazyLoad()
        launchWithLoadingAndCollect({
            viewModel.fetchItemCategory()
        }) {
            onSuccess {
                // The list is stored even when it is null; in that case setupTabs returns early
                // without touching the pager.
                categories = it.list
                setupTabs()
            }

            onError {
                setPendingLoad(true)
                activity?.showToast(it.message.toString())
            }
        }
    }

    fun setupTabs() {
        val selectedColor = resources.getColor(R.color.colorAccent)
        val normalColor = resources.getColor(R.color.color_33)
        val items = categories ?: return
        // Keeps up to four pages on each side of the current one attached, so moving between
        // nearby tabs does not rebuild their views.
        binding.viewPager.offscreenPageLimit = 4
        // childFragmentManager is used because the page fragments are nested inside this fragment.
        binding.viewPager.adapter = SkinPagerAdapter(items,childFragmentManager)

        val commonNavigator = CommonNavigator(requireContext())

        // The tab count matches the page count because both come from items. The click callback
        // sets currentItem to the tapped index, and the title callback returns the category name,
        // or an empty string when the name is null.
        commonNavigator.adapter = IndicatorPageAdapter(
            items.size,
            { index ->
                binding.viewPager.currentItem = index
            },
            { index -> items[index].name.orEmpty()  }
        )

        binding.tabIndicator.setNavigator(commonNavigator)
        // Binds the indicator to the pager so the highlighted tab follows swipes as well as taps.
        ViewPagerHelper.bind(binding.tabIndicator, binding.viewPager)
    }



    /**
     * Declared inner so getItem can read the outer type. Positions map one-to-one onto categories:
     * position 2 opens a list for categories[2], whose id is converted to Int.
     */
    inner class SkinPagerAdapter(private val categories: List<Category>, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        override fun getCount(): Int = categories.size

        override fun getItem(position: Int): Fragment {
            val category = categories[position]
            return ListFragment.FACTORY.newInstance(type,category.id!!.toInt())
        }
    }

}
