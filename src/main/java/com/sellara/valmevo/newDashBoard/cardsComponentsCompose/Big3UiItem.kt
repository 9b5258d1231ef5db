/*
 * Display data for one highlighted sign row, where zodiacKey may be null and every info field
 * defaults to empty.
 */
package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

data class Big3UiItem(
    val label: String,
    val value: String,
    val zodiacKey: Int?,
    val subText: String,
    val infoKey: String = "",
    val signImageUrl: String = "",
    val infoText: String = "",
    val infoImage: String = ""
)
