package com.sellara.valmevo.astropulse.ui

import com.sellara.valmevo.astropulse.models.AstroPulseCard
import kotlinx.coroutines.delay

/** Effect body: reloads the cards shortly after the user has swiped past the last one. */
internal suspend fun reloadCardsAfterDelay(
    swipeMode: Boolean,
    pulseCards: List<AstroPulseCard>,
    swipePosition: Int,
    onReloadCards: () -> Unit
) {
    // Strictly greater than size: with 5 cards, position 6 reloads and 5 does not. An empty list
    // never reloads.
    if (swipeMode && pulseCards.isNotEmpty() && swipePosition > pulseCards.size) {
        delay(2000)
        onReloadCards()
    }
}
