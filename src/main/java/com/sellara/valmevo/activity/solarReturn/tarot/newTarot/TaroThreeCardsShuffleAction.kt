package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroThreeCardsViewModel

/* Hides the prediction, resets the tab to LOVE and reshuffles the cards. */
internal class TaroThreeCardsShuffleAction(
    private val viewModel: TaroThreeCardsViewModel,
    private val showPrediction: MutableState<Boolean>,
    private val selectedTab: MutableState<String>
) : Function0<Unit> {

    override fun invoke() {
        showPrediction.value = false
        // "LOVE" must match the literal compared in TaroThreeCardsLoveTabText exactly, or the LOVE
        // label stays unhighlighted after a shuffle.
        selectedTab.value = "LOVE"
        viewModel.shuffleCards()
    }
}
