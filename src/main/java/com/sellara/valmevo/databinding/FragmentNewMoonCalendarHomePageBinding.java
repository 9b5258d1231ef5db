/*
 * Inflates the fragment_new_moon_calendar_home_page layout and resolves its nine required child
 * views into final fields, holding the root as a ConstraintLayout. Both inflate overloads end in
 * bind, which looks the views up by ID in a fixed order. It either builds the binding or throws a
 * NullPointerException that names the first ID not found. Callers reach the views through the
 * public fields and getRoot, with no further lookups after construction.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentNewMoonCalendarHomePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final View btnCalendarToggleBg;

  @NonNull
  public final FrameLayout btnCalendarToggleContainer;

  @NonNull
  public final ImageView btnCalendarToggleIcon;

  @NonNull
  public final ComposeView calendarComposeView;

  @NonNull
  public final ComposeView detailsComposeView;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ComposeView loader;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every view exists.
   */
  private FragmentNewMoonCalendarHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull View btnCalendarToggleBg,
      @NonNull FrameLayout btnCalendarToggleContainer, @NonNull ImageView btnCalendarToggleIcon,
      @NonNull ComposeView calendarComposeView, @NonNull ComposeView detailsComposeView,
      @NonNull TextView heading, @NonNull ComposeView loader, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnCalendarToggleBg = btnCalendarToggleBg;
    this.btnCalendarToggleContainer = btnCalendarToggleContainer;
    this.btnCalendarToggleIcon = btnCalendarToggleIcon;
    this.calendarComposeView = calendarComposeView;
    this.detailsComposeView = detailsComposeView;
    this.heading = heading;
    this.loader = loader;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMoonCalendarHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMoonCalendarHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching, so the inflater
    // returns the layout's own root and bind receives that root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_new_moon_calendar_home_page, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMoonCalendarHomePageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Each break skips the constructor call and falls through to the error, with id still holding
    // the ID that failed.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btnCalendarToggleBg;
      View btnCalendarToggleBg = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendarToggleBg == null) {
        break missingId;
      }

      id = R.id.btnCalendarToggleContainer;
      FrameLayout btnCalendarToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendarToggleContainer == null) {
        break missingId;
      }

      id = R.id.btnCalendarToggleIcon;
      ImageView btnCalendarToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendarToggleIcon == null) {
        break missingId;
      }

      id = R.id.calendarComposeView;
      ComposeView calendarComposeView = ViewBindings.findChildViewById(rootView, id);
      if (calendarComposeView == null) {
        break missingId;
      }

      id = R.id.detailsComposeView;
      ComposeView detailsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (detailsComposeView == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.loader;
      ComposeView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentNewMoonCalendarHomePageBinding((ConstraintLayout) rootView, arrow,
          btnCalendarToggleBg, btnCalendarToggleContainer, btnCalendarToggleIcon,
          calendarComposeView, detailsComposeView, heading, loader, recyclerView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing heading
    // view gives a message ending in id/heading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
