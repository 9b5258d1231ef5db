/*
 * Flags the arrow as a strength and stores it, then opens the sheet, which reads both values.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.runtime.MutableState

internal fun selectStrength(
    loshu: Loshu,
    arrow: Arrow?,
    strengthWeaknessIsOpen: MutableState<Boolean>
) {
    loshu.isStrength.value = true
    loshu.strengthWeaknessData.value = arrow
    openSheet(strengthWeaknessIsOpen)
}
