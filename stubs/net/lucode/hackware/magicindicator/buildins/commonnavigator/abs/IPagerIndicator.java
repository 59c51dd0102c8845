// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator (the
// MagicIndicator library, not served): a view drawn over the title row that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    /**
     * The pager sits between the page of title current and the next one, offset (0..1) of the way.
     * Title positions are in the indicator's own coordinates.
     */
    void onPageScrolled(View current, View next, float offset);
}
