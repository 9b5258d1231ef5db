/*
 * Gson fills each field from the key in its @SerializedName, and there are no setters to change it
 * afterwards. A key the answer lacks keeps the Java default: 0.0 for normDegree, 0 for house,
 * false for isRetro.
 */
package com.sellara.valmevo.model.solarReturn;

import com.google.gson.annotations.SerializedName;

/** One planet of a solar-return chart. */
public class SRPlanetsModel {

    @SerializedName("name")
    private String name;

    @SerializedName("sign")
    private String sign;

    @SerializedName("normDegree")
    private double normDegree;

    @SerializedName("house")
    private int house;

    @SerializedName("isRetro")
    private boolean isRetro;

    public String getName() {
        return name;
    }

    public String getSign() {
        return sign;
    }

    public double getNormDegree() {
        return normDegree;
    }

    public int getHouse() {
        return house;
    }

    public boolean isRetro() {
        return isRetro;
    }
}
