/*
 * Serializable link between two named points, with its type and a numeric orb.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.charts.model

import kotlinx.serialization.Serializable

@Serializable
data class Aspect(
    val first: String,
    val second: String,
    val type: String,
    val orb: Double
)
