/*
 * Turns the activity_reward_task layout into a holder of typed view references. inflate builds the
 * view tree and hands its root to bind, which finds five required children by ID in a fixed order
 * and passes them to the constructor. The first ID that is not found stops binding with a
 * NullPointerException naming it. The root must be a ConstraintLayout, and getRoot returns it
 * later.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.supermagnifying.glass.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Use the {@link #inflate} factory class method to create an instance of this class.
 */
public final class ActivityRewardTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout previewButton;

  @NonNull
  public final TextView messageText;

  public ActivityRewardTaskBinding(@NonNull final ConstraintLayout root,
      @NonNull final ImageView closeButton, @NonNull final RelativeLayout previewButton,
      @NonNull final LinearLayout dialogLayout, @NonNull final GifImageView handleIcon,
      @NonNull final TextView messageText) {
    this.root = root;
    this.closeButton = closeButton;
    this.previewButton = previewButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRewardTaskBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardTaskBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with false lets the inflater fit layout parameters to that parent without
    // attaching it; addView attaches only on request, so attachToParent true needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.activity_reward_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardTaskBinding bind(@NonNull final View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the missing view.
    int id;
    // Any failed lookup breaks out of this block and skips the constructor; if two IDs are
    // missing, only the earlier one in this order is reported.
    missingId: {
      id = R.id.btn_close;
      final ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_perview;
      final RelativeLayout previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.dialog_ll;
      final LinearLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.ic_handel;
      final GifImageView handleIcon = ViewBindings.findChildViewById(rootView, id);
      if (handleIcon == null) {
        break missingId;
      }

      id = R.id.tv_message;
      final TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ActivityRewardTaskBinding((ConstraintLayout) rootView, closeButton, previewButton,
          dialogLayout, handleIcon, messageText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
