/*
 * Adds a shimmering skeleton look to any element: a rounded grey fill with a diagonal light band
 * moving left to right. An infinite transition drives progress from -1 to 2 every 1200 ms,
 * linearly and restarting each time. Only the draw step reads that progress.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A grey placeholder with a light band sweeping across it. The brush is rebuilt only when the
 * size changes; each frame moves the band, so the skeleton lines stay cheap to draw.
 */
fun Modifier.efficientShimmer(): Modifier = composed {
    // composed gives each modified element its own remembered transition.
    val transition = rememberInfiniteTransition(label = "efficientShimmer")
    val progress = transition.animateFloat(
        initialValue = -1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "efficientShimmerProgress"
    )
    background(Color.Gray.copy(alpha = 0.25f), RoundedCornerShape(4.dp))
        .drawWithCache {
            // This is computed in the cache block, so it is redone only when the size changes.
            val bandWidth = size.width / 3f
            onDrawBehind {
                // Reading progress here redraws each frame without recomposing. With a width of
                // 300 the band is 100 wide, and progress 0.5 runs the gradient from (50, 0) to
                // (150, height). At -1 or 2 the band lies entirely off the element.
                val start = size.width * progress.value
                drawRect(
                    Brush.linearGradient(
                        colors = listOf(Color.Transparent, Color.White.copy(alpha = 0.35f), Color.Transparent),
                        start = Offset(start - bandWidth, 0f),
                        end = Offset(start, size.height)
                    )
                )
            }
        }
}
