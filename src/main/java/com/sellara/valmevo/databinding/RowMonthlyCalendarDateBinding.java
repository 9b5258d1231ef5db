/*
 * Exposes the views of the row_monthly_calendar_date layout, namely a month text, a year text and
 * two linear layouts, as final typed fields. Both inflate overloads end in bind, which resolves
 * the four children by id in a fixed sequence. A binding is built only when every lookup succeeds;
 * otherwise bind throws a NullPointerException naming the view that is absent.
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

public final class RowMonthlyCalendarDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView calendarMonth;

  @NonNull
  public final TextView calendarYear;

  @NonNull
  public final LinearLayout linearLay;

  @NonNull
  public final LinearLayout monthCardCalendar;

  private RowMonthlyCalendarDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView calendarMonth, @NonNull TextView calendarYear,
      @NonNull LinearLayout linearLay, @NonNull LinearLayout monthCardCalendar) {
    this.rootView = rootView;
    this.calendarMonth = calendarMonth;
    this.calendarYear = calendarYear;
    this.linearLay = linearLay;
    this.monthCardCalendar = monthCardCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMonthlyCalendarDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMonthlyCalendarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that inflate returns the layout root itself,
    // not parent; this relies on parent being non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_monthly_calendar_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMonthlyCalendarDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is overwritten before every lookup, so after a break it still holds the id that failed;
    // for example, if calendar_month and calendar_year resolve but linearLay does not, the message
    // names linearLay.
    missingId: {
      id = R.id.calendar_month;
      TextView calendarMonth = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonth == null) {
        break missingId;
      }

      id = R.id.calendar_year;
      TextView calendarYear = ViewBindings.findChildViewById(rootView, id);
      if (calendarYear == null) {
        break missingId;
      }

      id = R.id.linearLay;
      LinearLayout linearLay = ViewBindings.findChildViewById(rootView, id);
      if (linearLay == null) {
        break missingId;
      }

      id = R.id.month_card_calendar;
      LinearLayout monthCardCalendar = ViewBindings.findChildViewById(rootView, id);
      if (monthCardCalendar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so this binding works only when that is the layout's
      // outermost element.
      return new RowMonthlyCalendarDateBinding((ConstraintLayout) rootView, calendarMonth,
          calendarYear, linearLay, monthCardCalendar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // exception message readable without a lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
