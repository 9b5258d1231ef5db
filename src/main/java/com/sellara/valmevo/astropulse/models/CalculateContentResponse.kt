package com.sellara.valmevo.astropulse.models

// ============= Data Classes =============

//calculate content data class
data class CalculateContentResponse(
    val success: Boolean,
    val status: Int,
    val message: String,
    val response: CalculatedContent
)
