package com.sellara.valmevo.utils;

/** The date picker (CommonDatePicker) under the name the newer screens use. */
public class CommonDatePickers extends CommonDatePicker {

    public static CommonDatePickers newInstance(int day, int month, int year) {
        return withArguments(new CommonDatePickers(), day, month, year, false);
    }
}
