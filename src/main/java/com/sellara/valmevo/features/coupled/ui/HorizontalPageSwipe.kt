/*
 * Turns a horizontal drag into at most one page change when the drag ends; accumulated distance
 * resets on end or cancel, so a cancelled drag changes nothing.
 */
package com.sellara.valmevo.features.coupled.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun horizontalPageSwipe(
    pointerScope: PointerInputScope,
    threshold: Float,
    pageIndex: Int,
    pageCount: Int,
    onPageChange: (Int) -> Unit,
) {
    var totalDragX = 0f

    pointerScope.detectHorizontalDragGestures(
        onDragCancel = { totalDragX = 0f },
        onDragEnd = {
            when {
                // A leftward (negative) drag advances: with threshold 100, a total of -120 on page
                // 0 of 3 gives page 1, while the last page stays put.
                totalDragX <= -threshold && pageIndex < pageCount - 1 ->
                    onPageChange(pageIndex + 1)
                totalDragX >= threshold && pageIndex > 0 ->
                    onPageChange(pageIndex - 1)
            }
            totalDragX = 0f
        },
        onHorizontalDrag = { change, dragAmount ->
            change.consume()
            totalDragX += dragAmount
        },
    )
}
