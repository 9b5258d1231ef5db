/*
 * A bottom sheet picks a UTC offset with three number pickers: sign, hours 0–15, and minutes in
 * quarter-hour steps. setTimezone splits the starting offset into picker positions and matching
 * string fields. onValueChange keeps those strings in step with the pickers. Submit rebuilds a
 * decimal-hour value from the strings and passes it to the parent fragment through
 * TimeZoneListener.
 */
package com.sellara.valmevo.dialogFragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.FragmentTimeZoneSettingsBinding;

public class TimeZoneSettings extends BottomSheetDialogFragment
    implements NumberPicker.OnValueChangeListener, View.OnClickListener {
  public static final String mParams1 = "timeZone";
  private FragmentTimeZoneSettingsBinding binding;
  private String plusMinus;
  private String[] plusMinusList, plusMinusListGetValue;
  private String hour, minute;
  private String[] hourList, minuteList;

  private Activity activity;
  /**
   * Used only when the sheet is created without arguments.
   */
  private double timezone = 5.5;

  private TimeZoneListener timeZoneListener;

  public TimeZoneSettings() {

  }

  /**
   * The pickers hold indexes. Sign and minute indexes are mapped through the string arrays, e.g.
   * minute index 2 becomes "30", while the hour index is the hour itself.
   */
  @Override
  public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
    if (numberPicker.getId() == R.id.plusMinus) {
      int value = numberPicker.getValue();
      plusMinus = plusMinusListGetValue[value];
    } else if (numberPicker.getId() == R.id.hour) {
      hour = numberPicker.getValue() + "";
    } else if (numberPicker.getId() == R.id.minute) {
      int value = numberPicker.getValue();
      minute = minuteList[value];
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.submit) {
      // When the hour is "0" the sign is forced to "+". Minutes become hundredths of an hour: "-",
      // "5", "30" gives 30*100/60 = 50, so "-5.50" parses to -5.5. "45" gives 75, so 5.75.
      if (hour.equalsIgnoreCase("0")) {
        timezone = Double.parseDouble("+" + hour + "." + Math.abs(Integer.parseInt(minute) * 100 / 60));
      } else {
        timezone = Double.parseDouble(plusMinus + hour + "." + Math.abs(Integer.parseInt(minute) * 100 / 60));
      }
      Log.d("TIMEZONE", "onClick: " + timezone);
      timeZoneListener.timeZoneSet(timezone);
      dismiss();
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    if (context instanceof Activity) {
      this.activity = (Activity) context;
      // The parent fragment must implement TimeZoneListener, or this cast throws
      // ClassCastException.
      timeZoneListener = (TimeZoneListener) getParentFragment();
    }
  }

  public static TimeZoneSettings newInstance(double param1) {
    Bundle args = new Bundle();
    args.putDouble(mParams1, param1);

    TimeZoneSettings fragment = new TimeZoneSettings();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      timezone = getArguments().getDouble(mParams1);
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    binding = FragmentTimeZoneSettingsBinding.inflate(inflater, container, false);

    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    //numberPicker initialisation
    binding.plusMinus.setMaxValue(1);
    binding.plusMinus.setMinValue(0);


    plusMinusList = new String[] { "+(Positive)", "-(Negative)" };
    plusMinusListGetValue = new String[] { "+", "-" };


    binding.plusMinus.setDisplayedValues(plusMinusList);


    binding.hour.setMaxValue(15);
    binding.hour.setMinValue(0);

    binding.minute.setMaxValue(3);
    binding.minute.setMinValue(0);
    minuteList = new String[] { "00", "15", "30", "45" };

    binding.minute.setDisplayedValues(minuteList);

    // Runs after the ranges and displayed labels are set, so the positions it selects fall inside
    // them.
    setTimezone();

    binding.plusMinus.setOnValueChangedListener(this);
    binding.hour.setOnValueChangedListener(this);
    binding.minute.setOnValueChangedListener(this);

    binding.submit.setOnClickListener(this);

  }

  private void setTimezone() {
    // Zero takes the "-" sign here, but submit turns an hour of "0" back to "+".
    if (timezone > 0) {
      binding.plusMinus.setValue(0);
      plusMinus = "+";
    } else {
      plusMinus = "-";
      binding.plusMinus.setValue(1);
    }

    // The integer part comes from the decimal string: -3.75 splits into "-3" and "75", giving h =
    // 3. The minutes are (-3.75 - -3) * 60 = -45, so m = 45 and pos = 3. Minute values other than
    // 0, 15, 30 and 45 leave pos at 0.
    String[] hours = String.valueOf(timezone).split("\\.");

    int h = Math.abs(Integer.parseInt(hours[0]));
    hour = String.valueOf(h);
    binding.hour.setValue(h);

    int m = (int) ((timezone - Integer.parseInt(hours[0])) * 60);
    m = Math.abs(m);
    int pos = 0;

    switch (m) {
      case 0:
        pos = 0;
        break;
      case 15:
        pos = 1;
        break;
      case 30:
        pos = 2;
        break;
      case 45:
        pos = 3;
        break;
    }
    // Stored as the plain minute number, e.g. "30", the same form as the minuteList entries, so
    // submit parses it the same way whichever path set it.
    minute = String.valueOf(Math.abs(m));
    binding.minute.setValue(pos);
  }

  public interface TimeZoneListener {
    void timeZoneSet(double str);
  }
}
