/*
 * Provides the shared Compose building blocks for blog screens: font families, a moving shimmer
 * brush, a remote image that shows a shimmer while loading, text labels, chips, cards, rows, a
 * button and skeleton placeholders. BlogHeroCard and BlogRow display a BlogListItem; they pass its
 * title and first tag through plainBlogText and its postImage through BlogImage. BlogImage
 * resolves the reference with BlogImageUrls and keeps a small Loading/Loaded/Failed state that it
 * updates from the image loader's callbacks. The skeleton screens each create one shimmer brush
 * and pass it down to every ShimmerBlock, so a single infinite animation drives the whole
 * placeholder.
 */
package com.sellara.valmevo.blog

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import java.util.Locale

/** Blog font families (Regular / Medium / SemiBold / Bold). */
val BlogRegular = FontFamily(Font(R.font.josefregular))
/**
 * BlogSemiBold and BlogBold both load R.font.josefbold, so text set in either family renders with
 * the same font file.
 */
val BlogMedium = FontFamily(Font(R.font.josemedium))
val BlogSemiBold = FontFamily(Font(R.font.josefbold))
val BlogBold = FontFamily(Font(R.font.josefbold))

/** Animated shimmer brush sweeping horizontally. */
@Composable
fun rememberShimmerBrush(colors: CustomThemeColors): Brush {
    // The infinite transition is remembered, so it belongs to the calling composable and stops
    // once that composable leaves composition.
    val transition = rememberInfiniteTransition(label = "blogShimmer")
    // The offset runs linearly from -700 to 1500 in 1400 ms and then jumps back to the start. For
    // example, at 700 ms the offset is 400, so the bright band covers x 400 to 720. The start
    // value lies left of the drawn area, so each sweep enters from the left edge.
    val offset by transition.animateFloat(
        initialValue = -700f,
        targetValue = 1500f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1400, easing = LinearEasing),
        ),
        label = "blogShimmerX",
    )
    // Both colors come from textColorLight. The highlight is roughly twice as opaque as the base
    // (0.30 against 0.13), which makes the band's middle visibly brighter.
    val base = colors.textColorLight.copy(alpha = 0.13f)
    val highlight = colors.textColorLight.copy(alpha = 0.30f)
    // The gradient spans only 320 units horizontally. Outside that span the default clamp tiling
    // repeats the end color, so every pixel outside the moving band shows the base color.
    return Brush.linearGradient(
        colors = listOf(base, highlight, base),
        start = Offset(offset, 0f),
        end = Offset(offset + 320f, 0f),
    )
}

/**
 * Draws an empty box whose size comes entirely from the modifier. The clip is applied before the
 * background so the shimmer is painted inside the rounded corners.
 */
@Composable
fun ShimmerBlock(
    brush: Brush,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 6.dp,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .background(brush)
    )
}

/**
 * Blog image resolved through [BlogImageUrls]. Shows a shimmer while loading and renders
 * nothing on failure or when no URL resolves.
 */
@Composable
fun BlogImage(
    imageReference: String?,
    colors: CustomThemeColors,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    onFailure: () -> Unit = {},
) {
    // Resolution is cached per imageReference. When it returns null, the composable emits nothing,
    // including the caller's modifier, so no space is reserved.
    val resolvedUrl = remember(imageReference) { BlogImageUrls.resolve(imageReference) } ?: return
    // The state is keyed on the resolved URL, so a new URL starts again at Loading even if the
    // previous image failed.
    var state by remember(resolvedUrl) { mutableStateOf(BlogImageState.Loading) }
    // After an error the whole Box is dropped from composition. Any padding or size in the
    // caller's modifier disappears with it.
    if (state == BlogImageState.Failed) return

    // The shimmer brush is only composed while loading. After a successful load its infinite
    // transition leaves composition and stops animating.
    val backgroundBrush = if (state == BlogImageState.Loading) rememberShimmerBrush(colors) else null
    Box(
        modifier = modifier.then(
            if (backgroundBrush != null) Modifier.background(backgroundBrush) else Modifier,
        ),
    ) {
        // Only Error and Success change the state; Loading and Empty states return from the lambda
        // early. onFailure runs only on the Error transition, and the next recomposition then
        // removes this image.
        AsyncImage(
            model = resolvedUrl,
            contentDescription = contentDescription,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
            onState = { asyncState ->
                val mapped = when (asyncState) {
                    is AsyncImagePainter.State.Error -> BlogImageState.Failed
                    is AsyncImagePainter.State.Success -> BlogImageState.Loaded
                    else -> return@AsyncImage
                }
                state = mapped
                if (mapped == BlogImageState.Failed) onFailure()
            },
        )
    }
}

