/*
 * Seeds 70 snowflakes scattered above the visible area, then on every frame moves each one down by
 * its speed and sways it sideways on a sine wave around its starting x. Each result is written
 * back through the shared MutableState.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.unit.IntSize

import kotlin.math.sin

private suspend fun runSnowfall(
    size: MutableState<IntSize>,
    snowflakes: MutableState<List<Snowflake>>,
) {
    // Nothing runs until a real size has been measured, since a zero size leaves no area to
    // scatter flakes in.
    if (size.value == IntSize.Zero) return

    val newSnowflakes = List(70) {
        val startX = random(0f..size.value.width.toFloat())
        Snowflake(
            x = startX,
            initialX = startX,
            y = -random(0f..size.value.height.toFloat()),
            speed = random(2f..8f),
            amplitude = random(0.5f..3f),
            radius = random(2f..5f),
            alpha = random(0.3f..0.7f)
        )
    }
    snowflakes.value = newSnowflakes

    while (true) {
        withFrameNanos {
            // A flake that has passed the bottom edge restarts at -radius, just above the top.
            snowflakes.value = snowflakes.value.map { snowflake ->
                val newY = if (snowflake.y > size.value.height) -snowflake.radius else snowflake.y + snowflake.speed
                // The sway depends on y, not on time: at y = 78.5, sin(1.57) ≈ 1, so x = initialX
                // + amplitude; at y = 157 the offset is about 0.
                val waveOffset = sin(newY.toDouble() / 50).toFloat() * snowflake.amplitude
                val newX = snowflake.initialX + waveOffset
                snowflake.copy(x = newX, y = newY)
            }
        }
    }
}
