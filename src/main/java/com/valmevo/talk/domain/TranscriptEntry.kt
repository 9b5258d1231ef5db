package com.valmevo.talk.domain

/**
 * One visible transcript turn.
 */
data class TranscriptEntry(
    val id: String,
    val from: Speaker,
    val text: String,
    val timestampMs: Long,
    val interim: Boolean,
)
