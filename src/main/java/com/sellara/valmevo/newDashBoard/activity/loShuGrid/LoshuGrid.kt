/*
 * Grid rows, missing numbers and two Arrow lists; every field may be null.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

data class LoshuGrid(
    val grid: List<List<Int>>?,
    val missing_numbers: List<Int>?,
    val strength_arrow: List<Arrow>?,
    val weakness_arrow: List<Arrow>?
)
