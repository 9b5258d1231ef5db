/*
 * Binds the item_loader_message layout, a LinearLayout root holding a checkmark image, a progress
 * bar and a text view, into one holder with four public view fields. As in the other bindings,
 * inflate hands the new view to bind, and bind either returns a fully populated object or throws.
 * One field, loaderMessageItemRoot, is never looked up at all; it is the root view itself, so it
 * and getRoot refer to the same LinearLayout.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ItemLoaderMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loaderMessageCheckmark;

  /**
   * Same object that getRoot returns, typed identically.
   */
  @NonNull
  public final LinearLayout loaderMessageItemRoot;

  @NonNull
  public final ProgressBar loaderMessageProgress;

  @NonNull
  public final TextView loaderMessageText;

  private ItemLoaderMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loaderMessageCheckmark, @NonNull LinearLayout loaderMessageItemRoot,
      @NonNull ProgressBar loaderMessageProgress, @NonNull TextView loaderMessageText) {
    this.rootView = rootView;
    this.loaderMessageCheckmark = loaderMessageCheckmark;
    this.loaderMessageItemRoot = loaderMessageItemRoot;
    this.loaderMessageProgress = loaderMessageProgress;
    this.loaderMessageText = loaderMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoaderMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoaderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated LinearLayout, not the parent, reaches bind. A given
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.item_loader_message, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoaderMessageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups go checkmark, progress, text, and the first missing one decides the message. A
      // layout lacking both the progress bar and the text reports only loaderMessageProgress.
      id = R.id.loaderMessageCheckmark;
      ImageView loaderMessageCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (loaderMessageCheckmark == null) {
        break missingId;
      }

      // Taken from the root instead of through findChildViewById, which searches only below the
      // root and would miss an id set on the root itself. This field therefore has no null check
      // and cannot lead to the error below. The cast throws ClassCastException if the root is not
      // a LinearLayout, but only after the checkmark was found.
      LinearLayout loaderMessageItemRoot = (LinearLayout) rootView;

      id = R.id.loaderMessageProgress;
      ProgressBar loaderMessageProgress = ViewBindings.findChildViewById(rootView, id);
      if (loaderMessageProgress == null) {
        break missingId;
      }

      id = R.id.loaderMessageText;
      TextView loaderMessageText = ViewBindings.findChildViewById(rootView, id);
      if (loaderMessageText == null) {
        break missingId;
      }

      // By the time this line runs, the same cast has already succeeded above, so it cannot fail
      // here.
      return new ItemLoaderMessageBinding((LinearLayout) rootView, loaderMessageCheckmark,
          loaderMessageItemRoot, loaderMessageProgress, loaderMessageText);
    }
    // The message names the missing view, for example
    // "com.sellara.valmevo:id/loaderMessageText".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps any binding from being returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
