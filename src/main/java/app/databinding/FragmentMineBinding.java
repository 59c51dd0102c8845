/*
 * Turns the fragment_mine layout into a holder of typed view references. inflate builds the tree
 * and passes its FrameLayout root to bind. bind checks eleven child IDs in order, from
 * ad_container1 to view_user_icon, and then calls the constructor with all of them. Any ID not
 * found stops binding with a NullPointerException naming the first missing one, so bind never
 * returns a holder with a null view. Callers read the views through the public final fields and
 * install getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.supermagnifying.glass.R;

/**
 * Use the {@link #inflate} factory class method to create an instance of this class.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout cleanLayout;

  @NonNull
  public final LinearLayout updateLayout;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final ImageView userIcon;

  /**
   * Takes the eleven views in the same order bind finds them, after the root; when reached through
   * bind, none of them is null.
   */
  public FragmentMineBinding(@NonNull final FrameLayout root,
      @NonNull final FrameLayout adContainer, @NonNull final LinearLayout cleanLayout,
      @NonNull final View statusBar, @NonNull final LinearLayout updateLayout,
      @NonNull final TextView versionText, @NonNull final RelativeLayout headLayout,
      @NonNull final View topSpace, @NonNull final TextView idText,
      @NonNull final TextView nicknameText, @NonNull final TextView signatureText,
      @NonNull final ImageView userIcon) {
    this.root = root;
    this.adContainer = adContainer;
    this.cleanLayout = cleanLayout;
    this.updateLayout = updateLayout;
    this.versionText = versionText;
    this.idText = idText;
    this.nicknameText = nicknameText;
    this.signatureText = signatureText;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater receives parent only to size layout parameters, and attaching waits for
    // addView, so attachToParent true requires a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull final View rootView) {
    // Updated before each lookup, so when a lookup breaks out it still holds the ID that was not
    // found.
    int id;
    missingId: {
      id = R.id.ad_container1;
      final FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.clean_ll;
      final LinearLayout cleanLayout = ViewBindings.findChildViewById(rootView, id);
      if (cleanLayout == null) {
        break missingId;
      }

      // Kept as a plain View, so a view of any type with this ID satisfies the lookup.
      id = R.id.status_bar;
      final View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.update_ll;
      final LinearLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      id = R.id.version_tv;
      final TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // A view found under this ID that is not a RelativeLayout makes this assignment throw
      // ClassCastException, since the generic lookup is cast to the declared type.
      id = R.id.view_head_layout;
      final RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.view_top_space;
      final View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.view_tv_id;
      final TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.view_tv_nickname;
      final TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.view_tv_signature;
      final TextView signatureText = ViewBindings.findChildViewById(rootView, id);
      if (signatureText == null) {
        break missingId;
      }

      id = R.id.view_user_icon;
      final ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when rootView is not a FrameLayout.
      return new FragmentMineBinding((FrameLayout) rootView, adContainer, cleanLayout, statusBar,
          updateLayout, versionText, headLayout, topSpace, idText, nicknameText, signatureText,
          userIcon);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
