package com.sellara.valmevo.features.coupled.ui

import androidx.compose.foundation.ScrollState

/** Resets the scroll position to the start. */
private suspend fun scrollToStart(carouselState: ScrollState) {
    // Jumps instantly, without animation, and suspends until the position is applied.
    carouselState.scrollTo(0)
}
