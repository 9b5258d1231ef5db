/*
 * Data for one timeline entry: text, a date string, a Compose color, placement and now-marker
 * flags, and optional planet names and icon link. Every field is nullable and defaults to null.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.global

import androidx.compose.ui.graphics.Color

data class TimelineItem(
    val title: String? = null,
    val subtitle: String? = null,
    val date: String? = null,
    val color: Color? = null,
    val labelAbove: Boolean? = null,
    val isNowMarker: Boolean? = null,
    val eventType: String? = null,
    val planetName: String? = null,
    val relatedPlanetName: String? = null,
    val aspectIconUrl: String? = null,
)
