package com.sellara.valmevo.community.network

/**
 * Body of a post or comment report; reason is the text the user chose or typed.
 */
data class ReportContentRequest(
    val reason: String,
)
