/*
 * Wraps the activity_select_profile_details layout but binds no child views, keeping only the
 * ConstraintLayout root. bind therefore does no id lookups and fails only on a null root or,
 * through the cast, on a root of another type.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sellara.valmevo.R;

public final class ActivitySelectProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySelectProfileDetailsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only provides layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_select_profile_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProfileDetailsBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java, so without this check a null root would be
    // stored and later returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySelectProfileDetailsBinding((ConstraintLayout) rootView);
  }
}
