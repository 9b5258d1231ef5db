package com.sellara.valmevo.newDashBoard.fragment.birthPages.model

/**
 * No SerializedName here, so Gson parsing would need these exact property names as keys.
 */
data class RadixWheelChartData(
    val planets: Map<String, List<Double>>,  // Planet names with their degrees
    val cusps: List<Double>,
    val stelium: List<Int>,                  // Stellium details
    val isStellium: Boolean                  // Flag for stellium
)
