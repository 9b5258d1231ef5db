package com.sellara.valmevo.searchAi.model

// Main streaming response model
data class StreamResponse(
    val is_complete: Boolean,
    val current_step: Int,
    val data: StreamData
)
