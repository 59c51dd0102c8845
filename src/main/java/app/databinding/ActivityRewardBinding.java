/*
 * Binds the reward screen's views: an ad container frame, a text button, two images and a coin
 * text. inflate builds the tree and hands it to bind, which verifies every required child before
 * construction, so a returned binding has no null fields; bind may also be called on a tree
 * inflated elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.supermagnifying.glass.R;

/**
 * Holds the views of R.layout.activity_reward. Its root is a FrameLayout, so getRoot and the cast
 * in bind use that type.
 */
public final class ActivityRewardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer1;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShine;

  @NonNull
  public final TextView tvCoin;

  /**
   * Stores the views as given without checking them; bind is the path that ensures they come from
   * one inflated layout.
   */
  public ActivityRewardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer1,
      @NonNull TextView btnMore, @NonNull ImageView ivClose, @NonNull ImageView ivShine,
      @NonNull TextView tvCoin) {
    this.rootView = rootView;
    this.adContainer1 = adContainer1;
    this.btnMore = btnMore;
    this.ivClose = ivClose;
    this.ivShine = ivShine;
    this.tvCoin = tvCoin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so parent only contributes layout params; when attachToParent is true,
    // parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardBinding bind(@NonNull View rootView) {
    // Records the ID being looked up; if tv_coin is the first view absent, the thrown message ends
    // with tv_coin's full resource name.
    int id;
    missingId: {
      id = R.id.ad_container1;
      // The generic result is cast to FrameLayout on assignment, so a different view class under
      // ad_container1 throws ClassCastException.
      FrameLayout adContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (adContainer1 == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_shine;
      ImageView ivShine = ViewBindings.findChildViewById(rootView, id);
      if (ivShine == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast runs only once all five children are found.
      return new ActivityRewardBinding((FrameLayout) rootView, adContainer1, btnMore, ivClose,
          ivShine, tvCoin);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
