/*
 * Binds the activity_matching_tab_page layout: a ConstraintLayout root holding an arrow image, a
 * FrameLayout, a Material TabLayout and a title text. Either inflate method builds the tree and
 * passes it to bind, which finds the four children by ID in order and throws on the first one
 * absent, so a returned instance never holds a null view.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.sellara.valmevo.R;

public final class ActivityMatchingTabPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView titleText;

  private ActivityMatchingTabPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull FrameLayout frame, @NonNull TabLayout tablayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.frame = frame;
    this.tablayout = tablayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchingTabPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no parent layout params and the caller must
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchingTabPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even with a parent, so the parent only shapes the layout params and
    // the returned view is the layout root; addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_matching_tab_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchingTabPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type would
      // throw ClassCastException here.
      return new ActivityMatchingTabPageBinding((ConstraintLayout) rootView, arrow, frame, tablayout,
          titleText);
    }
    // getResourceName gives the readable form of the failed ID, which is still held in id after
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
