/*
 * Holds an integer score and a verdict, with keywords that default to an empty list rather than
 * null.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

data class InkOverall(
    val score: Int,
    val verdict: String,
    val keywords: List<String> = emptyList()
)
