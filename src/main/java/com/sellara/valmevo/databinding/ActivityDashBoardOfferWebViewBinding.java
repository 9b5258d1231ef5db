/*
 * Ties the offer web-view layout to typed fields under a LinearLayout root: a Toolbar, two
 * ImageViews, two TextViews, a ProgressBar and a WebView. Instances come from inflate, which calls
 * bind after optionally attaching the root, or from bind on an existing root. bind needs all seven
 * ids present and otherwise throws, naming the first one missing.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Binding for activity_dash_board_offer_web_view: the offer page shown in a WebView (both DashBoardOfferWebView copies).
 */
public final class ActivityDashBoardOfferWebViewBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final WebView webView;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private ActivityDashBoardOfferWebViewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView back,
      @NonNull TextView title,
      @NonNull ImageView arrow,
      @NonNull TextView titleText,
      @NonNull ProgressBar loader,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.back = back;
    this.title = title;
    this.arrow = arrow;
    this.titleText = titleText;
    this.loader = loader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashBoardOfferWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashBoardOfferWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dash_board_offer_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashBoardOfferWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from toolbar down to webView, and id is reassigned before each one so that a
    // null result breaks out with id naming that view. If only webView is missing, the six earlier
    // views are all found first and id ends as R.id.webView.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup succeeded.
      return new ActivityDashBoardOfferWebViewBinding((LinearLayout) rootView, toolbar, back, title, arrow, titleText, loader, webView);
    }
    // getResourceName gives the id's full resource name for the exception message rather than the
    // raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
