/*
 * Writes the LOVE literal into the shared tab state, which is the same value the shuffle action
 * resets to.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

/* Selects the LOVE tab. */
internal class TaroThreeCardsSelectLoveTab(
    private val selectedTab: MutableState<String>
) : Function0<Unit> {

    override fun invoke() {
        selectedTab.value = "LOVE"
    }
}
