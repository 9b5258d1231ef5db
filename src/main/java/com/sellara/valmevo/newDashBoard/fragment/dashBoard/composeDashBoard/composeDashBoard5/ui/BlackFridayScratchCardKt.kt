/*
 * Renders a festival scratch card whose striped foil the user rubs away to reveal two rewards,
 * then offers a sheet for claiming them. The rewards come from FestivalRewardsStore. A key built
 * from the account, festival and day, together with ScratchSession and the rewards' claimed flags,
 * decides whether the card starts revealed. Each drag extends a Path, which a BlendMode.Clear
 * stroke erases from the foil, and marks a ScratchCoverage tally. Once the tally's fraction
 * reaches REVEAL_AT, onReveal records the key, plays confetti, fades the foil and grows the claim
 * pill, and tapping the revealed card or the pill opens the gifts sheet.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.widget.Toast
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalReward
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalRewardsStore
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Two stripe tones for the foil brush, and the ink used for the label printed on the foil.
 */
private val FoilLight = Color(0xFFD3D3D0)
private val FoilDark = Color(0xFFBFBFBB)
private val FoilInk = Color(0xFF2A2A28)

/**
 * Callers supply the theme colours; openRoute receives the fixed "SUBSCRIPTION" route from the
 * gifts sheet, and a null sheetIconColor falls back to accent.
 */
