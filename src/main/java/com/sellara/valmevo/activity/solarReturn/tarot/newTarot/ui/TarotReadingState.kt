package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TarotNineCardResponse

/** The nine-card reading of the credit-gated spread: none yet, on its way, or here. */
sealed class TarotReadingState {
    object Idle : TarotReadingState()
    object Loading : TarotReadingState()
    data class Reading(val response: TarotNineCardResponse) : TarotReadingState()
}

/** The deck the spread draws from: its card numbers (1..78) and the positions shown face up. */
sealed class TarotDeckDetailState {
    object Loading : TarotDeckDetailState()
    data class Error(val message: String) : TarotDeckDetailState()
    data class Success(val fullDeck: List<Int>, val flippedPositions: Set<Int>) : TarotDeckDetailState()
}

/** The wallet balance a nine-card draw needs. */
object TarotCreditThresholds {
    const val MINIMUM_CREDITS_TO_DRAW = 10
}
