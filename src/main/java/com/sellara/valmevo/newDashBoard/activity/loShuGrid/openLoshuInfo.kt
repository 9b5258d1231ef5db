/*
 * Marks the loshu info as open by setting its state flag true.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.runtime.MutableState

private fun openLoshuInfo(
    loshuInfoIsOpen: MutableState<Boolean>
) {
    loshuInfoIsOpen.value=true
}
