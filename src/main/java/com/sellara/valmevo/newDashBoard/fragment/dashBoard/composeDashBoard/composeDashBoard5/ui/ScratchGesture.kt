package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.unit.toSize

/**
 * Awaits one finger-down on the scratch card and tracks the drag
 * until release, the finger leaves, or the scratched area reaches
 * 80 % of the card, in which case the card is revealed.
 *
 * @param revealed   Whether the foil is already lifted — gestures on a revealed card are ignored.
 * @param prizes     The reward data; without it there is nothing to scratch.
 * @param trail      The live scratch stroke.
 * @param coverage   Scratched-area tracker used to detect the auto-reveal.
 * @param brushRadius The eraser radius.
 * @param reveal     Called once coverage reaches the reveal threshold.
 * @param started    Set once the card has been touched.
 * @param touching   Whether a finger is down.
 * @param finger     The latest finger position.
 * @param strokes    Counter of strokes recorded so far.
 */
internal suspend fun AwaitPointerEventScope.scratchGesture(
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
    val down = awaitFirstDown()
    // The down is awaited first but left unconsumed when the card is revealed or has no prizes, so
    // the touch passes through untouched.
    if (revealed || prizes == null) return
    down.consume()
    // Card size is read once per gesture, and all marks in this drag use it.
    val cardSize = size.toSize()
    var started by started
    var touching by touching
    var finger by finger
    var strokes by strokes
    started = true
    touching = true
    var last = down.position
    finger = last
    trail.moveTo(last.x, last.y)
    trail.lineTo(last.x + 0.1f, last.y) // tiny segment so the first touch point is drawn
    // Marking the first point lets a plain tap count toward coverage.
    coverage.mark(last, brushRadius, cardSize)
    strokes++
    var event = awaitPointerEvent()
    while (true) {
        // Only the pointer that started the stroke is followed. Other fingers are ignored, and
        // losing this pointer ends the stroke.
        val change = event.changes.firstOrNull { it.id == down.id }
        if (change == null) break
        change.consume()
        if (!change.pressed) break
        val p = change.position
        trail.lineTo(p.x, p.y)
        coverage.markSegment(last, p, brushRadius, cardSize)
        last = p
        finger = p
        strokes++
        if (coverage.fraction >= 0.8f) {
            // A fraction of 0.8 means 80 % of the card. Tracking stops here, so later moves in
            // this drag are not drawn.
            reveal()
            break
        }
        event = awaitPointerEvent()
    }
    // Reached on every exit from the loop. The early return happens before touching is set, so it
    // needs no reset.
    touching = false
}
