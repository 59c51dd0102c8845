/*
 * Turns the fragment_skin layout into a holder of its LinearLayout root, a MagicIndicator with ID
 * tab and a ViewPager. inflate builds the tree and hands it to bind, which looks up both children
 * in that order and throws a NullPointerException naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.supermagnifying.glass.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Use the {@link #inflate} factory class method to create an instance of this class.
 */
public final class FragmentSkinBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final ViewPager viewPager;

  public FragmentSkinBinding(@NonNull final LinearLayout root,
      @NonNull final MagicIndicator tabIndicator, @NonNull final ViewPager viewPager) {
    this.root = root;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSkinBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only shapes layout parameters here; attaching happens through addView, so parent must
    // be non-null when attachToParent is true.
    final View root = inflater.inflate(R.layout.fragment_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSkinBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the error below can name the view that was not found.
      id = R.id.tab;
      final MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      final ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentSkinBinding((LinearLayout) rootView, tabIndicator, viewPager);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
