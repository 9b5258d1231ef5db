/*
 * Turns festival streak rewards into the content of a two-prize scratch card and a claimable gift
 * sheet, and supplies the canvas drawing used around them. scratchPair picks one non-premium and
 * one premium wallet-or-coupon reward, buildPrizes turns that pair into the ScratchPrizes values,
 * captions and sheet titles, and PrizeFace lays those out on the revealed face.
 * GiftSheetWithClaims reads the shared FestivalStreakRewardsStore (its rewards and the id being
 * claimed), gives each reward a status and button label, and sends taps either to claimGift or to
 * the subscription route. The remaining helpers draw on a DrawScope: a scratch layer erased along
 * a path, a crown badge with a pulse and a sway, a coin, sparkles and a confetti burst, each
 * driven by a progress value.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalReward
import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import com.sellara.valmevo.newDashBoard.fragment.astroChat.LocationHelper
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.BlackFridayGiftItem
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.BlackFridayGiftSheet
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalStreakRewardsStore
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.rotate
import kotlin.math.cos
import kotlin.math.sin

// ─── Festival scratch-card palette ───────────────────────────────────────────
private val FoilLight = Color(0xFFD3D3D0)
private val FoilDark = Color(0xFFBFBFBB)
private val FoilInk = Color(0xFF2A2A28)
private val CardInk = Color(0xFF0A0A0A)
/**
 * Coin fill and rim colours for drawCoin; the rim colour also draws the coin's inner ring.
 */
private val CoinFace = Color(0xFFFFD66B)
private val CoinEdge = Color(0xFFB8860B)

/**
 * drawConfetti picks a colour by piece index modulo this list's size, so its 12 pieces cycle
 * through these four colours three times.
 */
private val ConfettiColors =
    listOf(Color(0xFFD4FF3B), Color.White, Color(0xFF8A8A8A), Color(0xFFFFE27A))

private const val GRID_COLS = 24
private const val GRID_ROWS = 14
internal const val REVEAL_AT = 0.8f
private const val CONFETTI_MS = 950

/** User-facing strings for the scratch-card sheet, rebuilt when the context or configuration changes. */
@Composable
internal fun rememberScratchTexts(): ScratchTexts {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Keying on the configuration builds a fresh ScratchTexts from the current context after a
    // configuration change such as a locale switch. Otherwise the same instance survives
    // recomposition.
    return remember(context, configuration) { ScratchTexts(context) }
}

/** True for a wallet-credit prize; anything else is a coupon/discount prize. */
internal fun FestivalReward.isWallet(): Boolean = type.equals("wallet", ignoreCase = true)

/** Value shown on the card: the wallet amount, or the coupon's trimmed percentage. */
private fun FestivalReward.displayValue(isIndia: Boolean): String =
    if (isWallet()) amount(isIndia) else (info?.percentage?.trim().orEmpty())

/**
 * What the coupon prize is for. Prefers the reward's own non-blank title and falls back to
 * the localized default otherwise.
 */
private fun FestivalReward.couponCaption(t: ScratchTexts): String =
    info?.title?.trim()?.takeIf { it.isNotEmpty() } ?: t.offAnyReport

/** Sheet title for one prize: the wallet credit title, or the value followed by the coupon caption. */
private fun FestivalReward.sheetTitle(isIndia: Boolean, t: ScratchTexts): String {
    val value = displayValue(isIndia)
    // Only the first character of the caption is lowercased. A coupon with percentage "20%" and
    // title "Off Any Report" gives "20% off Any Report". A wallet prize hands its amount to the
    // text's own title builder instead.
    return if (isWallet()) t.walletCreditTitle(value) else "$value ${couponCaption(t).replaceFirstChar { it.lowercase() }}"
}

/**
 * Splits the two scratch prizes into the card's two hidden values + the shared de-foiled
 * sheet fields. When both prizes are the same type (e.g. two wallet credits) a single shared
 * caption is used and the per-card captions are dropped; mixed prizes keep both captions.
 */