/** Uppercase category label. */
@Composable
fun BlogTagLabel(text: String, colors: CustomThemeColors, modifier: Modifier = Modifier) {
    // Locale.ROOT keeps the uppercase conversion independent of the device language, so
    // locale-specific casing rules do not change the label.
    Text(
        text = text.uppercase(Locale.ROOT),
        modifier = modifier,
        style = TextStyle(
            fontFamily = BlogMedium,
            fontSize = 10.sp,
            letterSpacing = 1.2.sp,
            color = colors.buttonBackgroundColor,
        ),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/** Pill chip for categories / tags. */
@Composable
fun BlogChip(text: String, colors: CustomThemeColors, modifier: Modifier = Modifier) {
    // The int constructor takes a percentage, so 50 rounds each end into a half circle and
    // produces a pill at any chip height.
    val shape = RoundedCornerShape(50)
    Box(
        modifier = modifier
            .clip(shape)
            .border(1.dp, colors.borderColor, shape)
            .padding(horizontal = 14.dp, vertical = 8.dp),
    ) {
        Text(
            text = text,
            style = TextStyle(
                fontFamily = BlogRegular,
                fontSize = 13.sp,
                color = colors.textColorLight,
            ),
        )
    }
}

/** Hero card with a 16:9 cover, tag label, title and optional summary. */
@Composable
fun BlogHeroCard(
    item: BlogListItem,
    colors: CustomThemeColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    summary: String? = null,
) {
    val shape = RoundedCornerShape(12.dp)
    // The interaction source is remembered so it survives recomposition. With indication set to
    // null, taps give no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .border(1.dp, colors.borderColor, shape)
            .background(colors.cardBackgroundColor, shape)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
    ) {
        // If the cover fails or does not resolve, BlogImage emits nothing and the card shrinks to
        // just the text column.
        BlogImage(
            imageReference = item.postImage,
            colors = colors,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
        )
        Column(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 14.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Takes the first non-null entry of a possibly null tag list. A blank first tag shows
            // no label; later tags are not used as a fallback.
            val tag = item.tags.orEmpty().filterNotNull().firstOrNull()
            if (!tag.isNullOrBlank()) BlogTagLabel(text = plainBlogText(tag), colors = colors)
            Text(
                text = plainBlogText(item.title),
                style = TextStyle(
                    fontFamily = BlogSemiBold,
                    fontSize = 20.sp,
                    lineHeight = 27.sp,
                    color = colors.textColor,
                ),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            // A null or blank summary adds no Text, so the spacedBy gap after the title is not
            // added either.
            if (!summary.isNullOrBlank()) {
                Text(
                    text = plainBlogText(summary),
                    style = TextStyle(
                        fontFamily = BlogRegular,
                        fontSize = 14.sp,
                        lineHeight = 21.sp,
                        color = colors.textColorLight,
                    ),
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * Editorial row — tag label, title, and a small trailing thumbnail when the image resolves.
 */
@Composable
fun BlogRow(
    item: BlogListItem,
    colors: CustomThemeColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    thumbnailSize: Dp = 76.dp,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // clickable comes before padding, so the 16 dp vertical padding is part of the tap area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            val tag = item.tags.orEmpty().filterNotNull().firstOrNull()
            if (!tag.isNullOrBlank()) BlogTagLabel(text = plainBlogText(tag), colors = colors)
            Text(
                text = plainBlogText(item.title),
                style = TextStyle(
                    fontFamily = BlogSemiBold,
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    color = colors.textColor,
                ),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Checks resolution up front so an unresolvable image adds no thumbnail. The padding lives
        // in BlogImage's modifier, so if loading fails later, that gap disappears along with the
        // image.
        if (BlogImageUrls.resolve(item.postImage) != null) {
            BlogImage(
                imageReference = item.postImage,
                colors = colors,
                modifier = Modifier
                    .padding(start = 14.dp)
                    .size(thumbnailSize)
                    .clip(RoundedCornerShape(12.dp)),
            )
        }
    }
}

/** Outlined secondary button. */
@Composable
fun BlogOutlinedButton(
    text: String,
    colors: CustomThemeColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // When enabled is false, taps are ignored and the text switches to textColorLight; the border
    // and background stay the same.
    val shape = RoundedCornerShape(12.dp)
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clip(shape)
            .border(1.dp, colors.borderColor, shape)
            .background(colors.cardBackgroundColor, shape)
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(12.dp),
            style = TextStyle(
                fontFamily = BlogSemiBold,
                fontSize = 15.sp,
                color = if (enabled) colors.textColor else colors.textColorLight,
            ),
        )
    }
}

/** Small metadata text line. */
@Composable
fun BlogMetaText(text: String, color: Color, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            fontFamily = BlogMedium,
            fontSize = 11.sp,
            letterSpacing = 0.8.sp,
            color = color,
        ),
    )
}

/** Loading skeleton for a [BlogRow]; blocks use the [brush] from [rememberShimmerBrush]. */
@Composable
fun BlogRowSkeleton(brush: Brush, modifier: Modifier = Modifier) {
    // Three blocks stand in for a BlogRow: a short tag label and two title lines, the second at
    // 70% width so the placeholder looks like wrapped text.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ShimmerBlock(brush, Modifier
            .width(72.dp)
            .height(9.dp))
        ShimmerBlock(brush, Modifier
            .fillMaxWidth()
            .height(14.dp))
        ShimmerBlock(brush, Modifier
            .fillMaxWidth(0.7f)
            .height(14.dp))
    }
}

@Composable
fun BlogHeroSkeleton(brush: Brush, modifier: Modifier = Modifier) {
    // Outlines a BlogHeroCard: a 16:9 cover, a tag label and three title lines that get shorter
    // from full width to 85% to 50%.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        ShimmerBlock(brush, Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f))
        ShimmerBlock(brush, Modifier
            .width(90.dp)
            .height(10.dp))
        ShimmerBlock(brush, Modifier
            .fillMaxWidth()
            .height(20.dp))
        ShimmerBlock(brush, Modifier
            .fillMaxWidth(0.85f)
            .height(20.dp))
        ShimmerBlock(brush, Modifier
            .fillMaxWidth(0.5f)
            .height(20.dp))
    }
}

