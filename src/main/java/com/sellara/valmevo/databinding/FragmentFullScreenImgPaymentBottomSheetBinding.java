/*
 * Gives typed, non-null handles to the views of the fragment_full_screen_img_payment_bottom_sheet
 * layout. Both inflate overloads build the view tree and pass its root to bind. bind finds every
 * required child by id and throws as soon as one is absent. The private constructor only stores
 * what bind collected. Callers then show getRoot and work through the public final fields, whose
 * references never change.
 */
package com.sellara.valmevo.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sellara.valmevo.R;

public final class FragmentFullScreenImgPaymentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout componentsContainer;

  /**
   * Not looked up by id: bind assigns the root itself here, so container and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView footerTextView;

  @NonNull
  public final ShimmerFrameLayout imageShimmer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView premiumView;

  @NonNull
  public final Button subscribeBtn;

  @NonNull
  public final TextView textView;

  private FragmentFullScreenImgPaymentBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull LinearLayout componentsContainer,
      @NonNull ConstraintLayout container, @NonNull TextView footerTextView,
      @NonNull ShimmerFrameLayout imageShimmer, @NonNull ImageView imageView,
      @NonNull ProgressBar loader, @NonNull TextView premiumView, @NonNull Button subscribeBtn,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.componentsContainer = componentsContainer;
    this.container = container;
    this.footerTextView = footerTextView;
    this.imageShimmer = imageShimmer;
    this.imageView = imageView;
    this.loader = loader;
    this.premiumView = premiumView;
    this.subscribeBtn = subscribeBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullScreenImgPaymentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout_* attributes from the
    // XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullScreenImgPaymentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params resolve against it. Attaching is
    // always left to the next step, so the inflater returns the layout root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_full_screen_img_payment_bottom_sheet, parent, false);
    // When attachToParent is true the parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullScreenImgPaymentBottomSheetBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it still holds the first view that was not
    // found.
    int id;
    // A labeled block serves as the error path: any missing view breaks out to the throw below,
    // and reaching the return means all nine lookups succeeded.
    missingId: {
      id = R.id.closeBtn;
      // findChildViewById searches below the root, not the root itself. A match of another view
      // class fails with ClassCastException at this assignment instead of breaking out.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.componentsContainer;
      LinearLayout componentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (componentsContainer == null) {
        break missingId;
      }

      // Uses the root itself; a layout root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.footerTextView;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = R.id.imageShimmer;
      ShimmerFrameLayout imageShimmer = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.premiumView;
      TextView premiumView = ViewBindings.findChildViewById(rootView, id);
      if (premiumView == null) {
        break missingId;
      }

      id = R.id.subscribeBtn;
      Button subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentFullScreenImgPaymentBottomSheetBinding((ConstraintLayout) rootView,
          closeBtn, componentsContainer, container, footerTextView, imageShimmer, imageView,
          loader, premiumView, subscribeBtn, textView);
    }
    // Turns the numeric id into its full package:id/name resource name, for example ending in
    // id/footerTextView, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
