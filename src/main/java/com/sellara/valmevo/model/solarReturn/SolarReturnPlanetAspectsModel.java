/*
 * Gson fills one aspect record from its snake_case keys: the two planet names, the aspect type and
 * its orb. There are no setters, and an absent orb reads back as 0.0.
 */
package com.sellara.valmevo.model.solarReturn;

import com.google.gson.annotations.SerializedName;

/** One aspect between a solar-return planet and a natal planet. */
public class SolarReturnPlanetAspectsModel {

    @SerializedName("solar_return_planet")
    private String solar_return_planet;

    @SerializedName("natal_planet")
    private String natal_planet;

    @SerializedName("type")
    private String type;

    @SerializedName("orb")
    private double orb;

    public String getSolar_return_planet() {
        return solar_return_planet;
    }

    public String getNatal_planet() {
        return natal_planet;
    }

    public String getType() {
        return type;
    }

    public double getOrb() {
        return orb;
    }
}
