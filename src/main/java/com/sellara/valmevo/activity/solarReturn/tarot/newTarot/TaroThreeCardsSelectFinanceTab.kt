/*
 * Writes the FINANCE literal into the shared tab state, so the finance label matches it and turns
 * black.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

/* Selects the FINANCE tab. */
internal class TaroThreeCardsSelectFinanceTab(
    private val selectedTab: MutableState<String>
) : Function0<Unit> {

    override fun invoke() {
        selectedTab.value = "FINANCE"
    }
}