@Composable
fun BlogListSkeleton(colors: CustomThemeColors, modifier: Modifier = Modifier) {
    // One brush is shared by the hero and all five rows, so a single infinite transition animates
    // every block in the list.
    val brush = rememberShimmerBrush(colors)
    Column(modifier = modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        Spacer(Modifier.height(12.dp))
        BlogHeroSkeleton(brush = brush)
        // Each of the five row placeholders is preceded by a 4 dp spacer.
        repeat(5) {
            Spacer(Modifier.height(4.dp))
            BlogRowSkeleton(brush = brush)
        }
    }
}

@Composable
fun BlogDetailSkeleton(colors: CustomThemeColors, modifier: Modifier = Modifier) {
    // Lays out an article placeholder: a 16:10 cover, two heading lines, a short meta line, a 90
    // dp rounded panel and a paragraph of text lines.
    val brush = rememberShimmerBrush(colors)
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        ShimmerBlock(brush, Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 10f))
        ShimmerBlock(brush, Modifier
            .fillMaxWidth()
            .height(26.dp))
        ShimmerBlock(brush, Modifier
            .fillMaxWidth(0.8f)
            .height(26.dp))
        Spacer(Modifier.height(2.dp))
        ShimmerBlock(brush, Modifier
            .width(140.dp)
            .height(12.dp))
        Spacer(Modifier.height(6.dp))
        ShimmerBlock(brush, Modifier
            .fillMaxWidth()
            .height(90.dp), cornerRadius = 16.dp)
        Spacer(Modifier.height(6.dp))
        // Six full-width body lines followed by one at 60% width mark the end of a paragraph.
        repeat(6) { ShimmerBlock(brush, Modifier.fillMaxWidth().height(13.dp)) }
        ShimmerBlock(brush, Modifier.fillMaxWidth(0.6f).height(13.dp))
    }
}

/** Skeleton for the dashboard blog section — eyebrow, a hero card, two rows and a button. */
@Composable
fun DashboardBlogSkeleton(colors: CustomThemeColors, modifier: Modifier = Modifier) {
    // A single brush is shared by the eyebrow, the hero, both rows and the button block, so they
    // all shimmer from one transition.
    val brush = rememberShimmerBrush(colors)
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        ShimmerBlock(brush, Modifier
            .width(110.dp)
            .height(18.dp))
        BlogHeroSkeleton(brush = brush)
        repeat(2) { BlogRowSkeleton(brush = brush) }
        // The 48 dp height and 12 dp corner radius match the minimum height and shape of
        // BlogOutlinedButton.
        ShimmerBlock(brush, Modifier.fillMaxWidth().height(48.dp), cornerRadius = 12.dp)
    }
}
