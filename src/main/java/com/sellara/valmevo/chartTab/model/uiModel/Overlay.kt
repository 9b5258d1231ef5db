/*
 * Serializable record pairing a planet and a Long house number, each with its own color string,
 * under s_name.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

@Serializable
data class Overlay(
    val s_name: String,
    val planet: String,
    val planet_color: String,
    val house: Long,
    val house_color: String
)
