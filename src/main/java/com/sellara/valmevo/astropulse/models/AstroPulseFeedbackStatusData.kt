package com.sellara.valmevo.astropulse.models

/**
 * is_feedback_given is never null, but feedback may be null even so.
 */
data class AstroPulseFeedbackStatusData(
    val is_feedback_given: Boolean, // Flag to indicate if feedback already exists
    val feedback: AstroPulseFeedbackData? // The existing feedback data, null if not found
)
