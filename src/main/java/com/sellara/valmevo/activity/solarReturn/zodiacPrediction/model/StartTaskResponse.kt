/*
 * Carries an integer status, a success flag and a message string.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class StartTaskResponse(
    val status: Int,
    val success: Boolean,
    val message: String
)
