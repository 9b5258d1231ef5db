/*
 * Draws a five-checkpoint progress road in a wide box and places a bouncing, clickable gift at its
 * end. The road runs along a top row, makes a right-hand U-turn and comes back along a bottom row.
 * `FortuneProgressBarV2` turns `progressPercent` into a distance along that road, fills the road
 * up to that distance and draws a glowing head with sparkles there. Layout values are worked out
 * in dp inside `BoxWithConstraints`, and the Canvas then converts them to px. The same dp values
 * also position the gift `Image` and the `FortuneStepLabel` texts, so the drawing and the overlaid
 * composables line up.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlin.math.abs
import kotlin.math.floor

import kotlinx.coroutines.delay

import com.sellara.valmevo.R

@Composable
fun FortuneProgressBarV2(
    progressPercent: Float,
    staticStepTitles: List<String> = emptyList(),
    barThickness: Dp = 5.dp,
    checkpointDiameter: Dp = 18.dp,
    modifier: Modifier = Modifier,
    onGiftClick: () -> Unit = {}
) {
    // Indices 0 to 2 of `staticStepTitles` replace the second to fourth step labels. Any missing
    // index falls back to its string resource, so an empty list gives all the default titles.
    val loveTitle       = staticStepTitles.getOrElse(0) { stringResource(R.string.fortune_love_meter) }
    val synastryTitle   = staticStepTitles.getOrElse(1) { stringResource(R.string.fortune_synastry_chart) }
    val compositeTitle  = staticStepTitles.getOrElse(2) { stringResource(R.string.fortune_composite_compatibility) }

    // Clamps to 0..100 and turns the value into a 0..1 fraction: 150 becomes 1, and -5 becomes 0.
    val safeProgress = progressPercent.coerceIn(0f, 100f) / 100f
    // Vertical bounce in px, written by the `LaunchedEffect` loop and read both by the Canvas glow
    // and by the gift's `graphicsLayer`.
    val giftOffsetY = remember { Animatable(0f) }
    // Tilt of the gift in degrees, written by the wiggle in the loop and read only in
    // `graphicsLayer`.
    val giftRotation = remember { Animatable(0f) }
    val density = LocalDensity.current
    // One infinite transition drives both the glow pulse and the ray rotation.
    val endpointPulseTransition = rememberInfiniteTransition(label = "fortuneV2EndpointGlow")
    // Swings between 0.75 and 1 over 700 ms and back again. Later code rescales this range to 0..1
    // to grow the moving head.
    val endpointPulse by endpointPulseTransition.animateFloat(
        initialValue = 0.75f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(700),
            repeatMode = RepeatMode.Reverse
        ),
        label = "fortuneV2EndpointGlowPulse"
    )
    // One full turn every 6 s at a constant rate, restarting from 0 with no reverse.
    val giftRayRotation by endpointPulseTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 6000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "fortuneV2GiftRayRotation"
    )
    // Linear 0..1 sawtooth with a 1 s period. Each sparkle adds its own offset to this phase so
    // the sparkles blink out of step.
    val sparklePhase by rememberInfiniteTransition(label = "fortuneV2EndpointSparkles").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "fortuneV2EndpointSparklePhase"
    )

    // Keyed on Unit, so the loop starts once per composition and only stops when the composable
    // leaves and its coroutine is cancelled.
    LaunchedEffect(Unit) {
        // Converted to px once, since `giftOffsetY` works in px like the Canvas and
        // `translationY`.
        val bouncePx = with(density) { 6.dp.toPx() }
        // One cycle lasts about 900 + 360 + 480 + 1600 = 3340 ms: pause, hop up 6dp and down, two
        // wiggles, then rest.
        while (true) {
            delay(900)
            // A negative target moves the gift up, because y grows downward.
            giftOffsetY.animateTo(
                targetValue = -bouncePx,
                animationSpec = tween(durationMillis = 180, easing = FastOutSlowInEasing)
            )
            giftOffsetY.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 180, easing = FastOutSlowInEasing)
            )
            // Each wiggle tilts to -7°, swings to +7° and settles at 0°, taking 65 + 110 + 65 =
            // 240 ms.
            repeat(2) {
                giftRotation.animateTo(-7f, animationSpec = tween(65))
                giftRotation.animateTo(7f, animationSpec = tween(110))
                giftRotation.animateTo(0f, animationSpec = tween(65))
            }
            // Each `animateTo` suspends until it finishes, so this rest starts only after the
            // wiggle has settled.
            delay(1_600)
        }
    }

    // With the default 18dp checkpoint, the halo is 31.5dp and the gift is 38.7dp.
    val outerHaloSize = checkpointDiameter * 1.75f
    val giftSize = checkpointDiameter * 2.15f

    // The 2.4 ratio fixes the height from the width: a 360dp width gives a 150dp `maxHeight`,
    // which all the row math below depends on.
    BoxWithConstraints(
        modifier = modifier.aspectRatio(2.4f)
    ) {

        /* ---------- Derived positions ---------- */

        val safeInset = checkpointDiameter / 2 + 2.dp

        // Also serves as the top and bottom margin of the rows. With the 18dp default, `safeInset`
        // is 11dp, so `topRowY` is 35dp.
        val horizontalPadding = 24.dp
        val startX = 40.dp

        // TOP ROW Y
        val topRowY = horizontalPadding + safeInset

        // BOTTOM ROW Y
        val rowY = maxHeight - horizontalPadding  - safeInset

        // Half the gap between the rows, used as the radius of the right-hand U-turn.
        val turnRadius = (rowY - topRowY) / 2

        // RIGHT END OF BOTH ROWS (x)
        val endX = maxWidth - horizontalPadding - turnRadius

        // In the 360×150dp example, `rowY` is 115, `turnRadius` is 40, `endX` is 296 and `midX` is
        // (40 + 296) / 2 = 168.
        val midX = (startX + endX) / 2

        // Endpoint on the bottom row where the gift sits.
        val endpointX = 30.dp + startX

        // Top labels sit near the box top, above the top row. Bottom labels start 3dp below the
        // bottom checkpoints' edge.
        val topLabelY = 2.dp
        val bottomLabelY = rowY + safeInset + 3.dp

        // Remembered so the gift's `clickable` keeps the same source across recompositions.
        // Passing `indication = null` later shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }

        // Everything drawn here reads `giftOffsetY`, the pulse and the sparkle phase, so these
        // animations redraw the Canvas each frame.
        Canvas(modifier = Modifier.fillMaxSize()) {

            val barStrokePx = barThickness.toPx()
            val radiusPx = checkpointDiameter.toPx() / 2f
            val borderPx = 2.dp.toPx()
            // The outline disc is `borderPx` larger than the checkpoint, leaving a 2dp ring once
            // the track disc is drawn on top.
            val checkpointRadiusPx = radiusPx + borderPx
            val topRowYPx = topRowY.toPx()
            val rowYPx = rowY.toPx()
            val startXPx = startX.toPx()
            val turnRadiusPx = turnRadius.toPx()
            val endXPx = endX.toPx()
            val midXPx = midX.toPx()

            // Listed in road order: top-left, top-middle and top-right, then bottom-right and
            // bottom-middle after the U-turn. Progress fills checkpoints in this same order.
            val checkpointPoints = listOf(
                Offset(startXPx, topRowYPx),
                Offset(midXPx, topRowYPx),
                Offset(endXPx, topRowYPx),
                Offset(endXPx, rowYPx),
                Offset(midXPx, rowYPx)
            )
            // The gift endpoint sits on the bottom row, 30dp right of `startX`, and lies outside
            // the road itself.
            val endpointPoint = Offset(endpointX.toPx(), rowYPx)
            // The road enters from the left edge at x = 0, so 0% progress lines up with the Canvas
            // edge and not with the first checkpoint.
            val entryPoint = Offset(0f, topRowYPx)

            // Control x of the cubic that turns from the top row down to the bottom row.
            val curveControlX = endXPx + turnRadiusPx * (4f / 3f)
            // The U-turn runs from the top-right checkpoint to the bottom-right one.
            val curveStart = checkpointPoints[2]
            val curveEnd = checkpointPoints[3]

            // Sampled points along the U-turn, used to measure and follow the curve.
            val curvePoints = List(48) { index ->
                val progress = (index + 1) / 48f
                val inverse = 1f - progress
                // Cubic Bernstein weights. The y terms put control 1 at the start's y and control
                // 2 at the end's y, matching the `cubicTo` call below.
                val startWeight = inverse * inverse * inverse
                val control1Weight = 3f * inverse * inverse * progress
                val control2Weight = 3f * inverse * progress * progress
                val endWeight = progress * progress * progress
                Offset(
                    x = startWeight * curveStart.x + control1Weight * curveControlX +
                        control2Weight * curveControlX + endWeight * curveEnd.x,
                    y = startWeight * curveStart.y + control1Weight * curveStart.y +
                        control2Weight * curveEnd.y + endWeight * curveEnd.y
                )
            }

            val roadPoints = buildList {
                add(entryPoint)
                add(checkpointPoints[0])
                add(checkpointPoints[1])
                add(checkpointPoints[2])
                addAll(curvePoints)
                add(checkpointPoints[4])
            }

            // This smooth path is used only for the outline and the grey track. The filled overlay
            // follows `roadPoints` instead, which stays within the 48-sample approximation of the
            // turn.
            val smoothRoadPath = Path().apply {
                moveTo(entryPoint.x, entryPoint.y)
                lineTo(checkpointPoints[0].x, checkpointPoints[0].y)
                lineTo(checkpointPoints[1].x, checkpointPoints[1].y)
                lineTo(curveStart.x, curveStart.y)

                // Right-hand U-turn.
                cubicTo(curveControlX, curveStart.y, curveControlX, curveEnd.y, curveEnd.x, curveEnd.y)

                lineTo(checkpointPoints[4].x, checkpointPoints[4].y)
            }

            // Road distance from the entry point to each checkpoint.
            val toFirst = (checkpointPoints[0] - entryPoint).getDistance()
            // Running totals, so `toThird` is the distance from the entry to the top-right
            // checkpoint.
            val toSecond = toFirst + (checkpointPoints[1] - checkpointPoints[0]).getDistance()
            val toThird = toSecond + (checkpointPoints[2] - checkpointPoints[1]).getDistance()
            // The arc length of the turn is the sum of the 48 chord lengths from `curveStart`,
            // which matches how `pointAtDistance` walks the same points.
            var curveLength = 0f
            var previousCurvePoint = curveStart
            for (point in curvePoints) {
                curveLength += (point - previousCurvePoint).getDistance()
                previousCurvePoint = point
            }
            // The last sample equals `checkpointPoints[3]`, so this is exactly the distance to the
            // bottom-right checkpoint.
            val toFourth = toThird + curveLength
            val toFifth = toFourth + (checkpointPoints[4] - checkpointPoints[3]).getDistance()
            // Six cumulative stops: index 0 is the entry point and index k is checkpoint k−1. Each
            // fifth of progress spans one gap between stops.
            val checkpointDistances = listOf(0f, toFirst, toSecond, toThird, toFourth, toFifth)

            // Walks `roadPoints` one segment at a time, subtracting each length until the target
            // falls inside a segment, then interpolates linearly inside it.
            fun pointAtDistance(target: Float): Offset {
                var remaining = target.coerceAtLeast(0f)
                var previous = entryPoint
                for (current in roadPoints.drop(1)) {
                    val delta = current - previous
                    val segmentDistance = delta.getDistance()
                    // Zero-length segments are skipped so the fraction never divides by zero.
                    if (remaining <= segmentDistance && segmentDistance > 0f) {
                        val fraction = remaining / segmentDistance
                        return Offset(
                            x = previous.x + delta.x * fraction,
                            y = previous.y + delta.y * fraction
                        )
                    }
                    remaining -= segmentDistance
                    previous = current
                }
                // Targets past the road's end clamp to the final checkpoint.
                return checkpointPoints.last()
            }

            // ---------- Filled segment ----------
            val progressDistance = safeProgress * 5f
            // For example, 50% gives 0.5·5 = 2.5, so two gaps are complete and the fill stops
            // between stop 2 and stop 3. The clamp to 4 keeps index `completedSegments + 1` inside
            // the six-entry list when progress is 100%.
            val completedSegments = floor(progressDistance).toInt().coerceIn(0, 4)
            // At 100%, 5 % 1 would be 0. Forcing 1 here makes 4 + 1 reach `toFifth` instead of
            // stopping at `toFourth`.
            val segmentFillFraction = if (safeProgress >= 1f) {
                1f
            } else {
                progressDistance % 1f
            }
            // In the 50% example: `toSecond` + (`toThird` − `toSecond`)·0.5, which is halfway
            // between the top-middle and top-right checkpoints.
            val completedRoadDistance = checkpointDistances[completedSegments] +
                (checkpointDistances[completedSegments + 1] - checkpointDistances[completedSegments]) * segmentFillFraction
            // Stays empty at 0%, and drawing it is also gated on a positive distance.
            val filledRoadPath = Path().apply {
                if (completedRoadDistance > 0f) {
                    moveTo(entryPoint.x, entryPoint.y)
                    var remaining = completedRoadDistance
                    var previous = entryPoint
                    for (current in roadPoints.drop(1)) {
                        // Stops adding segments once the distance is used up, so the path ends
                        // exactly at the head.
                        if (remaining <= 0f) break

                        val delta = current - previous
                        val segmentDistance = delta.getDistance()

                        // Whole segments are appended as they are. Only the last, partial segment
                        // is cut at an interpolated point.
                        if (remaining >= segmentDistance) {
                            lineTo(current.x, current.y)
                            remaining -= segmentDistance
                        } else if (segmentDistance > 0f) {
                            val fraction = remaining / segmentDistance
                            lineTo(
                                previous.x + delta.x * fraction,
                                previous.y + delta.y * fraction
                            )
                            remaining = 0f
                        }

                        // Advanced in both branches, so each delta is measured from the true
                        // previous vertex, not from the cut point.
                        previous = current
                    }
                }
            }

            // Uses the same walk as the filled path, so the head sits exactly where the fill ends.
            val rocketPoint = pointAtDistance(completedRoadDistance)

            val trackColor = Color(0xFF3E495E)

            val pathColor: Color = Color(0xFF75829C)
            // Used as the brush for the filled path and for reached checkpoints.
            val trackGradient = Brush.horizontalGradient(
                colors = listOf(
                    Color(0xFFF682B0),
                    Color(0xFFF682B0),

                    )
            )

            // The glow follows the gift's bounce by adding the same `giftOffsetY`, so it is drawn
            // before the road and lies under everything else.
            val giftGlowCenter = Offset(endpointPoint.x, endpointPoint.y + giftOffsetY.value)
            drawFortuneGiftGlow(
                center = giftGlowCenter,
                glowSize = outerHaloSize,
                glowPulse = endpointPulse,
                rotation = giftRayRotation
            )

            val lowerCurvePath = Path().apply {
                val startPoint = checkpointPoints.last()
                // The control point sits 14dp above the row halfway between the two ends, so the
                // dashed link bows upward from the last checkpoint to the gift.
                val controlPoint = Offset((startPoint.x + endpointPoint.x) / 2f, rowYPx - 14.dp.toPx())
                moveTo(startPoint.x, startPoint.y)
                quadraticTo(controlPoint.x, controlPoint.y, endpointPoint.x, endpointPoint.y)
            }
            // 2dp dashes with 10dp gaps and round caps draw as a dotted line.
            drawPath(
                path = lowerCurvePath,
                color = Color(0xFFF682B0).copy(alpha = 0.90f),
                style = Stroke(
                    width = 1.2.dp.toPx(),
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(
                        intervals = floatArrayOf(2.dp.toPx(), 10.dp.toPx())
                    )
                )
            )

            // Layers are painted back to front. This wide stroke and the discs after it form a
            // `borderPx` outline that shows around the narrower track.
            drawPath(
                path = smoothRoadPath,
                color = pathColor,
                style = Stroke(
                    width = barStrokePx + borderPx * 2,

                    cap = StrokeCap.Round,
                    join = StrokeJoin.Round
                )
            )
            // Outline discs, later covered by smaller discs of radius `radiusPx`.
            checkpointPoints.forEach { point ->
                drawCircle(
                    color = pathColor,
                    radius = checkpointRadiusPx,
                    center = point,
                )
            }


            // ---------- Track ----------
            drawPath(
                path = smoothRoadPath,
                color = trackColor,
                style = Stroke(
                    width = barStrokePx,

                    cap = StrokeCap.Round,
                    join = StrokeJoin.Round
                )
            )

            // Grey base discs, so unreached checkpoints stay grey even where the filled path
            // passes over them.
            checkpointPoints.forEach { point ->
                drawCircle(
                    color = trackColor,
                    radius = radiusPx,
                    center = point,
                )
            }

            // Journey path colored from start to rocket.
            if (completedRoadDistance > 0f) {
                // Drawn after the grey track and base discs, so the filled part of the road covers
                // them.
                drawPath(
                    path = filledRoadPath,
                    brush = trackGradient,
                    style = Stroke(
                        width = barStrokePx,
                        cap = StrokeCap.Round,
                        join = StrokeJoin.Round
                    )
                )
            }

            // Checkpoint `idx` counts as reached at (idx + 1)/5. At 40%, the first two are filled
            // with the gradient and the other three are redrawn grey over the filled road.
            checkpointPoints.forEachIndexed { idx, point ->
                val reachedProgress = (idx + 1) / 5f
                val isReached = safeProgress >= reachedProgress
                if (isReached) {
                    drawCircle(
                        brush = trackGradient,
                        radius = radiusPx,
                        center = point,
                    )
                } else {
                    drawCircle(
                        color = trackColor,
                        radius = radiusPx,
                        center = point,
                    )
                }
            }

            // The sparkles and the head appear only once some progress exists.
            if (completedRoadDistance > 0f) {
                // Each triple is an x offset in dp, a y offset in dp and a phase offset that
                // staggers when that sparkle blinks.
                val sparkleOffsets = listOf(
                    Triple(-17f, -11f, 0.00f),
                    Triple(-7f, -17f, 0.18f),
                    Triple(7f, -14f, 0.36f),
                    Triple(17f, -6f, 0.54f),
                    Triple(13f, 11f, 0.72f),
                    Triple(-11f, 14f, 0.88f),
                )

                sparkleOffsets.forEachIndexed { index, (dx, dy, offset) ->
                    val localPhase = (sparklePhase + offset) % 1f
                    // A triangle wave: 0 at phases 0 and 1, and 1 at 0.5, so each sparkle fades in
                    // and out once per second.
                    val fade = (1f - abs(localPhase * 2f - 1f)).coerceIn(0f, 1f)
                    // Sparkles drift outward by up to 35% of their offset as the phase advances,
                    // then jump back when the phase wraps.
                    val scale = 1f + (localPhase * 0.35f)
                    val center = Offset(
                        x = rocketPoint.x + dx.dp.toPx() * scale,
                        y = rocketPoint.y + dy.dp.toPx() * scale
                    )
                    // Even and odd sparkles alternate between two sizes.
                    val radius = (if (index % 2 == 0) 2.1f else 1.4f).dp.toPx()
                    val sparkleAlpha = 0.32f * fade
                    // A wide, faint pink cross (alpha up to 0.32) is drawn first as a halo, and
                    // then a thin white cross goes on top at full fade alpha.
                    drawLine(
                        color = Color(0xFFF682B0).copy(alpha = sparkleAlpha),
                        start = Offset(center.x - radius * 1.8f, center.y),
                        end = Offset(center.x + radius * 1.8f, center.y),
                        strokeWidth = 2.dp.toPx()
                    )
                    drawLine(
                        color = Color(0xFFF682B0).copy(alpha = sparkleAlpha),
                        start = Offset(center.x, center.y - radius * 1.8f),
                        end = Offset(center.x, center.y + radius * 1.8f),
                        strokeWidth = 2.dp.toPx()
                    )
                    drawLine(
                        color = Color.White.copy(alpha = fade),
                        start = Offset(center.x - radius, center.y),
                        end = Offset(center.x + radius, center.y),
                        strokeWidth = 1.dp.toPx()
                    )
                    drawLine(
                        color = Color.White.copy(alpha = fade),
                        start = Offset(center.x, center.y - radius),
                        end = Offset(center.x, center.y + radius),
                        strokeWidth = 1.dp.toPx()
                    )
                }

                // Bright moving head on the journey path.
                val extraPulse = ((endpointPulse - 0.75f) / 0.25f).coerceIn(0f, 1f)
                // Rescales the 0.75..1 pulse to 0..1, so the core breathes between 10dp and
                // 11.5dp.
                val coreRadius = (10f + (1.5f * extraPulse)).dp.toPx()
                // The radial gradient runs from a white center out to transparent at `coreRadius`,
                // so the disc has no hard edge.
                val glowBrush = Brush.radialGradient(
                    colors = listOf(
                        Color.White,
                        Color(0xFFFFD6E5).copy(alpha = 0.95f),
                        Color(0xFFF682B0).copy(alpha = 0.55f),
                        Color.Transparent
                    ),
                    center = rocketPoint,
                    radius = coreRadius
                )
                drawCircle(
                    brush = glowBrush,
                    radius = coreRadius,
                    center = rocketPoint
                )

                // Extra star sparkle around the head.
                val starHalf = (3.5f + (1.5f * extraPulse)).dp.toPx()
                // The 1.7dp inner vertices pinch the outline between the four tips, which reach
                // `starHalf` from the center.
                val starInner = 1.7.dp.toPx()
                val starAlpha = 0.65f + (0.35f * extraPulse)
                // Eight vertices alternate between tips on the axes and inner corners on the
                // diagonals, clockwise from the top.
                val star = Path().apply {
                    val cx = rocketPoint.x
                    val cy = rocketPoint.y
                    moveTo(cx, cy - starHalf)
                    lineTo(cx + starInner, cy - starInner)
                    lineTo(cx + starHalf, cy)
                    lineTo(cx + starInner, cy + starInner)
                    lineTo(cx, cy + starHalf)
                    lineTo(cx - starInner, cy + starInner)
                    lineTo(cx - starHalf, cy)
                    lineTo(cx - starInner, cy - starInner)
                    close()
                }
                drawPath(star, Color(0xFFFFF1F2).copy(alpha = starAlpha))
                // The white axis lines run through the star's tips, sharpening the four points.
                drawLine(Color.White, Offset(rocketPoint.x - starHalf, rocketPoint.y), Offset(rocketPoint.x + starHalf, rocketPoint.y), strokeWidth = 1.dp.toPx())
                drawLine(Color.White, Offset(rocketPoint.x, rocketPoint.y - starHalf), Offset(rocketPoint.x, rocketPoint.y + starHalf), strokeWidth = 1.dp.toPx())
            }
        }
        // The gift is centered on (`endpointX`, `rowY`), the same point as the glow center before
        // its bounce.
        Image(
            painter = painterResource(R.drawable.chat_offer_gift_box_img),
            contentDescription = "Journey completion gift",
            modifier = Modifier
                .offset(x = endpointX - giftSize / 2, y = rowY - giftSize / 2)
                .size(giftSize)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onGiftClick
                )
                .graphicsLayer {
                    // Read inside the layer block, so the bounce and wiggle update the drawn layer
                    // without a new layout.
                    translationY = giftOffsetY.value
                    rotationZ = giftRotation.value
                },
            contentScale = ContentScale.Fit
        )

        // The first label is centered on `startX` with an 80dp width, which starts it at x = 0.
        // Each label's x is its anchor minus half its width.
        FortuneStepLabel(
            text = stringResource(R.string.fortune_onboarding),
            x = startX - 40.dp,
            y = topLabelY,
            width = 80.dp
        )
        // Centered over the top-middle checkpoint.
        FortuneStepLabel(
            text = loveTitle,
            x = midX - 40.dp,
            y = topLabelY,
            width = 80.dp
        )

        // Centered over the top-right checkpoint at `endX`.
        FortuneStepLabel(
            text = synastryTitle,
            x = endX - 45.dp,
            y = topLabelY,
            width = 90.dp
        )

        // Centered under the bottom-right checkpoint, with the widest box (110dp) for a possibly
        // longer title.
        FortuneStepLabel(
            text = compositeTitle,
            x = endX - 55.dp,
            y = bottomLabelY,
            width = 110.dp
        )

        // Centered under the bottom-middle checkpoint, the last one the fill reaches.
        FortuneStepLabel(
            text = stringResource(R.string.fortune_love_insights),
            x = midX - 45.dp,
            y = bottomLabelY,
            width = 90.dp
        )


    }
}

/**
 * Places a centered text box whose left edge is at `x` and top at `y`, inside the parent's
 * coordinates. Callers pass `x` as the anchor minus half of `width`, so the text centers on the
 * anchor.
 */
@Composable
private fun FortuneStepLabel(
    text: String,
    x: Dp,
    y: Dp,
    width: Dp
) {
    // At most two 11sp lines with a 12sp line height, so a label grows down by about 24sp at most.
    Text(
        text = text,
        modifier = Modifier.offset(x = x, y = y).width(width),
        color = Color.White.copy(alpha = 0.88f),
        fontSize = 11.sp,
        fontFamily = FontFamily(Font(R.font.josefregular)),
        textAlign = TextAlign.Center,
        lineHeight = 12.sp,
        maxLines = 2
    )
}
