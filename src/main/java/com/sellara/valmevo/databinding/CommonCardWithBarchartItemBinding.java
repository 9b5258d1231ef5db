/*
 * Gives typed access to the views of one card layout that holds a BarChart, its CardView and
 * consTransLay1. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * each required child by id and either builds the holder or throws, naming the first missing id,
 * so no public field is ever null.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.sellara.valmevo.R;

public final class CommonCardWithBarchartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart barGraph;

  @NonNull
  public final CardView barGraphCard;

  @NonNull
  public final ConstraintLayout consTransLay1;

  private CommonCardWithBarchartItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart barGraph, @NonNull CardView barGraphCard,
      @NonNull ConstraintLayout consTransLay1) {
    this.rootView = rootView;
    this.barGraph = barGraph;
    this.barGraphCard = barGraphCard;
    this.consTransLay1 = consTransLay1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardWithBarchartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardWithBarchartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater build the root's layout params for
    // parent without adding the root to it. The root is added only on request, and then parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.common_card_with_barchart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardWithBarchartItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups stop at the first null. For example, if barGraph and barGraphCard are found but
    // consTransLay1 is not, id still holds consTransLay1's id when control reaches the throw.
    missingId: {
      id = R.id.barGraph;
      BarChart barGraph = ViewBindings.findChildViewById(rootView, id);
      if (barGraph == null) {
        break missingId;
      }

      id = R.id.barGraphCard;
      CardView barGraphCard = ViewBindings.findChildViewById(rootView, id);
      if (barGraphCard == null) {
        break missingId;
      }

      id = R.id.consTransLay1;
      ConstraintLayout consTransLay1 = ViewBindings.findChildViewById(rootView, id);
      if (consTransLay1 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new CommonCardWithBarchartItemBinding((ConstraintLayout) rootView, barGraph,
          barGraphCard, consTransLay1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
