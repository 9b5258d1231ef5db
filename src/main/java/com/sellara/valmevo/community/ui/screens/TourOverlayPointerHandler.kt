/*
 * Marks every pointer change consumed, so later handlers that check consumption ignore overlay
 * touches.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Consumes every pointer event it receives. */
internal object TourOverlayPointerHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            // Never exits on its own; only coroutine cancellation ends the loop.
            while (true) {
                // Consumes all changes in each event, including every multi-touch pointer, during
                // the default Main pass.
                awaitPointerEvent().changes.forEach { it.consume() }
            }
        }
    }
}
