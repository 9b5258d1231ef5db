/*
 * Draws the preview deck screen: a header, a stack of up to three cards from the sample list, a
 * hint row and a close button. The only state is topIndex, the position of the top card in the
 * list. The deck reads it to pick which cards to draw, and the top card's onNext advances it.
 * Through the key parameter, that change gives PreviewTopCard a fresh offset and gesture handler.
 * The header, loading and hint composables are public and take plain parameters.
 */
package com.sellara.valmevo.previewAstropulse.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.Coil
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sellara.valmevo.R
import com.sellara.valmevo.astropulse.models.AstroPulseCard
import com.sellara.valmevo.previewAstropulse.data.previewPulseCards
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import kotlin.math.roundToInt

/**
 * Preview of the pulse deck with the sample cards: the top card follows a horizontal drag and,
 * past the threshold, flies out and the next card comes up; after the last card the deck starts
 * over. The close button calls [onClose].
 */
@Composable
fun PreviewAstropulseScreen(onClose: () -> Unit) {
    val dynamicColors = LocalCustomThemeColors.current
    val context = LocalContext.current
    val cards = previewPulseCards
    // Wraps modulo cards.size, so it stays a valid index while the list is non-empty.
    val topIndex = remember { mutableIntStateOf(0) }

    // Prefetches the sample images; pending requests are cancelled when the screen leaves.
    DisposableEffect(context) {
        // Keyed on context, so this runs once per context and enqueues one image request per card;
        // card images start loading before they reach the top.
        val requests = cards.map { card ->
            Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(card.image_url).build())
        }
        ImageRequestDisposer(requests)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(dynamicColors.backgroundColor)
            .statusBarsPadding()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxWidth().height(124.dp)) {
                // A progress of 1 and Int.MAX_VALUE show the header fully at once, because the
                // letter count is clamped to the tagline length.
                PulseDeckHeader(
                    modifier = Modifier.align(Alignment.CenterStart),
                    titleProgress = 1f,
                    tagletterCount = Int.MAX_VALUE
                )
            }
            BoxWithConstraints(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            ) {
                // The empty branch also keeps the modulo in the index arithmetic below from
                // dividing by zero.
                if (cards.isEmpty()) {
                    PulseDeckLoading(dynamicColors = dynamicColors, modifier = Modifier.align(Alignment.Center))
                } else {
                    val widthPx = with(LocalDensity.current) { maxWidth.toPx() }
                    // The fly-out threshold is 110dp capped at 35% of the deck width. For example,
                    // at density 2.0, 110dp is 220px, so a 500px deck uses 175px and an 800px deck
                    // keeps 220px.
                    val threshold = with(LocalDensity.current) { 110.dp.toPx() }.coerceAtMost(widthPx * 0.35f)
                    // The two cards under the top one are drawn first, so the top card lies above.
                    for (depth in 2 downTo 0) {
                        // Depths wrap around the list: with 5 cards and topIndex 4, depths 0, 1
                        // and 2 show cards 4, 0 and 1. With fewer than three cards, the same card
                        // is drawn at more than one depth.
                        val card = cards[(topIndex.intValue + depth) % cards.size]
                        if (depth == 0) {
                            // key is topIndex, so each new top card gets fresh state; onNext goes
                            // from the last index back to 0.
                            PreviewTopCard(
                                card = card,
                                key = topIndex.intValue,
                                widthPx = widthPx,
                                threshold = threshold,
                                dynamicColors = dynamicColors,
                                onNext = { topIndex.intValue = (topIndex.intValue + 1) % cards.size }
                            )
                        } else {
                            // Under-cards sit lower and smaller: depth 1 is 14dp down at 95%
                            // scale, and depth 2 is 28dp down at 90%.
                            PreviewCardFace(
                                card = card,
                                dynamicColors = dynamicColors,
                                modifier = Modifier
                                    .offset(y = (depth * 14).dp)
                                    .graphicsLayer {
                                        scaleX = 1f - depth * 0.05f
                                        scaleY = 1f - depth * 0.05f
                                    }
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            PreviewDeckHints(modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(24.dp))
        }
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.TopEnd).padding(8.dp),
            content = ComposableSingletons.closeIcon
        )
    }
}

