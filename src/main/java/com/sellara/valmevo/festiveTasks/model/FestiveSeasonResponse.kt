/*
 * Pairs a status code, success flag and message with the list of story pages.
 */
package com.sellara.valmevo.festiveTasks.model

data class FestiveSeasonResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: List<StarStoryPage>
)
