/*
 * Draws a journey progress section: a dashed reward path that fills toward a bouncing gift, above
 * a horizontally scrolling row of vertical score bars with one bar per step. The public composable
 * works out the recommended step, scrolls the row so that bar sits near the middle, and hands the
 * optional start fraction only to the step being animated. The reward path runs an infinite glow
 * transition and a coroutine loop that bounces and wobbles the gift. The canvas glow and the gift
 * image both read the same bounce value, so they move together. Each score bar owns its own fill
 * animation and reports completion through a callback.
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
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyItem
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyPathStep
import kotlinx.coroutines.delay

private val BirthChartYellow = Color(0xFFFFD447)
/**
 * Shared by each bar's column width and the centering offset, so changing it here keeps the scroll
 * target aligned with the bars.
 */
private val BirthChartScoreBarWidth = 70.dp

@Composable
fun BirthChartFortuneProgressBar(
    progressPercent: Float,
    steps: List<FortuneJourneyPathStep>,
    recommendedItem: FortuneJourneyItem?,
    modifier: Modifier = Modifier,
    accentColor: Color = BirthChartYellow,
    journeyLabel: String = "Birth Chart",
    labelLines: Int = 3,
    animatedStepId: String? = null,
    animatedFromFraction: Float? = null,
    onStepAnimationFinished: () -> Unit = {},
    onGiftClick: () -> Unit = {}
) {
    // A parentId wins over id, so a child item highlights its parent step; indexOfFirst yields -1
    // when nothing matches, and the scroll effect below then does nothing.
    val recommendedStepId = recommendedItem?.parentId ?: recommendedItem?.id
    val recommendedIndex = steps.indexOfFirst { it.id == recommendedStepId }
    val listState = rememberLazyListState()

    Column(modifier = modifier) {
        BirthChartRewardPath(
            progressPercent = progressPercent,
            accentColor = accentColor,
            journeyLabel = journeyLabel,
            onGiftClick = onGiftClick
        )

        Spacer(modifier = Modifier.height(10.dp))

        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            val horizontalPadding = 14.dp
            val density = LocalDensity.current
            // Offset that centers one bar in the viewport. With maxWidth 360dp: (360 - 70) / 2 -
            // 14 = 131dp, converted to px. On widths under 98dp the result is negative and is
            // clamped to 0.
            val singleBarOffsetPx = with(density) {
                ((maxWidth - BirthChartScoreBarWidth) / 2f - horizontalPadding)
                    .roundToPx()
            }.coerceAtLeast(0)

            // Re-runs when the recommended item, its position or the available width changes. The
            // negative scrollOffset shifts the target item right by the centering distance instead
            // of pinning it to the start edge.
            LaunchedEffect(recommendedItem?.id, recommendedIndex, singleBarOffsetPx) {
                // Bring the recommended bar towards the middle of the row
                if (recommendedIndex >= 0) {
                    listState.animateScrollToItem(
                        index = recommendedIndex,
                        scrollOffset = -singleBarOffsetPx
                    )
                }
            }

            LazyRow(
                modifier = Modifier
                    .fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = horizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Keying by id ties each bar's remembered Animatable to its step when the list
                // changes; LazyRow requires these keys to be unique.
                items(
                    items = steps,
                    key = { it.id }
                ) { step ->
                    val isRecommended = step.id == recommendedStepId
                    // Only the matching step receives animatedFromFraction; every other bar gets
                    // null and simply shows its target fill.
                    val shouldAnimate = step.id == animatedStepId
                    BirthChartScoreBar(
                        step = step,
                        isRecommended = isRecommended,
                        accentColor = accentColor,
                        labelLines = labelLines,
                        animatedFromFraction = animatedFromFraction.takeIf { shouldAnimate },
                        onAnimationFinished = onStepAnimationFinished
                    )
                }
            }
        }
    }
}

