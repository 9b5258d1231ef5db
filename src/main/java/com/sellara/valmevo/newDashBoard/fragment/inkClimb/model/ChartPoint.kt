/*
 * Describes one point with text fields, a colorKey and two longitudes, either of which may be
 * null.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class ChartPoint(
    val key: String,
    val short: String,
    val label: String,
    val value: String,
    val longitude: Double?,
    val colorKey: String,
    val infoTitle: String,
    val infoText: String,
    val highlightLongitude: Double?
)
