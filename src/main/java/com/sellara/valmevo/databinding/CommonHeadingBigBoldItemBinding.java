/*
 * Gives typed access to the single TextView headingBigBold in one layout whose root is a
 * ConstraintLayout. The inflate overloads build the view tree and pass its root to bind. bind
 * finds the TextView by id and throws, naming that id, if it is absent.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class CommonHeadingBigBoldItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headingBigBold;

  private CommonHeadingBigBoldItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headingBigBold) {
    this.rootView = rootView;
    this.headingBigBold = headingBigBold;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonHeadingBigBoldItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonHeadingBigBoldItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params built for parent but is added to parent only when attachToParent
    // is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.common_heading_big_bold_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonHeadingBigBoldItemBinding bind(@NonNull View rootView) {
    // With only one required view there is nothing to track across lookups, so the null check
    // throws in place instead of breaking out of a block.
    int id = R.id.headingBigBold;
    TextView headingBigBold = ViewBindings.findChildViewById(rootView, id);
    if (headingBigBold == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new CommonHeadingBigBoldItemBinding((ConstraintLayout) rootView, headingBigBold);
  }
}
