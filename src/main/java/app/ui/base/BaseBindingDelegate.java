package app.ui.base;

import androidx.viewbinding.ViewBinding;

import app.boot.AdType;

/**
 * Fragment base that also carries an AdType; presenter stays null until something assigns it.
 */
public abstract class BaseBindingDelegate<VB extends ViewBinding> extends BaseBindingFragment<VB> {
    public AdType presenter;

}
