/*
 * Binds the ConstraintLayout root of activity_festive_webview and its four children; inflate
 * inflates the layout and passes the root to bind, which builds the binding only if all four ids
 * resolve.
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

/**
 * Holds typed references to the views of R.layout.activity_festive_webview (FestiveWebView): the
 * back arrow, the title, the loader and the web view.
 */
public final class ActivityFestiveWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  /**
   * Private; bind is the only caller and passes views it has checked for null.
   */
  private ActivityFestiveWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ProgressBar loader, @NonNull TextView titleText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.loader = loader;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFestiveWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFestiveWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only sets the root's layout params here; attaching is done by
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_festive_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFestiveWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup, so a failed lookup breaks out with id set to that
    // view. For example, if arrow resolves but loader does not, id is R.id.loader, and titleText
    // and webView are not looked up.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout waits until all four lookups pass.
      return new ActivityFestiveWebviewBinding((ConstraintLayout) rootView, arrow, loader, titleText,
          webView);
    }
    // Turns the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
