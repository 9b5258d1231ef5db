package com.sellara.valmevo.whatsnew

// ── Domain model used by the UI ──
data class ReleaseNote(
    val version: String,
    val date: String,
    val changes: List<ReleaseChange>,
)
