/*
 * Wraps one inflated download screen so callers reach its buttons, images, progress bar and texts
 * through typed final fields. Callers get an instance from inflate, which builds the view tree and
 * passes it to bind, or call bind directly on a tree they already hold. bind checks every required
 * child before the constructor runs, so a binding it returns never holds a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.supermagnifying.glass.R;

/**
 * Holds the views of R.layout.activity_download, rooted at a LinearLayout. Ten IDs are looked up,
 * and all must exist for bind to succeed.
 */
public final class ActivityDownloadBinding implements ViewBinding {
  /**
   * The same view bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnOpenPermission;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivSwitch1;

  @NonNull
  public final ImageView ivSwitch2;

  @NonNull
  public final ImageView ivSwitch3;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView readyTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores the given views and checks nothing, so callers other than bind must pass views
   * from one layout themselves.
   */
  public ActivityDownloadBinding(@NonNull LinearLayout rootView, @NonNull Button btnDownload,
      @NonNull Button btnOpenPermission, @NonNull ImageView ivBack, @NonNull ImageView ivCover,
      @NonNull ImageView ivSwitch1, @NonNull ImageView ivSwitch2, @NonNull ImageView ivSwitch3,
      @NonNull ProgressBar progressBar, @NonNull TextView readyTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnOpenPermission = btnOpenPermission;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivSwitch1 = ivSwitch1;
    this.ivSwitch2 = ivSwitch2;
    this.ivSwitch3 = ivSwitch3;
    this.progressBar = progressBar;
    this.readyTip = readyTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and the caller adds getRoot() to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params while adding is left to the
    // step below; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view not found, e.g. if
    // iv_back is absent the error text ends with the full resource name of iv_back.
    int id;
    missingId: {
      id = R.id.btn_download;
      // Each result is cast to its declared widget type on assignment, so a view of another class
      // under this ID throws ClassCastException rather than the missing-view error; checks stop at
      // the first gap.
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_open_permission;
      Button btnOpenPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenPermission == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_switch1;
      ImageView ivSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch1 == null) {
        break missingId;
      }

      id = R.id.iv_switch2;
      ImageView ivSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch2 == null) {
        break missingId;
      }

      id = R.id.iv_switch3;
      ImageView ivSwitch3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch3 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ready_tip;
      TextView readyTip = ViewBindings.findChildViewById(rootView, id);
      if (readyTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found; a root that is not a LinearLayout
      // throws ClassCastException.
      return new ActivityDownloadBinding((LinearLayout) rootView, btnDownload, btnOpenPermission,
          ivBack, ivCover, ivSwitch1, ivSwitch2, ivSwitch3, progressBar, readyTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
