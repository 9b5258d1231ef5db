/*
 * Response envelope with status fields around one ResponseData object.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class UserTasksResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: ResponseData
)
