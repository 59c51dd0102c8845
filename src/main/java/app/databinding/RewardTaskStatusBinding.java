/*
 * Binds the R.layout.activity_reward_task_status view tree, a LinearLayout root with a back
 * button, a permission button, an animated GIF view, three numbered status texts and a status bar
 * view. bind checks seven IDs in order and stops at the first one not found. The constructor keeps
 * all of them as fields except the status bar. Both inflate variants build the tree without
 * letting the inflater attach it and end in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.supermagnifying.glass.R;

import pl.droidsonroids.gif.GifImageView;

public final class RewardTaskStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as TextView, so whatever the layout declares under R.id.btn_permission must be a
   * TextView or a subclass, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final TextView permissionButton;

  @NonNull
  public final GifImageView handleIcon;

  @NonNull
  public final TextView status1Text;

  @NonNull
  public final TextView status2Text;

  @NonNull
  public final TextView status3Text;

  /**
   * statusBar is required by bind but not stored, so code needing it must find it again under
   * rootView.
   */
  public RewardTaskStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView permissionButton, @NonNull GifImageView handleIcon,
      @NonNull TextView status1Text, @NonNull TextView status2Text, @NonNull TextView status3Text,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.permissionButton = permissionButton;
    this.handleIcon = handleIcon;
    this.status1Text = status1Text;
    this.status2Text = status2Text;
    this.status3Text = status3Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardTaskStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with attachToParent false; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardTaskStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_reward_task_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardTaskStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_permission;
      TextView permissionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionButton == null) {
        break missingId;
      }

      // R.id.ic_handel is the same ID the OpenAutoBinding lookup uses; each binding searches only
      // under its own root, so the two lookups are independent.
      id = R.id.ic_handel;
      GifImageView handleIcon = ViewBindings.findChildViewById(rootView, id);
      if (handleIcon == null) {
        break missingId;
      }

      id = R.id.status_1;
      TextView status1Text = ViewBindings.findChildViewById(rootView, id);
      if (status1Text == null) {
        break missingId;
      }

      id = R.id.status_2;
      TextView status2Text = ViewBindings.findChildViewById(rootView, id);
      if (status2Text == null) {
        break missingId;
      }

      id = R.id.status_3;
      TextView status3Text = ViewBindings.findChildViewById(rootView, id);
      if (status3Text == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // Looked up as a plain View, so any widget type under this ID satisfies it, unlike the typed
      // lookups above.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new RewardTaskStatusBinding((LinearLayout) rootView, backButton, permissionButton,
          handleIcon, status1Text, status2Text, status3Text, statusBar);
    }
    // Only reached through a break, so id names the first of the seven views not found, and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
