/*
 * Graphics-layer block that turns the card around the Y axis by the animated rotation value.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class TarotCardDailyGraphicsLayer(
    private val rotation: Animatable<Float, AnimationVector1D>,
    private val density: Float,

    ) : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.rotationY = rotation.value
        // cameraDistance is in pixels, so scaling by density keeps the perspective the same across
        // screens; density 3 gives 24.
        graphicsLayer.cameraDistance = 8 * density // Keeps 3D perspective
    }

}
