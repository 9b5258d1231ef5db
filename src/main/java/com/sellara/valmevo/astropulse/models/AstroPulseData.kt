package com.sellara.valmevo.astropulse.models

/**
 * feedback_category and feedback_status are non-null, while the date and card list may be absent.
 */
data class AstroPulseData(
    val id: Int,
    val user_id: Int?,
    val content_date: String?,
    val pulse_content: List<AstroPulseCard>?,
    val feedback_category: Preference,
    val feedback_status: Boolean // Flag indicating if feedback is submitted
)
