package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.Composable

// Content set in TaroNineCards.onCreate: shows the nine-cards screen.
internal fun TaroNineCardsOnCreateLambda(
    taroNineCards: TaroNineCards,
): @Composable () -> Unit = {
    taroNineCards.NineCardsScreen()
}
