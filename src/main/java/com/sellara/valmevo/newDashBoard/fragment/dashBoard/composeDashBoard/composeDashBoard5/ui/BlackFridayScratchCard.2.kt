package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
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
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalReward
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun readIntState(state: MutableIntState): Int = state.intValue
private fun isScratched(state: MutableState<Boolean>): Boolean = state.value
private fun setScratched(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun offsetValue(state: MutableState<androidx.compose.ui.geometry.Offset>): androidx.compose.ui.geometry.Offset = state.value
private fun setOffsetValue(state: MutableState<androidx.compose.ui.geometry.Offset>, value: androidx.compose.ui.geometry.Offset) { state.value = value }
private fun isRevealed(state: MutableState<Boolean>): Boolean = state.value
private fun setRevealed(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun isClaiming(state: MutableState<Boolean>): Boolean = state.value
private fun setClaiming(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun revealCard(
    openKey: String?,
    scope: CoroutineScope,
    cardScale: MutableState<Boolean>,
    iconOffsetY: Animatable<Float, AnimationVector1D>,
    textOffsetY: Animatable<Float, AnimationVector1D>,
    textAlpha: Animatable<Float, AnimationVector1D>
) {
    // Reveals at most once per key, and a null key never reveals; repeated calls with the same key
    // leave the animations alone.
    if (openKey != null && ScratchSession.revealedKey != openKey) {
        ScratchSession.markRevealed(openKey)
        setScratched(cardScale, false)

        // The three animations run concurrently rather than in sequence.
        scope.launch { iconOffsetY.animateReveal1() }
        scope.launch { textOffsetY.animateReveal2() }
        scope.launch { textAlpha.animateReveal3() }
    }
}

private fun GraphicsLayerScope.applyGraphicsTranslation(value: Float, density: Density) {
    // The value is in dp and is scaled to pixels here.
    translationY = value * density.density
}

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

    // The shine sweeps only during the first 55% of p, while the sheet is open.
    if (sheetOpen && p in 0.01f..0.55f) {
        val shineProgress = (p / 0.55f).coerceIn(0f, 1f)
        // The centre travels from 70dp left of the card to 70dp past its right edge. For example,
        // p = 0.275 gives shineProgress 0.5, which puts the centre at width / 2.
        val shineCenterX = -70.dp.toPx() + (size.width + 140.dp.toPx()) * shineProgress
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

    // Text wraps at the canvas width before being centred.
    val layout = measurer.measure(
        text = revealText,
        style = textStyle,
        constraints = Constraints(maxWidth = size.width.toInt())
    )

    drawText(
        textLayoutResult = layout,
        topLeft = Offset(
            (size.width - layout.size.width) / 2f,
            (size.height - layout.size.height) / 2f
        )
    )

    // Clear blend erases everything drawn above along the scratch path so the content beneath
    // shows through. Width is doubled because fullScratchSize acts as the radius of the round
    // brush.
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

private fun rowFor(
    claiming: Int?,
    t: ScratchTexts,
    reward: FestivalReward,
    title: String,
    subtitle: String
): ScratchGiftRow {
    // Order matters: a claimed reward never shows loading, and an in-flight claim overrides
    // claimable.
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
    scope.launch { claimAnimation(reward, context, t) }
}

private fun isScratchPrize(reward: FestivalReward): Boolean {
    return reward.isWallet() || reward.type.equals("coupon", ignoreCase = true)
}

private fun giftTitle(
    reward: FestivalReward,
    isIndia: Boolean,
    t: ScratchTexts
): String {
    // Coupons always use the sheet title. Wallets use it only when they carry no title of their
    // own.
    if (isScratchPrize(reward) && (!reward.isWallet() || reward.info?.title.isNullOrBlank())) {
        return reward.sheetTitle(isIndia, t)
    }
    // Falls back to the key, then to an empty string.
    return reward.info?.title?.trim().orEmpty().ifBlank { reward.key.orEmpty() }
}

private fun giftSubtitle(reward: FestivalReward, t: ScratchTexts): String {
    // A subtitle that is blank after trimming counts as missing.
    return reward.info?.subtitle?.trim()?.takeIf { it.isNotEmpty() }
        ?: if (reward.isPremiumGift) t.premiumGift else t.freeGiftEveryone
}

private fun giftIcon(reward: FestivalReward): String {
    // Matching ignores case. A null or unknown type gets the report icon.
    return when (reward.type?.lowercase()) {
        "coupon" -> "coupon"
        "wallet" -> "wallet"
        "chat" -> "chat"
        "extension", "offer" -> "time"
        else -> "report"
    }
}
