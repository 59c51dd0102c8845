/*
 * Binds the R.layout.activity_open_auto view tree, a ConstraintLayout root with a close button, a
 * preview button, a dialog container, an animated GIF view and a message text. The class name does
 * not follow the layout name; the inflate call is what ties the two together. bind checks five IDs
 * in order and throws at the first one not found.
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

public final class OpenAutoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout previewButton;

  @NonNull
  public final TextView messageText;

  /**
   * Only closeButton, previewButton and messageText are kept; dialogLayout and handleIcon must
   * exist for bind to succeed but are not stored.
   */
  public OpenAutoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull RelativeLayout previewButton, @NonNull LinearLayout dialogLayout,
      @NonNull GifImageView handleIcon, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.previewButton = previewButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with attachToParent false: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout params here; attaching happens by hand and throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_open_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenAutoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The layout must declare exactly R.id.btn_perview; the field name previewButton has no
      // bearing on the match.
      id = R.id.btn_perview;
      RelativeLayout previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.dialog_ll;
      LinearLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      // GifImageView comes from the pl.droidsonroids.gif library; a plain ImageView under this ID
      // would fail the assignment with ClassCastException.
      id = R.id.ic_handel;
      GifImageView handleIcon = ViewBindings.findChildViewById(rootView, id);
      if (handleIcon == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new OpenAutoBinding((ConstraintLayout) rootView, closeButton, previewButton,
          dialogLayout, handleIcon, messageText);
    }
    // Reached only via a break, with id left at the first of the five IDs not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
