/*
 * Carries a single non-null integer id for a task.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class TaskIdResponse(
    val id: Int
)
