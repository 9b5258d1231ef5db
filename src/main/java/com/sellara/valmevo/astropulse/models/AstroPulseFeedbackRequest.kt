/*
 * Carries one feedback submission, in which the response may be left out and then defaults to
 * null.
 */
package com.sellara.valmevo.astropulse.models

data class AstroPulseFeedbackRequest(
    val astropulse_id: Int,
    val pulse_card_id: String,
    val content_date: String,
    val rating:String,
    val response: String? = null
)
