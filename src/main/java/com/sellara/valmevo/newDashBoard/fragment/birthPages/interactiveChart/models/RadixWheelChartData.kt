/*
 * Bundles radix wheel inputs: per-key planet value lists, cusps and stellium data.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

data class RadixWheelChartData(
    val planets: Map<String, List<Double>>,
    val cusps: List<Double>,
    val stelium : List<Int>,
    val isStellium : Boolean
)
