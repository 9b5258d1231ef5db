/*
 * Rotates the layer around the Y axis by the flip angle from YesNoTaro, with density-scaled camera
 * distance to soften perspective stretch.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.flipLayer(flipRotation: State<Float>): Modifier = graphicsLayer {
    rotationY = YesNoTaro.getFlipRotation(flipRotation)
    cameraDistance = 12f * density
}
