/*
 * Immutable pair of heading and desc strings for one tip detail entry.
 */
package com.sellara.valmevo.tips.models

data class TipsDetailList(
    val heading: String,
    val desc: String
)
