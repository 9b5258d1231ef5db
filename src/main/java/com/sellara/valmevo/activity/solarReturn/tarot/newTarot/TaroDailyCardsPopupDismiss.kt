/*
 * Wraps the popup state as a no-argument function, so it can serve as a dismiss callback that
 * calls setShowPopup with false.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

internal class TaroDailyCardsPopupDismiss(
    private val showPopUp: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setShowPopup(showPopUp, false)
    }

}
