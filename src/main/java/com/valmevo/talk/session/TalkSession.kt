package com.valmevo.talk.session

/** What [TalkSessionProvider.startSession] returns. */
data class TalkSession(
    val sessionId: String,
    val livekitUrl: String,
    val livekitToken: String,
    val expiresAtEpochMs: Long,
)
