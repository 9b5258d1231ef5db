/*
 * Holds what RemedyTaskSheet receives as its task: title, optional texts and type, and the Remedy
 * behind it.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.Remedy

data class Task(
    val title: String,
    val description: String?,
    val boxText: String?,
    val taskType: String?,
    val seeMoreDescription: String?,
    val remedy: Remedy
)
