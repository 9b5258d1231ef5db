package com.sellara.valmevo.utils;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A time picker dialog that opens at the given 24-hour hour and minute and reports the chosen time
 * to its host: the Activity, or the parent Fragment when fromFragment is set. The host implements
 * TimePickerDialog.OnTimeSetListener.
 */
public class CommonTimePicker extends DialogFragment {

    private static final String HOUR = "hour", MINUTE = "minute", FROM_FRAGMENT = "from_fragment";

    public static CommonTimePicker newInstance(int hour, int minute) {
        return newInstance(false, hour, minute);
    }

    public static CommonTimePicker newInstance(boolean fromFragment, int hour, int minute) {
        CommonTimePicker picker = new CommonTimePicker();
        Bundle args = new Bundle();
        args.putInt(HOUR, hour);
        args.putInt(MINUTE, minute);
        args.putBoolean(FROM_FRAGMENT, fromFragment);
        picker.setArguments(args);
        return picker;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Object host = args.getBoolean(FROM_FRAGMENT) ? getParentFragment() : getActivity();
        return new TimePickerDialog(requireContext(), (TimePickerDialog.OnTimeSetListener) host,
                args.getInt(HOUR), args.getInt(MINUTE), DateFormat.is24HourFormat(requireContext()));
    }
}
