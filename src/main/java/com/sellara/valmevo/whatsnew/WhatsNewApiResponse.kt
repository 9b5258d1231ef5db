package com.sellara.valmevo.whatsnew

// ── API response model ──
data class WhatsNewApiResponse(
    val success: Boolean? = null,
    val response: WhatsNewResponseBody? = null,
)
