/*
 * Wraps a status code, success flag and message around a TaskIdResponse payload.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class EarnKarmaResponse(val status: Int, val success: Boolean, val message: String, val response: TaskIdResponse)
