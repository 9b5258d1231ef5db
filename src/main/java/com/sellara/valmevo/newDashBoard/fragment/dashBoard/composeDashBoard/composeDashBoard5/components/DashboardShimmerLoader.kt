/*
 * Draws a placeholder skeleton of a dashboard while its content loads. DashboardShimmerLoader runs
 * one infinite transition that slides a gradient brush sideways. It passes that same brush to
 * every section, so all blocks shimmer in step. The sections are stacked in a column: a banner, a
 * calendar strip pulled up 50dp over the banner, a tall card and a row of two small cards. Each
 * section draws its rounded bars through ShimmerBlock, and the colours come from the passed theme
 * object.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
fun DashboardShimmerLoader(
    dynamicColors: CustomThemeColors,
    modifier: Modifier = Modifier
) {
    // The screen width in pixels sets how far the gradient travels and how wide its bright band
    // is.
    val density = LocalDensity.current
    val screenWidthPx = with(density) {
        LocalConfiguration.current.screenWidthDp.dp.toPx()
    }
    val infiniteTransition = rememberInfiniteTransition(label = "dashboardShimmer")
    // The offset sweeps linearly from -W to 2W in 1350 ms, then jumps back. For W = 1080px it runs
    // from -1080 to 2160, about 2.4px per ms. Reading this animated value here recomposes the
    // loader on every frame.
    val shimmerOffset by infiniteTransition.animateFloat(
        initialValue = -screenWidthPx,
        targetValue = 2 * screenWidthPx,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1_350, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "dashboardShimmerPosition"
    )


    // The band spans from shimmerOffset - W to shimmerOffset. At the start that is [-2160, -1080],
    // fully off the left edge, and at the end [1080, 2160], fully off the right. Outside the band,
    // linearGradient's default clamp mode extends the faint 0.06 alpha end colour, so blocks never
    // go blank between sweeps.
    val shimmerBrush = Brush.linearGradient(
        colors = listOf(
            dynamicColors.textColor.copy(alpha = 0.06f),
            dynamicColors.textColor.copy(alpha = 0.18f),
            dynamicColors.textColor.copy(alpha = 0.06f),
        ),
        start = Offset(shimmerOffset - screenWidthPx, 0f),
        end = Offset(shimmerOffset, 0f)
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(dynamicColors.backgroundColor)
    ) {
        BannerShimmer(shimmerBrush = shimmerBrush, dynamicColors = dynamicColors)
        // offset only moves drawing, not the space the strip takes, so the layout below does the
        // matching shrink. The calendar measures 112dp and reports 62dp, so the next section
        // starts 50dp higher.
        CalendarShimmer(
            shimmerBrush = shimmerBrush,
            dynamicColors = dynamicColors,
            modifier = Modifier
                .offset(y = (-50).dp)
                .then(
                    // Shrink the reported height by the overlap so following content moves up too
                    Modifier.layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // The overlap is converted to pixels inside the layout scope, where
                        // density is available. It must stay equal to the offset above, or a gap
                        // or overlap opens under the strip.
                        val shiftPx = 50.dp.roundToPx()
                        // coerceAtLeast(0) keeps the reported height from going negative if the
                        // content is ever measured shorter than 50dp.
                        layout(
                            width = placeable.width,
                            height = (placeable.height - shiftPx).coerceAtLeast(0)
                        ) {
                            // The full 112dp placeable sits at the top of 62dp bounds, so its
                            // lower 50dp spill past them. With the -50dp offset, the strip draws
                            // from 50dp above its slot down to the slot's bottom.
                            placeable.placeRelative(0, 0)
                        }
                    }
                )
        )
        AstroPulseShimmer(shimmerBrush = shimmerBrush, dynamicColors = dynamicColors)
        DailyCardsShimmer(shimmerBrush = shimmerBrush, dynamicColors = dynamicColors)
    }
}

/**
 * aspectRatio 1.29 makes the height width / 1.29, so a 387dp wide screen gets a 300dp banner. The
 * 76dp bottom padding keeps the bars clear of the 50dp the calendar strip covers.
 */
@Composable
private fun BannerShimmer(
    shimmerBrush: Brush,
    dynamicColors: CustomThemeColors
) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.29f)
            .background(dynamicColors.boxBackGroundColour)

    ) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 76.dp)
        ) {
            ShimmerBlock(
                brush = shimmerBrush,
                height = 26.dp,
                widthFraction = 0.72f,
                cornerRadius = 8.dp
            )
            Spacer(modifier = Modifier.height(12.dp))
            ShimmerBlock(
                brush = shimmerBrush,
                height = 16.dp,
                widthFraction = 0.56f,
            )
            Spacer(modifier = Modifier.height(20.dp))
            ShimmerBlock(
                brush = shimmerBrush,
                height = 42.dp,
                width = 124.dp,
                cornerRadius = 8.dp
            )
        }
    }
}

/**
 * The height is fixed at 112dp, which the overlap layout in the loader subtracts from. Only the
 * top corners are rounded, and the fill matches the page background, so the strip reads as a sheet
 * lying over the banner.
 */
