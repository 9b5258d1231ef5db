/*
 * Wraps status, success flag, message and a non-null Response payload.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model

data class MonthlyMoonResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: Response
)
