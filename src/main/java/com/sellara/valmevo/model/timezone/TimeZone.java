package com.sellara.valmevo.model.timezone;

import com.google.gson.annotations.SerializedName;

/** The timezone_with_dst answer: the place's offset from UTC in hours. */
public class TimeZone {

    @SerializedName("timezone")
    private double timezone;

    public double getTimezone() {
        return timezone;
    }
}
