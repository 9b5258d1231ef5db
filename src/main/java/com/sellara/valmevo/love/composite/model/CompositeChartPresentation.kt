/*
 * Pairs a chart with its type, label and big-three data; only the profile may be null.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeChartPresentation(
    val type: CompositeChartType,
    val label: String,
    val profile: CompositeProfileDisplay?,
    val chart: CompositeChart,
    val bigThree: CompositeBigThree,
)
