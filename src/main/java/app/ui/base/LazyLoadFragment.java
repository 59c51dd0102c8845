/*
 * Turns fragment lifecycle events into onVisible and onInvisible hooks, covering fragments shown
 * on first resume and fragments later toggled with hide/show. initialized records that a first
 * visibility event has happened, and visible holds the last reported state.
 */
package app.ui.base;

import androidx.viewbinding.ViewBinding;

public abstract class LazyLoadFragment<VB extends ViewBinding> extends ViewBindingFragment<VB> {
    public static final String TAG = LazyLoadFragment.class.getSimpleName();
    public boolean initialized = false;
    public boolean visible = false;

    //第一次Pager可见：onResume
    //切换可见：onHiddenChanged

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing calls onVisible without checking visible, so it can fire twice in a row. Hiding
        // fires onInvisible only when visible was set.
        if (!hidden) {
            onVisible();
            visible = true;
        } else {
            if (visible) {
                visible = false;
                onInvisible();
            }
        }
        initialized = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!initialized) {
            initialized = true;
            visible = true;
            onVisible();
        } else if (visible) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // visible stays true here, so the next onResume calls onVisible again and each
        // pause/resume pair yields onInvisible then onVisible.
        if (visible) {
            onInvisible();
        }
    }

    public void onVisible() {

    }

    public void onInvisible() {

    }


}
