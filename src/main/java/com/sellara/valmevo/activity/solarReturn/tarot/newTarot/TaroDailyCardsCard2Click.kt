/*
 * Handles a click on the second card: it logs the click, asks the view model to flip a card, then
 * passes true to setButtonEnabled on the shared button flag.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import android.util.Log

import androidx.compose.runtime.MutableState

import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroDailyCardsViewModel

internal class TaroDailyCardsCard2Click(
    private val viewModel: TaroDailyCardsViewModel,
    private val isButtonEnabled: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        Log.d("CLICKED", "TaroDailyCardsScreen: onClick: Clicked on card 2")
        viewModel.flipCard(true)
        setButtonEnabled(isButtonEnabled, true)
    }
}
