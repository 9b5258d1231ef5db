/*
 * A Gson model of one planet entry. Any key missing from the JSON leaves its field at the Java
 * default: 0.0 for the degrees, false for isRetro, and null for the strings.
 */
package com.sellara.valmevo.model.newTransits;

import com.google.gson.annotations.SerializedName;

/** One planet of the planets/tropical answer. */
public class TropicalItem {

    @SerializedName("name")
    private String name;

    @SerializedName("fullDegree")
    private double fullDegree;

    @SerializedName("normDegree")
    private double normDegree;

    /**
     * The JSON key isRetro is read through the getter isRetro(), not getIsRetro().
     */
    @SerializedName("isRetro")
    private boolean isRetro;

    @SerializedName("sign")
    private String sign;

    public String getName() {
        return name;
    }

    public double getFullDegree() {
        return fullDegree;
    }

    public double getNormDegree() {
        return normDegree;
    }

    public boolean isRetro() {
        return isRetro;
    }

    public String getSign() {
        return sign;
    }
}
