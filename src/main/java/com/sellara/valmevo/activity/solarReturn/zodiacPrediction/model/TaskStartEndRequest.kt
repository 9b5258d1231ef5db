/*
 * Wraps a single task id as a request body.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class TaskStartEndRequest(
    val id: Int
)
