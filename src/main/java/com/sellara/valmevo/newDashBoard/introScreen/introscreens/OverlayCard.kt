/*
 * Immutable value that bundles a drawable resource id, its content description, one of four
 * placements, Dp offsets and size, rotation, a float distance and two millisecond durations; its
 * text is null unless a caller supplies it.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp

data class OverlayCard(
    @DrawableRes val drawableRes: Int,
    val contentDescription: String,
    val placement: OverlayPlacement,
    val offsetX: Dp,
    val offsetY: Dp,
    val width: Dp,
    val height: Dp,
    val rotation: Float,
    val floatDistance: Float,
    val durationMillis: Int,
    val pulseDurationMillis: Int,
    val text: OverlayCardText? = null,
)
