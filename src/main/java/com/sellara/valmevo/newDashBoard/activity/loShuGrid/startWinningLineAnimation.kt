/*
 * Starts the winning line animation by setting its trigger flag true.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.runtime.MutableState

private fun startWinningLineAnimation(
    animate: MutableState<Boolean>
) {
    animate.value = true
}
