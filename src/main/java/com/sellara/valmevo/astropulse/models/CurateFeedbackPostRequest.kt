/*
 * Bundles an astropulse_id with a content date string and a response string.
 */
package com.sellara.valmevo.astropulse.models

data class CurateFeedbackPostRequest(
    val astropulse_id: Int,
    val content_date: String,
    val response: String
)
