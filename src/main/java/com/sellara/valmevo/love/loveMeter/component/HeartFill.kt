/*
 * Draws an animated heart-shaped meter whose liquid level moves toward a clamped percentage, with
 * two sine waves moving at different speeds and in opposite directions, highlight strokes, an
 * outline and a centered percentage label. HeartFill holds all the state: an Animatable for the
 * fill level and an infinite transition that drives the two wave phases. On each frame the Canvas
 * builds the heart path from the current size and draws a blurred, offset shadow. It then clips
 * the background, waves and highlights to the heart and strokes the outline over the result. Both
 * wave helpers share createWavePath, which samples one sine period across slightly more than the
 * canvas width and either closes it down to the bottom as a filled body or leaves it open as a
 * stroked crest.
 */
package com.sellara.valmevo.love.loveMeter.component

import android.graphics.BlurMaskFilter
import android.graphics.Paint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

@Composable
fun HeartFill(
    percentage: Int,
    modifier: Modifier = Modifier
) {
    // Out-of-range input is clamped, so 140 draws as 100 and -5 draws as 0.
    val targetFill = percentage.coerceIn(0, 100)
    // The animation starts at 0, so the first composition fills up from empty. Because the value
    // is remembered, a later percentage animates from the current level instead of from zero.
    val heartFill = remember { Animatable(0f) }

    // The effect is keyed on the clamped value, so a new percentage cancels the running tween and
    // starts a new one from where the level is now. Inputs that clamp to the same value, such as
    // 120 and then 150, do not restart it.
    LaunchedEffect(targetFill) {
        heartFill.animateTo(
            targetValue = targetFill / 100f,
            animationSpec = tween(
                durationMillis = 2_200,
                easing = FastOutSlowInEasing
            )
        )
    }

    val transition = rememberInfiniteTransition(label = "liquid waves")
    // The phase runs from 0 to 2π every 2.8 s and then restarts. Since sin repeats every 2π, the
    // jump back to 0 draws the same curve and does not show.
    val frontPhase = transition.animateFloat(
        initialValue = 0f,
        targetValue = (PI * 2f).toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(2_800),
            repeatMode = RepeatMode.Restart
        ),
        label = "front wave"
    )
    // This phase runs backward over 3.9 s, so the back wave drifts the other way and more slowly,
    // and the two layers rarely line up.
    val backPhase = transition.animateFloat(
        initialValue = (PI * 2f).toFloat(),
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(3_900),
            repeatMode = RepeatMode.Restart
        ),
        label = "back wave"
    )

    // The box is kept square because every path coordinate below is a fraction of the width or
    // height.
    Box(
        modifier = modifier.aspectRatio(1f),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The path is rebuilt on every draw from the current size, so resizing needs no extra
            // state.
            val heart = createHeartPath(size)
            // The shadow is drawn before and outside the clip so it can show around the heart.
            drawHeartShadow(heart)

            clipPath(heart) {
                // The pale gradient fills the whole clipped heart and stays visible as the empty
                // part above the liquid.
                drawRect(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFFDF6FF),
                            Color(0xFFFFD9F7),
                            Color(0xFFE8C9F4)
                        ),
                        start = Offset.Zero,
                        end = Offset(size.width, size.height)
                    )
                )

                // Fill level 0..1 maps the surface from the heart's bottom (91%) up to its top (13%)
                val liquidTop = size.height * (0.91f - heartFill.value * 0.78f)
                // The amplitude is 3.5% of the height. For a height of 300 it is 10.5 px, and at
                // half fill liquidTop = 300 × (0.91 − 0.39) = 156.
                val waveAmplitude = size.height * 0.035f

                // The back wave sits 0.2 amplitude higher and is 1.25 times taller, so its crests
                // show above the front wave. It is drawn first, so the front wave covers its lower
                // body.
                drawLiquidWave(
                    surfaceTop = liquidTop - waveAmplitude * 0.2f,
                    amplitude = waveAmplitude * 1.25f,
                    phase = backPhase.value,
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xB8C950C6),
                            Color(0xE6EF69C4),
                            Color(0xFFF042A5)
                        ),
                        startY = liquidTop - waveAmplitude,
                        endY = size.height
                    )
                )
                drawLiquidWave(
                    surfaceTop = liquidTop,
                    amplitude = waveAmplitude,
                    phase = frontPhase.value,
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFE995EF),
                            Color(0xFFF865C5),
                            Color(0xFFE72C9D)
                        ),
                        start = Offset(0f, liquidTop),
                        end = Offset(size.width, size.height)
                    )
                )
                // A thin white stroke traces the front wave's exact surface as a crest line.
                drawWaveLine(
                    surfaceTop = liquidTop,
                    amplitude = waveAmplitude,
                    phase = frontPhase.value,
                    color = Color.White.copy(alpha = 0.72f),
                    strokeWidth = size.minDimension * 0.01f
                )
                // A wider, faint pink band sits 1.4% of the height lower with a smaller amplitude
                // and the same phase, so it moves with the crest.
                drawWaveLine(
                    surfaceTop = liquidTop + size.height * 0.014f,
                    amplitude = waveAmplitude * 0.82f,
                    phase = frontPhase.value,
                    color = Color(0xFFFFB9EC).copy(alpha = 0.38f),
                    strokeWidth = size.minDimension * 0.018f
                )

                // A curve from (0.13, 0.36) to (0.40, 0.13) runs just inside the top edge of the
                // left lobe as a gloss mark.
                val highlight = Path().apply {
                    moveTo(size.width * 0.13f, size.height * 0.36f)
                    cubicTo(
                        size.width * 0.12f,
                        size.height * 0.22f,
                        size.width * 0.25f,
                        size.height * 0.10f,
                        size.width * 0.40f,
                        size.height * 0.13f
                    )
                }
                drawPath(
                    path = highlight,
                    color = Color.White.copy(alpha = 0.58f),
                    style = Stroke(
                        width = size.minDimension * 0.036f,
                        cap = StrokeCap.Round
                    )
                )
                // A small oval near the highlight curve adds a second glint.
                drawOval(
                    color = Color.White.copy(alpha = 0.32f),
                    topLeft = Offset(size.width * 0.20f, size.height * 0.17f),
                    size = Size(size.width * 0.08f, size.height * 0.035f)
                )
                // This is drawn last inside the clip, so it shades the background and waves alike:
                // lighter on the left, tinted on the right.
                drawRect(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color.White.copy(alpha = 0.22f),
                            Color.Transparent,
                            Color(0xFFB71A91).copy(alpha = 0.16f)
                        )
                    )
                )
            }

            // The outline is stroked after the clip ends, so its full width is visible, including
            // the half that lies outside the path.
            drawPath(
                path = heart,
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color.White.copy(alpha = 0.92f),
                        Color(0xFFFFB9ED).copy(alpha = 0.68f),
                        Color(0xFFD91A91).copy(alpha = 0.82f)
                    ),
                    start = Offset.Zero,
                    end = Offset(size.width, size.height)
                ),
                style = Stroke(width = size.minDimension * 0.022f)
            )
            // A thin translucent white line along the same path sits over the thicker outline.
            drawPath(
                path = heart,
                color = Color.White.copy(alpha = 0.30f),
                style = Stroke(width = size.minDimension * 0.007f)
            )
        }

        // The label reads the animated value, not the target, so the number moves with the liquid.
        // A level of 0.474 shows as 47%.
        Text(
            text = "${(heartFill.value * 100f).roundToInt()}%",
            color = Color.White,
            fontSize = 33.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            style = TextStyle(
                shadow = Shadow(
                    color = Color(0xFF9B176E).copy(alpha = 0.72f),
                    offset = Offset(2f, 4f),
                    blurRadius = 5f
                )
            )
        )
    }
}

