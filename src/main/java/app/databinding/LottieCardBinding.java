/*
 * Gives typed access to a card built from fragment_lottie_card: two LottieAnimationViews, three
 * FrameLayouts, two ImageViews, three LinearLayouts and five TextViews. inflate turns the layout
 * into a view tree and hands it to bind; bind can also take a tree inflated elsewhere. bind
 * searches for the IDs in a fixed order and constructs the binding only after every one is found,
 * so no field of a returned binding is null. The fields are final and getRoot returns the root
 * bind was given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.supermagnifying.glass.R;

/**
 * Holds the views of R.layout.fragment_lottie_card, rooted at a FrameLayout. Fifteen IDs are
 * looked up, and all must be present for bind to return.
 */
public final class LottieCardBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to FrameLayout; it is not one of the looked-up children.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationOne;

  @NonNull
  public final LottieAnimationView animationTwo;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final FrameLayout roundLayout;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns the sixteen views unchecked; the argument order must match the field list, since
   * several parameters share a type and a swap would still compile.
   */
  public LottieCardBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationOne, @NonNull LottieAnimationView animationTwo,
      @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull LinearLayout layoutThree,
      @NonNull LinearLayout layoutTwo, @NonNull LinearLayout linearContainer,
      @NonNull FrameLayout roundLayout, @NonNull TextView textFour, @NonNull TextView textOne,
      @NonNull TextView textThree, @NonNull TextView textTwo, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.animationOne = animationOne;
    this.animationTwo = animationTwo;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
    this.linearContainer = linearContainer;
    this.roundLayout = roundLayout;
    this.textFour = textFour;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller must place getRoot() in a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with parent used only for layout params; attachToParent
    // true then calls addView on parent, which must therefore be non-null.
    View root = inflater.inflate(R.layout.fragment_lottie_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieCardBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break id identifies the first of the fifteen views that
    // was missing.
    int id;
    missingId: {
      id = R.id.animation_one;
      // The lookup searches below rootView and its result is cast to LottieAnimationView on
      // assignment; a view of another class under animation_one throws ClassCastException instead
      // of reaching the null check.
      LottieAnimationView animationOne = ViewBindings.findChildViewById(rootView, id);
      if (animationOne == null) {
        break missingId;
      }

      id = R.id.animation_two;
      LottieAnimationView animationTwo = ViewBindings.findChildViewById(rootView, id);
      if (animationTwo == null) {
        break missingId;
      }

      id = R.id.frame_one;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.frame_two;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // The lookup order does not follow the names' numbers (layout_three before layout_two,
      // text_four before text_one), and it decides which ID is reported when several are missing:
      // if both layout_two and text_one are absent, only layout_two is named.
      id = R.id.layout_three;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.layout_two;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.round_layout;
      FrameLayout roundLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundLayout == null) {
        break missingId;
      }

      id = R.id.text_four;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a FrameLayout.
      return new LottieCardBinding((FrameLayout) rootView, animationOne, animationTwo, frameOne,
          frameTwo, imageOne, imageTwo, layoutThree, layoutTwo, linearContainer, roundLayout,
          textFour, textOne, textThree, textTwo, titleText);
    }
    // Reached only by a break; the recorded ID becomes its full package:id/name form, so a missing
    // title_text yields the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
