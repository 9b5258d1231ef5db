/*
 * Describes one aspect between two planets, giving each planet by both its name and its numeric
 * id.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

import com.google.gson.annotations.SerializedName

data class Aspect(
    @SerializedName("aspecting_planet") val aspectingPlanet: String,
    @SerializedName("aspected_planet") val aspectedPlanet: String,
    @SerializedName("aspecting_planet_id") val aspectingPlanetId: Int,
    @SerializedName("aspected_planet_id") val aspectedPlanetId: Int,
    @SerializedName("type") val type: String,
    @SerializedName("orb") val orb: Double,
    @SerializedName("diff") val diff: Double
)
