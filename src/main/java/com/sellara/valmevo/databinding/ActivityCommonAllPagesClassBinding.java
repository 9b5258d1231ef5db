/*
 * Binds a simple screen made of a back arrow, a title and a RecyclerView: inflate creates the
 * layout, and bind resolves those three views by id, returning a complete binding or throwing
 * NullPointerException for the first one not found.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * This class is responsible for providing a convenient way to access <b>activity_common_all_pages_class.xml</b>
 * */

public final class ActivityCommonAllPagesClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only through bind, once arrow, recycleView and titleText have all been found.
   */
  private ActivityCommonAllPagesClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow,
      @NonNull RecyclerView recycleView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.recycleView = recycleView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonAllPagesClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonAllPagesClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; attaching is then done
    // by hand, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_common_all_pages_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonAllPagesClassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.recycleView;
      // The lookup is generic, so a view under this id that is not a RecyclerView throws
      // ClassCastException here instead of failing the null check.
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root, or the cast throws ClassCastException.
      return new ActivityCommonAllPagesClassBinding((ConstraintLayout) rootView, arrow, recycleView, titleText);
    }
    // Reports only the first missing id in lookup order: arrow, then recycleView, then titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