/**
 * The heart is built from six cubic segments that mirror each other about x = 0.5. The tip is at y
 * = 0.91, the centre dip is at y = 0.23 and the lobes reach x = 0.08 and 0.92. These bounds match
 * the 0.91 to 0.13 range used for the liquid level.
 */
private fun createHeartPath(size: Size): Path = Path().apply {
    val width = size.width
    val height = size.height

    moveTo(width * 0.50f, height * 0.91f)
    cubicTo(
        width * 0.43f,
        height * 0.89f,
        width * 0.08f,
        height * 0.67f,
        width * 0.08f,
        height * 0.36f
    )
    cubicTo(
        width * 0.08f,
        height * 0.15f,
        width * 0.24f,
        height * 0.06f,
        width * 0.38f,
        height * 0.11f
    )
    cubicTo(
        width * 0.44f,
        height * 0.13f,
        width * 0.48f,
        height * 0.19f,
        width * 0.50f,
        height * 0.23f
    )
    cubicTo(
        width * 0.52f,
        height * 0.19f,
        width * 0.56f,
        height * 0.13f,
        width * 0.62f,
        height * 0.11f
    )
    cubicTo(
        width * 0.76f,
        height * 0.06f,
        width * 0.92f,
        height * 0.15f,
        width * 0.92f,
        height * 0.36f
    )
    cubicTo(
        width * 0.92f,
        height * 0.67f,
        width * 0.57f,
        height * 0.89f,
        width * 0.50f,
        height * 0.91f
    )
    close()
}

