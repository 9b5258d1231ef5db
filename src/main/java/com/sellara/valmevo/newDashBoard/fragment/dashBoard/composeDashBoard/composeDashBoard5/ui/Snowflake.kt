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

/** A uniformly random value in range, for the snowfall's flakes. */
internal fun random(range: ClosedFloatingPointRange<Float>): Float =
    range.start + kotlin.random.Random.nextFloat() * (range.endInclusive - range.start)
