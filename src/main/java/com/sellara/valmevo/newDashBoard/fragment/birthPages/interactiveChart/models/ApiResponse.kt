/*
 * Holds the chart payload that Gson maps from JSON; each @SerializedName pins the JSON key, so
 * Kotlin property names can change freely.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

import com.google.gson.annotations.SerializedName

data class ApiResponse(
    @SerializedName("planets") val planets: List<Planet>,
    @SerializedName("houses") val houses: List<House>,
    @SerializedName("ascendant") val ascendant: Double,
    @SerializedName("midheaven") val midheaven: Double,
    @SerializedName("vertex") val vertex: Double,
    @SerializedName("lilith") val lilith: Lilith,
    @SerializedName("aspects") val aspects: List<Aspect>,
)
