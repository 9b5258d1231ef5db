/*
 * Serializable chart model holding primary and secondary Ary values, a Percentage and a list of
 * color strings.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

@Serializable
data class SynastryBig3(
    val primary: Ary,
    val secondary: Ary,
    val percentage: Percentage,
    val colors: List<String>
)
