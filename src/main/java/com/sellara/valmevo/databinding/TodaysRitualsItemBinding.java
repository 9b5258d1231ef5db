/*
 * Wraps one inflated rituals list row and holds typed references to its root layout and two text
 * views, a heading and a description. Both inflate overloads build the view tree from the layout
 * resource and pass it to bind, which looks up each required child by ID. The binding is only
 * built if every child is found; otherwise bind throws.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class TodaysRitualsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView heading;

  private TodaysRitualsItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull TextView heading) {
    this.rootView = rootView;
    this.description = description;
    this.heading = heading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodaysRitualsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodaysRitualsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, and is added to the parent only when attachToParent
    // is true, so a null parent is only allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.todays_rituals_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodaysRitualsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking the result, so breaking out of this labelled
    // block leaves id set to the first child that was not found.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      return new TodaysRitualsItemBinding((ConstraintLayout) rootView, description, heading);
    }
    // The resource ID is turned into its resource name so the exception names the missing view,
    // not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
