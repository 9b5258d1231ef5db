/*
 * Holds three integer dimension scores, each paired with a text line, read by Gson from snake_case
 * JSON keys; any field absent from the JSON stays null.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

data class CoupledCardDimensions(
    @SerializedName("magnetic_pull") val magneticPull: Int? = null,
    @SerializedName("staying_power") val stayingPower: Int? = null,
    @SerializedName("emotional_bond") val emotionalBond: Int? = null,
    @SerializedName("magnetic_pull_line") val magneticPullLine: String? = null,
    @SerializedName("staying_power_line") val stayingPowerLine: String? = null,
    @SerializedName("emotional_bond_line") val emotionalBondLine: String? = null
)
