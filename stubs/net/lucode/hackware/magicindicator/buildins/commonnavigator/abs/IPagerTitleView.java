// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView (the
// MagicIndicator library, not served): a title view that CommonNavigator marks selected or not.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected();

    void onDeselected();
}
