package com.sellara.valmevo.community.ui.screens

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Radius
import com.sellara.valmevo.community.ui.theme.Spacing

// Pulsing placeholder card shown while the room strip loads; each card's pulse is offset by its index.
@Composable
private fun RoomStripShimmerCard(index: Int) {
    val colors = LocalCommunityColors.current
    val shimmer = rememberInfiniteTransition(label = "room_strip_shimmer")
    // The tween delay is part of each repeat, so it recurs before every half-cycle, not just the
    // first; index 3 waits 360 ms each time.
    val alpha = shimmer.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.9f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 900, delayMillis = index * 120, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "room_strip_shimmer_alpha"
    )

    Box(
        modifier = Modifier
            .background(colors.backgroundSecondary, RoundedCornerShape(Radius.card))
            .border(1.dp, colors.borderLight, RoundedCornerShape(Radius.card))
            .padding(horizontal = Spacing.lg, vertical = Spacing.md)
    ) {
        Column {
            // Alpha is applied before background, so only this bar fades while the card behind
            // stays solid.
            Box(
                modifier = Modifier
                    .width(88.dp)
                    .height(16.dp)
                    .alpha(alpha.value)
                    .background(colors.borderLight, RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Scaled by 0.9, so this bar spans 0.315 to 0.81 and stays a little fainter than the
            // title bar.
            Box(
                modifier = Modifier
                    .width(64.dp)
                    .height(12.dp)
                    .alpha(alpha.value * 0.9f)
                    .background(colors.borderLight, RoundedCornerShape(8.dp))
            )
        }
    }
}
