/*
 * Gives typed access to the views of one card layout that holds a PieChart, its CardView
 * pieChartCard and consTransLay1. Both inflate overloads build the view tree and pass its root to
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

import com.github.mikephil.charting.charts.PieChart;
import com.sellara.valmevo.R;

public final class CommonCardWithPiechartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consTransLay1;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final CardView pieChartCard;

  private CommonCardWithPiechartItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consTransLay1, @NonNull PieChart pieChart,
      @NonNull CardView pieChartCard) {
    this.rootView = rootView;
    this.consTransLay1 = consTransLay1;
    this.pieChart = pieChart;
    this.pieChartCard = pieChartCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardWithPiechartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardWithPiechartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params built for parent without
    // adding it. The root is added only on request, and then parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.common_card_with_piechart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardWithPiechartItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups run consTransLay1, pieChart, then pieChartCard, and stop at the first null. If
    // only pieChartCard is absent, the first two succeed and id holds pieChartCard's id at the
    // throw.
    missingId: {
      id = R.id.consTransLay1;
      ConstraintLayout consTransLay1 = ViewBindings.findChildViewById(rootView, id);
      if (consTransLay1 == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.pieChartCard;
      CardView pieChartCard = ViewBindings.findChildViewById(rootView, id);
      if (pieChartCard == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new CommonCardWithPiechartItemBinding((ConstraintLayout) rootView, consTransLay1,
          pieChart, pieChartCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
