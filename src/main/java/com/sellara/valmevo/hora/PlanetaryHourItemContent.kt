/*
 * Renders one row of a lazy list of hora slots. It takes the slot at the given index and decides
 * from shared state whether to highlight it. That state is the shouldHighlightDisplayedList flag,
 * selectedTab and activeSelection. HoraRow then gets a click handler that stores the slot in
 * selectedHoraForSheet.
 */
package com.sellara.valmevo.hora

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.HoraSlot
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.PlanetaryHourPeriod

class PlanetaryHourItemContent(
    private val items: List<HoraSlot>,
    private val shouldHighlightDisplayedList: Boolean,
    private val context: Context,
    private val selectedTab: MutableState<Int>,
    private val activeSelection: MutableState<ActiveHoraSelection?>,
    private val selectedHoraForSheet: MutableState<HoraSlot?>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val horaSlot = items[index]
        // Because && binds tighter than ||, this is two separate cases: tab 0 matches only a DAY
        // period and any other tab matches only a NIGHT period. Both cases need the row time to
        // equal activeTimeRange, so tab 1 with NIGHT and an equal time highlights the row. A null
        // activeSelection makes both period checks false.
        val shouldHighlightRow = shouldHighlightDisplayedList &&
            selectedTab.value == 0 &&
            activeSelection.value?.activePeriod == PlanetaryHourPeriod.DAY &&
            horaSlot.time == activeSelection.value?.activeTimeRange ||
            (
                shouldHighlightDisplayedList &&
                    selectedTab.value != 0 &&
                    activeSelection.value?.activePeriod == PlanetaryHourPeriod.NIGHT &&
                    horaSlot.time == activeSelection.value?.activeTimeRange
                )
        // Keyed on horaSlot, so the same opener is reused across recompositions until the slot
        // changes.
        val openHoraDetails = remember(horaSlot) {
            PlanetaryHourSheetOpener(
                slot = horaSlot,
                selectedHoraForSheet = selectedHoraForSheet
            )
        }
        HoraRow(
            horaSlot = horaSlot,
            isHighlighted = shouldHighlightRow,
            context = context,
            onClick = openHoraDetails
        )
    }
}
