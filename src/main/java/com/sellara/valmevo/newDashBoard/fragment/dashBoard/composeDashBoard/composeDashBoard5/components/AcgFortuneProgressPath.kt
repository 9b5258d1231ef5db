/*
 * Draws a horizontally scrolling journey road in Compose, with one column per step plus a final
 * column for a gift box. Each point's height comes from a fixed table, and buildAcgRoad joins the
 * points into a cubic path. It also records the cumulative length up to each curve end. The
 * clamped progress is turned into a distance along that path, which is used for the accent
 * segment, the glow halo and the rotated arrow. Text is measured once per step, and the same
 * heights size the canvas and place the labels. Two animations run alongside the drawing: an
 * infinite transition pulses the glow, and a coroutine loop hops and wiggles the gift.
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
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyPathStep

import kotlinx.coroutines.delay

import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Vertical offsets in dp, cycled by index modulo 12, so index 12 reuses 26. Values above 48 sit
 * low on the road and get their label below the point; values of 48 or less get it above.
 */
private val AcgRoadHeights = listOf(26f, 96f, 72f, 0f, 32f, 94f, 10f, 2f, 89f, 68f, 12f, 80f)
/**
 * Colour of the 15dp stroke drawn under the 10dp road fill, which shows as a 2.5dp border on each
 * side.
 */
private val AcgRoadBorder = Color(0xFF344D49)

/**
 * progressPercent is clamped to [0, max(targetProgressPercent, 0)]. currentStepId selects the
 * highlighted step, and isComplete moves the focus and the progress cap to the gift point.
 */
