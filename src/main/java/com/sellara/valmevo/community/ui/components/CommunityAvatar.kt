/*
 * Draws a circular avatar that shows a remote image when a non-blank URL is given, and otherwise
 * shows an initial letter on a colored disc. CommunityAvatar chooses between these two paths.
 * AvatarShimmer fills the circle while the image loads. avatarFallbackPalette maps a seed string
 * and the current theme to a background/text color pair. The same seed in the same theme always
 * gives the same pair, so fallback colors stay stable wherever the avatar appears, and the pair is
 * remembered per seed and theme.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.sellara.valmevo.community.ui.theme.LocalThemeMode
import java.util.Locale
import kotlin.math.abs

@Composable
fun CommunityAvatar(
    imageUrl: String?,
    fallbackText: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    textColor: Color,
    borderColor: Color = Color.Transparent,
    fallbackTextSize: TextUnit = 16.sp,
    fallbackColorSeed: String = fallbackText
) {
    // Null, empty and whitespace-only URLs all count as absent, so " " takes the letter path
    // instead of attempting a load.
    val normalizedUrl = imageUrl?.trim()?.takeIf { it.isNotEmpty() }
    // Any theme mode value other than "light" selects the second palette list.
    val isLight = LocalThemeMode.current == "light"
    val fallbackColors = remember(fallbackColorSeed, isLight) {
        avatarFallbackPalette(fallbackColorSeed, isLight)
    }
    // The caller's colors apply only when an image is attempted. Without a URL the seeded palette
    // overrides them, so backgroundColor and textColor have no effect on letter-only avatars.
    val resolvedBackgroundColor = if (normalizedUrl == null) fallbackColors.first else backgroundColor
    val resolvedTextColor = if (normalizedUrl == null) fallbackColors.second else textColor
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(resolvedBackgroundColor)
            .then(
                if (borderColor == Color.Transparent) Modifier
                else Modifier.border(1.dp, borderColor, CircleShape)
            ),
        contentAlignment = Alignment.Center
    ) {
        if (normalizedUrl != null) {
            // While loading, the shimmer animates over the resolved background. On success the
            // cropped image fills the circle. On failure the same seeded letter disc as the no-URL
            // case is drawn over it.
            SubcomposeAsyncImage(
                model = normalizedUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                loading = {
                    AvatarShimmer(
                        modifier = Modifier.fillMaxSize(),
                        baseColor = resolvedBackgroundColor
                    )
                },
                success = {
                    SubcomposeAsyncImageContent()
                },
                error = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(fallbackColors.first),
                        contentAlignment = Alignment.Center
                    ) {
                        // The error branch uses the palette text color directly, because
                        // resolvedTextColor holds the caller's textColor whenever a URL is
                        // present.
                        Text(
                            text = fallbackText.firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "?",
                            color = fallbackColors.second,
                            fontSize = fallbackTextSize,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                },
                contentScale = ContentScale.Crop
            )
        } else {
            // Only the first character is shown, uppercased with the root locale so the result
            // does not depend on the device language. An empty fallbackText shows "?".
            Text(
                text = fallbackText.firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "?",
                color = resolvedTextColor,
                fontSize = fallbackTextSize,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Pulses a single alpha between 0.45 and 0.9 over 900 ms, reversing direction each cycle, so one
 * full bright-and-back loop takes 1800 ms.
 */
@Composable
private fun AvatarShimmer(
    modifier: Modifier = Modifier,
    baseColor: Color
) {
    val transition = rememberInfiniteTransition(label = "avatar_shimmer")
    val alpha by transition.animateFloat(
        initialValue = 0.45f,
        targetValue = 0.9f,
        animationSpec = infiniteRepeatable(
            animation = tween(900),
            repeatMode = RepeatMode.Reverse
        ),
        label = "avatar_shimmer_alpha"
    )
    // The middle stop is the base color blended 35% toward white. All three stops share the
    // animated alpha, so the brush is rebuilt on every frame the alpha changes.
    val brush = Brush.linearGradient(
        colors = listOf(
            baseColor.copy(alpha = alpha),
            lerp(baseColor, Color.White, 0.35f).copy(alpha = alpha),
            baseColor.copy(alpha = alpha)
        )
    )
    Box(modifier = modifier.background(brush))
}

/**
 * Returns a (background, text) pair from one of two eight-entry lists. The seed is trimmed and
 * lowercased first, so "Ana " and "ana" land on the same entry.
 */
private fun avatarFallbackPalette(seed: String, isLightTheme: Boolean): Pair<Color, Color> {
    val palettes = if (isLightTheme) {
        listOf(
            Color(0xFFCCD8FF) to Color(0xFF263F96),
            Color(0xFFFFD2C1) to Color(0xFF813612),
            Color(0xFFCBEBD5) to Color(0xFF23573D),
            Color(0xFFE0CCFF) to Color(0xFF56308F),
            Color(0xFFFFE19A) to Color(0xFF745000),
            Color(0xFFC9EEEC) to Color(0xFF155D66),
            Color(0xFFF8C7DA) to Color(0xFF842F57),
            Color(0xFFD9E9C2) to Color(0xFF435C1D)
        )
    } else {
        listOf(
            Color(0xFFE8EEFF) to Color(0xFF3852A3),
            Color(0xFFFFECE4) to Color(0xFF9E4F2B),
            Color(0xFFEAF7EE) to Color(0xFF2F6B4F),
            Color(0xFFF3ECFF) to Color(0xFF6942A1),
            Color(0xFFFFF4DA) to Color(0xFF8A650F),
            Color(0xFFE8F8F7) to Color(0xFF236E78),
            Color(0xFFFCE7F0) to Color(0xFF9A476C),
            Color(0xFFEAF1E1) to Color(0xFF536C2B)
        )
    }
    // Stable palette pick from the normalized seed; abs(Int.MIN_VALUE) would stay negative.
    val index = seed.trim().lowercase(Locale.ROOT).hashCode().let { hash ->
        if (hash == Int.MIN_VALUE) 0 else abs(hash)
    } % palettes.size
    // The index always falls in 0..7. For example, a hash of -13 becomes 13, and 13 % 8 gives
    // index 5, the sixth pair.
    return palettes[index]
}
