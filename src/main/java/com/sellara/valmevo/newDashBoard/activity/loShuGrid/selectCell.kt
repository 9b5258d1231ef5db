/*
 * Records the tapped cell and whether its number is present, then opens the info sheet last so the
 * sheet sees the new values.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private  fun selectCell(
    selectedIndex: MutableState<Int?>,
    index: Int,
    loShuNumbersSelectedIndex: MutableIntState,
    loShuGridFromApi: List<List<Int>>,
    row: Int,
    col: Int,
    isPresent: MutableState<Boolean>,
    loShuGridFromApiValue: Int,
    loShuNumbersSelected: MutableIntState,
    infoIsOpen: MutableState<Boolean>
) {
    selectedIndex.value = index
    // This stores the grid's value at row and col, not the index, and row and col must be in
    // range.
    loShuNumbersSelectedIndex.intValue = loShuGridFromApi[row][col]
    isPresent.value = loShuGridFromApiValue != 0
    loShuNumbersSelected.intValue = index
    openSheet(infoIsOpen)
}
