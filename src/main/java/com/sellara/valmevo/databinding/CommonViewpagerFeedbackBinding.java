/*
 * Wraps a layout whose ConstraintLayout root contains a RecyclerView with id viewPager. Callers
 * either inflate the layout through one of the inflate overloads or hand an existing view to bind.
 * Every path ends in bind, which rejects a tree missing that RecyclerView.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class CommonViewpagerFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView viewPager;

  private CommonViewpagerFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have nothing to resolve against and the
   * result is not attached anywhere.
   */
  @NonNull
  public static CommonViewpagerFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewpagerFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_viewpager_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewpagerFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewPager;
      RecyclerView viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; binding any other view type throws
      // ClassCastException here.
      return new CommonViewpagerFeedbackBinding((ConstraintLayout) rootView, viewPager);
    }
    // getResourceName yields a package:type/entry string, giving a readable message such as one
    // ending in id/viewPager rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
