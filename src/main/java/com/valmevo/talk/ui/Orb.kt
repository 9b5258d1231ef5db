/*
 * Draws an animated sphere of dots on a Canvas. The dots' size, spread, density, motion and
 * opacity follow an OrbState, and dots near a dragged finger are pushed away from it. A seeded
 * random generator builds a fixed particle set once. An infinite transition drives three clocks
 * (spin, tilt, time), and a separate tween eases the overall scale when the state changes. Each
 * frame, every particle is rotated, perspective-projected, moved by waves, a small circular flow
 * and any touch, then drawn with an alpha set by its depth and position. The drag callbacks write
 * touchPoint, which the draw pass reads.
 */
package com.valmevo.talk.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valmevo.talk.domain.OrbState
import com.valmevo.talk.ui.theme.TalkColorsAccess
import java.util.Random
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

@Composable
fun Orb(
    state: OrbState,
    modifier: Modifier = Modifier,
    size: Dp = 360.dp
) {
    val inspectionMode = LocalInspectionMode.current
    val ink = TalkColorsAccess.current.ink
    var touchPoint by remember { mutableStateOf<Offset?>(null) }
    // The fixed seed gives the same point cloud on every composition. The loop keeps drawing
    // candidates until 4200 have been accepted.
    val particles = remember {
        val random = Random(12345)
        buildList {
            while (this.size < 4200) {
                val y = (random.nextFloat() * 2f) - 1f
                // Rejection sampling that favours points near the poles
                val bias = 0.25f + (abs(y).pow(2.4f) * 0.75f)
                // A candidate survives with probability bias. At the equator (y = 0) that is 25%,
                // and at the poles (|y| = 1) it is 100%, so the poles end up denser.
                if (random.nextFloat() > bias) continue
                val angle = random.nextFloat() * PI.toFloat() * 2f
                // The shell radius lies in [0.84, 1.04]. The 1.8 power pushes most values toward
                // the inner 0.84 end.
                val radius = 0.84f + (random.nextFloat().pow(1.8f) * 0.20f)
                // This is the radius of the unit sphere's horizontal circle at height y. For
                // example, y = 0.6 gives 0.8.
                val horizontal = sqrt((1f - (y * y)).coerceAtLeast(0f))
                val point = Point3D(
                    cos(angle) * horizontal * radius,
                    y * radius,
                    sin(angle) * horizontal * radius
                )
                // Besides the point, each particle stores two independent random phases in [0, 2π)
                // and its shell radius, which is read later as shellBias.
                add(OrbParticle(point, random.nextFloat() * PI.toFloat() * 2f, random.nextFloat() * PI.toFloat() * 2f, radius))
            }
        }
    }
    val transition = rememberInfiniteTransition(label = "orb")
    // The sphere completes one full spin around the vertical axis every 18 seconds.
    val rotationY by transition.animateFloat(
        initialValue = 0f,
        targetValue = (PI * 2).toFloat(),
        animationSpec = infiniteRepeatable(tween(18_000, easing = LinearEasing)),
        label = "rotationY"
    )
    // The tilt swings between -0.16 and 0.16 radians, taking 6.2 seconds in each direction.
    val rotationX by transition.animateFloat(
        initialValue = -0.16f,
        targetValue = 0.16f,
        animationSpec = infiniteRepeatable(
            tween(6_200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "rotationX"
    )
    // Time climbs at about 833 units per second and restarts at 0 after 120 seconds. All the
    // sine-based effects below are driven by it.
    val time by transition.animateFloat(
        initialValue = 0f,
        targetValue = 100_000f,
        animationSpec = infiniteRepeatable(tween(120_000, easing = LinearEasing)),
        label = "time"
    )
    val stateScale = when (state) {
        OrbState.Offline -> 0.84f
        OrbState.Idle -> 0.95f
        OrbState.Listening -> 1.00f
        OrbState.Thinking -> 1.03f
        OrbState.Speaking -> 1.08f
    }
    // Eases the sphere's size over 900 ms whenever the state changes, so it does not jump.
    val scale by animateFloatAsState(
        targetValue = stateScale,
        animationSpec = tween(900, easing = FastOutSlowInEasing),
        label = "scale"
    )

    Box(
        modifier = modifier
            .size(size)
            .background(Color.Transparent)
            .pointerInput(Unit) {
                // Each drag writes the current pointer position, and it is cleared when the drag
                // ends or is cancelled. Because the key is Unit, the detector is never restarted.
                detectDragGestures(
                    onDragStart = { touchPoint = it },
                    onDragEnd = { touchPoint = null },
                    onDragCancel = { touchPoint = null },
                    onDrag = { change, _ -> touchPoint = change.position }
                )
            }
            .semantics { },
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.size(size)) {
            val center = Offset(this.size.width / 2f, this.size.height / 2f)
            // For example, with a canvas 1000 px wide in the Speaking state, the radius is 1000 /
            // 2.42 × 1.08 ≈ 446 px.
            val radius = (this.size.width / 2.42f) * scale
            // Previews use a fixed frame instead of the running animation
            val effectiveTime = if (inspectionMode) 2_400f else time
            val effectiveRotationX = if (inspectionMode) 0.08f else rotationX
            val effectiveRotationY = if (inspectionMode) 0.72f else rotationY
            // Breath oscillates within [0, 1] with a period of about 4189 time units, roughly 5
            // seconds. It slightly pulses the halo's opacity.
            val breath = (sin(effectiveTime * 0.0015f) * 0.5f) + 0.5f
            drawCircle(
                brush = Brush.radialGradient(
                    listOf(
                        ink.copy(alpha = 0.05f + (breath * 0.02f)),
                        ink.copy(alpha = 0.018f),
                        Color.Transparent
                    )
                ),
                radius = radius * 1.18f,
                center = center
            )
            particles.forEachIndexed { index, particle ->
                if ((state == OrbState.Idle || state == OrbState.Offline) && index % 6 == 0) return@forEachIndexed
                // Each particle's spin angle gets its own slow wobble of up to ±0.06 radians.
                var world = particle.point.rotateY(effectiveRotationY + (sin(effectiveTime * 0.00022f + particle.driftOffset) * 0.06f))
                    .rotateX(effectiveRotationX)
                val verticalWave = sin((effectiveTime * 0.0028f) + particle.driftOffset + (world.y * 5.4f))
                val stateLift = when (state) {
                    OrbState.Listening -> sin((effectiveTime * 0.0055f) + particle.driftOffset) * 2.6f
                    OrbState.Thinking -> sin((effectiveTime * 0.0030f) + particle.twinkleOffset) * 1.8f
                    OrbState.Speaking -> sin((effectiveTime * 0.0140f) + particle.twinkleOffset) * 7.0f
                    else -> 0f
                }
                // The wave amplitude grows with shell depth: 2.8 px at shellBias 0.84 and 4.8 px
                // at 1.04. The state-specific lift is added on top.
                val surface = radius + (verticalWave * (2.8f + ((particle.shellBias - 0.84f) * 10f))) + stateLift

                // The camera sits 3.35 units away. A point at z = 1 scales by about 0.77, and one
                // at z = -1 by about 1.43.
                val perspective = 3.35f / (world.z + 3.35f)
                val x = center.x + (world.x * surface * perspective)
                val y = center.y + (world.y * surface * perspective)

                // This scales the radius of the small circular drift added to every dot: 1.4 px
                // while Speaking, 0.35 px while Offline.
                val flowBoost = when (state) {
                    OrbState.Offline -> 0.35f
                    OrbState.Idle -> 0.7f
                    OrbState.Listening -> 1f
                    OrbState.Thinking -> 0.85f
                    OrbState.Speaking -> 1.4f
                }

                val flowX = cos((effectiveTime * 0.0009f) + particle.driftOffset) * flowBoost
                val flowY = sin((effectiveTime * 0.0009f) + particle.driftOffset) * flowBoost

                val adjustedX = x + flowX
                val adjustedY = y + flowY

                // Particles near the touch point are pushed away from it
                val touch = touchPoint
                val touchShiftX: Float
                val touchShiftY: Float
                if (touch == null) {
                    touchShiftX = 0f
                    touchShiftY = 0f
                } else {
                    val dx = adjustedX - touch.x
                    val dy = adjustedY - touch.y
                    val distance = sqrt((dx * dx) + (dy * dy))
                    // Only dots within 120 px of the finger are pushed. The push is 38 px at
                    // distance 0 and 9.5 px at 60 px, falling to 0 at 120 px. It is directed along
                    // the line from the finger to the dot.
                    if (distance < 120f) {
                        val pull = (1f - (distance / 120f)).pow(2f) * 38f
                        val angle = atan2(dy, dx)
                        touchShiftX = cos(angle) * pull
                        touchShiftY = sin(angle) * pull
                    } else {
                        touchShiftX = 0f
                        touchShiftY = 0f
                    }
                }
                val finalX = adjustedX + touchShiftX
                val finalY = adjustedY + touchShiftY

                // Maps z from [-1, 1] onto [0, 1]. The clamp is needed because shell radii up to
                // 1.04 can push z slightly past 1.
                val depth = ((world.z + 1f) / 2f).coerceIn(0f, 1f)
                val lateral = ((abs(world.x).pow(1.6f) * 0.7f) + 0.3f).coerceIn(0f, 1f)
                val vertical = ((abs(world.y).pow(1.7f) * 0.55f) + 0.45f).coerceIn(0f, 1f)
                val twinkle = (sin((effectiveTime * 0.0045f) + particle.twinkleOffset) * 0.5f) + 0.5f
                val opacityBase = when (state) {
                    OrbState.Offline -> 0.32f
                    OrbState.Idle -> 0.7f
                    OrbState.Listening -> 0.9f
                    OrbState.Thinking -> 0.82f
                    OrbState.Speaking -> 0.98f
                }
                // Opacity combines the state's base level with depth, distance from the axes and
                // twinkle. The floor keeps dots faintly visible: 0.02 when Offline, 0.06
                // otherwise.
                val alpha = (opacityBase * ((depth.pow(1.1f) * 0.45f) + 0.20f + (lateral * 0.35f)) *
                    vertical * (0.65f + (twinkle * 0.35f))).coerceIn(
                    if (state == OrbState.Offline) 0.02f else 0.06f,
                    1f
                )

                val point = Offset(
                    finalX,
                    finalY
                )
                drawCircle(
                    color = ink.copy(alpha = alpha),
                    radius = (0.7f + (depth * 1.4f) + (lateral * 0.55f)) * perspective,
                    center = point
                )

            }
        }
    }
}
