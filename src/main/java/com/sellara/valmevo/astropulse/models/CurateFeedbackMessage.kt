package com.sellara.valmevo.astropulse.models

/**
 * One message of the curate conversation; isUser tells the user's messages from the replies.
 */
data class CurateFeedbackMessage(
    val text: String,
    val isUser: Boolean
)
