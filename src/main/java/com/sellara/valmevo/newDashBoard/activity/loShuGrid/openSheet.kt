/*
 * Shared helper that opens a sheet by setting its open flag true.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.runtime.MutableState

internal fun openSheet(
    sheetIsOpen: MutableState<Boolean>
) {
    sheetIsOpen.value=true
}
