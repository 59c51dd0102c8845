/*
 * Binds the R.layout.fragment_home view tree, a CoordinatorLayout root, to typed fields for the
 * preview button, collapsing toolbar, recommendation list, tab indicator, two text views and the
 * pager. bind looks up twelve IDs in a fixed order and stops at the first one not found. inflate
 * only builds the tree and hands it to bind. There is no one-argument inflate here, so callers
 * always give a parent, possibly null, and the attach flag.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.supermagnifying.glass.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout previewButton;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final RecyclerView recommendRecycler;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final TextView assetsText;

  @NonNull
  public final TextView goldText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes all twelve looked-up views but keeps seven as fields; barLayout, headerContainer, llRec,
   * coinText and skinDescText are accepted and dropped, so they can only be reached again through
   * the root.
   */
  public FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout barLayout, @NonNull LinearLayout previewButton,
      @NonNull CollapsingToolbarLayout collapseToolbar, @NonNull LinearLayout headerContainer,
      @NonNull LinearLayout llRec, @NonNull RecyclerView recommendRecycler,
      @NonNull MagicIndicator tabIndicator, @NonNull TextView assetsText,
      @NonNull TextView coinText, @NonNull TextView goldText, @NonNull TextView skinDescText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.previewButton = previewButton;
    this.collapseToolbar = collapseToolbar;
    this.recommendRecycler = recommendRecycler;
    this.tabIndicator = tabIndicator;
    this.assetsText = assetsText;
    this.goldText = goldText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the parent only lends layout params; the view is added
    // by hand when attachToParent is true, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so a break leaves it naming the view that was not
    // found; for example, if tv_gold is absent, the first nine lookups succeed, the tenth breaks,
    // and tv_skin_desc and view_pager are never checked.
    int id;
    missingId: {
      // Views that do not become fields, such as this AppBarLayout, are still required: a layout
      // without them makes bind throw.
      id = R.id.bar_layout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.bt_preview;
      LinearLayout previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.collapse_toolbar;
      CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.ll_rec;
      LinearLayout llRec = ViewBindings.findChildViewById(rootView, id);
      if (llRec == null) {
        break missingId;
      }

      id = R.id.recommend_rv;
      RecyclerView recommendRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecycler == null) {
        break missingId;
      }

      id = R.id.tab;
      MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tv_assets;
      TextView assetsText = ViewBindings.findChildViewById(rootView, id);
      if (assetsText == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView goldText = ViewBindings.findChildViewById(rootView, id);
      if (goldText == null) {
        break missingId;
      }

      id = R.id.tv_skin_desc;
      TextView skinDescText = ViewBindings.findChildViewById(rootView, id);
      if (skinDescText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout; any other root type throws ClassCastException.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, barLayout, previewButton,
          collapseToolbar, headerContainer, llRec, recommendRecycler, tabIndicator, assetsText,
          coinText, goldText, skinDescText, viewPager);
    }
    // Only reachable by a break, so the message always carries the resource name of the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
