/*
 * Gson model of one aspect between two planets, read from snake_case keys. It names each planet by
 * label and numeric id and gives the aspect type, with orb and diff as doubles.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.model

import com.google.gson.annotations.SerializedName

data class Aspect(
    @SerializedName("aspecting_planet")
    val aspectingPlanet: String,

    @SerializedName("aspected_planet")
    val aspectedPlanet: String,

    @SerializedName("aspecting_planet_id")
    val aspectingPlanetId: Int,

    @SerializedName("aspected_planet_id")
    val aspectedPlanetId: Int,

    @SerializedName("type")
    val type: String,

    @SerializedName("orb")
    val orb: Double,

    @SerializedName("diff")
    val diff: Double
)
