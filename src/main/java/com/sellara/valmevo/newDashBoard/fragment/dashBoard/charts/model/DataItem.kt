/*
 * Holds one dashboard chart entry decoded with kotlinx.serialization, with nested components and
 * planets.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

@Serializable
data class DataItem(
    val image: String,
    val title: String,
    val description: String,
    val page_type: String,
    val nav_header: String,
    val category: String,
    val is_content_locked: Boolean,
    val collapsing_image: String? = null,
    val data: List<Component>? = null,
    val bg_planet_image: List<String>? = null,
    val planets: List<Planet>? = null,
    val tag: String? = null
)
