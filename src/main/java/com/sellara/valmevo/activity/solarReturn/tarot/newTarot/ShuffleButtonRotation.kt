/*
 * Graphics-layer block that sets rotationZ, which Compose reads in degrees, to whatever
 * shuffleButtonRotation returns for the animated rotation state.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class ShuffleButtonRotation(
    private val animatedRotation: State<Float>
) : Lambda(1), Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.rotationZ = shuffleButtonRotation(animatedRotation)
    }

}
