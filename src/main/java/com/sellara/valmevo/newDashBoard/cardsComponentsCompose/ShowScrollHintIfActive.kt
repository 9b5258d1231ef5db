package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import androidx.compose.runtime.MutableState

// Shows the scroll hint when the card is active and supports it
internal fun showScrollHintIfActive(
    isActive: Boolean,
    scrollHintSupportedCard: Boolean,
    showScrollHint: MutableState<Boolean>
) {
    // This only ever turns the hint on and never hides it.
    if (isActive && scrollHintSupportedCard) {
        showScrollHint.value = true
    }
}