/**
 * The wave path is closed to the bottom here, so the brush fills the liquid body below the
 * surface.
 */
private fun DrawScope.drawLiquidWave(
    surfaceTop: Float,
    amplitude: Float,
    phase: Float,
    brush: Brush
) {
    drawPath(
        path = createWavePath(
            surfaceTop = surfaceTop,
            amplitude = amplitude,
            phase = phase,
            closeAtBottom = true
        ),
        brush = brush
    )
}

/**
 * The same wave is left open and stroked, so only the surface line is drawn.
 */
private fun DrawScope.drawWaveLine(
    surfaceTop: Float,
    amplitude: Float,
    phase: Float,
    color: Color,
    strokeWidth: Float
) {
    drawPath(
        path = createWavePath(
            surfaceTop = surfaceTop,
            amplitude = amplitude,
            phase = phase,
            closeAtBottom = false
        ),
        color = color,
        style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
    )
}

/**
 * The path has 49 samples (index 0 to 48) over x from −5% to 105% of the width, with exactly one
 * sine period per width shifted by phase. For a width of 200, x runs from −10 to 210 in steps of
 * about 4.58. The ends lie outside the canvas, so the round caps and edge slopes are hidden.
 */
private fun DrawScope.createWavePath(
    surfaceTop: Float,
    amplitude: Float,
    phase: Float,
    closeAtBottom: Boolean
): Path = Path().apply {
    val points = 48
    val startX = -size.width * 0.05f
    val endX = size.width + size.width * 0.05f

    for (index in 0..points) {
        val x = startX + (endX - startX) * index / points
        val y = surfaceTop + amplitude * sin(
            x / size.width * 2f * PI.toFloat() + phase
        )
        if (index == 0) {
            moveTo(x, y)
        } else {
            lineTo(x, y)
        }
    }

    if (closeAtBottom) {
        // The body closes 1 px below the canvas so no uncovered line is left along the bottom
        // edge.
        lineTo(endX, size.height + 1f)
        lineTo(startX, size.height + 1f)
        close()
    }
}

/**
 * The shadow uses the platform Paint with a BlurMaskFilter whose radius is 3.5% of the smaller
 * side, drawn straight onto the native canvas.
 */
private fun DrawScope.drawHeartShadow(heart: Path) {
    val canvas = drawContext.canvas
    val paint = Paint().apply {
        isAntiAlias = true
        color = Color(0xFFB91A91).copy(alpha = 0.24f).toArgb()
        maskFilter = BlurMaskFilter(
            size.minDimension * 0.035f,
            BlurMaskFilter.Blur.NORMAL
        )
    }

    // save and restore keep the downward shift of 2.5% of the height from moving anything drawn
    // later.
    canvas.nativeCanvas.save()
    canvas.nativeCanvas.translate(0f, size.height * 0.025f)
    canvas.nativeCanvas.drawPath(heart.asAndroidPath(), paint)
    canvas.nativeCanvas.restore()
}
