package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

@Serializable
data class RadarChartData(
    val names: List<String>,
    val values: List<String>, // List of string values
    val indicator_text: String, // Indicator text
    val fill_color: String, // Fill color
    val border_color: String ,// Border color
)
