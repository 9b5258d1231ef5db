package com.sellara.valmevo.community.ui.screens

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.community.ui.theme.Spacing

// Shimmer placeholder card for a feed post: a pulsing alpha, staggered by index, over
// the avatar, text lines and pill shapes.
@Composable
private fun FeedPostShimmerCard(index: Int) {
    val colors = LocalCommunityColors.current
    val transition = rememberInfiniteTransition(label = "feed_post_shimmer")
    // Alpha swings from 0.35 to 0.9 and back over 900 ms. The start delay grows with index, so
    // index 2 starts 240 ms after index 0 and stacked cards pulse in a wave instead of in unison.
    val alpha by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.9f,
        animationSpec = infiniteRepeatable(
            animation = tween(900, delayMillis = index * 120, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "feed_post_shimmer_alpha"
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.Xl, vertical = Spacing.Lg)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A 36 dp box with an 18 dp corner radius, half its size, draws as a circle for the
            // avatar.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .alpha(alpha)
                    .background(colors.borderLight, RoundedCornerShape(18.dp))
            )
            Column {
                Box(
                    modifier = Modifier
                        .width(112.dp)
                        .height(14.dp)
                        .alpha(alpha)
                        .background(colors.borderLight, RoundedCornerShape(8.dp))
                )
                Spacer(modifier = Modifier.height(6.dp))
                Box(
                    modifier = Modifier
                        .width(56.dp)
                        .height(12.dp)
                        .alpha(alpha * 0.92f)
                        .background(colors.borderLight, RoundedCornerShape(8.dp))
                )
            }
            // The weighted spacer takes the leftover row width and pushes the last placeholder to
            // the trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .width(72.dp)
                    .height(14.dp)
                    .alpha(alpha * 0.88f)
                    .background(colors.borderLight, RoundedCornerShape(8.dp))
            )
        }

        Spacer(modifier = Modifier.height(Spacing.Md))

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The middle pill (index 1) is wider than the other two, so the row doesn't look
            // uniform.
            repeat(3) {
                Box(
                    modifier = Modifier
                        .width(if (it == 1) 84.dp else 74.dp)
                        .height(24.dp)
                        .alpha(alpha * 0.9f)
                        .background(colors.backgroundSecondary, RoundedCornerShape(12.dp))
                        .border(1.dp, colors.borderLight, RoundedCornerShape(12.dp))
                )
            }
        }

        Spacer(modifier = Modifier.height(Spacing.Md))

        // Width is a fraction of the card, so the two text lines keep a ragged 0.94 to 0.78 ratio
        // on any screen width.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .height(14.dp)
                .alpha(alpha)
                .background(colors.borderLight, RoundedCornerShape(8.dp))
        )
        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth(0.78f)
                .height(14.dp)
                .alpha(alpha * 0.94f)
                .background(colors.borderLight, RoundedCornerShape(8.dp))
        )
        Spacer(modifier = Modifier.height(Spacing.Sm))
        Box(
            modifier = Modifier
                .width(108.dp)
                .height(12.dp)
                .alpha(alpha * 0.9f)
                .background(colors.borderLight, RoundedCornerShape(8.dp))
        )

        Spacer(modifier = Modifier.height(Spacing.Md))

        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.Md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The last action pill (index 2) is narrower than the first two.
            repeat(3) {
                Box(
                    modifier = Modifier
                        .width(if (it == 2) 84.dp else 96.dp)
                        .height(28.dp)
                        .alpha(alpha * 0.9f)
                        .background(colors.backgroundSecondary, RoundedCornerShape(14.dp))
                        .border(1.dp, colors.borderLight, RoundedCornerShape(14.dp))
                )
            }
        }
    }

    // The divider sits outside the padded column, so it spans the full width between cards.
    Divider(
        color = colors.borderLight,
        thickness = 1.dp
    )
}
