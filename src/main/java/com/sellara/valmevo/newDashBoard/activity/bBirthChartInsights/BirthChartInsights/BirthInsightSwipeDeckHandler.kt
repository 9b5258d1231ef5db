/*
 * Turns drags on the top card of a swipe deck into coroutine launches. Each drag movement launches
 * SwipeDragBlock with that movement's offset and both Animatable offsets. Drag end launches
 * SwipeEndBlock with the threshold, the screen width, the queue and its callback. All of this work
 * runs in the supplied scope, so the handler keeps no state of its own beyond its constructor
 * values.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import androidx.compose.foundation.gestures.detectDragGestures

import com.sellara.valmevo.newDashBoard.model.AllScreenDataViewModel

import kotlinx.coroutines.launch

private class BirthInsightSwipeDeckHandler(
    private val isTopCard: Boolean,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val offsetX: androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
    private val swipeThresholdPx: Float,
    private val screenWidthPx: Float,
    private val onSwipeQueueChange: (List<AllScreenDataViewModel>) -> Unit,
    private val cardQueue: List<AllScreenDataViewModel>,
    private val offsetY: androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
) : androidx.compose.ui.input.pointer.PointerInputEventHandler {
    override suspend fun androidx.compose.ui.input.pointer.PointerInputScope.invoke() {
        // Cards other than the top one install no detector, so they ignore drags.
        if (isTopCard) {
            detectDragGestures(
                onDragEnd = { coroutineScope.launch(block = SwipeEndBlock(offsetX, swipeThresholdPx, screenWidthPx, onSwipeQueueChange, cardQueue, offsetY)) },
                onDrag = { _, offset -> coroutineScope.launch(block = SwipeDragBlock(offsetX, offset, offsetY)) },
            )
        }
    }
}
