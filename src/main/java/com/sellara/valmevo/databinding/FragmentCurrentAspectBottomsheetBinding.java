/*
 * Binds the fragment_current_aspect_bottomsheet layout to two TextViews and a CardView under a
 * ConstraintLayout root. Either inflate overload creates the views and passes the root to bind.
 * bind looks up descTitle, title and topView in that order and throws for the first one missing.
 * Because the constructor is reached only through bind, the public fields and the root are never
 * null.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentCurrentAspectBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descTitle;

  /**
   * The id name title is also looked up by the confirmation dialog binding. Each bind searches
   * only under its own rootView, so neither picks up the other's view.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final CardView topView;

  /**
   * descTitle and title share a type, so their order in this call and in bind must match or the
   * fields end up swapped.
   */
  private FragmentCurrentAspectBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descTitle, @NonNull TextView title, @NonNull CardView topView) {
    this.rootView = rootView;
    this.descTitle = descTitle;
    this.title = title;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentAspectBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentAspectBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent only supplies layout params here, and addView below
    // attaches root, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_current_aspect_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentAspectBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descTitle;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topView;
      // If topView is absent but the two TextViews exist, the exception names topView, because
      // only that last check breaks out.
      CardView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentCurrentAspectBottomsheetBinding((ConstraintLayout) rootView, descTitle,
          title, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