// The top card of the deck: a fresh offset for every new top card, driven by DeckSwipeHandler.
@Composable
private fun PreviewTopCard(
    card: AstroPulseCard,
    key: Int,
    widthPx: Float,
    threshold: Float,
    dynamicColors: CustomThemeColors,
    onNext: () -> Unit
) {
    // This scope belongs to PreviewTopCard itself, not to the key, so work launched in it is not
    // cancelled when the top card changes.
    val scope = rememberCoroutineScope()
    // A new Animatable per key makes each new top card start at offset 0 rather than where the
    // last one flew out.
    val offset = remember(key) { Animatable(0f) }
    // This flag and offset are both passed to DeckSwipeHandler; offset also drives this card's
    // position and tilt.
    val dismissing = remember(key) { mutableStateOf(false) }
    LaunchedEffect(key) { dismissing.value = false }
    // Rotation is the offset divided by the width, times 12 degrees: a drag of half the width
    // tilts by 6 degrees, and leftward drags tilt the other way. pointerInput is keyed too, so its
    // handler is rebuilt with the new offset and flag.
    PreviewCardFace(
        card = card,
        dynamicColors = dynamicColors,
        modifier = Modifier
            .offset { IntOffset(offset.value.roundToInt(), 0) }
            .graphicsLayer { rotationZ = offset.value / widthPx * 12f }
            .pointerInput(key) { with(DeckSwipeHandler(scope, dismissing, offset, threshold, widthPx, onNext)) { invoke() } }
    )
}

@Composable
private fun PreviewCardFace(card: AstroPulseCard, dynamicColors: CustomThemeColors, modifier: Modifier = Modifier) {
    // clip comes before background, so both the card colour and the image inside get the rounded
    // corners.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(18.dp))
            .background(dynamicColors.cardBackgroundColor)
    ) {
        AsyncImage(
            model = card.image_url,
            contentDescription = card.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )
        // A 45% black band behind the text keeps the white text readable over any image.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.45f))
                .padding(16.dp)
        ) {
            // Null fields show as empty lines rather than failing.
            Text(text = card.category.orEmpty(), color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp)
            Text(text = card.title.orEmpty(), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(text = card.summary.orEmpty(), color = Color.White, fontSize = 14.sp)
        }
    }
}

/**
 * Deck title and tagline. [titleProgress] (0 to 1) fades and lifts the title in, and the tagline
 * shows its first [tagletterCount] characters, so it can be typed out letter by letter.
 */
@Composable
fun PulseDeckHeader(modifier: Modifier = Modifier, titleProgress: Float, tagletterCount: Int) {
    val dynamicColors = LocalCustomThemeColors.current
    val tagline = "- ${stringResource(R.string.astropulse_tagline)}"
    Column(modifier = modifier.padding(horizontal = 24.dp)) {
        Text(
            text = "AstroPulse",
            color = dynamicColors.textColor,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.graphicsLayer {
                alpha = titleProgress
                // translationY is in pixels: progress 0 is 24px low and transparent, 0.5 is 12px
                // low at half alpha, and 1 is in place.
                translationY = (1f - titleProgress) * 24f
            }
        )
        // The count is clamped to 0..length, so a negative count shows nothing and any large count
        // shows the whole tagline. The tagline's first two characters are the dash and the space.
        Text(
            text = tagline.take(tagletterCount.coerceIn(0, tagline.length)),
            color = dynamicColors.textColor.copy(alpha = 0.7f),
            fontSize = 14.sp
        )
    }
}

/** Shown in place of the deck while no card has arrived. */
@Composable
fun PulseDeckLoading(dynamicColors: CustomThemeColors, modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier = modifier.size(40.dp), color = dynamicColors.textColor)
}

/** The gesture hint under the deck. */
@Composable
fun PreviewDeckHints(modifier: Modifier = Modifier) {
    val dynamicColors = LocalCustomThemeColors.current
    Row(
        modifier = modifier.padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "← ${stringResource(R.string.swipe_for_next)} →",
            color = dynamicColors.textColor.copy(alpha = 0.7f),
            fontSize = 13.sp
        )
    }
}
