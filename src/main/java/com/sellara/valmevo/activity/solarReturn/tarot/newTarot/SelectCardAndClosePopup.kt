/*
 * Callback taking a card index i that runs three calls in order: setSelectedCardIndex with i,
 * setShowPopup with false, then showRandomNumberToast with i + 1.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

private class SelectCardAndClosePopup(
    private val selectedCardIndex: MutableIntState,
    private val showPopup: MutableState<Boolean>,
    private val randomNumber: MutableIntState
) : Lambda(1), Function1<Int, Unit> {
    override fun invoke(i: Int) {
        setSelectedCardIndex(selectedCardIndex, i)
        setShowPopup(showPopup, false)
        // The index is shifted by one before it is passed on, so i = 0 gives 1 and i = 2 gives 3.
        showRandomNumberToast(randomNumber, (i + 1))
    }

}
