package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

// Lays out its content in a fixed-size canvas, scaled by fit and placed at a fixed offset.
@Composable
private fun DesignBox(fit: Float, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    val canvasWidth = ClimbFrame.canvasWidth
    // graphicsLayer scaling leaves layout size unchanged and scales about the centre.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Fixed-size design canvas, scaled by graphicsLayer and clipped to its bounds.
        Box(
            Modifier.requiredSize(canvasWidth.dp, 808.dp)
                .graphicsLayer { scaleX = fit; scaleY = fit }.clipToBounds(),
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                Modifier.layout { measurable, constraints ->
                    val p = measurable.measure(
                        Constraints.fixed(390.dp.roundToPx(), 844.dp.roundToPx())
                    )
                    // Reports the canvas size, not the child's, so the oversized child never grows
                    // the layout.
                    layout(constraints.maxWidth, constraints.maxHeight) {
                        // Centres the 390dp-wide content in the canvas and lifts it 24dp, so with
                        // canvasWidth 430 it sits at x=20dp. It then spans -24..820dp against the
                        // 808dp canvas, so clipToBounds trims 24dp at the top and 12dp at the
                        // bottom.
                        p.place(
                            x = ((canvasWidth - 390f) / 2f).dp.roundToPx(),
                            y = -24.dp.roundToPx(),
                        )
                    }
                },
                contentAlignment = Alignment.TopStart,
            ) { content() }
        }
    }
}
