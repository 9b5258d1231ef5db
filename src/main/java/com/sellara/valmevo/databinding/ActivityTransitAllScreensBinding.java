/*
 * Wraps the views of the activity_transit_all_screens layout in one object, so callers reach them
 * as typed fields instead of repeated lookups. Either inflate overload inflates the layout and
 * hands the root to bind. bind finds each required child by id and stops at the first one that is
 * absent; otherwise it builds the instance through the private constructor. The root is held
 * privately and returned by getRoot, and every field is final, so a binding always refers to the
 * same view tree.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityTransitAllScreensBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot. bind casts the root to
   * ConstraintLayout, so a root of any other type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final RecyclerView dateRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView titleText;

  private ActivityTransitAllScreensBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView arrowImg,
      @NonNull RecyclerView dateRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull Spinner spinner, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.arrowImg = arrowImg;
    this.dateRecyclerView = dateRecyclerView;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransitAllScreensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransitAllScreensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is left
    // to the next step. If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_transit_all_screens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransitAllScreensBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrowImg;
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.dateRecyclerView;
      RecyclerView dateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dateRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all six lookups have returned a view.
      return new ActivityTransitAllScreensBinding((ConstraintLayout) rootView, arrow, arrowImg,
          dateRecyclerView, recyclerView, spinner, titleText);
    }
    // id still holds the value from the failed lookup. For example, with arrow present but
    // arrowImg absent, the message names arrowImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
