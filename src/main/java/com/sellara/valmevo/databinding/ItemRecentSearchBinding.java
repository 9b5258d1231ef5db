/*
 * Gives typed access to the arrow image and suggestion text of the item_recent_search layout,
 * whose root is a ConstraintLayout. The inflate overloads create the tree and pass it to bind.
 * bind checks both children by id and builds the binding only when both exist, so its fields are
 * never null.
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

public final class ItemRecentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final TextView suggestionTextView;

  private ItemRecentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull TextView suggestionTextView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.suggestionTextView = suggestionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind expects.
    // Attaching is done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_recent_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentSearchBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // arrowImageView is checked first, so if both views are missing, its id is the one reported.
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.suggestionTextView;
      // The generic result is cast to TextView. A view with this id but of another class throws
      // ClassCastException here.
      TextView suggestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemRecentSearchBinding((ConstraintLayout) rootView, arrowImageView,
          suggestionTextView);
    }
    // A missing suggestionTextView yields com.sellara.valmevo:id/suggestionTextView, which is
    // appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
