/*
 * Serializable radar chart model: name and value string lists, indicator text, fill and border
 * colors.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

@Serializable
data class RadarChartData(
    val names: List<String>,
    val values: List<String>,
    val indicator_text: String,
    val fill_color: String,
    val border_color: String
)
