/*
 * Initializes preferences, loads the saved button state and draws a random number, then branches
 * on isButtonClicked. When clicked, it flips the card, enables the button and passes false to
 * setShowPopup; otherwise it only passes true to setShowPopup.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.viewmodel.TaroDailyCardsViewModel

internal fun taroDailyCardsOnStart(
    viewModel: TaroDailyCardsViewModel,
    context: Context,
    isButtonEnabled: MutableState<Boolean>,
    showPopUp: MutableState<Boolean>,
) {

    viewModel.initializeSharedPreferences(context)
    viewModel.loadButtonState()
    viewModel.getRandomNumber()
    if (viewModel.isButtonClicked().value) {
        viewModel.flipCard(true)
        setButtonEnabled(isButtonEnabled, true)
        setShowPopup(showPopUp, false)
    } else {
        setShowPopup(showPopUp, true)
    }
}
