/*
 * Shows a remote image inside a rounded, bordered card frame, using Coil's SubcomposeAsyncImage to
 * load the URL. While the image loads, an animated shimmer fills the slot. If loading fails, a
 * flat fill in the secondary background colour takes its place. Colours come from
 * LocalCommunityColors and the corner radius from Radius.card.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import com.sellara.valmevo.community.ui.theme.Radius
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors

@Composable
fun RoomRemoteImage(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    val c = LocalCommunityColors.current
    // One shape is reused for the background, border, image clip and error fill, so all four keep
    // the same corners.
    val shape = RoundedCornerShape(Radius.card)

    Box(
        modifier = modifier
            .background(c.backgroundPrimary.copy(alpha = 0.22f), shape)
            .border(1.dp, c.borderLight, shape),
        contentAlignment = Alignment.Center
    ) {
        // matchParentSize sizes the image to the Box as measured by the caller's modifier, so the
        // loaded picture never changes the card's size; Crop then fills that area and trims the
        // overflow.
        SubcomposeAsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .clip(shape),
            loading = {
                RoomImageShimmer()
            },
            error = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(c.backgroundSecondary, shape)
                )
            },
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
private fun RoomImageShimmer(
    modifier: Modifier = Modifier
) {
    val c = LocalCommunityColors.current
    // The band centre moves along the diagonal from (-240,-240) to (720,720) pixels in 1200 ms,
    // then jumps back to the start. At -240 the gradient runs from (-460,-460) to (-20,-20), so
    // the highlight starts off the top-left.
    val transition = rememberInfiniteTransition(label = "room_image_shimmer")
    // Diagonal sweep position of the highlight band
    val shimmerOffset by transition.animateFloat(
        initialValue = -240f,
        targetValue = 720f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "room_image_shimmer_translate"
    )
    // A bright primary text colour (luminance above 0.5) gets a stronger white highlight than a
    // dark one.
    val shimmerColor = if (c.textPrimary.luminance() > 0.5f) {
        Color.White.copy(alpha = 0.45f)
    } else {
        Color.White.copy(alpha = 0.12f)
    }
    Box(
        modifier = modifier
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        c.backgroundSecondary.copy(alpha = 0.92f),
                        shimmerColor,
                        c.backgroundSecondary.copy(alpha = 0.92f)
                    ),
                    start = Offset(shimmerOffset - 220f, shimmerOffset - 220f),
                    end = Offset(shimmerOffset + 220f, shimmerOffset + 220f)
                )
            )
            .alpha(0.98f)
    )
}
