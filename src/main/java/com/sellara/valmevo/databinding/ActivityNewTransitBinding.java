/*
 * Holds typed references to the views of the activity_new_transit layout, whose root is a
 * ConstraintLayout. inflate passes its new root to bind. bind checks the ids Heading, arrow,
 * recyclerView and title_text in that order and builds an instance only when all four exist;
 * otherwise it throws with the name of the first missing id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityNewTransitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView Heading;

  @NonNull
  public final ImageView arrow;

  /**
   * Only the reference is held; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private ActivityNewTransitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView Heading,
      @NonNull ImageView arrow, @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.Heading = Heading;
    this.arrow = arrow;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewTransitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewTransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, even when attachToParent is true. The addView
    // below does the attaching and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_transit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewTransitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.Heading;
      TextView Heading = ViewBindings.findChildViewById(rootView, id);
      if (Heading == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. A different root type throws
      // ClassCastException here, after all the lookups have passed.
      return new ActivityNewTransitBinding((ConstraintLayout) rootView, Heading, arrow, recyclerView,
          titleText);
    }
    // id still holds the id whose lookup returned null, for example R.id.recyclerView if only that
    // view is absent. getResourceName turns it into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
