/*
 * Holds one slot's id, its column and row, and its time frame.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

data class Taro9Slot(
    val id: String,
    val column: Int,
    val row: Int,
    val timeFrame: Taro9TimeFrame,
)
