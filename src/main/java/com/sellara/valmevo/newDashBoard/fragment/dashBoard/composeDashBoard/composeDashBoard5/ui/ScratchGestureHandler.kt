package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Runs the scratch gesture loop for the reward card.
 *
 * @param revealed Whether the foil has already been revealed.
 * @param prizes The reward data, or `null` if there is none.
 * @param trail The live scratch stroke.
 * @param coverage The scratched-area tracker.
 * @param brushRadius The eraser radius.
 * @param reveal Callback invoked when coverage crosses the auto-reveal
 *   threshold.
 * @param started Set once the card has been touched.
 * @param touching Whether a finger is down.
 * @param finger The latest finger position.
 * @param strokes Counter of strokes recorded so far.
 */
internal suspend fun PointerInputScope.scratchGestureHandler(
    revealed: Boolean,
    prizes: ScratchPrizes?,
    trail: Path,
    coverage: ScratchCoverage,
    brushRadius: Float,
    reveal: () -> Unit,
    started: MutableState<Boolean>,
    touching: MutableState<Boolean>,
    finger: MutableState<Offset>,
    strokes: MutableIntState,
) {
    // Once all pointers lift, awaitEachGesture starts a new scratchGesture for the next touch.
    // revealed and prizes are plain values fixed for this loop's life, so new values apply only if
    // the handler is restarted.
    awaitEachGesture {
        scratchGesture(
            revealed = revealed,
            prizes = prizes,
            trail = trail,
            coverage = coverage,
            brushRadius = brushRadius,
            reveal = reveal,
            started = started,
            touching = touching,
            finger = finger,
            strokes = strokes,
        )
    }
}
