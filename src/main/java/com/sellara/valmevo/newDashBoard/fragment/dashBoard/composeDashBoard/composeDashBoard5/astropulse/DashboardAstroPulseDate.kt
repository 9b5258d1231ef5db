/*
 * Draws the loading and error placeholders for the astro pulse card. Both loading placeholders
 * paint their area with the same kind of animated shimmer brush, built from the passed theme
 * colors. The error state instead shows a centered localized message on the card background.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Draws a fixed 422 dp tall rounded block, inset 16 dp at the sides and bottom, so the card keeps
 * its space while it loads.
 */
@Composable
fun DashboardAstroPulseDateLoading(
    dynamicColors: CustomThemeColors
) {
    Box(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth()
            .height(422.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(dashboardAstroPulseShimmerBrush(dynamicColors))
    )
}

/**
 * The box has no content, so its size and shape come only from the caller's modifier.
 */
@Composable
fun DashboardAstroPulseImageLoading(
    dynamicColors: CustomThemeColors,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .background(dashboardAstroPulseShimmerBrush(dynamicColors))
    )
}

/**
 * Unlike the loading block, the height here follows the text plus 16 dp of vertical padding. The
 * padding before clip acts as an outer margin, and the padding after background is inner space.
 */
@Composable
fun DashboardAstroPulseDateError(
    dynamicColors: CustomThemeColors
) {
    Box(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(dynamicColors.cardBackgroundColor)
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.something_went_wrong),
            color = dynamicColors.textColor,
            fontFamily = FontFamily(Font(R.font.josemedium))
        )
    }
}

/**
 * Each call remembers its own infinite transition, so this code does not keep two shimmers on
 * screen in step.
 */
@Composable
private fun dashboardAstroPulseShimmerBrush(
    dynamicColors: CustomThemeColors
): Brush {
    val transition = rememberInfiniteTransition(label = "dashboardAstroPulseShimmer")
    // Moves the band's start from -500 to 1000 px over 1100 ms, then jumps back to -500. For
    // example, at a translate of 250 the band spans 250 to 510 px.
    val translate by transition.animateFloat(
        initialValue = -500f,
        targetValue = 1_000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1_100),
            repeatMode = RepeatMode.Restart
        ),
        label = "dashboardAstroPulseShimmerOffset"
    )

    val base = dynamicColors.cardBackgroundColor2
    // Moves the base color 6% toward the text color, so the highlight stays faint against whatever
    // base the theme gives.
    val highlight = lerp(base, dynamicColors.textColor, 0.06f)

    // The gradient covers 260 px starting at translate. Outside that range the default clamp mode
    // repeats the edge color, which is base on both sides, so only the moving band looks lighter.
    return Brush.horizontalGradient(
        colors = listOf(base, highlight, base),
        startX = translate,
        endX = translate + 260f
    )
}
