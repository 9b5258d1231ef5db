/*
 * No-argument callback that hands the selected-card state and -1 to setSelectedCardIndex, where
 * SelectCardAndClosePopup hands over a chosen index.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableIntState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class ResetCardSelection(
    private val selectedCardIndex: MutableIntState
) : Lambda(0), Function0<Unit> {
    override fun invoke() {
        setSelectedCardIndex(selectedCardIndex, -1)
    }

}
