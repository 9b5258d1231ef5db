package com.sellara.valmevo.utils

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import kotlin.math.cos
import kotlin.math.sin

/**
 * Draws a fixed 100x30 dp loader: a vertical centre line and two icons looping on circular arcs,
 * one above and one below.
 */
@Composable
fun CommonAppLoader(
    modifier: Modifier = Modifier,
    icon1Drawable: Int = R.drawable.moon_filled_icon,
    icon2Drawable: Int = R.drawable.icon_right,
    lineColor: Color? = null,
    iconTint: Color? = null,
    lineThickness: Dp = 1.dp,
    iconSize: Dp = 18.dp,
    animationDuration: Int = 3000,
    arcRadius: Dp = 20.dp
) {
    val context = LocalContext.current
    val isLightTheme = ThemePreference.isLightTheme(context)

    // Determine actual colors based on theme if not explicitly provided
    val actualLineColor = lineColor ?: if (isLightTheme) {
        Color(0xFFDDD3C8) // Light beige for light theme
    } else {
        Color(0xFFDDD3C8) // Same light beige for dark/cosmic theme
    }

    val actualIconTint = iconTint ?: if (isLightTheme) {
        Color(0xFF4F4338) // Dark brown for visibility on light background
    } else {
        Color.White // White for dark background
    }

    // Painters are resolved here because painterResource is composable and cannot be called inside
    // the Canvas draw lambda.
    val icon1Painter = painterResource(id = icon1Drawable)
    val icon2Painter = painterResource(id = icon2Drawable)

    // Crossing motion animation
    val infiniteTransition = rememberInfiniteTransition(label = "iconCrossingTransition")
    // Progress goes 0 to 1 and then jumps back to 0. The icon paths give the same point at 0 and
    // at 1, so the restart shows no jump. The tween keeps its default easing, so the speed along
    // the arc is not constant.
    val animationProgress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = animationDuration
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "crossingAnimation"
    )

    Canvas(
        modifier = modifier.size(width = 100.dp, height = 30.dp)
    ) {
        val centerX = size.width / 2
        val centerY = size.height / 2
        val arcRadiusPx = arcRadius.toPx()
        val iconSizePx = iconSize.toPx()
        // Half the 30 dp canvas height, so icon 1's circle is centred on the top edge and icon 2's
        // on the bottom edge.
        val verticalOffset = 15.dp.toPx()

        // Center vertical line
        drawLine(
            color = actualLineColor,
            start = Offset(centerX, 0f),
            end = Offset(centerX, size.height),
            strokeWidth = lineThickness.toPx()
        )

        // Painter.draw paints at the origin, so the canvas is shifted to (x, y) first. The finally
        // block undoes the shift so later draws are not offset, even if drawing throws.
        fun drawMovingIcon(
            painter: Painter,
            x: Float,
            y: Float,
            iconSizePx: Float,
            tintColor: Color
        ) {
            drawContext.transform.translate(x, y)
            try {
                with(painter) {
                    draw(
                        size = Size(iconSizePx, iconSizePx),
                        colorFilter = ColorFilter.tint(tintColor)
                    )
                }
            } finally {
                drawContext.transform.translate(-x, -y)
            }
        }

        // Calculate angle for the crossing motion (simple arch from bottom to top)
        val angleRange = 3.1415926f * 1.4f // About 252 degrees for a nice arch
        // The sweep runs from -36° to 216°, which is symmetric about 90°. Both ends therefore sit
        // at x = centerX ± 0.809 * arcRadius; with the default 20 dp that is about ±16.2 dp.
        val startAngle = -3.1415926f / 5  // Start below center

        // Parameter functions for the crossing motion (one cycle per animation)
        fun icon1Params(progress: Float): Pair<Float, Float> {
            // Icon 1 moves above the center, sweeping the arch once per half cycle
            val angle = if (progress < 0.5f) {
                // First half
                startAngle + (progress * 2 * angleRange)
            } else {
                // Second half
                startAngle + ((progress - 0.5f) * 2 * angleRange)
            }

            // This equals centerX - r*cos(angle), which traces a circle of radius arcRadius around
            // (centerX, centerY - verticalOffset). At 90° the icon reaches the top of that circle.
            val xOffset = arcRadiusPx * (1 - cos(angle))
            val yOffset = arcRadiusPx * sin(angle)

            // The second half restarts the angle but mirrors x. At progress 0.5 both formulas give
            // centerX + 0.809r, and at 1 the second gives centerX - 0.809r, the progress-0 point.
            return if (progress < 0.5f) {
                // Icon 1 moving from left to right
                Pair(
                    centerX - arcRadiusPx + xOffset,
                    centerY - verticalOffset - yOffset
                )
            } else {
                // Icon 1 moving from right to left (returning to start)
                Pair(
                    centerX + arcRadiusPx - xOffset,
                    centerY - verticalOffset - yOffset
                )
            }
        }

        // For every progress value the result is icon 1's point reflected through the canvas
        // centre.
        fun icon2Params(progress: Float): Pair<Float, Float> {
            // Icon 2 mirrors icon 1 below the center
            val angle = if (progress >= 0.5f) {
                // Second half
                startAngle + ((progress - 0.5f) * 2 * angleRange)
            } else {
                // First half
                startAngle + (progress * 2 * angleRange)
            }

            val xOffset = arcRadiusPx * (1 - cos(angle))
            val yOffset = arcRadiusPx * sin(angle)

            return if (progress >= 0.5f) {
                // Icon 2 moving from left to right (returning to start)
                Pair(
                    centerX - arcRadiusPx + xOffset,
                    centerY + verticalOffset + yOffset
                )
            } else {
                // Icon 2 moving from right to left
                Pair(
                    centerX + arcRadiusPx - xOffset,
                    centerY + verticalOffset + yOffset
                )
            }
        }

        val (icon1X, icon1Y) = icon1Params(animationProgress)
        val (icon2X, icon2Y) = icon2Params(animationProgress)

        // Subtracting half the icon size centres the icon on the path point.
        drawMovingIcon(
            icon1Painter,
            (icon1X - iconSizePx / 2),
            (icon1Y - iconSizePx / 2),
            iconSizePx,
            actualIconTint
        )

        drawMovingIcon(
            icon2Painter,
            (icon2X - iconSizePx / 2),
            (icon2Y - iconSizePx / 2),
            iconSizePx,
            actualIconTint
        )
    }
}
