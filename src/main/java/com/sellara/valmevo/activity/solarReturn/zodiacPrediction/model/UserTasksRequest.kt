/*
 * Pairs a profile id with a day string, using snake_case keys directly.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class UserTasksRequest(
    val profile_id : Int,
    val day : String,
)
