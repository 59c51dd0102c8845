/*
 * Pager adapter that serves a fixed list of fragments, with titles matched to them by position.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(
    var title: List<String>,
    var fragments: List<Fragment>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {
    /**
     * The page count follows fragments only, so title needs at least as many entries.
     */
    override fun getCount(): Int {
        return fragments.size;
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position];
    }

    /**
     * A title list shorter than fragments throws IndexOutOfBoundsException here.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return title[position]
    }
}