@Composable
fun BlackFridayScratchCard(
    label: String,
    accent: Color,
    onAccent: Color,
    cardColor: Color,
    cardText: Color,
    mutedText: Color,
    borderColor: Color,
    premiumBg: Color,
    badgeBg: Color,
    badgeIcon: Color,
    claimText: Color,
    premiumValue: Color,
    openRoute: (String) -> Unit,
    modifier: Modifier = Modifier,
    sheetIconColor: Color? = null,
    ) {
    val context = LocalContext.current
    val scratchLabels = rememberScratchTexts()
    val scope = rememberCoroutineScope()

    val density = LocalDensity.current

    // Remembered with no key, so the location check runs once when the card enters composition and
    // the result is fed into buildPrizes.
    val isIndiaSale = remember { LocationHelper().isUserInIndia() }

    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        }
    }

    // When the store has no rewards or scratchPair yields null, both rewards are null, there is no
    // key and no prize content, and the card shows foil that ignores drags.
    val savedRewards = FestivalRewardsStore.rewards
    val rewardPair = savedRewards?.scratchPair()
    val scratchFirst = rewardPair?.first
    val scratchSecond = rewardPair?.second

    // Reveal state is kept per account, festival and day.
    val rewardsKey =
        if (scratchFirst != null)
            "${FestivalRewardsStore.currentAccount()}_${scratchFirst.festival_key}_${scratchFirst.festival_day}"
        else null
    // Rebuilt only when a reward or the label set changes; null unless both rewards exist, which
    // also turns off scratching and the gifts sheet.
    val scratchContent = remember(scratchFirst, scratchSecond, scratchLabels) {
        if (scratchFirst != null && scratchSecond != null) {
            buildPrizes(scratchFirst, scratchSecond, isIndiaSale, scratchLabels)
        } else null
    }
    // Decides whether a second confetti burst plays over the second reward's area.
    val secondRewardUnlocked = scratchSecond != null && (scratchSecond.claimable || scratchSecond.claimed)
    // The session lookup runs once per key and is not repeated on recomposition unless rewardsKey
    // changes.
    val sessionRevealed = remember(rewardsKey) {
        rewardsKey != null && ScratchSession.isRevealed(rewardsKey)
    }

    // The card is revealed up front if either reward was claimed or this session already revealed
    // the same key; with no key it is never pre-revealed.
    val previewRevealed =
        rewardsKey != null && (
            (scratchFirst?.claimed == true) ||
                (scratchSecond?.claimed == true) ||
                (ScratchSession.revealedKey == rewardsKey) ||
                sessionRevealed)

    // Scratch state is remembered with no key, so it survives recomposition but starts fresh when
    // the card re-enters composition.
    val coverPath = remember { Path() }
    val coverage = remember { ScratchCoverage() }
    // Path and ScratchCoverage are not snapshot state, so this counter is bumped after each change
    // to make the canvases that read it redraw.
    var cellCounter by remember { mutableIntStateOf(0) }
    var coinVisible by remember { mutableStateOf(false) }
    var coinCenter by remember { mutableStateOf(Offset.Zero) }
    var scratchStarted by remember { mutableStateOf(false) }
    // Starting values come from previewRevealed at first composition: a revealed card begins with
    // no foil and a full-size pill.
    val foilAlpha = remember { Animatable(if (previewRevealed) 0f else 1f) }
    // Starts at 1, which the confetti canvas treats as finished, so nothing is drawn until
    // onReveal snaps it to 0.
    val confettiProgress = remember { Animatable(1f) }
    val pillScale = remember { Animatable(if (previewRevealed) 1f else 0f) }
    var showGiftsSheet by remember { mutableStateOf(false) }

    // Handles a reveal that arrives while the card is shown without being scratched, such as a
    // claim recorded in the store: foil and pill jump to their end states. Once the user has
    // scratched, onReveal's animations run instead, so this returns early.
    LaunchedEffect(previewRevealed) {
        if (!previewRevealed || scratchStarted) return@LaunchedEffect
        foilAlpha.snapTo(0f)
        pillScale.snapTo(1f)
    }

    // Confetti runs in a child coroutine alongside the foil fade, while the pill only starts
    // growing after the fade finishes, because both run in sequence in the outer coroutine.
    val onReveal: () -> Unit = {
        if (rewardsKey != null) ScratchSession.revealedKey = rewardsKey
        coinVisible = false
        scope.launch {
            launch {
                confettiProgress.snapTo(0f)
                confettiProgress.animateTo(1f)
            }
            foilAlpha.animateTo(0f)
            pillScale.animateTo(1f)
        }
    }

    val bannerVisible = LocalBannerVisible.current
    // The card only bobs and shines while it is still waiting to be scratched.
    val idle = !previewRevealed && !scratchStarted
    // The transition exists only inside this branch, so bobbing stops once the card is scratched
    // or revealed or the banner is hidden. The offset swings between 0 and -3 dp every 1.2 s.
    val bob = if (idle && bannerVisible) {
        val transition = rememberInfiniteTransition("scratchBob")
        val bobOffset by transition.animateFloat(
            0f,
            -3f,
            infiniteRepeatable(tween(1200, easing = FastOutSlowInEasing), RepeatMode.Reverse),
            "bob",
        )
        bobOffset
    } else 0f
    // Progress runs from 0 to 1 over 2.6 s and restarts; the foil canvas maps it to a sweeping
    // highlight.
    val shine = if (idle && bannerVisible) {
        val shineProgress by rememberInfiniteTransition("scratchShine").animateFloat(
            0f,
            1f,
            infiniteRepeatable(tween(2600, easing = FastOutSlowInEasing)),
            "shine",
        )
        shineProgress
    } else 0f

    // The border fades from the accent to borderColor over 500 ms once the card is revealed.
    val animatedBorder by animateColorAsState(
        if (previewRevealed) borderColor else accent,
        tween(500),
        label = "scratchBorder",
    )

    // Hard colour stops at 0.5 and a tile repeated from the origin to (8.5 dp, 8.5 dp) give
    // diagonal stripes across the whole foil.
    val stripePx = with(density) { 8.5.dp.toPx() }
    val foilBrush = remember(stripePx) {
        Brush.linearGradient(
            0f to FoilLight,
            0.5f to FoilLight,
            0.5f to FoilDark,
            1f to FoilDark,
            start = Offset.Zero,
            end = Offset(stripePx, stripePx),
            tileMode = TileMode.Repeated,
        )
    }
    // Radius passed to the coverage tally; the erasing stroke is twice this wide, so it clears a
    // band one radius either side of the finger.
    val brushPx = with(density) { 14.dp.toPx() }
    val textMeasurer = rememberTextMeasurer()
    // One word per line, each capitalised.
    val displayLabel = remember(label) {
        label.trim().split(Regex("\\s+")).joinToString("\n") { w ->
            w.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
        }
    }
    val labelStyle = remember {
        TextStyle(
            color = FoilInk,
            fontSize = 15.sp,
            fontFamily = BodyMediumFont,
            letterSpacing = 1.5.sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp,
        )
    }
    val cardShape = RoundedCornerShape(16.dp)
    // Only a revealed card is tappable; the tap opens the gifts sheet with no ripple and announces
    // scratchLabels.claim as its action.
    Box(
        modifier = modifier
            .height(102.dp)
            .then(
                if (previewRevealed) Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClickLabel = scratchLabels.claim,
                ) {
                    showGiftsSheet = true
                }
                else Modifier
            )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Bob is in dp and converted to pixels here; applying it in graphicsLayer
                    // moves the card without a new layout. The confetti and pill sit outside this
                    // box, so they do not bob.
                    translationY = with(density) { bob.dp.toPx() }
                }
                .clip(cardShape)
                .background(cardColor)
                .border(
                    width = 2.dp,
                    color = animatedBorder,
                    shape = cardShape,
                )
                .padding(8.dp)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp))
            ) {
                // The prize face is drawn first so the foil canvas above covers it until erased.
                if (scratchContent != null) {
                    PrizeFace(
                        scratchContent,
                        premiumBg,
                        onAccent,
                        cardText,
                        mutedText,
                        premiumValue,
                        badgeBg,
                        badgeIcon,
                    )
                }
                // The foil canvas leaves composition once the fade ends, taking its drag handling
                // and accessibility action with it.
                if (foilAlpha.value > 0f) {
                    Canvas(
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // Offscreen compositing confines BlendMode.Clear to this layer, so
                                // the cleared stroke shows the prize face underneath rather than
                                // punching through the card.
                                compositingStrategy = CompositingStrategy.Offscreen
                                alpha = foilAlpha.value
                            }
                            .semantics {
                                // Screen reader users get an action that reveals the prizes at
                                // once, with no dragging.
                                contentDescription = label.ifBlank { "Scratch and win" }
                                onClick(action = {
                                    onReveal()
                                    true
                                })
                            }
                            .pointerInput(previewRevealed, scratchContent) {
                                // The keys restart this block when they change; a revealed card,
                                // or one without prize content, installs no drag handler.
                                if (previewRevealed || scratchContent == null) return@pointerInput
                                // Each drag start opens a new subpath at the touch point, so
                                // separate strokes are not joined. Each step consumes the event so
                                // a parent does not take it, extends the path, marks coverage and
                                // checks the threshold.
                                detectDragGestures(
                                    onDragStart = { position ->
                                        scratchStarted = true
                                        coinVisible = true
                                        coinCenter = position
                                        coverPath.moveTo(position.x, position.y)
                                        coverage.mark(position, brushPx, size.toSize())
                                        cellCounter++
                                    },
                                    onDrag = { change, _ ->
                                        change.consume()
                                        val position = change.position
                                        coinCenter = position
                                        coverPath.lineTo(position.x, position.y)
                                        coverage.mark(position, brushPx, size.toSize())
                                        cellCounter++
                                        if (coverage.fraction >= REVEAL_AT) onReveal()
                                    },
                                    onDragEnd = { coinVisible = false },
                                    onDragCancel = { coinVisible = false },
                                )
                            }
                    ) {
                        // Read so every scratch stroke redraws the foil.
                        cellCounter
                        drawRect(foilBrush)
                        // The highlight shows only while idle. sweepX runs from -0.5 to 1.5
                        // widths, and the band reaches 0.25 width either side: at shine 0 it spans
                        // -0.75 to -0.25 widths and at 1 it spans 1.25 to 1.75, so it enters and
                        // leaves entirely off the foil.
                        if (idle) {
                            val sweepX = size.width * (shine * 2f - 0.5f)
                            drawRect(
                                Brush.linearGradient(
                                    listOf(Color.Transparent, Color.White.copy(alpha = 0.45f), Color.Transparent),
                                    start = Offset(sweepX - size.width * 0.25f, 0f),
                                    end = Offset(sweepX + size.width * 0.25f, size.height),
                                )
                            )
                        }
                        // The label is measured on every draw and centred: for a 200 px wide layer
                        // and 80 px wide text, its left edge sits at 60 px.
                        val layout = textMeasurer.measure(displayLabel, labelStyle)
                        drawText(
                            layout,
                            topLeft = Offset(
                                (size.width - layout.size.width) / 2f,
                                (size.height - layout.size.height) / 2f,
                            ),
                        )
                        // The stroke colour has no effect, because Clear turns every pixel under
                        // the path transparent.
                        drawPath(
                            coverPath,
                            Color.Black,
                            style = Stroke(width = brushPx * 2f, cap = StrokeCap.Round, join = StrokeJoin.Round),
                            blendMode = BlendMode.Clear,
                        )
                    }
                }
                // The coin is drawn above the foil only between a drag start and the drag's end,
                // cancel or a reveal.
                if (coinVisible) {
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        // Read so the coin follows every move.
                        cellCounter
                        drawCoin(coinCenter)
                    }
                }
            }
        }
        // This canvas fills the outer box, which has no padding, so the card's 8 dp pad is added
        // by hand.
        Canvas(modifier = Modifier.fillMaxSize()) {
            val progress = confettiProgress.value
            // A progress of 1 means no burst is playing, so nothing is drawn before the first
            // reveal or after the burst ends.
            if (progress >= 1f) return@Canvas
            // Bursts sit over a 38/62 split of the width left after padding and gap. For a 320 dp
            // card: inner 304, available 298, small part 113.24, so the first burst is at x ≈ 64.6
            // dp, the second at 8 + 113.24 + 6 + 92.38 ≈ 219.6 dp, and both at y = 35 dp.
            val pad = 8.dp.toPx()
            val inner = size.width - 2 * pad
            val gap = 6.dp.toPx()
            val available = inner - gap
            val smallWidth = 0.38f * available
            val y = 27.dp.toPx() + pad
            drawConfetti(Offset(smallWidth / 2f + pad, y), progress)
            if (secondRewardUnlocked) {
                drawConfetti(Offset(pad + smallWidth + gap + (available - smallWidth) / 2f, y), progress)
            }
        }
        // The pill is scaled by pillScale and pushed 15 dp below the bottom centre so it overlaps
        // the card's edge; while the scale is 0 it is not composed.
        if (pillScale.value > 0f) {
            ClaimPill(
                scratchLabels.claim,
                premiumBg,
                claimText,
                pillScale.value,
                { showGiftsSheet = true },
                Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = 15.dp),
            )
        }
    }

    val firstReward = scratchFirst
    // The sheet needs both rewards and built content. If the rewards disappear while it is open,
    // it leaves composition even though showGiftsSheet stays true.
    if (showGiftsSheet && scratchContent != null && firstReward != null && scratchSecond != null) {
        val claimingId = FestivalRewardsStore.claimingId
        val onClaim: (FestivalReward) -> Unit = { reward ->
            scope.launch {
                // The claim runs in the card's coroutine scope, and only a failed claim is
                // reported here, as a short toast.
                val granted = FestivalRewardsStore.claim(reward)
                if (!granted.success) {
                    Toast.makeText(context, scratchLabels.claimFailed, Toast.LENGTH_SHORT).show()
                }
            }
        }

        fun rowFor(reward: FestivalReward, title: String, subtitle: String): ScratchGiftRow =
            scratchGiftRow(claimingId, scratchLabels, reward, title, subtitle)

        // Passes the title, the icon colour, one row per reward, a claim action for each reward,
        // the subscription route, and a dismiss action that clears showGiftsSheet.
        BlackFridayScratchGiftsSheetHost(
            scratchLabels.scratchTitle,
            sheetIconColor ?: accent,
            rowFor(firstReward, scratchContent.smallTitle, scratchContent.smallSubtitle),
            rowFor(scratchSecond, scratchContent.bigTitle, scratchContent.bigSubtitle),
            { onClaim(firstReward) },
            { onClaim(scratchSecond) },
            { openRoute("SUBSCRIPTION") },
            { showGiftsSheet = false },
        )
    }
}
