/*
 * Models each state of the Talk call screen as one sealed type, so a `when` over it must cover
 * every case. Each variant carries only the data its state needs: Preparing holds the current
 * setup step, Ready holds the connection credentials, and InCall holds the live transcript, mic,
 * connection and audio-route data.
 */
package com.valmevo.talk.domain

/**
 * Observable, platform-free state of the Talk experience.
 */
sealed interface CallUiState {
    /**
     * Shown while setup runs, one PreparingStep at a time.
     */
    data class Preparing(val step: PreparingStep) : CallUiState

    data class Ready(
        val livekitUrl: String,
        val token: String,
        val sessionId: String,
        val expiresAtEpochMs: Long,
    ) : CallUiState

    /**
     * If not given, audioRoute is Earpiece and availableRoutes holds Earpiece and Speakerphone, in
     * that order.
     */
    data class InCall(
        val orb: OrbState,
        val agentSpeaking: Boolean,
        val transcript: List<TranscriptEntry>,
        val micEnabled: Boolean,
        val connectionLabel: ConnectionLabel,
        val recoverableError: String?,
        val audioRoute: com.valmevo.talk.audio.AudioRoute =
            com.valmevo.talk.audio.AudioRoute.Earpiece,
        val availableRoutes: List<com.valmevo.talk.audio.AudioRoute> =
            listOf(
                com.valmevo.talk.audio.AudioRoute.Earpiece,
                com.valmevo.talk.audio.AudioRoute.Speakerphone,
            ),
    ) : CallUiState

    data class Feedback(val elapsedSeconds: Int) : CallUiState

    data object Ended : CallUiState

    /** Birth data missing. */
    data object NeedsBirthData : CallUiState

    /** Plan quota exhausted. */
    data object QuotaExhausted : CallUiState

    /** Auth session invalid or missing. */
    data object Unauthorized : CallUiState

    data class Error(val message: String) : CallUiState
}
