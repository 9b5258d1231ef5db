/*
 * Collects typed references to the eleven views of the fragment_time_zone_settings layout, whose
 * root is a NestedScrollView, into one immutable holder. Both inflate methods inflate that layout
 * and pass the result to bind, which can also be called directly on an existing view. bind
 * resolves the ids one after another and calls the private constructor only when all eleven are
 * present; otherwise it throws, so no instance ever has a null field. Three of the views are
 * NumberPickers and one is a Button, but the binding only stores them and sets no values or
 * listeners.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentTimeZoneSettingsBinding implements ViewBinding {
  /**
   * getRoot returns this same object on every call. Since a view can have only one parent, it can
   * be added to a hierarchy only once.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView colon;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final NumberPicker hour;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final NumberPicker minute;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final NumberPicker plusMinus;

  @NonNull
  public final Button submit;

  @NonNull
  public final ImageView timeZoneInfo;

  @NonNull
  public final TextView timezoneText;

  @NonNull
  public final LinearLayout titleLayout;

  private FragmentTimeZoneSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView colon, @NonNull LinearLayout helpLayout, @NonNull NumberPicker hour,
      @NonNull TextView hourText, @NonNull NumberPicker minute, @NonNull TextView minuteText,
      @NonNull NumberPicker plusMinus, @NonNull Button submit, @NonNull ImageView timeZoneInfo,
      @NonNull TextView timezoneText, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.colon = colon;
    this.helpLayout = helpLayout;
    this.hour = hour;
    this.hourText = hourText;
    this.minute = minute;
    this.minuteText = minuteText;
    this.plusMinus = plusMinus;
    this.submit = submit;
    this.timeZoneInfo = timeZoneInfo;
    this.timezoneText = timezoneText;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeZoneSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation: no parent supplies layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeZoneSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated NestedScrollView itself, because inflating with
    // attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_time_zone_settings, parent, false);
    // A null parent combined with attachToParent true fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeZoneSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // If colon and helpLayout resolve but hour does not, the block exits with id equal to
    // R.id.hour. None of the later ids are checked, so only the first gap in this order is
    // reported.
    missingId: {
      id = R.id.colon;
      // The search covers every depth below the root but never the root itself.
      TextView colon = ViewBindings.findChildViewById(rootView, id);
      if (colon == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.hour;
      NumberPicker hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.hourText;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.minute;
      NumberPicker minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.minuteText;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = R.id.plusMinus;
      NumberPicker plusMinus = ViewBindings.findChildViewById(rootView, id);
      if (plusMinus == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.timeZoneInfo;
      ImageView timeZoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneInfo == null) {
        break missingId;
      }

      id = R.id.timezoneText;
      TextView timezoneText = ViewBindings.findChildViewById(rootView, id);
      if (timezoneText == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // If the layout's root stops being a NestedScrollView, this cast throws ClassCastException
      // even when every view was found.
      return new FragmentTimeZoneSettingsBinding((NestedScrollView) rootView, colon, helpLayout,
          hour, hourText, minute, minuteText, plusMinus, submit, timeZoneInfo, timezoneText,
          titleLayout);
    }
    // For a layout without the button, the message ends in
    // "com.sellara.valmevo:id/submit".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id back into the package:type/entry form shown in the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
