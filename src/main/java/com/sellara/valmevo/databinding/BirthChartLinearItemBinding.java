/*
 * Binds a small item layout: a ConstraintLayout root holding a CardView and two text views, head
 * and desc. inflate builds the tree from R.layout.birth_chart_linear_item and hands its root to
 * bind. bind either returns a binding with all three views found or throws a NullPointerException
 * naming the first absent id.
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

public final class BirthChartLinearItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card1;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView head;

  /**
   * Only bind calls this constructor. desc and head are both TextViews, so swapping them in the
   * call would compile and put each text in the wrong view.
   */
  private BirthChartLinearItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card1,
      @NonNull TextView desc, @NonNull TextView head) {
    this.rootView = rootView;
    this.card1 = card1;
    this.desc = desc;
    this.head = head;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthChartLinearItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthChartLinearItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the item's own root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.birth_chart_linear_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthChartLinearItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break the throw below can name the id that
    // was absent.
    int id;
    missingId: {
      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // All three lookups found their views. The root is cast to ConstraintLayout, so a layout
      // with a different top element fails here with a ClassCastException.
      return new BirthChartLinearItemBinding((ConstraintLayout) rootView, card1, desc, head);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
