/*
 * Draws the composable's own content first, then paints a grey gradient band over it whose
 * position follows an animated float read on every draw.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

/**
 * Custom draw scope lambda for the shimmer gradient overlay effect.
 */
internal class ShimmerOverlayDraw(
    private val shimmerTranslateAnim: State<Float>
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            drawContent()
            // The band is 200 dp wide, converted for the current density, e.g. 600 px at density
            // 3.
            val widthPx = 200.dp.toPx()
            // The gradient spans startOffset to the animated value; outside that span the clamped
            // edge colour, grey at 0.2 alpha, fills the rest.
            val startOffset = shimmerTranslateAnim.value - widthPx

            // SrcAtop paints only where content already exists, which is why drawContent must run
            // before this.
            drawRect(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color.Gray.copy(alpha = 0.2f),
                        Color.Gray.copy(alpha = 0.5f),
                        Color.Gray.copy(alpha = 0.2f)
                    ),
                    start = Offset(startOffset, 0f),
                    end = Offset(startOffset + widthPx, 0f)
                ),
                blendMode = BlendMode.SrcAtop
            )
        }
    }
}
