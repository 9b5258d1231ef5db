/*
 * Holds one stored feedback record: a rating and a response for one pulse card on one content
 * date.
 */
package com.sellara.valmevo.astropulse.models

data class AstroPulseFeedbackData(
    val id: Int,
    val user_id: Int,
    val astropulse_id: Int,
    val content_date: String,
    val response: String,
    val created_at: String,
    val updated_at: String,
    val pulse_card_id: String,
    val rating: String

)
