/*
 * Reveals the grid cells in list order, with a 150 ms pause after each, then marks the reveal as
 * done.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun animateGridCells(
    flatList: List<Int>?,
    gridAnimationDone: MutableState<Boolean>,
    visibleStates: List<MutableState<Boolean>?>?
) {
    (flatList ?: return).let { flatList ->
        gridAnimationDone.value = false
        flatList.forEachIndexed { index, _ ->
            visibleStates?.get(index)?.value = true
            // The pause also follows the last cell, so nine cells take 1350 ms before done turns
            // true.
            delay(150) // animation speed
        }
        gridAnimationDone.value = true
    }
}
