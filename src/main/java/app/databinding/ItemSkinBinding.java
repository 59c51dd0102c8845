/*
 * Binds one R.layout.item_skin view tree, a LinearLayout root holding icons, a progress bar, a
 * receive area and eight text views. inflate builds the tree without letting the inflater attach
 * it, optionally adds it to the parent, and always finishes in bind, which is the only place the
 * fields get their values. There is no one-argument inflate here, so a parent, possibly null, and
 * the attach flag must always be given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.supermagnifying.glass.R;

/**
 * Holds the views of R.layout.item_skin, rooted at a LinearLayout. Fourteen IDs are looked up, and
 * all must be present for bind to return.
 */
public final class ItemSkinBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ConstraintLayout receiveLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView receiveText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView workNumText;

  /**
   * Of the fourteen views passed in, icTag, iconContainer and line are not stored; the other
   * eleven become public fields alongside rootView.
   */
  public ItemSkinBinding(@NonNull LinearLayout rootView, @NonNull ImageView icIcon,
      @NonNull ImageView icTag, @NonNull FrameLayout iconContainer, @NonNull View line,
      @NonNull ProgressBar progressBar, @NonNull ImageView playIcon,
      @NonNull ConstraintLayout receiveLayout, @NonNull TextView descText,
      @NonNull TextView priceText, @NonNull TextView progressText, @NonNull TextView receiveText,
      @NonNull TextView tipsText, @NonNull TextView titleText, @NonNull TextView workNumText) {
    this.rootView = rootView;
    this.icIcon = icIcon;
    this.progressBar = progressBar;
    this.playIcon = playIcon;
    this.receiveLayout = receiveLayout;
    this.descText = descText;
    this.priceText = priceText;
    this.progressText = progressText;
    this.receiveText = receiveText;
    this.tipsText = tipsText;
    this.titleText = titleText;
    this.workNumText = workNumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView; with false
    // the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.item_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkinBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break id identifies the first of the fourteen views that
    // was missing.
    int id;
    missingId: {
      id = R.id.ic_icon;
      ImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.ic_tag;
      ImageView icTag = ViewBindings.findChildViewById(rootView, id);
      if (icTag == null) {
        break missingId;
      }

      // The layout must declare exactly R.id.icon_containe for this lookup to succeed; the Java
      // name iconContainer plays no part in the match.
      id = R.id.icon_containe;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.line;
      // Looked up as a plain View, so any widget type under R.id.line satisfies it; the typed
      // lookups rely on the generic return of findChildViewById and throw ClassCastException at
      // the assignment if the layout uses an incompatible class.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.rl_receive;
      ConstraintLayout receiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiveLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      TextView receiveText = ViewBindings.findChildViewById(rootView, id);
      if (receiveText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_work_num;
      TextView workNumText = ViewBindings.findChildViewById(rootView, id);
      if (workNumText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a view with another root type throws ClassCastException
      // even if all fourteen children are present.
      return new ItemSkinBinding((LinearLayout) rootView, icIcon, icTag, iconContainer, line,
          progressBar, playIcon, receiveLayout, descText, priceText, progressText, receiveText,
          tipsText, titleText, workNumText);
    }
    // Example: if ic_icon is found but ic_tag is not, the break leaves id at R.id.ic_tag and the
    // NullPointerException message ends with id/ic_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