internal fun buildPrizes(
    small: FestivalReward,
    big: FestivalReward,
    isIndia: Boolean,
    t: ScratchTexts,
): ScratchPrizes {
    /** Short per-card caption. */
    fun FestivalReward.shortCaption(): String =
        if (isWallet()) t.walletCreditCaption else couponCaption(t)

    // The comparison ignores case, so "Wallet" and "wallet" count as the same type. Two null types
    // also compare equal here.
    val sameType = small.type.equals(big.type, ignoreCase = true)
    // Same type: one shared caption and no per-card captions. For two wallets that caption is the
    // free-wallet-credits text; for two coupons it is the small prize's coupon caption alone.
    // Mixed types, such as a small coupon and a big wallet: no shared caption, the small card gets
    // its coupon caption and the big card the wallet-credit caption.
    return ScratchPrizes(
        smallValue = small.displayValue(isIndia),
        bigValue = big.displayValue(isIndia),
        caption = if (sameType) (if (small.isWallet()) t.freeWalletCredits else small.couponCaption(t)) else null,
        smallCaption = if (sameType) null else small.shortCaption(),
        bigCaption = if (sameType) null else big.shortCaption(),
        smallTitle = small.sheetTitle(isIndia, t),
        smallSubtitle = t.freeGiftEveryone,
        bigTitle = big.sheetTitle(isIndia, t),
        bigSubtitle = t.premiumGift,
    )
}

/**
 * Picks `[small, big]` among the scratch prizes: small = the first non-premium reward,
 * big = the first premium gift. Returns null unless both are present.
 */
fun List<FestivalReward>.scratchPair(): Pair<FestivalReward, FestivalReward>? {
    // Only wallet and coupon rewards can be scratch prizes. List order decides the pick, and any
    // further candidates of either kind are ignored. Example: [premium coupon, wallet, coupon]
    // gives small = the wallet and big = the premium coupon.
    val prizes = filter { isScratchPrize(it) }
    val small = prizes.firstOrNull { !it.isPremiumGift } ?: return null
    val big = prizes.firstOrNull { it.isPremiumGift } ?: return null
    return small to big
}

