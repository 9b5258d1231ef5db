/*
 * Click callback that stores its own slot in selectedHoraForSheet, the shared state that
 * PlanetaryHourItemContent passes in when it creates the callback.
 */
package com.sellara.valmevo.hora

import androidx.compose.runtime.MutableState

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.HoraSlot

internal class PlanetaryHourSheetOpener(
    private val slot: HoraSlot,
    private val selectedHoraForSheet: MutableState<HoraSlot?>
) : () -> Unit {
    override fun invoke() {
        selectedHoraForSheet.value = slot
    }
}
