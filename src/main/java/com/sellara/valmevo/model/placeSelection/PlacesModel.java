/*
 * Gson fills these four fields from the JSON keys named in @SerializedName; with no setters, the
 * getters only read back the answer, and a missing latitude or longitude stays 0.0.
 */
package com.sellara.valmevo.model.placeSelection;

import com.google.gson.annotations.SerializedName;

/** One place of a place search: its name, country and coordinates. */
public class PlacesModel {

    @SerializedName("place")
    private String place;

    @SerializedName("country")
    private String country;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    public String getPlace() {
        return place;
    }

    public String getCountry() {
        return country;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
