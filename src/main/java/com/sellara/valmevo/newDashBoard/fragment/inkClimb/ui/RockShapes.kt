package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.ui.graphics.Path

/** The paths that make up one rock: outline, shadow, side face and crack. */
internal class RockShapes(
    val rock: Path,
    val shadow: Path,
    val side: Path,
    val crack: Path
)
