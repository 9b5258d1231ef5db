/*
 * Turns each tap on the climb canvas into canvas units and routes it. A feedback tap is tried
 * first, and the insight handler runs only when handleFeedbackTap returns false, so one tap never
 * triggers both.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import com.sellara.valmevo.newDashBoard.fragment.inkClimb.model.InkClimbContent
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.InkStoryState
import com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw.InkText

internal class ClimbTapHandler(
    private val density: Float,
    private val fitState: State<Float>,
    private val content: InkClimbContent,
    private val state: InkStoryState,
    private val onRate: (Int, Int) -> Unit,
    private val selections: ClimbSelections,
    private val inkText: InkText,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { p ->
            // Undo the Canvas's centering (screen -> cw units), then its top anchor
            val f = density * fitState.value
            // fitState is read inside the tap lambda, so the current fit scale applies. For
            // example, a width of 1080 px and a scaled canvas of 975 px leave ox = 52.5.
            val ox = (size.width - ClimbFrame.canvasWidth * f) / 2f
            val oy = (size.height - 808f * f) / 2f
            // After dividing by f, subtracting half the extra width measures x from the left edge
            // of a 390-unit column centred in the canvas.
            val x = (p.x - ox) / f - (ClimbFrame.canvasWidth - 390f) / 2f
            // Adding 24 makes the canvas top correspond to y = 24 in the hit-test frame.
            val y = (p.y - oy) / f + 24f
            if (!handleFeedbackTap(content, state.progress, x, y, onRate)) {
                handleInsightTap(content, selections, inkText, state.progress, state.time, x, y)
            }
        }
    }
}
