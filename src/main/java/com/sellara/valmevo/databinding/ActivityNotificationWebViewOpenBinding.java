/*
 * Gives typed access to five child views of the activity_notification_web_view_open layout: an
 * ImageView, a ProgressBar, a TextView, a nested ConstraintLayout and a WebView, all under a
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind. bind checks
 * the IDs in declaration order and either builds the binding or throws a NullPointerException
 * carrying the resource name of the first missing ID.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityNotificationWebViewOpenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView title;

  /**
   * Found by ID beneath the root, so it is a different ConstraintLayout from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final WebView web;

  private ActivityNotificationWebViewOpenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ProgressBar loader, @NonNull TextView title,
      @NonNull ConstraintLayout toolbar, @NonNull WebView web) {
    this.rootView = rootView;
    this.back = back;
    this.loader = loader;
    this.title = title;
    this.toolbar = toolbar;
    this.web = web;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationWebViewOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the binding always wraps the layout root; attaching is
   * done afterwards with addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityNotificationWebViewOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_web_view_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationWebViewOpenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back, loader, title, toolbar, web; if both title and web were absent, only title
    // would be reported, because the block is left at the first failure.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web;
      // Typed as WebView, so a view with this ID of another class fails with ClassCastException
      // rather than the missing-view error.
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed; a root of another type fails
      // here.
      return new ActivityNotificationWebViewOpenBinding((ConstraintLayout) rootView, back, loader,
          title, toolbar, web);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
