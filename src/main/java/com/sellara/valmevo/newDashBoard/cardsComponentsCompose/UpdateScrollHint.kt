package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

// Keeps the scroll hint visible only while the card is scrolled to the top
internal fun updateScrollHint(
    isActive: Boolean,
    scrollHintSupportedCard: Boolean,
    scrollState: ScrollState,
    showScrollHint: MutableState<Boolean>
) {
    if (isActive && scrollHintSupportedCard) {
        // Any scroll offset above zero hides the hint, and returning to the top shows it again.
        showScrollHint.value = scrollState.value == 0
    }
}
