package app.ui.base;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.boot.AdType;

/**
 * Fragment base that also carries an AdType; adType stays null until something assigns it.
 */
public abstract class BaseBindingDelegate<VB extends ViewBinding> extends LazyLoadFragment<VB> {
    public AdType adType;

    /**
     * Makes the view act as a button: clickable and focusable.
     */
    public void setupImageView(View view) {
        view.setClickable(true);
        view.setFocusable(true);
    }

}
