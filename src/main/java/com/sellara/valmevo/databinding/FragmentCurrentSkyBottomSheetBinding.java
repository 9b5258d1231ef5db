/*
 * Binds the views of the fragment_current_sky_bottom_sheet layout to typed fields, so callers can
 * reach them without repeated lookups. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or pass an already inflated root straight to bind.
 * bind looks up every required child id in a fixed order. The private constructor runs only once
 * all twenty-six are found, so an instance never holds a null field. After that, getRoot and the
 * public fields are plain field reads with no further searching.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.sellara.valmevo.R;

/**
 * Every field is final and assigned once in the private constructor, so a binding reflects the
 * view tree it was bound to; a different tree needs a new inflate or bind call.
 */
public final class FragmentCurrentSkyBottomSheetBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ConstraintLayout after all child
   * lookups succeed; a root of another type fails that cast in bind before any instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout allContent;

  @NonNull
  public final ConstraintLayout allDateSelect;

  @NonNull
  public final CardView continueButton;

  @NonNull
  public final TextView continueButtonText;

  @NonNull
  public final TextView dateFromMonthTxt;

  @NonNull
  public final TextView dateFromWeekTxt;

  @NonNull
  public final TextView dateNowTxt;

  @NonNull
  public final LinearLayout dateOfBirthFromMonth;

  @NonNull
  public final LinearLayout dateOfBirthToMonth;

  @NonNull
  public final TextView dateToMonthTxt;

  @NonNull
  public final TextView dateToWeekTxt;

  @NonNull
  public final LinearLayout llBirthTime;

  @NonNull
  public final LinearLayout llDateOfBirth;

  @NonNull
  public final LinearLayout llDateOfBirthFromWeek;

  @NonNull
  public final LinearLayout llDateOfBirthToWeek;

  @NonNull
  public final LinearLayout llEndDate;

  @NonNull
  public final LinearLayout llNowData;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final LinearLayout monthData;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final CardView topView;

  @NonNull
  public final TextView txtEndDate;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtStartDate;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final LinearLayout weekData;

  /**
   * Private, so bind is the only way to get an instance. bind passes its arguments in this exact
   * positional order, so adding or reordering a view means changing the parameter list, the
   * assignments and the call in bind together.
   */
  private FragmentCurrentSkyBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allContent, @NonNull ConstraintLayout allDateSelect,
      @NonNull CardView continueButton, @NonNull TextView continueButtonText,
      @NonNull TextView dateFromMonthTxt, @NonNull TextView dateFromWeekTxt,
      @NonNull TextView dateNowTxt, @NonNull LinearLayout dateOfBirthFromMonth,
      @NonNull LinearLayout dateOfBirthToMonth, @NonNull TextView dateToMonthTxt,
      @NonNull TextView dateToWeekTxt, @NonNull LinearLayout llBirthTime,
      @NonNull LinearLayout llDateOfBirth, @NonNull LinearLayout llDateOfBirthFromWeek,
      @NonNull LinearLayout llDateOfBirthToWeek, @NonNull LinearLayout llEndDate,
      @NonNull LinearLayout llNowData, @NonNull LinearLayout llStartDate,
      @NonNull LinearLayout monthData, @NonNull TabLayout tablayout, @NonNull CardView topView,
      @NonNull TextView txtEndDate, @NonNull TextView txtError, @NonNull TextView txtStartDate,
      @NonNull TextView txtTime, @NonNull LinearLayout weekData) {
    this.rootView = rootView;
    this.allContent = allContent;
    this.allDateSelect = allDateSelect;
    this.continueButton = continueButton;
    this.continueButtonText = continueButtonText;
    this.dateFromMonthTxt = dateFromMonthTxt;
    this.dateFromWeekTxt = dateFromWeekTxt;
    this.dateNowTxt = dateNowTxt;
    this.dateOfBirthFromMonth = dateOfBirthFromMonth;
    this.dateOfBirthToMonth = dateOfBirthToMonth;
    this.dateToMonthTxt = dateToMonthTxt;
    this.dateToWeekTxt = dateToWeekTxt;
    this.llBirthTime = llBirthTime;
    this.llDateOfBirth = llDateOfBirth;
    this.llDateOfBirthFromWeek = llDateOfBirthFromWeek;
    this.llDateOfBirthToWeek = llDateOfBirthToWeek;
    this.llEndDate = llEndDate;
    this.llNowData = llNowData;
    this.llStartDate = llStartDate;
    this.monthData = monthData;
    this.tablayout = tablayout;
    this.topView = topView;
    this.txtEndDate = txtEndDate;
    this.txtError = txtError;
    this.txtStartDate = txtStartDate;
    this.txtTime = txtTime;
    this.weekData = weekData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root from bind rather than doing any fresh lookup.
    return rootView;
  }

  @NonNull
  public static FragmentCurrentSkyBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root gets no layout params derived from a parent
    // and stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentSkyBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets LayoutInflater build the root's layout params from it, and attaching is done
    // separately below, so bind runs on the same root in both cases.
    View root = inflater.inflate(R.layout.fragment_current_sky_bottom_sheet, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; parent is nullable in the signature, so a caller
      // asking to attach must also supply a non-null parent.
      parent.addView(root);
    }
    // Binding happens after the optional addView, so when attaching was requested the returned
    // fields point into a tree that is already attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentSkyBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path after it. Because
    // id is reassigned before each lookup, after a break it still holds the id of the view that
    // was missing.
    missingId: {
      id = R.id.all_content;
      // ViewBindings.findChildViewById searches beneath the root rather than matching the root
      // itself. It returns null when no view has the id, and that null triggers the break.
      ConstraintLayout allContent = ViewBindings.findChildViewById(rootView, id);
      if (allContent == null) {
        break missingId;
      }

      id = R.id.all_date_select;
      ConstraintLayout allDateSelect = ViewBindings.findChildViewById(rootView, id);
      if (allDateSelect == null) {
        break missingId;
      }

      id = R.id.continueButton;
      CardView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueButtonText;
      TextView continueButtonText = ViewBindings.findChildViewById(rootView, id);
      if (continueButtonText == null) {
        break missingId;
      }

      id = R.id.date_from_month_txt;
      TextView dateFromMonthTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateFromMonthTxt == null) {
        break missingId;
      }

      id = R.id.date_from_week_txt;
      TextView dateFromWeekTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateFromWeekTxt == null) {
        break missingId;
      }

      id = R.id.date_now_txt;
      TextView dateNowTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateNowTxt == null) {
        break missingId;
      }

      id = R.id.dateOfBirth_from_month;
      LinearLayout dateOfBirthFromMonth = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthFromMonth == null) {
        break missingId;
      }

      id = R.id.dateOfBirth_to_month;
      LinearLayout dateOfBirthToMonth = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthToMonth == null) {
        break missingId;
      }

      id = R.id.date_to_month_txt;
      TextView dateToMonthTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateToMonthTxt == null) {
        break missingId;
      }

      id = R.id.date_to_week_txt;
      TextView dateToWeekTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateToWeekTxt == null) {
        break missingId;
      }

      id = R.id.ll_birthTime;
      LinearLayout llBirthTime = ViewBindings.findChildViewById(rootView, id);
      if (llBirthTime == null) {
        break missingId;
      }

      id = R.id.ll_dateOfBirth;
      LinearLayout llDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (llDateOfBirth == null) {
        break missingId;
      }

      id = R.id.ll_dateOfBirth_from_week;
      LinearLayout llDateOfBirthFromWeek = ViewBindings.findChildViewById(rootView, id);
      if (llDateOfBirthFromWeek == null) {
        break missingId;
      }

      id = R.id.ll_dateOfBirth_to_week;
      LinearLayout llDateOfBirthToWeek = ViewBindings.findChildViewById(rootView, id);
      if (llDateOfBirthToWeek == null) {
        break missingId;
      }

      id = R.id.ll_end_date;
      LinearLayout llEndDate = ViewBindings.findChildViewById(rootView, id);
      if (llEndDate == null) {
        break missingId;
      }

      id = R.id.ll_now_data;
      LinearLayout llNowData = ViewBindings.findChildViewById(rootView, id);
      if (llNowData == null) {
        break missingId;
      }

      id = R.id.ll_start_date;
      LinearLayout llStartDate = ViewBindings.findChildViewById(rootView, id);
      if (llStartDate == null) {
        break missingId;
      }

      id = R.id.month_data;
      LinearLayout monthData = ViewBindings.findChildViewById(rootView, id);
      if (monthData == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first null, so with several views absent only
      // the earliest is reported. For example, if every view before tablayout exists but tablayout
      // and week_data are both missing, the message names tablayout and week_data is never
      // checked.
      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.topView;
      CardView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.txt_end_date;
      TextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txt_start_date;
      TextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.week_data;
      LinearLayout weekData = ViewBindings.findChildViewById(rootView, id);
      if (weekData == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null; the cast requires the layout's
      // root element to be a ConstraintLayout.
      return new FragmentCurrentSkyBottomSheetBinding((ConstraintLayout) rootView, allContent,
          allDateSelect, continueButton, continueButtonText, dateFromMonthTxt, dateFromWeekTxt,
          dateNowTxt, dateOfBirthFromMonth, dateOfBirthToMonth, dateToMonthTxt, dateToWeekTxt,
          llBirthTime, llDateOfBirth, llDateOfBirthFromWeek, llDateOfBirthToWeek, llEndDate,
          llNowData, llStartDate, monthData, tablayout, topView, txtEndDate, txtError, txtStartDate,
          txtTime, weekData);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message reads
    // like "com.sellara.valmevo:id/all_date_select" rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports that the layout lacks a view this binding requires; no
    // partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
