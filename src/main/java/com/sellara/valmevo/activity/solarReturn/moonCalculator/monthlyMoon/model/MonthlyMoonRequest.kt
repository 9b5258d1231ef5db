/*
 * Carries the requested month and year as plain integers.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model

data class MonthlyMoonRequest(
    val month: Int,
    val year: Int
)
