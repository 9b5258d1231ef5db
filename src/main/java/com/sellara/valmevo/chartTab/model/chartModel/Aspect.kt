/*
 * One aspect between two planets, each named and numbered, with its type, orb and diff decoded by
 * Gson.
 */
package com.sellara.valmevo.chartTab.model.chartModel

import com.google.gson.annotations.SerializedName

data class Aspect(
    @SerializedName("aspecting_planet") val aspectingPlanet: String,
    @SerializedName("aspected_planet") val aspectedPlanet: String,
    @SerializedName(
        "aspecting_planet_id") val aspectingPlanetId: Int,
    @SerializedName("aspected_planet_id") val aspectedPlanetId: Int,
    @SerializedName("type") val type: String,
    @SerializedName("orb") val orb: Double,
    @SerializedName("diff") val diff: Double
)
