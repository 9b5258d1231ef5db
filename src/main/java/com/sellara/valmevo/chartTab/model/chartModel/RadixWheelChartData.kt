/*
 * Bundles wheel-chart input as plain values: number lists keyed by String, cusp values, and
 * stellium data, with no Gson annotations.
 */
package com.sellara.valmevo.chartTab.model.chartModel

data class RadixWheelChartData (val planets: Map<String, List<Double>>,
                                val cusps: List<Double>, val stelium: List<Int>, val isStellium: Boolean)
