/*
 * Immutable UI model pairing a text label with a whole-number percentage and its Compose color.
 */
package com.sellara.valmevo.features.coupled.ui

import androidx.compose.ui.graphics.Color

data class AspectSliceUi(
    val label: String,
    val percentage: Int,
    val color: Color,
)
