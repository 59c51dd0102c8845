/*
 * Supplies a tab strip for a paged view. It reports pageCount titles, builds a colour-fading title
 * per position with text from getName, and draws a rounded line indicator under the selected
 * title. Clicks only invoke the pageSelect callback, so the caller must switch the page itself.
 */
package app.mine

import android.content.Context
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.supermagnifying.glass.R
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class IndicatorPageAdapter(
    val pageCount: Int,
    private var pageSelect: (Int) -> Unit,
    private var getName: (Int) -> String
) : CommonNavigatorAdapter() {

    private var selectedColor = Color.WHITE

    private var normalColor = Color.WHITE

    override fun getCount(): Int {
        return pageCount
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = UIUtil.dip2px(context, 6.0).toFloat()
        indicator.lineWidth = UIUtil.dip2px(context, 12.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
        indicator.setStartInterpolator(AccelerateInterpolator())
        indicator.setEndInterpolator(DecelerateInterpolator(2.0f))
        // Uses whatever selectedColor holds when this runs, which is white until a getTitleView
        // call has resolved the colours.
        indicator.setColors(selectedColor)
        return indicator
    }

    override fun getTitleView(context: Context?, position: Int): IPagerTitleView {
        val titleView = ColorTransitionPagerTitleView(context)
        // Colors are resolved once, on the first title view created
        if (selectedColor == Color.WHITE) {
            // A null context leaves both colours white.
            selectedColor = context?.resources?.getColor(R.color.colorAccent) ?: selectedColor
            normalColor = context?.resources?.getColor(R.color.color_33) ?: normalColor
        }
        titleView.setNormalColor(normalColor)
        titleView.setSelectedColor(selectedColor)
        titleView.text = getName(position)
        titleView.setOnClickListener {
            pageSelect(position)
        }
        return titleView
    }

}
