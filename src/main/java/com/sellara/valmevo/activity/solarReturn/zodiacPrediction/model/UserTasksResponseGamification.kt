/*
 * Same envelope shape, but its response holds a list of TaskItemGamification records.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class UserTasksResponseGamification(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: List<TaskItemGamification>
)
