package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Rotates the graphics layer 180 degrees around the Y axis so the image appears mirrored.
 */
internal object CardBackRotation : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // Assigned, not added, so repeated calls leave the angle at 180.
        scope.rotationY = 180f
    }
}
