/*
 * Turns the fragment_list layout into a holder of typed view references, following the same
 * inflate-then-bind path. inflate builds the tree under an optional parent, and bind checks five
 * child IDs in order, from empty_group to recycler_view, before constructing the holder. A missing
 * ID raises a NullPointerException with its resource name, and the root must be a
 * ConstraintLayout. Only the three-argument inflate exists here, so callers always state the
 * parent and whether to attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.supermagnifying.glass.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Use the {@link #inflate} factory class method to create an instance of this class.
 */
public final class FragmentListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentListBinding(@NonNull final ConstraintLayout root,
      @NonNull final Group emptyGroup, @NonNull final ImageView emptyIcon,
      @NonNull final TextView errorText, @NonNull final AVLoadingIndicatorView loadingIndicator,
      @NonNull final RecyclerView recyclerView) {
    this.root = root;
    this.emptyGroup = emptyGroup;
    this.loadingIndicator = loadingIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false and then adding by hand means the root is attached at
    // most once; a null parent is accepted only when attachToParent is false.
    final View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.empty_group;
      // findChildViewById yields null when no child carries the ID, and that null is what sends
      // control to the error path.
      final Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.empty_iv;
      final ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.error_msg_tv;
      final TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      final AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind is handed a root of another
      // type.
      return new FragmentListBinding((ConstraintLayout) rootView, emptyGroup, emptyIcon, errorText,
          loadingIndicator, recyclerView);
    }
    // id still holds the ID that failed, and getResourceName turns it into a readable name for the
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
