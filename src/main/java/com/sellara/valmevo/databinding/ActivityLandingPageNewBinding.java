/*
 * Binds the new landing page layout to typed fields for its nine required child views, among them
 * a RecyclerView, a NestedScrollView, a ProgressBar and two Buttons. Both inflate overloads build
 * the tree from R.layout.activity_landing_page_new and hand it to bind. bind looks up each view
 * under the root, stops at the first id it cannot find and throws NullPointerException naming it.
 * Otherwise it returns a holder whose fields are all non-null.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityLandingPageNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found under the root by id, separate from the ConstraintLayout root held in
   * rootView.
   */
  @NonNull
  public final ConstraintLayout accessReport;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Button buyNow;

  @NonNull
  public final ImageView buyNowArrow;

  /**
   * buyNow and buyNowShadow are both Buttons but have separate ids, and each is resolved by its
   * own lookup.
   */
  @NonNull
  public final Button buyNowShadow;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView titleText;

  private ActivityLandingPageNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accessReport, @NonNull ImageView arrow, @NonNull Button buyNow,
      @NonNull ImageView buyNowArrow, @NonNull Button buyNowShadow, @NonNull ProgressBar loader,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recycleView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.accessReport = accessReport;
    this.arrow = arrow;
    this.buyNow = buyNow;
    this.buyNowArrow = buyNowArrow;
    this.buyNowShadow = buyNowShadow;
    this.loader = loader;
    this.nestedScrollView = nestedScrollView;
    this.recycleView = recycleView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes and nothing is attached;
   * the caller places getRoot itself.
   */
  @NonNull
  public static ActivityLandingPageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingPageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attachment under attachToParent via addView below, while a non-null parent still
    // supplies layout params; attachToParent true with a null parent cannot work.
    View root = inflater.inflate(R.layout.activity_landing_page_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingPageNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in field order from access_report to title_text; reaching the constructor call
    // means all nine were found.
    missingId: {
      id = R.id.access_report;
      ConstraintLayout accessReport = ViewBindings.findChildViewById(rootView, id);
      if (accessReport == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.buyNow;
      Button buyNow = ViewBindings.findChildViewById(rootView, id);
      if (buyNow == null) {
        break missingId;
      }

      id = R.id.buyNowArrow;
      ImageView buyNowArrow = ViewBindings.findChildViewById(rootView, id);
      if (buyNowArrow == null) {
        break missingId;
      }

      id = R.id.buyNowShadow;
      Button buyNowShadow = ViewBindings.findChildViewById(rootView, id);
      if (buyNowShadow == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child lookup has already passed.
      return new ActivityLandingPageNewBinding((ConstraintLayout) rootView, accessReport, arrow,
          buyNow, buyNowArrow, buyNowShadow, loader, nestedScrollView, recycleView, titleText);
    }
    // Example: if only loader were absent, the five lookups before it succeed, id is left at
    // R.id.loader when the block breaks, and the message is the fixed prefix followed by the
    // package-qualified name ending in id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
