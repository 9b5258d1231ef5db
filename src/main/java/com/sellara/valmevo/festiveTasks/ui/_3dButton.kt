/*
 * Draws a raised, pressable button: a darker slab sits 8 dp below a 46 dp face, and pressing
 * springs the face down onto the slab. Tap detection on the outer box sets a pressed flag, and a
 * spring animation turns that flag into the face's vertical offset. The face reports its measured
 * width so that, when the button is not full width, the slab can match it. When shimmer is on and
 * the button is enabled, a looping transition sweeps a light diagonal band across the face;
 * otherwise a plain vertical gradient fills it.
 */
package com.sellara.valmevo.festiveTasks.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R

/**
 * When enabled is false, no tap handler is attached, so onClick never fires, the text drops to 40%
 * alpha and the slab fades.
 */
@Composable
fun Button3D(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonColor: Color,
    enabled: Boolean = true ,
    isShimmer : Boolean = false ,
    fullWidth : Boolean = false ,
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp, vertical = 8.dp)
) {
    var isPressed by remember { mutableStateOf(false) }
    // Holds the face width in pixels. It starts at 0, so the slab has no width until the face has
    // been measured once.
    var pressWidth by remember { mutableStateOf(0) }
    // The pointerInput block is keyed on Unit and is not restarted when onClick changes, so it
    // reads the latest lambda through this state.
    val currentOnClick by rememberUpdatedState(onClick)
    // The target of 8 matches the slab's 8 dp offset. The medium-bouncy spring can briefly
    // overshoot it.
    val pressOffset by animateFloatAsState(
        targetValue = if (isPressed) 8f else 0f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessHigh
        ),
        label = "pressOffset"
    )

    // Disabled colors
    val textColor = if (enabled) Color.White else Color.White.copy(alpha = 0.4f)
    // When enabled, each channel is scaled by 0.6, so a red channel of 1.0 becomes 0.6. When
    // disabled, the shadow is the button colour at 20% alpha.
    val shadowColor =  if (enabled)
        Color(
            red = (buttonColor.red * 0.6f).coerceIn(0f, 1f),
            green = (buttonColor.green * 0.6f).coerceIn(0f, 1f),
            blue = (buttonColor.blue * 0.6f).coerceIn(0f, 1f)
        )
    else buttonColor.copy(alpha = 0.2f)

    // Shimmer animation only if enabled
    val shimmerBrush = if (isShimmer && enabled) {
        val transition = rememberInfiniteTransition(label = "shimmer")
        // Moves linearly from -300 to 600 over 1800 ms, then jumps back to -300 and repeats.
        val translateAnim by transition.animateFloat(
            initialValue = -300f,
            targetValue = 600f,
            animationSpec = infiniteRepeatable(
                animation = tween(1800, easing = LinearEasing)
            ),
            label = "shimmerTranslate"
        )

        // Start and end move together along the diagonal, 100 px apart on both axes. At 0 the
        // white band spans (0,0) to (100,100), and points outside that range take the button
        // colour.
        Brush.linearGradient(
            colors = listOf(
                buttonColor.copy(alpha = 1f),
                Color.White.copy(alpha = 0.8f),
                buttonColor.copy(alpha = 1f)
            ),
            start = Offset(x = translateAnim, y = translateAnim),
            end = Offset(x = translateAnim + 100f, y = translateAnim + 100f)
        )
    } else null

    val font = FontFamily(
        Font(R.font.josemedium)
    )

    val style = TextStyle(
            color = textColor ,
            fontSize = 18.sp ,
            fontFamily = font
    )

    Box(
        modifier = modifier
            .then(if (fullWidth) Modifier.fillMaxWidth()else Modifier.wrapContentWidth())
            .then(
                if (enabled) {
                    // onPress holds the face down until the finger lifts or the gesture is
                    // cancelled, then releases it. onTap runs only for a completed tap.
                    Modifier.pointerInput(Unit) {
                        detectTapGestures(
                            onPress = {
                                isPressed = true
                                tryAwaitRelease()
                                isPressed = false
                            },
                            onTap = { currentOnClick() }
                        )
                    }
                } else Modifier
            )
    ) {

        // Drawn first so the face paints over it. At 50 dp tall and offset 8 dp, its lower edge
        // shows beneath the face.
        Box(
            modifier = Modifier
                .offset(y = 8.dp)
                .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier.width(with(LocalDensity.current){ pressWidth.toDp()}))
                .clip(RoundedCornerShape(12.dp))
                .background(shadowColor)
                .height(50.dp)
        )


        Box(
            modifier = Modifier
                .onSizeChanged {
                    pressWidth = it.width
                }
                .offset(y = pressOffset.dp)
                .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier.wrapContentWidth())
                .clip(RoundedCornerShape(12.dp))
                .background(shimmerBrush ?: Brush.verticalGradient(listOf(buttonColor , buttonColor.copy(alpha = 0.85f))))
                .height(46.dp) ,
            contentAlignment = Alignment.Center
        ) {
            // In wrap mode, the text plus its padding decides the face width, and that width is
            // what the slab copies.
            Text(
                text = text,
                modifier = Modifier.padding(contentPadding) ,
                style = style
            )
        }
    }
}
