/*
 * Wraps the row_calendar_date layout so callers get its two text views and two linear layouts as
 * typed fields instead of repeating id lookups. The inflate methods build the view tree and pass
 * its root to bind. bind looks up each required child by id and returns a binding that holds all
 * of them, or throws with the name of the first id it could not find. An instance only keeps fixed
 * references to views it did not create and does not own.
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

public final class RowCalendarDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView calendarDate;

  @NonNull
  public final TextView calendarDay;

  @NonNull
  public final LinearLayout cardCalendar;

  @NonNull
  public final LinearLayout linearLay;

  private RowCalendarDateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView calendarDate,
      @NonNull TextView calendarDay, @NonNull LinearLayout cardCalendar,
      @NonNull LinearLayout linearLay) {
    this.rootView = rootView;
    this.calendarDate = calendarDate;
    this.calendarDay = calendarDay;
    this.cardCalendar = cardCalendar;
    this.linearLay = linearLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCalendarDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCalendarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than parent, which is
    // the view bind must receive; a non-null parent still supplies matching layout params, and a
    // caller that asks to attach must pass a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.row_calendar_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCalendarDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order and each null breaks out of this block, so only the first
    // absent id reaches the exception below; when all four views exist, the return inside the
    // block skips that code.
    missingId: {
      id = R.id.calendar_date;
      TextView calendarDate = ViewBindings.findChildViewById(rootView, id);
      if (calendarDate == null) {
        break missingId;
      }

      id = R.id.calendar_day;
      TextView calendarDay = ViewBindings.findChildViewById(rootView, id);
      if (calendarDay == null) {
        break missingId;
      }

      id = R.id.card_calendar;
      LinearLayout cardCalendar = ViewBindings.findChildViewById(rootView, id);
      if (cardCalendar == null) {
        break missingId;
      }

      id = R.id.linearLay;
      LinearLayout linearLay = ViewBindings.findChildViewById(rootView, id);
      if (linearLay == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here instead of the missing-view exception.
      return new RowCalendarDateBinding((ConstraintLayout) rootView, calendarDate, calendarDay,
          cardCalendar, linearLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