private fun readIntState(state: MutableIntState): Int = state.intValue
private fun isScratched(state: MutableState<Boolean>): Boolean = state.value
private fun setScratched(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun offsetValue(state: MutableState<androidx.compose.ui.geometry.Offset>): androidx.compose.ui.geometry.Offset = state.value
private fun setOffsetValue(state: MutableState<androidx.compose.ui.geometry.Offset>, value: androidx.compose.ui.geometry.Offset) { state.value = value }
private fun isRevealed(state: MutableState<Boolean>): Boolean = state.value
private fun setRevealed(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun isClaiming(state: MutableState<Boolean>): Boolean = state.value
private fun setClaiming(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * Reveals at most once per key. It records the key in ScratchSession, sets the passed boolean
 * state to false and starts the three slide and fade animations.
 */
private fun revealCard(
    openKey: String?,
    scope: CoroutineScope,
    cardScale: MutableState<Boolean>,
    iconOffsetY: Animatable<Float, AnimationVector1D>,
    textOffsetY: Animatable<Float, AnimationVector1D>,
    textAlpha: Animatable<Float, AnimationVector1D>
) {
    // A null key does nothing. So does a key equal to ScratchSession.revealedKey, which makes
    // repeat calls for an already revealed card harmless.
    if (openKey != null && ScratchSession.revealedKey != openKey) {
        ScratchSession.markRevealed(openKey)
        setScratched(cardScale, false)

        // Launching each animation in its own coroutine lets all three run together, rather than
        // each waiting for the one before it to finish.
        scope.launch { iconOffsetY.animateIconSlideIn() }
        scope.launch { textOffsetY.animateTextSlideIn() }
        scope.launch { textAlpha.animateTextFadeIn() }
    }
}

private fun GraphicsLayerScope.applyGraphicsTranslation(value: Float, density: Density) {
    // Scales the value by the screen density to get pixels. For example, 10 at density 2.75 moves
    // the layer 27.5 px down.
    translationY = value * density.density
}

/**
 * Paints the layers in order: the card brush, an optional shine sweep, the centred reveal text,
 * and last the scratch path. The path is drawn with BlendMode.Clear, so its strokes erase
 * everything painted before it within the layer this scope draws into. The counter is read only so
 * that the canvas redraws when the counter changes.
 */
private fun DrawScope.drawScratchCanvas(
    cardShape: Brush,
    sheetOpen: Boolean,
    p: Float,
    measurer: TextMeasurer,
    revealText: String,
    textStyle: TextStyle,
    fullscreenScratchPath: Path,
    fullScratchSize: Float,
    counterValue: MutableIntState
) {
    // Read so the canvas redraws whenever the counter changes
    @Suppress("UNUSED_VARIABLE")
    val counterValueRead = readIntState(counterValue)
    drawRect(cardShape)

    // The shine shows only while the sheet is open and p lies between 0.01 and 0.55. Outside that
    // window just the plain brush is drawn.
    if (sheetOpen && p in 0.01f..0.55f) {
        val shineProgress = (p / 0.55f).coerceIn(0f, 1f)
        // The band's centre moves from 70dp left of the card to 70dp past its right edge. At 1dp =
        // 1px on a 300 px card, p = 0.275 gives progress 0.5 and a centre of -70 + 440 × 0.5 =
        // 150, the middle of the card. At p = 0.55 the centre reaches 370.
        val shineCenterX = -70.dp.toPx() + (size.width + 140.dp.toPx()) * shineProgress
        // The gradient runs diagonally across a 44dp span, from the top edge to 40% of the height,
        // so the white peak looks like a slanted streak.
        drawRect(
            brush = Brush.linearGradient(
                colors = listOf(
                    Color.Transparent,
                    Color.White.copy(alpha = 0.55f),
                    Color.Transparent
                ),
                start = Offset(shineCenterX - 22.dp.toPx(), 0f),
                end = Offset(shineCenterX + 22.dp.toPx(), size.height * 0.4f)
            )
        )
    }

    // The text is measured on every draw. Capping the width at the canvas width (truncated to an
    // int) makes long text wrap rather than overflow.
    val layout = measurer.measure(
        text = revealText,
        style = textStyle,
        constraints = Constraints(maxWidth = size.width.toInt())
    )

    // Centred on both axes. For example, a 100×40 layout on a 300×120 canvas lands at (100, 40).
    drawText(
        textLayoutResult = layout,
        topLeft = Offset(
            (size.width - layout.size.width) / 2f,
            (size.height - layout.size.height) / 2f
        )
    )

    // The stroke width is twice fullScratchSize, so fullScratchSize acts as the radius of the
    // brush. Round caps and joins make each touch point a disc. Example: fullScratchSize 20 clears
    // a 40 px wide trail.
    drawPath(
        path = fullscreenScratchPath,
        color = Color.Black,
        style = Stroke(
            width = fullScratchSize * 2f,
            cap = StrokeCap.Round,
            join = StrokeJoin.Round
        ),
        blendMode = BlendMode.Clear
    )
}

internal fun scratchGiftRow(
    claiming: Int?,
    t: ScratchTexts,
    reward: FestivalReward,
    title: String,
    subtitle: String
): ScratchGiftRow {
    // The checks run in priority order. A claimed reward shows CLAIMED even while its id matches
    // claiming, and the in-flight claim outranks a claimable flag. A reward that is neither
    // claimed nor claimable falls to UNLOCK.
    val action = when {
        reward.claimed -> ScratchGiftAction.CLAIMED
        claiming == reward.id -> ScratchGiftAction.LOADING
        reward.claimable -> ScratchGiftAction.CLAIM
        else -> ScratchGiftAction.UNLOCK
    }
    val buttonText = when (action) {
        ScratchGiftAction.CLAIM -> t.claim
        ScratchGiftAction.LOADING -> t.claiming
        ScratchGiftAction.CLAIMED -> t.claimed
        ScratchGiftAction.UNLOCK -> t.unlock
    }
    return ScratchGiftRow(
        title,
        subtitle,
        action,
        buttonText
    )
}

private fun claimStep(
    scope: CoroutineScope,
    context: Context,
    t: ScratchTexts,
    reward: FestivalReward
) {
    // Fire-and-forget: it returns at once, and the claim runs in scope, so it is cancelled if that
    // scope is.
    scope.launch { claimGift(reward, context, t) }
}

private fun isScratchPrize(reward: FestivalReward): Boolean {
    // Wallet and coupon types count, in any letter case. A null or other type, such as "chat", is
    // not a scratch prize.
    return reward.isWallet() || reward.type.equals("coupon", ignoreCase = true)
}

private fun giftTitle(
    reward: FestivalReward,
    isIndia: Boolean,
    t: ScratchTexts
): String {
    // Scratch coupons always use the computed sheet title. Scratch wallets use it only when they
    // have no non-blank title of their own. A wallet titled "Bonus" keeps "Bonus"; an untitled one
    // gets the wallet-credit title built from its amount.
    if (isScratchPrize(reward) && (!reward.isWallet() || reward.info?.title.isNullOrBlank())) {
        return reward.sheetTitle(isIndia, t)
    }
    // Any other reward uses its trimmed title. If that is blank, it uses its key, or an empty
    // string when there is no key.
    return reward.info?.title?.trim().orEmpty().ifBlank { reward.key.orEmpty() }
}

private fun giftSubtitle(reward: FestivalReward, t: ScratchTexts): String {
    // A non-blank subtitle from the reward wins. Otherwise the premium flag chooses between the
    // premium and free-for-everyone texts.
    return reward.info?.subtitle?.trim()?.takeIf { it.isNotEmpty() }
        ?: if (reward.isPremiumGift) t.premiumGift else t.freeGiftEveryone
}

private fun giftIcon(reward: FestivalReward): String {
    // The type is lowercased first, so matching ignores case. Both "extension" and "offer" map to
    // the time icon, and a null or unknown type falls back to "report".
    return when (reward.type?.lowercase()) {
        "coupon" -> "coupon"
        "wallet" -> "wallet"
        "chat" -> "chat"
        "extension", "offer" -> "time"
        else -> "report"
    }
}

// Builds the gift sheet from the festival streak rewards, with their claim states, and hands it to
// the sheet host.
@Composable
fun GiftSheetWithClaims(
    sheet: BlackFridayGiftSheet,
    openRoute: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val texts = rememberScratchTexts()
    val scope = rememberCoroutineScope()
    // Remembered without keys, so the location check runs once while this composable stays in the
    // composition.
    val isIndia = remember { LocationHelper().isUserInIndia() }

    // Load the rewards once if the store has none yet.
    LaunchedEffect(Unit) {
        // Only a null store triggers a load. An empty list counts as already loaded and is not
        // fetched again.
        if (FestivalStreakRewardsStore.rewards == null) {
            FestivalStreakRewardsStore.load()
        }
    }

    // While the store is still null, the sheet is built with no items.
    val rewards = FestivalStreakRewardsStore.rewards ?: emptyList()
    val claimingId = FestivalStreakRewardsStore.claimingId
    // Uses the same priority as scratchGiftRow (claimed, then the in-flight claim, then claimable,
    // else locked), but as status strings for BlackFridayGiftItem.
    val items = rewards.map { reward ->
        val (status, label) = when {
            reward.claimed -> "CLAIMED" to texts.claimed
            claimingId == reward.id -> "LOADING" to texts.claiming
            reward.claimable -> "CLAIM" to texts.claim
            else -> "UNLOCK" to texts.unlock
        }
        // The reward id is stored as a string. A tap finds its reward again by comparing this
        // string.
        BlackFridayGiftItem(
            reward.id?.toString(),
            giftIcon(reward),
            giftTitle(reward, isIndia, texts),
            giftSubtitle(reward, texts),
            status,
            label,
        )
    }

    // The remembered no-op keeps the same lambda instance across recompositions for the host's
    // third callback.
    val noop = remember { { _: String -> } }
    // Keyed on every captured value, so the handler is rebuilt with the current rewards list and
    // context whenever any of them changes.
    val onTap = remember(rewards, scope, texts, context, openRoute) {
        { tapped: BlackFridayGiftItem, close: () -> Unit ->
            val reward = rewards.firstOrNull { it.id?.toString() == tapped.id }
            if (reward != null) {
                // Claimable gifts start a claim and leave the sheet open. Claimed gifts ignore the
                // tap.
                if (reward.claimable) {
                    scope.launch {
                        claimGift(reward, context, texts)
                    }
                } else if (!reward.claimed) {
                    // A locked gift leads to the subscription screen.
                    close()
                    // The sheet is closed before the route opens, so the subscription screen does
                    // not appear beneath it.
                    openRoute("SUBSCRIPTION")
                }
            }
        }
    }

    // Only the items are replaced; every other field of the incoming sheet is kept.
    BlackFridayGiftSheetHost(
        sheet.copy(items = items),
        onDismiss,
        noop,
        onTap,
    )
}

/**
 * The revealed face of the scratch card. The top row shows the free value on the
 * left and the premium value on an accent tile with a premium badge on the right;
 * the bottom row shows either one shared caption or one caption per value.
 */
@Composable
internal fun PrizeFace(
    prizes: ScratchPrizes,
    accent: Color,
    onAccent: Color,
    valueColor: Color,
    captionColor: Color,
    premiumValueColor: Color,
    badgeBg: Color,
    badgeIcon: Color,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(top = 4.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().height(46.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The 0.38/0.62 weights split the row width left after the 6dp gap. The caption row
            // below uses the same weights, so each caption sits under its value.
            Box(
                modifier = Modifier.weight(0.38f).fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                FitText(
                    prizes.smallValue,
                    valueColor,
                    28f,
                    14f,
                    Modifier.padding(horizontal = 4.dp),
                )
            }

            Box(
                modifier = Modifier
                    .weight(0.62f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(8.dp))
                    .background(accent)
                    .padding(horizontal = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                FitText(
                    prizes.bigValue,
                    premiumValueColor,
                    32f,
                    14f,
                    Modifier.padding(horizontal = 10.dp),
                )
                // Badge pinned to the top-right corner, nudged slightly outside the tile.
                PremiumMark(
                    badgeIcon,
                    badgeBg,
                    Modifier.align(Alignment.TopEnd).offset(8.dp, (-2).dp),
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().height(26.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A shared caption spans the full width at 12sp. Otherwise two 11sp captions keep the
            // value columns' weights, and a missing one renders as empty text so the other stays
            // in its column.
            val caption = prizes.caption
            if (caption != null) {
                CaptionText(caption, 12, captionColor, Modifier.weight(1f))
            } else {
                CaptionText(prizes.smallCaption ?: "", 11, captionColor, Modifier.weight(0.38f))
                CaptionText(prizes.bigCaption ?: "", 11, captionColor, Modifier.weight(0.62f))
            }
        }
    }
}

/**
 * Line height is 1.2 times the font size, so 12 gives 14.4sp. Text beyond two lines ends in an
 * ellipsis.
 */
@Composable
internal fun CaptionText(text: String, size: Int, color: Color, modifier: Modifier) = Text(
    text,
    modifier,
    color = color,
    fontSize = size.sp,
    fontFamily = bodyFont,
    textAlign = TextAlign.Center,
    lineHeight = (size * 1.2f).sp,
    maxLines = 2,
    overflow = TextOverflow.Ellipsis
)

// Small crown badge: a filled circle with a swaying crown on top; while the banner is
// visible, a pulsing ring and two sparkles animate around the circle.
@Composable
private fun PremiumMark(iconColor: Color, circleColor: Color, modifier: Modifier) {
    // When the banner is not visible, no infinite transitions are created. Both values stay at 0,
    // and only the plain circle and an upright crown are drawn.
    val animated = LocalBannerVisible.current
    // Pulse phase in [0, 1) driving the ring and the sparkles.
    val t = if (animated) {
        val infinite = rememberInfiniteTransition(label = "crown")
        // Runs linearly from 0 to 1 every 1900 ms, then jumps back to 0.
        val phase by infinite.animateFloat(
            0f,
            1f,
            infiniteRepeatable(tween(1900, easing = LinearEasing)),
            label = "crownT"
        )
        phase
    } else 0f
    // Crown rotation in degrees.
    val sway = if (animated) {
        val swayTransition = rememberInfiniteTransition(label = "crownSway")
        // Eases between -9 and 9 degrees over 1200 ms and reverses, so one full back-and-forth
        // swing takes 2400 ms.
        val angle by swayTransition.animateFloat(
            -9f,
            9f,
            infiniteRepeatable(tween(1200, easing = FastOutSlowInEasing), RepeatMode.Reverse),
            label = "sway"
        )
        angle
    } else 0f
    Box(modifier.size(28.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            val c = center
            val r = 9.dp.toPx()
            if (animated) {
                // Expanding, fading ring.
                drawCircle(
                    circleColor.copy(alpha = (1f - t) * 0.5f),
                    radius = (t * 0.5f + 1f) * r,
                    center = c,
                    style = Stroke(1.5.dp.toPx())
                )
                // Two sparkles (offsets in dp) at opposite phases, brightest mid-cycle.
                for ((offset, phase) in listOf(Offset(-10f, -8f) to t, Offset(10f, 10f) to (t + 0.5f) % 1f)) {
                    // The brightness peaks at 1 when the phase is 0.5 and falls to 0 at phase 0 or
                    // 1; phase 0.25 gives 0.5. The second sparkle is half a cycle ahead, so it is
                    // dark while the first is brightest.
                    val a = 1f - abs(phase - 0.5f) * 2f
                    if (a > 0f) {
                        // Size and alpha both follow the brightness, and the sparkle turns up to
                        // 45 degrees over one cycle.
                        drawSparkle(
                            c + Offset(offset.x.dp.toPx(), offset.y.dp.toPx()),
                            3.5.dp.toPx() * a,
                            circleColor.copy(alpha = a),
                            phase * 45f
                        )
                    }
                }
            }
            // Drawn last, so the solid circle covers anything painted beneath it. The ring never
            // starts smaller than the circle, and both sparkles sit about 12.8dp and 14.1dp from
            // the centre, outside the 9dp radius.
            drawCircle(circleColor, radius = r, center = c)
        }
        Canvas(
            Modifier
                .size(10.dp)
                .graphicsLayer {
                    rotationZ = sway
                    // The pivot sits at the bottom centre, so the crown tips side to side about
                    // its base instead of spinning about its middle.
                    transformOrigin = TransformOrigin(.5f, .9f)
                }
        ) { drawCrown(iconColor, filled = true) }
    }
}

internal fun DrawScope.drawCrown(color: Color, filled: Boolean = false) {
    // The crown is laid out on a 24-unit grid scaled by the canvas width. On a 10dp canvas at
    // density 2, one unit is 20/24 ≈ 0.83 px.
    val u = size.width / 24f
    val path = Path().apply {
        moveTo(3f * u, 8f * u)
        lineTo(7.5f * u, 12f * u)
        lineTo(12f * u, 5f * u)
        lineTo(16.5f * u, 12f * u)
        lineTo(21f * u, 8f * u)
        lineTo(19f * u, 19f * u)
        lineTo(5f * u, 19f * u)
        close()
    }
    // Filled crowns are painted solid first. The stroke of 2 units is drawn in both cases and
    // rounds the points and base corners.
    if (filled) drawPath(path, color, style = Fill)
    drawPath(path, color, style = Stroke(2f * u, cap = StrokeCap.Round, join = StrokeJoin.Round))
}

/**
 * Draws an eight-point star: four tips at distance r on the axes and four inner points at 0.3r on
 * the diagonals, turned by the given degrees about its centre.
 */
private fun DrawScope.drawSparkle(center: Offset, r: Float, color: Color, degrees: Float) {
    val s = drawContext.size
    // The canvas is saved before rotating and restored in finally, so the rotation cannot leak
    // into later drawing even if drawPath throws. The draw size is restored too.
    drawContext.canvas.save()
    try {
        drawContext.transform.rotate(degrees, center)
        val p = Path().apply {
            moveTo(center.x, center.y - r); lineTo(center.x + r * .3f, center.y - r * .3f)
            lineTo(center.x + r, center.y); lineTo(center.x + r * .3f, center.y + r * .3f)
            lineTo(center.x, center.y + r); lineTo(center.x - r * .3f, center.y + r * .3f)
            lineTo(center.x - r, center.y); lineTo(center.x - r * .3f, center.y - r * .3f); close()
        }
        drawPath(p, color)
    } finally {
        drawContext.canvas.restore(); drawContext.size = s
    }
}

// Flat gold coin with a drop shadow, a rim and an inner ring.
internal fun DrawScope.drawCoin(at: Offset) {
    // The coin has a 12dp radius. A 30% black copy offset 2dp down is drawn first as the shadow,
    // then the face, the rim, and an inner ring at 7/12 of the radius (7dp).
    val r = 12.dp.toPx()
    drawCircle(Color.Black.copy(alpha = 0.30f), radius = r, center = at + Offset(0f, 2.dp.toPx()))
    drawCircle(CoinFace, radius = r, center = at)
    drawCircle(CoinEdge, radius = r, center = at, style = Stroke(width = 2.dp.toPx()))
    drawCircle(CoinEdge, radius = r * 7f / 12f, center = at, style = Stroke(width = 1.5.dp.toPx()))
}

// Tappable pill whose label grows and fades in as [pulse] goes from 0 to 1.
@Composable
internal fun ClaimPill(
    text: String, accent: Color, onAccent: Color, pulse: Float, onClick: () -> Unit, modifier: Modifier
) {
    // The outer box keeps a touch target of at least 96×44dp around the small 22dp pill. Passing a
    // null indication removes the press ripple.
    Box(
        modifier = modifier.widthIn(min = 96.dp).heightIn(min = 44.dp).clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
        ),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .graphicsLayer {
                    // Scale runs from 0.6 at pulse 0 to 1.0 at pulse 1, while alpha follows the
                    // pulse. Only the alpha is clamped, so a pulse above 1 still grows the pill;
                    // pulse 0.5 gives 0.8 scale at half opacity.
                    val grown = 0.4f * pulse + 0.6f
                    scaleX = grown
                    scaleY = grown
                    alpha = pulse.coerceIn(0f, 1f)
                }
                .widthIn(min = 90.dp, max = 150.dp)
                .height(22.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(accent)
                .padding(horizontal = 10.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text, color = onAccent, fontSize = 12.sp, fontFamily = BodyBoldFont,
                lineHeight = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

// Burst of spinning, fading confetti squares flying out from [center] as [t] goes from 0 to 1.
internal fun DrawScope.drawConfetti(center: Offset, t: Float) {
    val pieces = 12
    val size = 6.dp.toPx()
    for (i in 0 until pieces) {
        val lane = i % 3
        // Lane 0 starts at once, lane 1 after t ≈ 0.032, and lane 2 after t ≈ 0.063.
        val stagger = lane * 0.03f / 0.95f         // later lanes start slightly later
        // Stretches the rest of t over 0 to 1 for each lane. Lane 2 at t = 0.5 gets (0.5 − 0.063)
        // / 0.937 ≈ 0.47, and every lane reaches 1 at t = 1.
        val local = ((t - stagger) / (1f - stagger)).coerceIn(0f, 1f)
        // Pieces whose lane has not started yet are skipped.
        if (local <= 0f) continue
        // Twelve pieces spread evenly around the centre, 30 degrees apart.
        val angDeg = i * (360.0 / pieces)
        val ang = Math.toRadians(angDeg)
        // Each lane flies a different distance, finishing at 34, 47 or 61dp, so the burst forms
        // three rings.
        val drift = (when (lane) {
            2 -> 61f
            1 -> 47f
            else -> 34f
        }) * local                                   // outward drift in dp, per lane
        val x = (cos(ang) * drift).toFloat().dp.toPx()
        val y = (sin(ang) * drift).toFloat().dp.toPx()
        val o = center + Offset(x, y)
        // Each square grows from 40% to 100% of 6dp, that is from 2.4dp to 6dp.
        val w = size * (0.4f + local * 0.6f)
        // Higher-index pieces spin further; piece 11 ends at 517 degrees.
        val spin = i * 47f * local
        rotate(degrees = spin, pivot = o) {
            drawRoundRect(
                color = ConfettiColors[i % ConfettiColors.size].copy(alpha = 1f - local),
                topLeft = o - Offset(w / 2, w / 2), size = Size(w, w),
                cornerRadius = CornerRadius(2.dp.toPx())
            )
        }
    }
}
