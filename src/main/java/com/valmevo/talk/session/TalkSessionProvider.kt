package com.valmevo.talk.session

/**
 * Consumer-supplied session creation for the talk library.
 */
interface TalkSessionProvider {
    /** Bootstrap a session. Throws [TalkSessionError] on failure. */
    suspend fun startSession(): TalkSession

    /** Reports the sessionId to the consumer once the session is connected.
     *  Default no-op. */
    suspend fun onSessionConnected(sessionId: String) {}

    /** Submit a post-call rating for [sessionId]. Default no-op. */
    suspend fun submitFeedback(rating: Int, comment: String, sessionId: String) {}
}
