/*
 * Holds one page of story text tagged with its page number.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class StoryContent(
    val page_number: Int,
    val content: String
)