@Composable
private fun BirthChartRewardPath(
    progressPercent: Float,
    accentColor: Color,
    journeyLabel: String,
    onGiftClick: () -> Unit
) {
    // Both values are driven one after another by the loop below and read inside draw and
    // graphicsLayer blocks.
    val giftBounceY = remember { Animatable(0f) }
    val giftWobbleRotation = remember { Animatable(0f) }
    val density = LocalDensity.current
    val rewardTransition = rememberInfiniteTransition(label = "birthChartReward")
    // Pulses between 0.75 and 1 over 700ms each way, while the rotation below completes a full
    // linear turn every 6 seconds.
    val rewardGlowPulse by rewardTransition.animateFloat(
        initialValue = 0.75f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(700),
            repeatMode = RepeatMode.Reverse
        ),
        label = "birthChartRewardPulse"
    )
    val rewardGlowRotation by rewardTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 6000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "birthChartRewardRotation"
    )

    // Keyed on Unit, so the loop runs for as long as this composable stays in composition and is
    // cancelled when it leaves. Each cycle lasts about 3340ms: a 900ms wait, a 360ms bounce, two
    // 240ms wobbles and a 1600ms pause. The bounce distance is converted with the density captured
    // when the effect starts.
    LaunchedEffect(Unit) {
        val bouncePx = with(density) { 6.dp.toPx() }
        while (true) {
            delay(900)
            giftBounceY.animateTo(-bouncePx, tween(180, easing = FastOutSlowInEasing))
            giftBounceY.animateTo(0f, tween(180, easing = FastOutSlowInEasing))

            repeat(2) {
                giftWobbleRotation.animateTo(-7f, tween(65))
                giftWobbleRotation.animateTo(7f, tween(110))
                giftWobbleRotation.animateTo(0f, tween(65))
            }
            delay(1600)
        }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
    ) {
        val giftSize = 44.dp
        // Places the gift 18dp from the right edge. For example, with a 360dp width, 360 - 44 - 18
        // = 298dp.
        val giftX = maxWidth - giftSize - 18.dp

        Canvas(modifier = Modifier.fillMaxSize()) {
            val startX = 0f
            // endX is the gift's center. The track stops 0.38 × 44 = 16.72dp before it, which is
            // within the gift's 22dp half width, so the line ends under the image.
            val endX = giftX.toPx() + giftSize.toPx() / 2f
            val lineY = size.height / 2f
            val gap = giftSize.toPx() * 0.38f
            val lineEndX = endX - gap
            // progressPercent is on a 0–100 scale. For example, 50 gives 0.5 and puts the head
            // halfway along the track, while values outside the range are clamped to the ends.
            val progressFraction = (progressPercent / 100f).coerceIn(0f, 1f)
            val endPoint = Offset(startX + ((lineEndX - startX) * progressFraction), lineY)
            val dashStroke = 1.5.dp.toPx()
            val progressStroke = 2.dp.toPx()
            val dashEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(3.dp.toPx(), 9.dp.toPx())
            )

            // The full grey dashed track is drawn first so that the accent progress line, which
            // shares the same dash pattern, paints over it.
            drawLine(
                color = Color(0xFF75829C),
                start = Offset(startX, lineY),
                end = Offset(lineEndX, lineY),
                strokeWidth = dashStroke,
                cap = StrokeCap.Round,
                pathEffect = dashEffect
            )

            // At zero progress the end point equals startX, so neither the line nor the glowing
            // head dot is drawn.
            if (endPoint.x > startX) {
                drawLine(
                    color = accentColor,
                    start = Offset(startX, lineY),
                    end = endPoint,
                    strokeWidth = progressStroke,
                    cap = StrokeCap.Round,
                    pathEffect = dashEffect
                )
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color.White,
                            accentColor.copy(alpha = 0.75f),
                            Color.Transparent
                        ),
                        center = endPoint,
                        radius = 11.dp.toPx()
                    ),
                    radius = 11.dp.toPx(),
                    center = endPoint
                )
            }

            // The glow center adds giftBounceY.value, so the glow rises and falls with the gift
            // image. The glow size works out to 31.5dp.
            drawFortuneGiftGlow(
                center = Offset(
                    giftX.toPx() + giftSize.toPx() / 2f,
                    lineY + giftBounceY.value
                ),
                glowSize = 18.dp * 1.75f,
                glowPulse = rewardGlowPulse,
                rotation = rewardGlowRotation
            )
        }

        val giftPainter = painterResource(id = R.drawable.chat_offer_gift_box_img)
        val giftInteractionSource = remember { MutableInteractionSource() }
        Image(
            painter = giftPainter,
            contentDescription = "$journeyLabel journey gift",
            modifier = Modifier
                .offset(x = giftX, y = (72.dp - giftSize) / 2f)
                .size(giftSize)
                .clickable(
                    interactionSource = giftInteractionSource,
                    indication = null,
                    onClick = onGiftClick
                )
                .graphicsLayer {
                    // Reading the animated values inside graphicsLayer updates the transform each
                    // frame without moving the layout offset.
                    translationY = giftBounceY.value
                    rotationZ = giftWobbleRotation.value
                },
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
internal fun BirthChartScoreBar(
    step: FortuneJourneyPathStep,
    isRecommended: Boolean,
    accentColor: Color,
    labelLines: Int,
    animatedFromFraction: Float?,
    onAnimationFinished: () -> Unit
) {
    // Clamps the step's completion to 0..1 so the fill height never exceeds the track.
    val targetFraction = step.completionFraction.coerceIn(0f, 1f)
    // The start is clamped to [0, target], so the bar never animates downward. For example, a
    // start of 0.8 with a target of 0.5 becomes 0.5 and produces no animation.
    val initialFraction = animatedFromFraction
        ?.coerceIn(0f, targetFraction)
        ?: targetFraction
    // A new start fraction or step id creates a fresh Animatable at the initial value, which
    // restarts the fill from that point.
    val fillFraction = remember(step.id, animatedFromFraction) {
        Animatable(initialFraction)
    }

    // The bar only animates upward, over 1200ms, and the callback fires afterwards only when a
    // start fraction was supplied. Decreases, or a start equal to the target, snap immediately
    // without calling onAnimationFinished.
    LaunchedEffect(targetFraction, animatedFromFraction) {
        if (targetFraction > fillFraction.value) {
            fillFraction.animateTo(
                targetValue = targetFraction,
                animationSpec = tween(durationMillis = 1200, easing = FastOutSlowInEasing)
            )
            if (animatedFromFraction != null) {
                onAnimationFinished()
            }
        } else {
            fillFraction.snapTo(targetFraction)
        }
    }

    val animatedFraction = fillFraction.value
    val shape = RoundedCornerShape(9.dp)

    Column(
        modifier = Modifier.width(BirthChartScoreBarWidth),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .width(18.dp)
                .height(92.dp)
                .clip(shape)
                .background(Color(0xFF3E495E))
                .border(width = 1.5.dp, color = Color(0xFF75829C), shape = shape),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Skipping the empty box at zero avoids drawing any fill.
            if (animatedFraction > 0f) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(animatedFraction)
                        .background(accentColor)
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = if (step.id == "ONBOARDING") {
                stringResource(id = R.string.fortune_onboarding)
            } else {
                step.title
            },
            modifier = Modifier.fillMaxWidth(),
            color = if (isRecommended) accentColor else Color.White.copy(alpha = 0.88f),
            fontSize = 11.sp,
            lineHeight = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            textAlign = TextAlign.Center,
            maxLines = labelLines,
            minLines = labelLines
        )
    }
}
