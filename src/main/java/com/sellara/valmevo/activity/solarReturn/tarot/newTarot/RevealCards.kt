package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

// Resets the count, then reveals one more card every 100 ms.
suspend fun revealCards(cardCount: Int, visibleCards: MutableIntState) {
    YesNoTaro.setVisibleCards(visibleCards, 0)
    for (i in 0 until cardCount) {
        delay(100)
        // Stores i + 1, so the count ends at cardCount; zero cards leaves 0.
        YesNoTaro.setVisibleCards(visibleCards, i + 1)
    }
}
