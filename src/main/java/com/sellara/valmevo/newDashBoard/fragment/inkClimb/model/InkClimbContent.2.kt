package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

/**
 * Null, and any string other than exactly "good" or "tough" (case included), falls back to MIXED.
 */
fun effectOf(s: String?): Effect = when (s) {
    "good" -> Effect.GOOD
    "tough" -> Effect.TOUGH
    else -> Effect.MIXED
}
