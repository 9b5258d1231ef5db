package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import kotlinx.coroutines.delay

class ChattingScreen : BaseActivity() {

    @Composable
    fun getCustomShapeRight(): GenericShape {
        val density = LocalDensity.current
        // Keyed on density because r is converted to pixels inside the lambda, so a density change
        // must rebuild the shape.
        return remember(density) {
            // Path runs clockwise from the top-left; the top-left, top-right and bottom-left
            // corners are rounded, and the bottom-right corner stays square.
            GenericShape { size: Size, _: LayoutDirection ->
                val w = size.width
                val h = size.height
                val r = with(density) { 12.dp.toPx() }

                moveTo(0f, r)
                quadraticTo(0f, 0f, r, 0f)
                lineTo(w - r, 0f)
                quadraticTo(w, 0f, w, r)
                lineTo(w, h)
                lineTo(r, h)
                quadraticTo(0f, h, 0f, h - r)
                close()
            }
        }
    }

    @Composable
    fun getCustomShapeLeft(): GenericShape {
        val density = LocalDensity.current
        return remember(density) {
            // Mirror of the right shape: the bottom-right corner is rounded and the bottom-left
            // corner stays square.
            GenericShape { size: Size, _: LayoutDirection ->
                val w = size.width
                val h = size.height
                val r = with(density) { 12.dp.toPx() }

                moveTo(0f, r)
                quadraticTo(0f, 0f, r, 0f)
                lineTo(w - r, 0f)
                quadraticTo(w, 0f, w, r)
                lineTo(w, h - r)
                quadraticTo(w, h, w - r, h)
                lineTo(0f, h)
                close()
            }
        }
    }

    @Composable
    fun AnimatedTypingDots(textColor: Color) {
        // Holds a resource id, not text, so stringResource resolves it in the current locale on
        // each recomposition.
        var text by remember { mutableStateOf(R.string.please_wait) }

        // Keyed on Unit so the loop starts once and is cancelled when this composable leaves
        // composition; that is what ends the while(true).
        LaunchedEffect(Unit) {
            while (true) {
                delay(500)
                // Steps please_wait, please_wait1, please_wait2 every 500 ms; any other value
                // falls back to please_wait.
                text = when (text) {
                    R.string.please_wait -> R.string.please_wait1
                    R.string.please_wait1 -> R.string.please_wait2
                    else -> R.string.please_wait

                }
            }
        }

        Row(verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = stringResource(id = text),
                color = textColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
            val infiniteTransition = rememberInfiniteTransition("")
            // Each dot fades in and out in turn over one 2400 ms cycle
            val dots = List(3) { index ->
                infiniteTransition.animateFloat(
                    initialValue = 0f,
                    targetValue = 1f,
                    animationSpec = infiniteRepeatable(
                        animation = keyframes {
                            durationMillis = 2400
                            0f at 0
                            // Staggers dots by 800 ms; dot 1 stays hidden until 800, is fully
                            // shown at 1200, holds until 1600 and is gone by 2000.
                            0f at 0 + index * 800
                            1f at 400 + index * 800
                            1f at 800 + index * 800
                            0f at 800 + 400 + index * 800
                        },
                        repeatMode = RepeatMode.Restart
                    ),
                    label = "dot$index"
                )
            }

            dots.forEach { alpha ->
                Box(
                    modifier = Modifier
                        .padding(bottom = 4.dp)
                        .size(2.dp)
                        .alpha(alpha.value)
                        .background(textColor, CircleShape)
                )
            }
        }
    }

}
