/*
 * Handles one touch gesture over a fan of cards. It finds the touched card among the unused ones,
 * checking cards nearest the current fan offset first. It then follows that pointer until release:
 * a mostly vertical move past touch slop on a card starts a card drag that is reported through the
 * callbacks, and any other movement scrolls the fan. onDragEnd is called only if a drag began.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.math.abs

suspend fun AwaitPointerEventScope.dragFanCards(
    cards: List<Int>,
    cardLayouts: SnapshotStateMap<Int, LayoutCoordinates>,
    viewConfig: ViewConfiguration,
    onDragStart: (Offset, Int) -> Unit,
    onDrag: (Offset) -> Unit,
    scope: CoroutineScope,
    onDragEnd: () -> Unit,
    usedCardIds: List<Int>,
    introProgress: Float,
    animatedOffset: Animatable<Float, AnimationVector1D>,
    parentLayout: MutableState<LayoutCoordinates?>,
    currentScrollOffset: MutableFloatState
) {
    // Passing requireUnconsumed = false means the press is received even when another handler has
    // already consumed it.
    val down = awaitFirstDown(requireUnconsumed = false)
    var totalDrag = Offset.Zero
    var dragging = false
    var draggedCardId: Int? = null

    // Find which card was touched, checking the front-most cards first
    val availableCards = cards.filter { !usedCardIds.contains(it) }

    // Cards nearer animatedOffset sort first. For example, with 5 cards the center is 2.5; at full
    // intro and offset 2, index 0 maps to 0 and scores 98, while index 2 scores 100.
    val sortedCards = availableCards.sortedByDescending { cardId ->
        val index = cards.indexOf(cardId)
        val baseCenterIndex = (cards.size / 2f)
        val normalizedPosition = (index - baseCenterIndex) * introProgress
        100f - abs((baseCenterIndex + normalizedPosition - animatedOffset.value))
    }

    // The first attached card whose bounds contain the press wins, so a card nearer the front
    // beats an overlapping card behind it.
    for (cardId in sortedCards) {
        val layout = cardLayouts[cardId]
        if (layout != null && layout.isAttached) {
            val bounds = layout.boundsInParent()
            if (bounds.contains(down.position)) {
                draggedCardId = cardId
                break
            }
        }
    }

    var event = awaitPointerEvent()
    while (true) {
        // The gesture ends as soon as an event no longer carries the original pointer.
        val change = event.changes.firstOrNull { it.id == down.id } ?: break
        val delta = change.position - change.previousPosition
        totalDrag += delta

        // Start dragging a card if a mostly vertical movement exceeds the threshold
        if (!dragging && totalDrag.getDistance() > viewConfig.touchSlop) {
            // While dragging is false, this check runs again on every event, so a move that begins
            // sideways can still turn into a card drag later.
            if (abs(totalDrag.y) > abs(totalDrag.x) && draggedCardId != null) {
                val rootPosition =
                    parentLayout.value?.localToRoot(change.position) ?: Offset.Zero
                onDragStart(rootPosition, draggedCardId)
                dragging = true
            }
        }

        if (dragging) {
            // Consuming the change keeps other handlers from reacting to a card drag.
            change.consume()
            onDrag(delta)
        } else {
            // Update scroll offset based on horizontal movement
            // This affects which card is at the center/front
            val scrollDelta = -delta.x / 150.dp.toPx()
            // Clamp to valid range
            currentScrollOffset.floatValue =
                (currentScrollOffset.floatValue + scrollDelta).coerceIn(
                    0f,
                    (cards.size - 1).toFloat()
                )

            // Snap to the new position
            scope.launch {
                // snapTo suspends, so it is launched instead of stalling the pointer loop.
                animatedOffset.snapTo(currentScrollOffset.floatValue)
            }
        }

        // The loop stops once every pointer has lifted.
        if (event.changes.none { it.pressed }) break
        event = awaitPointerEvent()
    }

    if (dragging) onDragEnd()
}
