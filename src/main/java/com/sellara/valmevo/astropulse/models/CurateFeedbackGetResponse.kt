package com.sellara.valmevo.astropulse.models

/**
 * response is nullable, so callers must handle an absent feedback entry.
 */
data class CurateFeedbackGetResponse(
    val success: Boolean,
    val message: String,
    val response: CurateFeedbackData?,
    // The conversation so far, newest last, and whether another message may be sent.
    val findMostRecent: List<CurateFeedbackMessage>? = null,
    val can_submit: Boolean? = null
)
