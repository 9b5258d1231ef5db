/*
 * Places a popup at the anchor's left edge and at a vertical window position held in shared
 * mutable state, ignoring the window size, popup size and layout direction.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class MentionPopupPositionProvider(
    private val mentionBottomInWindow: MutableIntState
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // The y value is read from the state at each call, so a stored 640 puts the popup's top
        // edge at window y 640.
        return IntOffset(x = anchorBounds.left, y = mentionBottomInWindow.intValue)
    }
}
