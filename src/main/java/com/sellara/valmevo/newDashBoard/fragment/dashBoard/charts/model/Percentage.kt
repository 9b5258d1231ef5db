/*
 * Holds three required string values, sun, moon and rising, for kotlinx serialization.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

@Serializable
data class Percentage(
    val sun: String,
    val moon: String,
    val rising: String
)
