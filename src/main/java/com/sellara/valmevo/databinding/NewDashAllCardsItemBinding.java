/*
 * Wraps the inflated new_dash_all_cards_item layout, whose root is a ConstraintLayout, and holds
 * typed references to its RecyclerView and TextView children. Either inflate overload builds the
 * view tree and passes its root to bind. bind finds each child by ID, casts the root and returns a
 * binding whose fields are never null; if a child is missing it throws instead. Callers that
 * already hold a view from this layout can call bind directly.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class NewDashAllCardsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView allCardsRecyclerview;

  @NonNull
  public final TextView textView;

  private NewDashAllCardsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView allCardsRecyclerview, @NonNull TextView textView) {
    this.rootView = rootView;
    this.allCardsRecyclerview = allCardsRecyclerview;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashAllCardsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to LayoutInflater makes it return the inflated root rather than the parent, and
   * bind needs that root; the parent, when given, still supplies the root's LayoutParams. Setting
   * attachToParent with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static NewDashAllCardsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_dash_all_cards_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashAllCardsItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.allCardsRecyclerview;
      RecyclerView allCardsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (allCardsRecyclerview == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a ConstraintLayout, even when
      // both children were found.
      return new NewDashAllCardsItemBinding((ConstraintLayout) rootView, allCardsRecyclerview,
          textView);
    }
    // The message carries the full resource name, for example
    // "com.sellara.valmevo:id/textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
