/*
 * Gives typed access to the views of the activity_blog_page layout: an arrow image, a ProgressBar
 * loader, a title text and a WebView. A caller inflates it through either inflate overload or
 * binds an existing tree with bind. Both paths end in bind, which requires all four IDs and the
 * ConstraintLayout root. It throws on the first missing ID, so no binding ever holds a null field.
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

public final class ActivityBlogPageBinding implements ViewBinding {
  /**
   * Root container, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView web;

  private ActivityBlogPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ProgressBar loader, @NonNull TextView titleText, @NonNull WebView web) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.loader = loader;
    this.titleText = titleText;
    this.web = web;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlogPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the views stay detached until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlogPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs LayoutParams. Attaching happens below, so a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_blog_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlogPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The views are checked in the order arrow, loader, title_text, web. id records the current
    // one, so the error message reports exactly the ID that was missing.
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

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The WebView is required like the others. A layout without an element carrying the web ID
      // cannot be bound at all.
      id = R.id.web;
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout here, or the cast throws before any binding exists.
      return new ActivityBlogPageBinding((ConstraintLayout) rootView, arrow, loader, titleText,
          web);
    }
    // Reached only by a break. The numeric id is converted to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
