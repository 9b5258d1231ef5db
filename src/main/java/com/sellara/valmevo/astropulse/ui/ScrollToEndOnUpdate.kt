/*
 * Animates the scroll to maxValue as read at the call, just as scrollToEnd does.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.foundation.ScrollState

internal suspend fun scrollToEndOnUpdate(scrollState: ScrollState) {
    scrollState.animateScrollTo(scrollState.maxValue)
}
