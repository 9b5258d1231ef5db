/*
 * Pairs a content date string with a feedback response string.
 */
package com.sellara.valmevo.astropulse.models

data class CurateFeedbackData(
    val content_date: String,
    val response: String
)
