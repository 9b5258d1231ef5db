package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

import androidx.compose.ui.geometry.Offset

/** Per-frame walker pose. */
class WalkerPose(
    val armL: Offset? = null,
    val armR: Offset? = null,
    val legL: Float = -5f,         // leg tilt
    val legR: Float = 5f,
    val legLy: Float = 0f,         // leg raise
    val legRy: Float = 0f,
    val umbrella: Boolean = false,
    val umbrellaAlpha: Float = 1f,
    val hair: Boolean = true,
    val scarf: Boolean = true,
    val face: WalkerFace? = null   // facial expression
)
