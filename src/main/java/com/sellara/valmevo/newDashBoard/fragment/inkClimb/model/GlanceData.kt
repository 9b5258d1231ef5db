/*
 * Bundles ladder rows, an optional year score, good, steady and tough counts, and a verdict.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class GlanceData(
    val ladder: List<LadderRow>,
    val yearScore: Int?,
    val good: Int,
    val steady: Int,
    val tough: Int,
    val verdict: String
)
