package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import kotlin.math.roundToInt

@Composable
private fun BoxWithConstraintsScope.CardSpread(
    progressByIds: Map<String, Animatable<Float, *>>,
    isDimmed: Boolean,
    selectedIds: Set<String>,
    orderByIds: Map<String, Int>,
    animatedVisibilityScope: AnimatedVisibilityScope,
    cardWidth: Dp,
    cardHeight: Dp,
    density: Density,
    onCardClick: (String) -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    slotWidth: Dp,
    slotHeight: Dp,
    revealedState: MutableState<Boolean>
) {
    val widthPx = with(density) { maxWidth.toPx() }
    val heightPx = with(density) { maxHeight.toPx() }
    val cardWidthPx = with(density) { cardWidth.toPx() }
    val cardHeightPx = with(density) { cardHeight.toPx() }

    // Top-left offset that centers one card in the box, e.g. (400 - 100) / 2 = 150.
    val stageCenterX = (widthPx - cardWidthPx) / 2f
    val stageCenterY = (heightPx - cardHeightPx) / 2f
    val leftX = widthPx * 0.2f
    val centerX = widthPx * 0.5f
    val rightX = widthPx * 0.8f
    val topY = heightPx * 0.24f
    val middleY = heightPx * 0.52f
    val bottomY = heightPx * 0.8f
    val columnX = listOf(leftX, centerX, rightX)
    val rowY = listOf(topY, middleY, bottomY)

    // Draw past, present, future labels
    val labels = listOf(
        R.string.past,
        R.string.present,
        R.string.future
    )
    labels.forEachIndexed { idx, labelRes ->
        // Center the label over each column
        val labelWidth = if (idx == 1) 80.dp else 60.dp
        val labelWidthPx = with(density) { labelWidth.toPx() }
        // This shadows the outer centerX and holds the label's left edge, not its center.
        val centerX = columnX[idx] - labelWidthPx / 2f
        val yOffset = if (idx == 1) 8.dp else 26.dp // center label sits higher
        Text(
            text = stringResource(labelRes),
            modifier = Modifier
                .offset { IntOffset(centerX.roundToInt(), with(density) { yOffset.toPx() }.roundToInt()) }
                .size(labelWidth, 28.dp)
                .zIndex(100f),
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            maxLines = 1
        )
    }

    taro9Slots.forEachIndexed { index, slot ->
        val progress = progressByIds.getValue(slot.id).value
        // Add extra top padding for the side columns (column != 1)
        val extraTopPadding = if (slot.column == 1) 0.dp else 18.dp
        val extraTopPaddingPx = with(density) { extraTopPadding.toPx() }

        // columnX and rowY hold slot centers, so half the card size is subtracted to get the
        // top-left offset. With a 400px width and 100px card, the left column gives 80 - 50 = 30.
        val targetX = (columnX[slot.column] - cardWidthPx / 2f)
        val targetY = (rowY[slot.row] - cardHeightPx / 2f) + extraTopPaddingPx

        // Move each card from the stage center toward its slot as progress runs
        val cardX = stageCenterX + (targetX - stageCenterX) * progress
        val cardY = stageCenterY + (targetY - stageCenterY) * progress
        val baseZIndex = index.toFloat()

        // Dimmed values never exceed 50, so the labels at zIndex 100 stay above every card then.
        val extraZIndex = when {
            // Raise the first past card above the others while dimmed.
            isDimmed && slot.id == "CARD1_PAST" -> 50f
            // Reverse the stacking order of the remaining cards while dimmed.
            isDimmed -> (20f - index)
            else -> baseZIndex
        }
        val frameAndPage = cardIdToFrameAndPage(slot.id)
        val requiredSelection = slot.id in selectedIds
        // Falls back to the 1-based slot position when no order is recorded.
        val order = orderByIds[slot.id] ?: (index + 1)
        val shareKey = frameAndPage?.let { (shareFrame, sharePage) -> sharedCardKey(shareFrame, sharePage) }
        // A card shows revealed only while revealedState is true and the spread is not dimmed.
        Taro9Card(
            animatedVisibilityScope = animatedVisibilityScope,
            cardId = slot.id,
            order = order,
            selected = requiredSelection,
            sharedKey = shareKey,
            sharedTransitionScope = sharedTransitionScope,
            modifier = Modifier
                .offset { IntOffset(cardX.roundToInt(), cardY.roundToInt()) }
                .size(slotWidth, slotHeight)
                .zIndex(extraZIndex),
            onClick = { onCardClick(slot.id) },
            revealed = revealedState.value && !isDimmed
        )

    }
}
