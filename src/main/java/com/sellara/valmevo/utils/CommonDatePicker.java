package com.sellara.valmevo.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A date picker dialog that opens at the given day, month (0-based, as Calendar) and year and
 * reports the chosen date to its host: the Activity, or the parent Fragment when fromFragment is
 * set. The host implements DatePickerDialog.OnDateSetListener.
 */
public class CommonDatePicker extends DialogFragment {

    private static final String DAY = "day", MONTH = "month", YEAR = "year", FROM_FRAGMENT = "from_fragment";

    public static CommonDatePicker newInstance(int day, int month, int year) {
        return newInstance(day, month, year, false);
    }

    public static CommonDatePicker newInstance(int day, int month, int year, boolean fromFragment) {
        return withArguments(new CommonDatePicker(), day, month, year, fromFragment);
    }

    static <T extends CommonDatePicker> T withArguments(T picker, int day, int month, int year, boolean fromFragment) {
        Bundle args = new Bundle();
        args.putInt(DAY, day);
        args.putInt(MONTH, month);
        args.putInt(YEAR, year);
        args.putBoolean(FROM_FRAGMENT, fromFragment);
        picker.setArguments(args);
        return picker;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Object host = args.getBoolean(FROM_FRAGMENT) ? getParentFragment() : getActivity();
        return new DatePickerDialog(requireContext(), (DatePickerDialog.OnDateSetListener) host,
                args.getInt(YEAR), args.getInt(MONTH), args.getInt(DAY));
    }
}
