/*
 * Groups a date string with a ContentData payload as one request object.
 */
package com.sellara.valmevo.astropulse.models

data class CalculateContentRequest(
    val date: String,
    val content: ContentData
)
