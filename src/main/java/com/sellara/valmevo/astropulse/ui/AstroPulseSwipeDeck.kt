/*
 * Shows a swipeable stack of up to three cards, with an optional closing card at the end, and
 * plays a one-time intro of title, typed tagline, rising stack and hint fade. The cards list, plus
 * a null entry for the closing card, decides each card's depth; index 0 is the interactive top
 * card. Drag, tap and accessibility actions act only on the top card. A far enough drag or the
 * accessibility action calls dismissCard, which flings the card away and then calls onNext. The
 * intro flag, the three intro Animatables and the tagline counter share state: the flag sets their
 * starting values, and the LaunchedEffect drives them in order.
 */
package com.sellara.valmevo.astropulse.ui

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.Coil
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sellara.valmevo.R
import com.sellara.valmevo.astropulse.models.AstroPulseCard
import com.sellara.valmevo.previewAstropulse.ui.PreviewDeckHints
import com.sellara.valmevo.previewAstropulse.ui.PulseDeckHeader
import com.sellara.valmevo.previewAstropulse.ui.PulseDeckLoading
import com.sellara.valmevo.theme.CustomThemeColors
import io.noties.markwon.Markwon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue

/**
 * likeStates and saveStates are looked up by card id. sharedScope and visibilityScope tie the
 * image, title and summary to shared-element keys "image_", "title_" and "summary_" plus the card
 * id, so the other end of the transition must use the same keys.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun AstroPulseSwipeDeck(
    cards: List<AstroPulseCard>,
    modifier: Modifier,
    viewportHeight: Dp,
    showClosingCard: Boolean,
    onCurate: () -> Unit,
    closingContent: @Composable (onClose: () -> Unit, onCurateTomorrow: () -> Unit) -> Unit,
    dynamicColors: CustomThemeColors,
    likeStates: Map<String, Boolean>,
    saveStates: Map<String, Boolean>,
    onOpen: (AstroPulseCard) -> Unit,
    onNext: () -> Unit,
    onLike: (String) -> Unit,
    onSave: (String) -> Unit,
    sharedScope: SharedTransitionScope,
    visibilityScope: AnimatedVisibilityScope,
    markwon: Markwon
) {
    val context = LocalContext.current
    val swipeForNextLabel = stringResource(R.string.swipe_for_next)
    // Because the flag is saveable, it survives recreation; the Animatables below read it to start
    // at 1f when the intro has already run.
    var introPlayed by rememberSaveable { mutableStateOf(false) }
    val titleProgress = remember { androidx.compose.animation.core.Animatable(if (introPlayed) 1f else 0f) }
    val stackEntrance = remember { androidx.compose.animation.core.Animatable(if (introPlayed) 1f else 0f) }
    val hintAlpha = remember { androidx.compose.animation.core.Animatable(if (introPlayed) 1f else 0f) }
    val tagline = "- ${stringResource(R.string.astropulse_tagline)}"
    // Counts how many tagline characters PulseDeckHeader shows; it starts at the full length when
    // the intro is skipped.
    val tagCount = remember { mutableIntStateOf(if (introPlayed) tagline.length else 0) }

    // The intro plays once; afterwards everything starts fully shown.
    LaunchedEffect(Unit) {
        // A later entry into composition with the flag already set keeps the fully shown state and
        // skips the whole sequence.
        if (introPlayed) return@LaunchedEffect
        // Setting the flag before any animation runs means that leaving and re-entering mid-intro
        // does not replay it.
        introPlayed = true
        // Runs in a child coroutine so the 650 ms title animation overlaps the tagline typing that
        // starts 175 ms later.
        launch { titleProgress.animateTo(1f, tween(650)) }
        delay(175L)
        // Reveals one character per step with 22 ms between steps and no wait after the last one.
        // For example, a 20-character tagline takes 19 × 22 = 418 ms.
        for (index in 1..tagline.length) {
            tagCount.intValue = index
            if (index < tagline.length) delay(22L)
        }
        // A spring with dampingRatio 0.8 and stiffness 70 is slow and barely overshoots; it starts
        // only after the typing loop ends.
        stackEntrance.animateTo(1f, spring(0.8f, 70f))
        // animateTo suspends, so the hint fades in only after the stack has settled.
        hintAlpha.animateTo(1f, tween(250))
    }

    // Keys the prefetch effect so it restarts only when the first three image URLs change, not on
    // every recomposition.
    val imageUrls = cards.take(3).map { it.image_url }
    DisposableEffect(context, imageUrls) {
        // Enqueues Coil loads for the images of the first three cards, so they can be cached
        // before AsyncImage asks for them.
        val requests = cards.take(3).map { card ->
            Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(card.image_url).build())
        }
        // Cancels the pending loads when the URLs or context change or the deck leaves
        // composition.
        onDispose { requests.forEach { it.dispose() } }
    }

    BoxWithConstraints(modifier = modifier) {
        val widthPadding = 24.dp
        val headerHeight = 124.dp
        val hintHeight = 48.dp
        // For example, with an 800 dp viewport: 560 − 124 = 436, × 0.8 = 348.8, which stays above
        // the 180 dp floor, × 1.155 ≈ 402.9 dp. The lowest possible result is 180 × 1.155 = 207.9
        // dp.
        val cardHeight = (((viewportHeight * 0.7f) - headerHeight) * 0.8f).coerceAtLeast(180.dp) * 1.155f

        val displayCards = buildList {
            addAll(cards)
            // null marks the closing card; the code below treats a null card as closingContent.
            if (showClosingCard) add(null)
        }
        // Only three entries are composed. Depths past 2 never appear, so the padding and reveal
        // formulas only need to cover 0 to 2.
        val visibleCards = displayCards.take(3)

        Column(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                PulseDeckHeader(
                    modifier = Modifier.align(Alignment.CenterStart).offset(y = (-12).dp),
                    titleProgress = titleProgress.value,
                    tagletterCount = tagCount.intValue
                )
            }

            // The extra 52 dp equals the top card's settled top padding, 26 dp × 2, so the top
            // card itself gets the full cardHeight.
            BoxWithConstraints(
                modifier = Modifier
                    .height(cardHeight + 52.dp)
                    .fillMaxWidth()
                    .padding(horizontal = widthPadding)
            ) {
                // With nothing to show, a loading indicator appears; the forEach below then
                // composes no cards.
                if (displayCards.isEmpty()) PulseDeckLoading(dynamicColors = dynamicColors, modifier = Modifier.align(Alignment.Center))

                val density = LocalDensity.current
                val containerWidthPx = with(density) { maxWidth.toPx() }
                // Screen height in pixels sets how far below cards start during the entrance.
                val containerHeightPx = with(density) { LocalConfiguration.current.screenHeightDp.dp.toPx() }
                // The swipe threshold is 110 dp, capped at 35% of the width. For example, a 300 dp
                // wide container gives 105 dp.
                val swipeOutPx = with(density) { 110.dp.toPx() }.coerceAtMost(containerWidthPx * 0.35f)
                
                // Composes back to front, because a Box draws later children on top; this puts
                // depth 0 above the others.
                visibleCards.reversed().forEach { card ->
                    val depth = displayCards.indexOf(card)
                    val cardId = card?.id ?: "pulse_completion_card"
                    // Keying on card identity keeps dragX, dismissRequested and the depth
                    // animation with the card when the list shifts. A card promoted from depth 1
                    // to 0 therefore animates instead of reusing the old top card's state.
                    key(cardId) {
                        val dragX = remember { androidx.compose.animation.core.Animatable(0f) }
                        val swipeScope = rememberCoroutineScope()
                        val dismissRequested = remember { mutableStateOf(false) }
                        val isTop = depth == 0
                        // Eases depth changes over 380 ms; the padding, elevation and blur below
                        // all read this animated value, not the raw depth.
                        val depthMotion = animateFloatAsState(
                            targetValue = depth.toFloat(),
                            animationSpec = tween(380, easing = FastOutSlowInEasing),
                            label = "pulse_card_promotion"
                        ).value
                        val cardShape = RoundedCornerShape(28.dp)
                        // The back card arrives first. The reveal starts at 0 for depth 2, at 0.12
                        // for depth 1 and at 0.24 for depth 0.
                        val arrivalRevealStart = (2 - depth) * 0.12f
                        // Remaps stackEntrance so each card moves from 0 to 1 between its own
                        // start and 1. For example, stackEntrance 0.62 at depth 0 gives (0.62 −
                        // 0.24) / 0.76 = 0.5.
                        val arrivalProgress = ((stackEntrance.value - arrivalRevealStart) / (1f - arrivalRevealStart)).coerceAtLeast(0f)
                        // The vertical gap between layers shrinks from 44 dp at the start of the
                        // entrance to 26 dp once settled.
                        val stackPeek = (26f + ((1f - stackEntrance.value.coerceIn(0f, 1f)) * 18f)).dp

                        // Once settled, depth 0 gets start/end 0, top 52 and bottom 0 dp; depth 1
                        // gets 12, 26 and 6 dp; depth 2 gets 24, 0 and 12 dp. This makes the back
                        // cards narrower and stacked higher.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(
                                    start = (12f * depthMotion).dp,
                                    top = (stackPeek * (2 - depthMotion)),
                                    end = (12f * depthMotion).dp,
                                    bottom = (6f * depthMotion).dp
                                )
                                .graphicsLayer {
                                    translationX = dragX.value
                                    // At arrivalProgress 0 the card sits one full screen height
                                    // below its place, then rises as progress reaches 1.
                                    translationY = containerHeightPx * (1f - arrivalProgress)
                                    // The card enters 18% oversized and shrinks to its normal size
                                    // as it lands.
                                    val releaseScale = 1f + (1f - arrivalProgress) * 0.18f
                                    scaleX = releaseScale
                                    scaleY = releaseScale
                                    // Tilts 16° per full container width of drag, clamped to ±16°.
                                    // For example, 150 px of drag in a 600 px container gives 4°.
                                    rotationZ = (dragX.value / containerWidthPx * 16f).coerceIn(-16f, 16f)
                                }
                                .shadow(
                                    elevation = (12 - (depthMotion * 4)).dp,
                                    shape = cardShape,
                                    clip = false
                                )
                                .then(
                                    if (isTop) {
                                        val interactionSource = remember { MutableInteractionSource() }
                                        Modifier
                                            .clickable(
                                                interactionSource = interactionSource,
                                                indication = null,
                                                enabled = !dismissRequested.value,
                                                onClickLabel = if (card == null) "Curate for Tomorrow" else "Expand ${card.title}"
                                            ) { card?.let { selected -> onOpen(selected) } ?: onCurate() }
                                            .semantics(mergeDescendants = false) {
                                                // Gives screen-reader users the same
                                                // fling-and-advance path as a swipe, with no drag
                                                // needed.
                                                customActions = listOf(CustomAccessibilityAction(swipeForNextLabel) {
                                                    swipeScope.dismissCard(dismissRequested, dragX, containerWidthPx, onNext)
                                                    true
                                                })
                                            }
                                            .pointerInput(card?.id, swipeOutPx) {
                                                detectHorizontalDragGestures(
                                                    onDragEnd = {
                                                        if (dragX.value.absoluteValue >= swipeOutPx && !dismissRequested.value) {
                                                            swipeScope.dismissCard(dismissRequested, dragX, containerWidthPx, onNext)
                                                        } else if (!dismissRequested.value) swipeScope.launch {
                                                            dragX.animateTo(
                                                                targetValue = 0f,
                                                                animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy)
                                                            )
                                                        }
                                                    },
                                                    onHorizontalDrag = { change, delta ->
                                                        change.consume()
                                                        if (!dismissRequested.value) swipeScope.launch { dragX.snapTo(dragX.value + delta) }
                                                    }
                                                )
                                            }
                                    } else Modifier.clearAndSetSemantics {}
                                )
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .blur(
                                        (depthMotion.coerceAtMost(1f) * 3f).dp,
                                        BlurredEdgeTreatment.Unbounded
                                    )
                                    .clip(cardShape)
                                    .background(dynamicColors.cardBackgroundColor2)
                            ) {
                                if (card == null) {
                                    // Both callbacks do nothing unless this card is on top. The
                                    // curate callback is also blocked once dismissal has started.
                                    closingContent(
                                        { if (isTop) swipeScope.dismissCard(dismissRequested, dragX, containerWidthPx, onNext) },
                                        { if (isTop && !dismissRequested.value) onCurate() }
                                    )
                                } else {
                                    // The image and its fade are composed only when a URL is
                                    // present, and they fill the bottom 65% of the card.
                                    if (!card.image_url.isNullOrEmpty()) {
                                        Box(
                                            modifier = Modifier
                                                .align(Alignment.BottomCenter)
                                                .fillMaxWidth()
                                                .fillMaxHeight(0.65f)
                                        ) {
                                            AsyncImage(
                                                model = card.image_url,
                                                contentDescription = card.title,
                                                modifier = with(sharedScope) {
                                                    Modifier
                                                        .fillMaxSize()
                                                        .sharedElement(
                                                            rememberSharedContentState(key = "image_${card.id}"),
                                                            visibilityScope
                                                        )
                                                },
                                                contentScale = ContentScale.Crop
                                            )
                                            // Modern depth fade
                                            Box(
                                                modifier = Modifier
                                                    .matchParentSize()
                                                    .background(
                                                        Brush.verticalGradient(
                                                            0.0f to dynamicColors.cardBackgroundColor2,
                                                            0.5f to dynamicColors.cardBackgroundColor2.copy(alpha = 0.2f),
                                                            1.0f to Color.Transparent
                                                        )
                                                    )
                                            )
                                        }
                                    }

                                    Column(
                                        modifier = Modifier.fillMaxSize().padding(24.dp)
                                    ) {
                                        // A null title shows as empty text rather than failing.
                                        Text(
                                            text = card.title ?: "",
                                            color = dynamicColors.textColor,
                                            fontSize = 23.sp,
                                            fontWeight = FontWeight.Medium,
                                            fontFamily = FontFamily.SansSerif,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 3,
                                            modifier = with(sharedScope) {
                                                Modifier.sharedElement(
                                                    rememberSharedContentState(key = "title_${card.id}"),
                                                    visibilityScope
                                                )
                                            }
                                        )
                                        Spacer(modifier = Modifier.height(10.dp))
                                        
                                        // Markwon renders into a platform TextView, so the summary
                                        // is embedded through AndroidView. The factory runs once,
                                        // and update reapplies the colour and markdown on each
                                        // recomposition.
                                        AndroidView(
                                            factory = { ctx ->
                                                TextView(ctx).apply {
                                                    textSize = 16f
                                                    typeface = Typeface.DEFAULT
                                                    // Adds 3 sp of extra line spacing, converted to
                                                    // pixels with scaledDensity.
                                                    setLineSpacing(resources.displayMetrics.scaledDensity * 3f, 1f)
                                                    maxLines = 4
                                                    ellipsize = TextUtils.TruncateAt.END
                                                    movementMethod = null
                                                }
                                            },
                                            update = { tv ->
                                                tv.setTextColor(dynamicColors.textColorLight.toArgb())
                                                markwon.setMarkdown(tv, card.summary ?: "")
                                            },
                                            modifier = with(sharedScope) {
                                                Modifier.sharedElement(
                                                    rememberSharedContentState(key = "summary_${card.id}"),
                                                    visibilityScope
                                                )
                                            }
                                        )
                                        
                                        // Takes up the remaining height so the action row sits at
                                        // the bottom of the card.
                                        Spacer(modifier = Modifier.weight(1f))
                                        
                                        Row(
                                            modifier = Modifier,
                                        ) {
                                            // A card missing from a map counts as not liked or not
                                            // saved.
                                            val isLiked = likeStates[card.id] == true
                                            val isSaved = saveStates[card.id] == true
                                            
                                            Icon(
                                                imageVector = if (isLiked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                                                contentDescription = "Like",
                                                tint = Color.White,
                                                modifier = Modifier
                                                    .size(48.dp)
                                                    .clickable(enabled = isTop && !isLiked) { card.id?.let { onLike(it) } }
                                                    .padding(12.dp)
                                            )
                                            
                                            Icon(
                                                painter = painterResource(if (isSaved) R.drawable.ic_save_filled else R.drawable.ic_save),
                                                contentDescription = if (isSaved) "Unsave" else "Save",
                                                tint = Color.White,
                                                modifier = Modifier
                                                    .size(48.dp)
                                                    .clickable(enabled = isTop) { card.id?.let { onSave(it) } }
                                                    .padding(12.dp)
                                            )
                                        }
                                        Spacer(modifier = Modifier.height(12.dp))
                                    }
                                }
                            }
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(hintHeight))
            // Alpha is read inside graphicsLayer, so the fade updates during the layer phase.
            PreviewDeckHints(modifier = Modifier.graphicsLayer { alpha = hintAlpha.value })
        }
    }
}

// Flings the card off-screen in its drag direction, then advances the deck; runs only once per card.
private fun kotlinx.coroutines.CoroutineScope.dismissCard(
    state: MutableState<Boolean>,
    dragX: androidx.compose.animation.core.Animatable<Float, AnimationVector1D>,
    right: Float,
    callback: () -> Unit
) {
    // The flag is never reset here, so a dismissed card stays non-interactive until it leaves the
    // deck.
    if (!state.value) {
        state.value = true
        launch {
            // The fling goes in the drag's direction, and a drag of exactly 0, as from the
            // accessibility action, goes right. For example, a width of 1000 px and dragX −200
            // animate to −1500 over 260 ms.
            dragX.animateTo(if (dragX.value < 0f) -right * 1.5f else right * 1.5f, tween(260, easing = FastOutSlowInEasing))
            // onNext runs only after the fling completes; if the coroutine is cancelled first, it
            // is not called.
            callback()
        }
    }
}
