/*
 * Gives typed access to the row_yearly_calendar_date layout, which has one start-year text view
 * and two linear layouts under a ConstraintLayout root. inflate creates the tree and hands the
 * root to bind. bind checks the three children in order and either stores them in a new instance
 * or throws an exception naming the first one it cannot find.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class RowYearlyCalendarDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView calendarStartYear;

  @NonNull
  public final LinearLayout linearLay;

  @NonNull
  public final LinearLayout yearCardCalendar;

  private RowYearlyCalendarDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView calendarStartYear, @NonNull LinearLayout linearLay,
      @NonNull LinearLayout yearCardCalendar) {
    this.rootView = rootView;
    this.calendarStartYear = calendarStartYear;
    this.linearLay = linearLay;
    this.yearCardCalendar = yearCardCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowYearlyCalendarDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has default layout
    // params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowYearlyCalendarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the row's own root, which bind
    // needs; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.row_yearly_calendar_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowYearlyCalendarDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup leaves its id in id and breaks here, so the exception after the block
    // always describes the first absent child, not a later one.
    missingId: {
      id = R.id.calendarStartYear;
      TextView calendarStartYear = ViewBindings.findChildViewById(rootView, id);
      if (calendarStartYear == null) {
        break missingId;
      }

      id = R.id.linearLay;
      LinearLayout linearLay = ViewBindings.findChildViewById(rootView, id);
      if (linearLay == null) {
        break missingId;
      }

      id = R.id.year_card_calendar;
      LinearLayout yearCardCalendar = ViewBindings.findChildViewById(rootView, id);
      if (yearCardCalendar == null) {
        break missingId;
      }

      // Reaching this line means all three lookups returned non-null views; the cast to
      // ConstraintLayout fails with ClassCastException if the layout root is of another type.
      return new RowYearlyCalendarDateBinding((ConstraintLayout) rootView, calendarStartYear,
          linearLay, yearCardCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
