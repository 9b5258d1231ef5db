/*
 * Holds the same page-and-text pair, with Gson reading the page_number key into pageNumber.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

import com.google.gson.annotations.SerializedName

data class StoryContentGamification(
    @SerializedName("page_number") val pageNumber: Int,
    val content: String
)
