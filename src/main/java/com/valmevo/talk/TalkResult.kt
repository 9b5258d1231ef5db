package com.valmevo.talk

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Terminal state returned when a talk session ends.
 *
 * Each variant corresponds to a distinct cause so the caller
 * can show a contextually appropriate message or navigate accordingly.
 * The interface is [Parcelable] so it can be passed as an Intent extra.
 */
sealed interface TalkResult : Parcelable {

    /** Session ID, or null if no session was established. */
    val sessionId: String?

    /** Session duration in seconds. */
    val durationSeconds: Int

    /** Number of transcript entries in the session. */
    val transcriptCount: Int

    /** Conversation ended normally. */
    @Parcelize
    data class Completed(
        override val sessionId: String?,
        override val durationSeconds: Int,
        override val transcriptCount: Int,
    ) : TalkResult

    /** The usage quota was reached. */
    @Parcelize
    data class QuotaReached(
        override val sessionId: String?,
        override val durationSeconds: Int,
        override val transcriptCount: Int,
    ) : TalkResult

    /** The user dismissed the session without completing it. */
    @Parcelize
    data class Cancelled(
        override val sessionId: String? = null,
        override val durationSeconds: Int = 0,
        override val transcriptCount: Int = 0,
    ) : TalkResult

    /** The user was not authorized for the session. */
    @Parcelize
    data class Unauthorized(
        override val sessionId: String? = null,
        override val durationSeconds: Int = 0,
        override val transcriptCount: Int = 0,
    ) : TalkResult

    /** Required birth data is missing from the user's profile. */
    @Parcelize
    data class BirthDataMissing(
        override val sessionId: String? = null,
        override val durationSeconds: Int = 0,
        override val transcriptCount: Int = 0,
    ) : TalkResult

    /**
     * An error occurred during the session.
     *
     * @property message  Description of the failure.
     */
    @Parcelize
    data class Failed(
        val message: String,
        override val sessionId: String? = null,
        override val durationSeconds: Int = 0,
        override val transcriptCount: Int = 0,
    ) : TalkResult

    /** Session ended because it timed out. */
    @Parcelize
    data class Timeout(
        override val sessionId: String? = null,
        override val durationSeconds: Int = 0,
        override val transcriptCount: Int = 0,
    ) : TalkResult

    /** The session ended because of a network problem. */
    @Parcelize
    data class NetworkError(
        val cause: String,
        override val sessionId: String? = null,
        override val durationSeconds: Int = 0,
        override val transcriptCount: Int = 0,
    ) : TalkResult
}
