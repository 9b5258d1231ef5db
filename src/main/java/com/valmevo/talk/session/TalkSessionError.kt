/*
 * Session-start failures form a closed set: three fixed singletons with constant messages, and two
 * variants carrying a caller-supplied reason.
 */
package com.valmevo.talk.session

/** Typed errors [TalkSessionProvider.startSession] can throw. */
sealed class TalkSessionError(message: String) : Exception(message) {
    data object Unauthorized : TalkSessionError("unauthorized")
    data object QuotaExhausted : TalkSessionError("quota_exhausted")
    data object BirthDataMissing : TalkSessionError("birth_data_missing")
    /**
     * The reason string also becomes the exception message.
     */
    data class Network(val reason: String) : TalkSessionError(reason)
    data class Other(val reason: String) : TalkSessionError(reason)
}
