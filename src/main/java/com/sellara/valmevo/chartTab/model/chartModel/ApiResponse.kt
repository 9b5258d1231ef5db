/*
 * Holds the decoded chart payload; Gson fills each field from the key in its @SerializedName, so
 * renaming a property does not change the JSON.
 */
package com.sellara.valmevo.chartTab.model.chartModel

import com.google.gson.annotations.SerializedName

data class ApiResponse(
    @SerializedName("planets") val planets: List<Planet>,
    @SerializedName("houses") val houses: List<House>,
    @SerializedName("ascendant") val ascendant: Double,
    @SerializedName("midheaven") val midheaven: Double,
    @SerializedName("vertex") val vertex: Double,
    @SerializedName("lilith") val lilith: Lilith,
    @SerializedName("aspects") val aspects: List<Aspect>
)
