/*
 * Binds the R.layout.activity_reward_load view tree, a ConstraintLayout root with a loading
 * ProgressBar, a message text and a close text. bind looks up the three IDs in order, and every
 * view it finds becomes a field, so nothing is discarded.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.supermagnifying.glass.R;

public final class RewardLoadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView closeText;

  /**
   * The constructor does no checks of its own, so building a binding from hand-picked views skips
   * the presence test that bind performs.
   */
  public RewardLoadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingProgress, @NonNull TextView messageText,
      @NonNull TextView closeText) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.messageText = messageText;
    this.closeText = closeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added by hand, which throws NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.activity_reward_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardLoadBinding bind(@NonNull View rootView) {
    // Example: with loading_pb and msg_tv present but tv_close absent, the third lookup breaks
    // with id equal to R.id.tv_close, and the message names that ID.
    int id;
    missingId: {
      id = R.id.loading_pb;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.msg_tv;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new RewardLoadBinding((ConstraintLayout) rootView, loadingProgress, messageText,
          closeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
