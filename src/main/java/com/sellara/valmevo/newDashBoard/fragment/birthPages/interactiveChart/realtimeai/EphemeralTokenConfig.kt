package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.realtimeai

/**
 * Settings for requesting an ephemeral token from the backend.
 */
data class EphemeralTokenConfig(
    /** Backend endpoint that issues the ephemeral token. */
    val endpointUrl: String,
    /** App db identifier sent to the backend. */
    val xAppDb: String,
    /** Bearer token for the backend. */
    val appAuthorizationBearer: String,
    /** Voice to use for the session. */
    val voice: String,
    /** Birth profile of the person the session is about. */
    val profile: VoiceProfile
)
