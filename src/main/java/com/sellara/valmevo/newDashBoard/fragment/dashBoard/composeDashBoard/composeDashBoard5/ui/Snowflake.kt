package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

/**
 * Snow particle model. `amplitude` defaults to a random sway width between 5 and 20.
 */
data class Snowflake(
    val initialX: Float,
    val x: Float,
    val y: Float,
    val radius: Float,
    val speed: Float,
    val alpha: Float,
    val amplitude: Float = random(5f..20f)
)
