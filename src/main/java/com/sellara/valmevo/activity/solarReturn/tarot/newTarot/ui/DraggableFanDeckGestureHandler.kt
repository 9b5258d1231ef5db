/*
 * Adapts the fan deck drag logic to Compose pointer input: the handler only forwards its
 * constructor values into a DraggableFanDeckGestureLoop, and awaitEachGesture then runs that loop
 * once per gesture. The callbacks onDragStart, onDrag and onDragEnd and the shared state holders
 * (card layouts, parent layout, scroll offset, animated offset) pass through unchanged, so the
 * loop sees their later changes.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.ViewConfiguration
import kotlinx.coroutines.CoroutineScope

/** Pointer input handler that runs the fan deck drag loop for every gesture. */
class DraggableFanDeckGestureHandler(
    private val cards: List<Int>,
    private val cardLayouts: SnapshotStateMap<Int, LayoutCoordinates>,
    private val viewConfig: ViewConfiguration,
    private val onDragStart: (Offset, Int) -> Unit,
    private val onDrag: (Offset) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val onDragEnd: () -> Unit,
    private val usedCardIds: List<Int>,
    private val introProgress: Float,
    private val animatedOffset: Animatable<Float, AnimationVector1D>,
    private val parentLayoutState: MutableState<LayoutCoordinates?>,
    private val currentScrollOffsetState: MutableFloatState
) : PointerInputEventHandler {

    /**
     * Runs inside the pointer input coroutine; it is called again only when pointer input
     * restarts.
     */
    override suspend fun PointerInputScope.invoke() {
        // One loop object is built per invoke and reused for every gesture; awaitEachGesture waits
        // for all pointers to lift before starting the next one.
        awaitEachGesture(
            DraggableFanDeckGestureLoop(
                cards, cardLayouts, viewConfig, onDragStart, onDrag,
                coroutineScope, onDragEnd, usedCardIds, introProgress, animatedOffset,
                parentLayoutState, currentScrollOffsetState
            )
        )
    }
}
