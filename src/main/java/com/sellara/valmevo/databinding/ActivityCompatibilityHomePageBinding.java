/*
 * View binding for the activity_compatibility_home_page layout, holding the scroll root and six
 * required child views: an arrow image, a detail button, a spinner with its surrounding layout,
 * and two text views. The inflate methods create the view hierarchy and then call bind. bind finds
 * each child by id and returns a binding only when all six exist; otherwise it throws with the
 * missing id's name.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityCompatibilityHomePageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView arrowdown;

  @NonNull
  public final Button detailBtn;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final RelativeLayout spinnerLayout;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txt1;

  /**
   * Reached only from bind, so every argument has already been confirmed non-null.
   */
  private ActivityCompatibilityHomePageBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView arrowdown, @NonNull Button detailBtn, @NonNull Spinner spinner,
      @NonNull RelativeLayout spinnerLayout, @NonNull TextView txt, @NonNull TextView txt1) {
    this.rootView = rootView;
    this.arrowdown = arrowdown;
    this.detailBtn = detailBtn;
    this.spinner = spinner;
    this.spinnerLayout = spinnerLayout;
    this.txt = txt;
    this.txt1 = txt1;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompatibilityHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so the caller must place getRoot() in the
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompatibilityHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds to parent only on request. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.activity_compatibility_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompatibilityHomePageBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, and the first missing view ends the search, so only that one is
    // reported.
    missingId: {
      id = R.id.arrowdown;
      ImageView arrowdown = ViewBindings.findChildViewById(rootView, id);
      if (arrowdown == null) {
        break missingId;
      }

      id = R.id.detailBtn;
      Button detailBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailBtn == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      RelativeLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or the cast fails.
      return new ActivityCompatibilityHomePageBinding((NestedScrollView) rootView, arrowdown,
          detailBtn, spinner, spinnerLayout, txt, txt1);
    }
    // Looks up the resource name of the last id tried and reports it in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
