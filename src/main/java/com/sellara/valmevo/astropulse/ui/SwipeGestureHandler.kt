package com.sellara.valmevo.astropulse.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Horizontal swipe: the card follows the finger while not dismissing; on release
// it is dismissed past the threshold, otherwise it springs back. A cancelled
// drag always springs back.
internal class SwipeGestureHandler(
    private val scope: CoroutineScope,
    private val dismissing: MutableState<Boolean>,
    private val drag: Animatable<Float, AnimationVector1D>,
    private val threshold: Float,
    private val widthPx: Float,
    private val onNext: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Each callback launches in scope because drag's suspend calls can't run in these plain
        // callbacks. Changes are consumed even while dismissing, so other handlers still see them
        // as used. The dismissing check runs on every event, so a dismissal that starts mid-drag
        // stops further nudges.
        detectHorizontalDragGestures(
            onDragEnd = {
                if (!isDismissing(dismissing)) scope.launch { settleDrag(scope, dismissing, drag, threshold, widthPx, onNext) }
            },
            onDragCancel = { scope.launch { resetDrag(drag) } },
            onHorizontalDrag = { change, amount ->
                change.consume()
                if (!isDismissing(dismissing)) scope.launch { nudgeDrag(drag, amount) }
            },
        )
    }
}
