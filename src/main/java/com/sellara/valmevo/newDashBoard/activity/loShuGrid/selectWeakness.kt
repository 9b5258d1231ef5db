/*
 * Works like strength selection but clears the flag, so the sheet shows the arrow as a weakness.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.runtime.MutableState

internal fun selectWeakness(
    loshu: Loshu,
    arrow: Arrow?,
    strengthWeaknessIsOpen: MutableState<Boolean>
) {
    loshu.isStrength.value = false
    loshu.strengthWeaknessData.value = arrow
    openSheet(strengthWeaknessIsOpen)
}
