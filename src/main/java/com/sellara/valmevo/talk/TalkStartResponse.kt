/*
 * Carries a session id, LiveKit URL and token; expiresAt and remainingSeconds default to null.
 */
package com.sellara.valmevo.talk

data class TalkStartResponse(
    val sessionId: String,
    val livekitUrl: String,
    val token: String,
    val expiresAt: String? = null,
    val remainingSeconds: Long? = null,
)
