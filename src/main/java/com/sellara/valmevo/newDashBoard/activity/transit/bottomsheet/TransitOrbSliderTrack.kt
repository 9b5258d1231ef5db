/*
 * Provides one shared function object with the (DrawScope, Offset, Color) -> Unit shape, which can
 * be passed wherever an orb slider expects a track-drawing callback.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.bottomsheet

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object TransitOrbSliderTrack : (DrawScope, Offset, Color) -> Unit {
    override fun invoke(track: DrawScope, offset: Offset, color: Color) {
        // Draws nothing on the orb slider track.
    }
}
