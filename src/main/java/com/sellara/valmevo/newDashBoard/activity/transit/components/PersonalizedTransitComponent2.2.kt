package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors

// Long-term aspect timeline: a vertical track with start, current and end dots, and an
// animated shimmer that runs over the filled part once the aspect has started.
@Composable
private fun LongTermAspectTimeline2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors
) {
    val progress = longTermApplyingProgress2(item)
    val isStarted = longTermStarted2(item)
    val density = LocalDensity.current
    val dotSizePx = with(density) { 14.dp.toPx() }
    val dotRadiusPx = with(density) { 10.dp.toPx() } / 2f
    // Starts at 0 until onGloballyPositioned reports the measured height, so the first frame has
    // no range and no fill; the layout callback then triggers recomposition.
    val timelineHeightPx = remember { mutableStateOf(0) }
    // Subtracting one dot size keeps the moving dot inside the track. Example: height 200px, dot
    // 28px gives range 172px; progress 0.5 gives offset 86px and fill 86 + 14 = 100px.
    val progressRangePx = (timelineHeightPx.value.toFloat() - dotSizePx).coerceAtLeast(0f)
    val progressOffsetPx = progressRangePx * progress
    val progressOffsetDp = with(density) { progressOffsetPx.toDp() }
    // The fill ends at the centre of the current dot and is clamped so it never passes the
    // measured height.
    val progressFillPx = (progressOffsetPx + dotSizePx / 2f).coerceIn(0f, timelineHeightPx.value.toFloat())
    val progressFillDp = with(density) { progressFillPx.toDp() }
    val shimmerHeightPx = with(density) { 44.dp.toPx() }
    val infiniteTransition = rememberInfiniteTransition(label = "longTermTimelineShimmer")
    // Top edge of the shimmer band, sweeping from above the track down past the filled part
    val shimmerStartPx by infiniteTransition.animateFloat(
        initialValue = -shimmerHeightPx,
        targetValue = if (isStarted && progressFillPx > 1f) (progressFillPx + shimmerHeightPx).coerceAtLeast(shimmerHeightPx) else 0f,
        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1300, easing = FastOutLinearInEasing), repeatMode = RepeatMode.Restart),
        label = "longTermTimelineShimmerShift"
    )
    // The track ends at the bottom dot's centre; the lower bound keeps the end from rising above
    // the start while the height is still 0.
    val trackBottomPx = (timelineHeightPx.value.toFloat() - dotSizePx / 2f).coerceAtLeast(dotRadiusPx)

    Box(modifier = Modifier.width(16.dp).fillMaxHeight().onGloballyPositioned { coordinates ->
        timelineHeightPx.value = coordinates.size.height
    }) {
        Canvas(modifier = Modifier.width(2.dp).fillMaxHeight().align(Alignment.Center)) {
            drawLine(color = colors.orangeTextColor.copy(alpha = 0.2f), start = Offset(x = size.width / 2f, y = dotRadiusPx), end = Offset(x = size.width / 2f, y = trackBottomPx), strokeWidth = size.width, cap = androidx.compose.ui.graphics.StrokeCap.Square)
        }
        // The fill and shimmer are drawn only once the aspect has started and the fill exceeds
        // 1px, the same condition that picks the shimmer target.
        if (isStarted && progressFillPx > 1f) {
            Canvas(modifier = Modifier.width(2.dp).height(progressFillDp).align(Alignment.TopCenter)) {
                drawLine(color = colors.orangeTextColor, start = Offset(x = size.width / 2f, y = dotRadiusPx), end = Offset(x = size.width / 2f, y = progressFillPx), strokeWidth = size.width, cap = androidx.compose.ui.graphics.StrokeCap.Square)
                // The 44dp gradient band follows shimmerStartPx but is painted only along the
                // filled segment.
                drawLine(brush = Brush.verticalGradient(colorStops = arrayOf(0f to Color.Transparent, 0.35f to Color.White.copy(alpha = 0.98f), 0.55f to Color.Transparent), startY = shimmerStartPx, endY = shimmerStartPx + shimmerHeightPx), start = Offset(x = size.width / 2f, y = dotRadiusPx), end = Offset(x = size.width / 2f, y = progressFillPx), strokeWidth = size.width * 1.1f, cap = androidx.compose.ui.graphics.StrokeCap.Square)
            }
        }
        LongTermTimelineDot2(isTop = true, colors = colors, modifier = Modifier.align(Alignment.TopCenter))
        // The offset moves this dot by the same amount used to place the fill end.
        LongTermTimelineDot2(false, colors, isStarted, Modifier.align(Alignment.TopCenter).offset(y = progressOffsetDp), true)
        LongTermTimelineDot2(isTop = false, colors = colors, modifier = Modifier.align(Alignment.BottomCenter))
    }
}
