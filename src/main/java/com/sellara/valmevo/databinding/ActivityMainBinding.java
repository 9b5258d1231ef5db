/*
 * Gives callers typed references to the activity_main layout. inflate loads the layout and passes
 * its root to bind. bind checks that the root is non-null, takes it as main, finds navigation
 * among its children and builds the binding. A missing navigation ends in a NullPointerException
 * naming that id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.sellara.valmevo.R;

/**
 * Binding for the activity_main layout: the root itself and its bottom navigation.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final BottomNavigationView navigation;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.main = main;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so bind receives the layout's root, not the parent; a
    // true flag needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Fails early with the message rootView; without it a null root would fall through to the
    // error path and fail on getResources instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    int id;
    missingId: {
      // main is the root itself, not a child, so this lookup cannot fail and both fields refer to
      // the same view.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // This is the only child lookup, so R.id.navigation is the only id the message below can
      // name.
      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, main, navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
