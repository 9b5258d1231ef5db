/*
 * Gives typed access to the views of one card layout that holds a LineChart, its CardView
 * lineChartCard and consTransLay1. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each child by id and either builds the holder or throws, naming the first
 * missing id, so no public field is ever null.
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

import com.github.mikephil.charting.charts.LineChart;
import com.sellara.valmevo.R;

public final class CommonCardWithLinechartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consTransLay1;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final CardView lineChartCard;

  private CommonCardWithLinechartItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consTransLay1, @NonNull LineChart lineChart,
      @NonNull CardView lineChartCard) {
    this.rootView = rootView;
    this.consTransLay1 = consTransLay1;
    this.lineChart = lineChart;
    this.lineChartCard = lineChartCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardWithLinechartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardWithLinechartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params built for parent without
    // adding it. The root is added only on request, and then parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.common_card_with_linechart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardWithLinechartItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups run consTransLay1, lineChart, then lineChartCard, and stop at the first null. If
    // lineChart is absent, id holds lineChart's id at the throw, and lineChartCard is never
    // searched.
    missingId: {
      id = R.id.consTransLay1;
      ConstraintLayout consTransLay1 = ViewBindings.findChildViewById(rootView, id);
      if (consTransLay1 == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.lineChartCard;
      CardView lineChartCard = ViewBindings.findChildViewById(rootView, id);
      if (lineChartCard == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new CommonCardWithLinechartItemBinding((ConstraintLayout) rootView, consTransLay1,
          lineChart, lineChartCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