@Composable
fun AcgFortuneProgressPath(
    progressPercent: Float,
    targetProgressPercent: Float,
    steps: List<FortuneJourneyPathStep>,
    currentStepId: String?,
    isComplete: Boolean,
    accentColor: Color,
    modifier: Modifier = Modifier,
    onGiftClick: () -> Unit = {}
) {
    // With no steps nothing is composed at all, not even the gift.
    if (steps.isEmpty()) return
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    val titleFont = FontFamily(Font(R.font.josefregular))
    val title = TextStyle(
        fontFamily = titleFont,
        fontSize = 11.sp,
        textAlign = TextAlign.Center,
        lineHeight = 12.sp
    )
    val scroll = rememberScrollState()
    // Gift translation in px and rotation in degrees, written only by the loop below and read in
    // the gift's graphicsLayer and glow.
    val giftY = remember { Animatable(0f) }
    val giftR = remember { Animatable(0f) }
    val transition = rememberInfiniteTransition("acgJourney")
    // Pulses from 0.75 to 1 and back every 700ms. Multiplied by 0.65, it gives the halo an alpha
    // between about 0.49 and 0.65.
    val glow = transition.animateFloat(
        0.75f,
        1f,
        infiniteRepeatable(tween(700), RepeatMode.Reverse),
        "acgGlow"
    )
    // Rotates the gift rays linearly through 360 degrees every 6 seconds, then jumps back to 0.
    val rays = transition.animateFloat(
        0f,
        360f,
        infiniteRepeatable(tween(6_000, easing = LinearEasing), RepeatMode.Restart),
        "acgGiftRays"
    )

    // Keyed on density so the 6dp hop is converted to px again if density changes. One cycle is a
    // 900ms wait, 360ms of hop, two wiggles of 240ms each, then a 1600ms pause, about 3.3 seconds
    // in all.
    LaunchedEffect(density) {
        val hop = with(density) { 6.dp.toPx() }
        while (true) {
            delay(900)
            giftY.animateTo(-hop, tween(180, easing = FastOutSlowInEasing))
            giftY.animateTo(0f, tween(180, easing = FastOutSlowInEasing))
            repeat(2) {
                giftR.animateTo(-7f, tween(65))
                giftR.animateTo(7f, tween(110))
                giftR.animateTo(0f, tween(65))
            }
            delay(1_600)
        }
    }

    BoxWithConstraints(modifier.fillMaxWidth()) {
        with(density) {
            // A third of the available width, but never under 96dp. On a 360dp screen each column
            // is 120dp, and five steps give a 720dp wide content.
            val column = (maxWidth / 3f).coerceAtLeast(96.dp)
            val width = column * (steps.size + 1)
            val px = column.toPx()
            val viewport = maxWidth.toPx()
            // Matches the label box width of column minus 8dp, so the measured heights equal the
            // heights the rendered Text will take.
            val inset = (column - 8.dp).roundToPx().coerceAtLeast(1)
            // The step with id "ONBOARDING" shows a localized string instead of its own title.
            val labels = steps.map { if (it.id == "ONBOARDING") stringResource(R.string.fortune_onboarding) else it.title }
            // Uses the same style, the same 6-line limit and the same width as the rendered Text,
            // so the reserved space fits the label.
            val textHeights = labels.map {
                textMeasurer.measure(
                    it,
                    title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 6,
                    constraints = Constraints(maxWidth = inset)
                ).size.height.toFloat()
            }
            val labelGap = 24.dp.toPx()
            val extra = 4.dp.toPx()
            // Has one more entry than steps; the last belongs to the gift point.
            val offsets = List(steps.size + 1) { AcgRoadHeights[it % AcgRoadHeights.size].dp.toPx() }
            val offsetEnd = 40.dp.toPx()
            // high and low track the top and bottom of everything drawn, relative to the raw
            // offsets. They start with a 40dp margin around the gift and room for labelGap. Worked
            // at density 1 with offsets 26, 96, 72 and the gift at 0: high starts at -40 and low
            // at 120. A 24dp label below 96 raises low to 144, so dy = 44 and height = 144 + 40 +
            // 8 = 192dp.
            var high = min(-labelGap, offsets.last() - offsetEnd)
            var low = max((offsets.maxOrNull() ?: 0f) + labelGap, offsets.last() + offsetEnd)
            steps.indices.forEach {
                val height = AcgRoadHeights[it % AcgRoadHeights.size]
                if (height <= 48f) high = min(high, offsets[it] - labelGap - textHeights[it])
                else low = max(low, offsets[it] + labelGap + textHeights[it])
            }
            // Shifts every point down so the highest label or gift margin starts 4dp below the top
            // of the box.
            val dy = extra - high
            val height = (low - high + 2f * extra).toDp()
            // Each point sits at the centre of its column. With 120dp columns, index 2 is at x =
            // 300dp.
            val points = remember(steps.size, px, dy, density) {
                List(steps.size + 1) { Offset((it + 0.5f) * px, dy + offsets[it]) }
            }
            val road = remember(points) { buildAcgRoad(points) }
            // This is -1 when currentStepId is null or matches no step.
            val index = steps.indexOfFirst { it.id == currentStepId }
            val focus = if (isComplete) steps.size else index
            // Centres the focused point in the viewport, clamped to the scroll range. It is keyed
            // on scroll.maxValue because the range is 0 until layout, so the effect runs again
            // once the real range is known. Example: x = 300dp in a 360dp viewport scrolls to
            // 120dp.
            LaunchedEffect(currentStepId, focus, viewport, scroll.maxValue) {
                if (focus >= 0) {
                    scroll.animateScrollTo(
                        (points[focus].x - viewport / 2f).roundToInt().coerceIn(0, scroll.maxValue)
                    )
                }
            }
            // Sets the point the progress may not pass: the gift when complete, else the current
            // step, else the last completed step, or the first point if none is completed.
            val pointIndex = when {
                isComplete -> steps.size
                index >= 0 -> index
                else -> steps.indexOfLast { it.isCompleted }.coerceAtLeast(0)
            }
            // The mapped distance is capped at the road.pointDistances entry for pointIndex, so
            // the accent never runs past that point.
            val distance = acgRoadDistance(
                progressPercent.coerceIn(0f, targetProgressPercent.coerceAtLeast(0f)),
                road.pointDistances
            ).coerceAtMost(road.pointDistances[pointIndex])
            // The arrow shows only for positive progress, and only when there is a current step or
            // the journey is complete but progress is still short of its target.
            val trail = distance > 0f && (index >= 0 || (isComplete && progressPercent < targetProgressPercent))

            Box(Modifier.fillMaxWidth().horizontalScroll(scroll), contentAlignment = Alignment.TopStart) {
                Box(
                    modifier = Modifier
                        .width(width)
                        .height(height)
                ) {
                    // Layers are drawn in order: border, grey fill, accent segment, halo, step
                    // dots, then gift glow, so later layers cover earlier ones.
                    Canvas(Modifier.fillMaxSize()) {
                        drawPath(
                            road.path,
                            AcgRoadBorder,
                            style = Stroke(15.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
                        )
                        drawPath(
                            road.path,
                            Color(0xFF718783),
                            style = Stroke(10.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
                        )
                        if (distance > 0f) {
                            // Copies the road from its start up to distance into a fresh path, so
                            // the accent follows the exact road curve.
                            drawPath(
                                Path().also { road.measure.getSegment(0f, distance, it, true) },
                                accentColor,
                                style = Stroke(10.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round)
                            )
                            val position = road.measure.getPosition(distance)
                            drawCircle(
                                Brush.radialGradient(
                                    listOf(accentColor.copy(alpha = glow.value * 0.65f), Color.Transparent),
                                    position,
                                    20.dp.toPx()
                                ),
                                20.dp.toPx(),
                                position
                            )
                        }
                        // The current step gets no dot. Other steps get a 10dp dark disc with a
                        // 4.5dp centre, in the accent colour when completed and grey otherwise.
                        steps.forEachIndexed { stepIndex, step ->
                            if (stepIndex != index) {
                                drawCircle(Color(0xFF162D29), 10.dp.toPx(), points[stepIndex])
                                drawCircle(
                                    if (step.isCompleted) accentColor else Color(0xFFACBBB8),
                                    4.5f.dp.toPx(),
                                    points[stepIndex]
                                )
                            }
                        }
                        // Moves with the gift hop through giftY. The radius is 18dp times 1.75,
                        // which is 31.5dp.
                        drawFortuneGiftGlow(
                            points.last() + Offset(0f, giftY.value),
                            18.dp * 1.75f,
                            glow.value,
                            rays.value
                        )
                    }
                    steps.forEachIndexed { stepIndex, step ->
                        key(step.id) {
                            // When this is true the label is placed labelGap below the point;
                            // otherwise its bottom sits labelGap above the point.
                            val above = AcgRoadHeights[stepIndex % AcgRoadHeights.size] > 48f
                            val boxHeight = textHeights[stepIndex].toDp()
                            val y = (points[stepIndex].y + if (above) labelGap else -labelGap - textHeights[stepIndex]).toDp()
                            // Exposed to accessibility as the label's state description.
                            val status = when {
                                stepIndex == index -> "Next to explore"
                                step.isCompleted -> "Completed"
                                else -> "Not explored"
                            }
                            // Inset 4dp on each side so the label box is centred in its column.
                            // The alignment keeps the text against the edge nearest the point.
                            Box(
                                modifier = Modifier
                                    .offset(x = column * stepIndex + 4.dp, y = y)
                                    .width(column - 8.dp)
                                    .height(boxHeight),
                                contentAlignment = if (above) Alignment.TopCenter else Alignment.BottomCenter
                            ) {
                                Text(
                                    labels[stepIndex],
                                    color = if (stepIndex == index) {
                                        accentColor
                                    } else {
                                        Color.White.copy(alpha = 0.88f)
                                    },
                                    style = title,
                                    maxLines = 6,
                                    overflow = TextOverflow.Ellipsis,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .semantics { stateDescription = status }
                                )
                            }
                        }
                    }
                    // A 40dp canvas centred on the progress position and rotated to the road's
                    // tangent angle. The arrow tip faces +x, so it points along the direction of
                    // travel.
                    if (trail) {
                        val position = road.measure.getPosition(distance)
                        val tangent = road.measure.getTangent(distance)
                        val angle = Math.toDegrees(atan2(tangent.y, tangent.x).toDouble()).toFloat()
                        val current = steps.getOrNull(index)
                        Canvas(
                            modifier = Modifier
                                .offset {
                                    IntOffset(
                                        (position.x - 20.dp.toPx()).roundToInt(),
                                        (position.y - 20.dp.toPx()).roundToInt()
                                    )
                                }
                                .size(40.dp)
                                .graphicsLayer { rotationZ = angle }
                                .semantics {
                                    contentDescription = current?.let { "Current step: ${it.title}" }
                                        ?: "Moving to the ACG journey gift"
                                }
                        ) {
                            // The tip is at 92% of the width on the centre line, with a notch at
                            // 30% forming the tail.
                            val arrow = Path().apply {
                                moveTo(size.width * 0.92f, size.height * 0.5f)
                                lineTo(size.width * 0.12f, size.height * 0.12f)
                                lineTo(size.width * 0.3f, size.height * 0.5f)
                                lineTo(size.width * 0.12f, size.height * 0.88f)
                                close()
                            }
                            drawPath(arrow, accentColor)
                            drawPath(arrow, Color.White, style = Stroke(2.dp.toPx(), join = StrokeJoin.Round))
                        }
                    }
                    // A 44dp image centred on the gift point, clickable without a ripple. Hop and
                    // wiggle are applied in graphicsLayer, so they do not affect layout.
                    Image(
                        painter = painterResource(R.drawable.chat_offer_gift_box_img),
                        contentDescription = if (isComplete) {
                            "ACG journey complete"
                        } else {
                            "ACG journey gift"
                        },
                        modifier = Modifier
                            .offset {
                                val last = points.last()
                                IntOffset(
                                    (last.x - 22.dp.toPx()).roundToInt(),
                                    (last.y - 22.dp.toPx()).roundToInt()
                                )
                            }
                            .size(44.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onGiftClick
                            )
                            .graphicsLayer {
                                translationY = giftY.value
                                rotationZ = giftR.value
                            },
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

/**
 * Starts at the left edge, level with the first point, and prepends that start before the curves
 * are built. After each cubic it measures the whole path again and stores the cumulative length at
 * that curve's end. The measure is left set to the full path, which the caller reuses for
 * segments, positions and tangents.
 */
private fun buildAcgRoad(points: List<Offset>): AcgRoad {
    val path = Path().apply { moveTo(0f, points.first().y) }
    val distances = mutableListOf<Float>()
    val measure = PathMeasure()
    buildAcgRoadCurves(listOf(Offset(0f, points.first().y)) + points).forEach { curve ->
        path.cubicTo(
            curve.control1.x,
            curve.control1.y,
            curve.control2.x,
            curve.control2.y,
            curve.end.x,
            curve.end.y
        )
        // forceClosed is false, so the length covers the open road only, with no closing line back
        // to the start.
        measure.setPath(path, false)
        distances += measure.length
    }
    return AcgRoad(path, measure, distances)
}
