/*
 * Pairs a Details payload with a type string and a display flag.
 */
package com.sellara.valmevo.model.dashBoardModel

data class DataItem(
    val details: Details,
    val display: Boolean,
    val type: String
)
