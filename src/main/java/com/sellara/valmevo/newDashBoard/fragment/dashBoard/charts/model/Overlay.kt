/*
 * Serializable record pairing s_name with a planet and a numeric house, each with its own color
 * string; keys match field names.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

@Serializable
data class Overlay(
    val s_name: String,
    val planet: String,
    val planet_color: String,
    val house: Long,
    val house_color: String
)
