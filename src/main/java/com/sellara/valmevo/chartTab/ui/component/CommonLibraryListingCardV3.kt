/*
 * Renders a clickable listing row: an optional uppercased tag with a lock or arrow icon, a title,
 * a description cut to three lines, and a rounded image on the right, with an optional divider
 * below. The image is drawn by ShimmerImageV3, which keeps its own loading flag. Coil's AsyncImage
 * state callback sets that flag, and the flag decides whether the animated gradient from
 * shimmerModifier is painted behind the image. The shimmer restarts on a fixed cycle for as long
 * as the flag stays true.
 */
package com.sellara.valmevo.chartTab.ui.component

import android.annotation.SuppressLint
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter

import com.sellara.valmevo.R
import com.sellara.valmevo.chartTab.model.uiModel.DataItem
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference

/**
 * The whole column is one tap target for onClick, and indication is null, so a tap shows no
 * ripple. When showDivider is false, the trailing spacers and the divider are left out, so the
 * last card in a list ends right after its bottom padding.
 */
@Composable
fun CommonLibraryListingCardV3(
    item: DataItem,
    onClick: () -> Unit,
    showDivider: Boolean = true
) {
    val colors = LocalCustomThemeColors.current
    val context = LocalContext.current

    // Divider color depends on the saved theme preference
    val dividerColor = if (ThemePreference.isLightTheme(context)) {
        // This colour and the dark one below both use 0.9 alpha. The choice comes from the
        // context-based preference, not from the CommonFuctions check that the tag colour uses.
        Color(0xFFDDD3C8).copy(alpha = 0.9f)
    } else {
        Color(0xFF493153).copy(alpha = 0.9f)
    }

    // The padding comes after clickable in the chain, so the padded margin is still inside the tap
    // area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 20.dp, vertical = 18.dp) // Specific internal padding
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 1. Text Content Column
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 18.dp)
            ) {
                // Category Tag
                item.tag?.uppercase()?.let {
                    // This row is built only when tag is non-null, and its icon sits directly
                    // after the text with no spacing between them.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = it,
                            color = if (CommonFuctions.isLightTheme()) Color(0xFFFFA100) else Color(
                                0xFFE2B15F
                            ),
                            fontSize = 12.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            letterSpacing = 1.sp
                        )

                        // A locked item gets the lock drawable and any other item gets the arrow.
                        // Both are tinted with the same colour as the tag text.
                        Image(
                            painter = painterResource(id = if (item.is_content_locked) R.drawable.ic_lock else R.drawable.arrow_right),
                            contentDescription = "Lock Icon",
                            modifier = Modifier.size(12.dp),
                            contentScale = ContentScale.Inside,
                            colorFilter = ColorFilter.tint(
                                if (CommonFuctions.isLightTheme()) Color(
                                    0xFFFFA100
                                ) else Color(0xFFE2B15F)
                            )
                        )
                    }
                }


                // This spacer is outside the tag block, so it still adds 4dp above the title when
                // there is no tag.
                Spacer(modifier = Modifier.height(4.dp))

                // Main Title
                Text(
                    text = item.title,
                    color = colors.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )

                // The title has no maxLines, so a long title grows the column. Only the
                // description is capped at three lines with an ellipsis.
                Spacer(modifier = Modifier.height(12.dp))

                // Description Text
                Text(
                    text = item.description,
                    color = colors.textColorLight,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }

            // 2. Rounded Image Card
            Box(
                modifier = Modifier
                    .size(width = 120.dp, height = 140.dp)
                    .clip(RoundedCornerShape(24.dp))
            ) {
                // The image fills a fixed 120 by 140 dp box. The 24dp clip is applied to the box,
                // so the shimmer background is rounded as well.
                ShimmerImageV3(
                    modifier = Modifier.fillMaxSize(), id = item.image
                )
            }
        }

        // With the divider shown, the space under the row is 36 + 1 + 12 = 49dp, plus the 18dp
        // bottom padding.
        if (showDivider) {
            Spacer(modifier = Modifier.height(36.dp))
            HorizontalDivider(
                thickness = 1.dp,
                color = dividerColor
            )
            // Extra bottom space if divider is present
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

// Utility extension for shimmer
@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.shimmerModifier(): Modifier = composed {
    // The ends are at alpha 0.6 and the middle is at 0.2, which makes a lighter band that moves
    // along the diagonal.
    val shimmerColors = listOf(
        Color.LightGray.copy(alpha = 0.6f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.6f)
    )

    val transition = rememberInfiniteTransition(label = "shimmerTransition")
    // The value goes linearly from 0 to 1000 over 1200 ms and then jumps back to 0. For example,
    // at 600 ms it is 500.
    val translateAnim = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerTranslation"
    )

    // The gradient ends at an equal x and y, so it runs diagonally from the top-left. At a value
    // of 500 it spans (0,0) to (500,500) px, and beyond that point the clamped last colour fills
    // the rest.
    val brush = Brush.linearGradient(
        colors = shimmerColors,
        start = Offset.Zero,
        end = Offset(x = translateAnim.value, y = translateAnim.value)
    )

    // Because the animated value is read inside composed, each frame recomposes the modifier with
    // a new brush.
    background(brush)
}

@Composable
fun ShimmerImageV3(modifier: Modifier = Modifier, id: String) {
    // The flag starts true, so the shimmer shows before AsyncImage reports its first state.
    val isLoading = remember { mutableStateOf(true) }

    // When loading ends, the shimmer modifier is dropped from the chain, and this stops its
    // infinite transition.
    Box(
        modifier = modifier.then(
            if (isLoading.value) Modifier.shimmerModifier() else Modifier
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // Any state other than Loading clears the flag, including Error and Empty. So a failed
        // load shows an empty box rather than a shimmer.
        AsyncImage(
            model = id,
            contentDescription = "Birth Chart Image",
            modifier = Modifier
                .fillMaxSize(),
            onState = { state ->
                isLoading.value = state is AsyncImagePainter.State.Loading
            },
            contentScale = ContentScale.Crop
        )
    }
}
