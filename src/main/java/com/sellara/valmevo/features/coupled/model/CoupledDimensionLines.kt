/*
 * Holds three text lines, one per relationship dimension; Gson maps the snake_case JSON keys onto
 * the camelCase properties.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

data class CoupledDimensionLines(
    @SerializedName("magnetic_pull") val magneticPull: String? = null,
    @SerializedName("staying_power") val stayingPower: String? = null,
    @SerializedName("emotional_bond") val emotionalBond: String? = null
)
