/*
 * Builds a fragment's view from a ViewBinding supplied by the subclass and releases it together
 * with the view. onCreate calls onInitArguments. onCreateView calls createBinding and returns its
 * root, and onViewCreated then calls initViews once the view exists.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

public abstract class ViewBindingFragment<VB extends ViewBinding> extends Fragment {

    public static final String TAG = ViewBindingFragment.class.getSimpleName();
    public VB binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before any view exists, so onInitArguments cannot use
        // binding.
        onInitArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createBinding must not return null, because getRoot is called on its result at once.
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing binding lets the old view hierarchy be collected while the fragment itself is
        // kept. binding is null between onDestroyView and the next onCreateView, so code must not
        // use it then.
        binding = null;
    }

    public abstract void onInitArguments();

    public abstract void initViews();

    public abstract VB createBinding(LayoutInflater inflater, ViewGroup container);
}
