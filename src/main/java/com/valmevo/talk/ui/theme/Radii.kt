/*
 * Shared corner radii; Compose clamps pill's 9999dp to a full half-round.
 */
package com.valmevo.talk.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Radii {
    val sm: Dp = 4.dp
    val md: Dp = 8.dp
    val lg: Dp = 14.dp
    val pill: Dp = 9999.dp
}
