package com.sellara.valmevo.model.house;

import com.google.gson.annotations.SerializedName;

/** One house cusp of a chart: house number, sign and degree. */
public class Houses {

    @SerializedName("house")
    private int house;

    @SerializedName("sign")
    private String sign;

    @SerializedName("degree")
    private double degree;

    public int getHouse() {
        return house;
    }

    public String getSign() {
        return sign;
    }

    public double getDegree() {
        return degree;
    }
}
