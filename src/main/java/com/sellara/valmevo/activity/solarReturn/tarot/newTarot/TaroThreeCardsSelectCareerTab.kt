/*
 * Writes the CAREER literal into the shared tab state, which the career label compares against to
 * turn black.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableState

/* Selects the CAREER tab. */
internal class TaroThreeCardsSelectCareerTab(
    private val selectedTab: MutableState<String>
) : Function0<Unit> {

    override fun invoke() {
        selectedTab.value = "CAREER"
    }
}
