package com.sellara.valmevo.astropulse.ui

import androidx.compose.runtime.MutableIntState

/** Effect body: resets the swipe position to the start. */
internal fun resetSwipePosition(swipePosition: MutableIntState) {
    // Zero is the start position the reload check compares against.
    swipePosition.intValue = 0
}
