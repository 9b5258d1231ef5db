/*
 * Animates the scroll to maxValue as read at the call and suspends until the animation ends.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.foundation.ScrollState

internal suspend fun scrollToEnd(scrollState: ScrollState) {
    scrollState.animateScrollTo(scrollState.maxValue)
}
