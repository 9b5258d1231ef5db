/*
 * Requests a daily tarot reading when clicked. It marks the view model's button as clicked only if
 * that is not already set, shows the prediction area, then fetches a DAY_TAROT reading for the
 * current random number.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.TaroDailyRequest
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.Tarot
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroDailyCardsViewModel

internal class TaroDailyCardsRequestClick(
    private val viewModel: TaroDailyCardsViewModel,
    private val showPrediction: MutableState<Boolean>,
    private val randomNumber: State<Int?>
) : () -> Unit {
    override fun invoke() {
        if (!viewModel.isButtonClicked.value) {
            viewModel.setButtonClicked()
        }
        setShowPrediction(showPrediction, true)
        viewModel.fetchTarotReading(
            TaroDailyRequest("DAY_TAROT", Tarot(currentRandomNumber(randomNumber) ?: 0))
        )
    }
}
