package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
private fun LongTermTimelineDot2(
    filled: Boolean,
    dynamicColors: CustomThemeColors,
    hasPulse: Boolean = false,
    modifier: Modifier = Modifier,
    centerFilled: Boolean = false,
) {
    // The transition runs for every dot, but its value is only shown when both hasPulse and
    // centerFilled are true.
    val pulseTransition = rememberInfiniteTransition(label = "longTermTimelineDotPulse")
    // The scale swings from 1.3 to 1.7 over 900 ms and back. For a 14.dp hollow dot the halo spans
    // 18.2 to 23.8 dp.
    val pulseScale by pulseTransition.animateFloat(
        initialValue = 1.3f,
        targetValue = 1.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 900),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "longTermTimelineDotPulseScale",
    )

    // An unfilled dot takes the background color inside its orange 1.dp border, so it reads as a
    // hollow ring.
    val primaryColor = if (filled) dynamicColors.orangeTextColor else dynamicColors.backgroundColor
    // Filled dots are drawn smaller (10.dp) than hollow ones (14.dp).
    val size = if (filled) 10.dp else 14.dp

    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(primaryColor)
            .border(1.dp, dynamicColors.orangeTextColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Pulsing halo scaled from the dot size
        if (hasPulse && centerFilled) {
            // The halo is emitted before the center dot so the solid 6.dp center is drawn on top
            // of it.
            Box(
                modifier = Modifier
                    .size(size * pulseScale)
                    .clip(CircleShape)
                    .background(dynamicColors.orangeTextColor.copy(alpha = 0.18f)),
            )
        }
        if (centerFilled) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(dynamicColors.orangeTextColor),
            )
        }
    }
}

@Composable
private fun LongTermAspectEdgeRow2(
    label: String,
    date: String,
    dynamicColors: CustomThemeColors,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Label and date each stay on one line and truncate with an ellipsis.
        Text(
            text = label,
            color = dynamicColors.textColor,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josemedium)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = date,
            color = dynamicColors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