@Composable
private fun CalendarShimmer(
    shimmerBrush: Brush,
    dynamicColors: CustomThemeColors,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(112.dp)
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(dynamicColors.backgroundColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 0.62 and 0.28 add up to 0.9, and Row splits all the width left over after
        // padding by their ratio. The day group therefore gets 62/90, about 69%, and the right
        // column about 31%.
        Row(
            modifier = Modifier
                .weight(0.62f)
                .padding(start = 12.dp, end = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The five day columns share the group's width equally. The middle column (index 2)
            // gets a 24dp block instead of 20dp, marking one day apart from the rest.
            repeat(5) { index ->
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ShimmerBlock(
                        brush = shimmerBrush,
                        height = 12.dp,
                        width = 14.dp,
                        cornerRadius = 4.dp
                    )
                    Spacer(modifier = Modifier.height(9.dp))
                    ShimmerBlock(
                        brush = shimmerBrush,
                        height = 18.dp,
                        width = if (index == 2) 24.dp else 20.dp,
                        cornerRadius = 5.dp
                    )
                }
            }
        }
        Column(
            modifier = Modifier
                .weight(0.28f)
                .padding(end = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ShimmerBlock(
                brush = shimmerBrush,
                height = 13.dp,
                widthFraction = 0.82f,
                cornerRadius = 5.dp
            )
            Spacer(modifier = Modifier.height(9.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The circle is filled straight with the brush through a CircleShape background,
                // since ShimmerBlock only draws rounded rectangles.
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .background(shimmerBrush, CircleShape)
                )
                ShimmerBlock(
                    brush = shimmerBrush,
                    height = 28.dp,
                    width = 28.dp,
                    cornerRadius = 7.dp
                )
            }
        }
    }
}

/**
 * The order of modifiers matters: the first padding is a margin outside the card, height(480)
 * sizes the card itself, and the last 20dp padding insets the content. That leaves 440dp inside,
 * and the bars and spacers below add up to 433dp, so they fit with 7dp to spare.
 */
@Composable
private fun AstroPulseShimmer(
    shimmerBrush: Brush,
    dynamicColors: CustomThemeColors
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .height(480.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(dynamicColors.cardBackgroundColor)
            .padding(20.dp)
    ) {
        ShimmerBlock(
            brush = shimmerBrush,
            height = 14.dp,
            width = 112.dp
        )
        Spacer(modifier = Modifier.height(14.dp))
        ShimmerBlock(
            brush = shimmerBrush,
            height = 34.dp,
            widthFraction = 0.68f,
            cornerRadius = 9.dp
        )
        Spacer(modifier = Modifier.height(10.dp))
        ShimmerBlock(
            brush = shimmerBrush,
            height = 34.dp,
            widthFraction = 0.52f,
            cornerRadius = 9.dp
        )
        Spacer(modifier = Modifier.height(18.dp))
        ShimmerBlock(
            brush = shimmerBrush,
            height = 15.dp,
            widthFraction = 0.90f
        )
        Spacer(modifier = Modifier.height(7.dp))
        ShimmerBlock(
            brush = shimmerBrush,
            height = 15.dp,
            widthFraction = 0.78f
        )
        Spacer(modifier = Modifier.height(26.dp))
        ShimmerBlock(
            brush = shimmerBrush,
            height = 42.dp,
            width = 174.dp,
            cornerRadius = 7.dp
        )
        Spacer(modifier = Modifier.height(24.dp))
        // This full-width 180dp block takes the largest share of the 440dp content height. Growing
        // any spacer or bar above by more than 7dp pushes it past the card's clipped bottom.
        ShimmerBlock(
            brush = shimmerBrush,
            height = 180.dp,
            widthFraction = 1f,
            cornerRadius = 12.dp
        )
    }
}

/**
 * The two cards share the width equally, 10dp apart. Inside each card, 180dp minus 28dp of padding
 * leaves 152dp; the fixed parts take 94dp and the weighted spacer takes the other 58dp.
 */
@Composable
private fun DailyCardsShimmer(
    shimmerBrush: Brush,
    dynamicColors: CustomThemeColors
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        repeat(2) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .height(180.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(dynamicColors.cardBackgroundColor)
                    .padding(14.dp)
            ) {
                ShimmerBlock(
                    brush = shimmerBrush,
                    height = 18.dp,
                    widthFraction = 0.72f
                )
                Spacer(modifier = Modifier.height(9.dp))
                ShimmerBlock(
                    brush = shimmerBrush,
                    height = 13.dp,
                    widthFraction = 0.82f
                )
                // The weighted spacer pushes the 54dp block to the bottom of the card whatever the
                // card's height.
                Spacer(modifier = Modifier.weight(1f))
                ShimmerBlock(
                    brush = shimmerBrush,
                    height = 54.dp,
                    widthFraction = 1f,
                    cornerRadius = 10.dp
                )
            }
        }
    }
}

/**
 * This is the single builder for every bar. The caller's modifier is applied first, then the
 * width, height, clip and brush. Clipping before the background makes the gradient follow the
 * rounded corners.
 */
@Composable
private fun ShimmerBlock(
    brush: Brush,
    height: Dp,
    modifier: Modifier = Modifier,
    width: Dp? = null,
    widthFraction: Float? = null,
    cornerRadius: Dp = 6.dp
) {
    Box(
        modifier = modifier
            .then(
                when {
                    // An explicit width wins when both width and widthFraction are given. When
                    // neither is given, the block fills the full available width.
                    width != null -> Modifier.width(width)
                    widthFraction != null -> Modifier.fillMaxWidth(widthFraction)
                    else -> Modifier.fillMaxWidth()
                }
            )
            .height(height)
            .clip(RoundedCornerShape(cornerRadius))
            .background(brush)
    )
}
