/*
 * A date split into integer day, month and year, visible only within this module.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

internal data class LunarTipDateParts(
    val day: Int,
    val month: Int,
    val year: Int
)
