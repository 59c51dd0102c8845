// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
// (the MagicIndicator library, not served): gives CommonNavigator its titles and its indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /**
     * Must return a View.
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * Must return a View.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
