/*
 * Binds the common_bold_heading_item layout's heading TextView and ImageView under a
 * ConstraintLayout root, with bind checking headingBold and then headingIcon before building the
 * binding.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class CommonBoldHeadingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headingBold;

  @NonNull
  public final ImageView headingIcon;

  private CommonBoldHeadingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headingBold, @NonNull ImageView headingIcon) {
    this.rootView = rootView;
    this.headingBold = headingBold;
    this.headingIcon = headingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBoldHeadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBoldHeadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false yields layout params from the parent while still
    // returning the layout's own root; the addView below does any attaching.
    View root = inflater.inflate(R.layout.common_bold_heading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBoldHeadingItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // If headingBold is missing, the search stops there, so the error never names headingIcon even
    // when both are absent.
    missingId: {
      id = R.id.headingBold;
      TextView headingBold = ViewBindings.findChildViewById(rootView, id);
      if (headingBold == null) {
        break missingId;
      }

      id = R.id.headingIcon;
      ImageView headingIcon = ViewBindings.findChildViewById(rootView, id);
      if (headingIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CommonBoldHeadingItemBinding((ConstraintLayout) rootView, headingBold,
          headingIcon);
    }
    // For example, a missing icon produces Missing required view with ID:
    // com.sellara.valmevo:id/headingIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
