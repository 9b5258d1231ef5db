/*
 * Binds the fragment_offer_payment_bottom_sheet layout, a ConstraintLayout root with a close
 * button, a component container, footer and header texts, an image, a loader, a scroll view and a
 * subscribe button. inflate builds the tree and hands the root to bind. bind collects nine
 * children by id and reuses the root itself as the container view. The binding is built only when
 * every lookup succeeds; otherwise bind throws a NullPointerException naming the first absent id.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentOfferPaymentBottomSheetBinding implements ViewBinding {
  /**
   * Same object as the container field, since bind passes the root for both; the two are
   * interchangeable.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout componentsContainer;

  /**
   * Not looked up by id: it is the root view cast to ConstraintLayout, so it always equals
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView footerTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView premiumView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button subscribeBtn;

  @NonNull
  public final TextView textView;

  /**
   * rootView and container arrive as the same reference, and every other argument has passed its
   * null check in bind.
   */
  private FragmentOfferPaymentBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull LinearLayout componentsContainer,
      @NonNull ConstraintLayout container, @NonNull TextView footerTextView,
      @NonNull ImageView imageView, @NonNull ProgressBar loader, @NonNull TextView premiumView,
      @NonNull NestedScrollView scrollView, @NonNull Button subscribeBtn, @NonNull TextView textView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.componentsContainer = componentsContainer;
    this.container = container;
    this.footerTextView = footerTextView;
    this.imageView = imageView;
    this.loader = loader;
    this.premiumView = premiumView;
    this.scrollView = scrollView;
    this.subscribeBtn = subscribeBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfferPaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent builds the root's layout params and nothing is attached; the
    // caller handles both.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfferPaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is this layout's root; the optional
    // attach follows explicitly.
    View root = inflater.inflate(R.layout.fragment_offer_payment_bottom_sheet, parent, false);
    // attachToParent set with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only the descendants of rootView, never rootView itself, which is
   * why the container view is taken from rootView directly instead of by lookup. A child whose
   * class differs from the declared type throws a ClassCastException at its assignment.
   */
  @NonNull
  public static FragmentOfferPaymentBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.componentsContainer;
      LinearLayout componentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (componentsContainer == null) {
        break missingId;
      }

      // This cast runs before footerTextView is checked, so a root that is not a ConstraintLayout
      // fails with a ClassCastException even if later children are also missing. No id is assigned
      // for it, because it can never be the missing view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.footerTextView;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      // The root is cast again here; it succeeds whenever the earlier container cast did, since
      // both cast the same object.
      return new FragmentOfferPaymentBottomSheetBinding((ConstraintLayout) rootView, closeBtn,
          componentsContainer, container, footerTextView, imageView, loader, premiumView,
          scrollView, subscribeBtn, textView);
    }
    // Reached only through a break; id still holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
