/*
 * Supplies sample call-screen data for Compose previews: a default config, a short transcript and
 * a builder for an in-call state whose fields can be overridden one at a time.
 */
package com.valmevo.talk.ui.previews

import com.valmevo.talk.TalkConfig
import com.valmevo.talk.audio.AudioRoute
import com.valmevo.talk.domain.CallUiState
import com.valmevo.talk.domain.ConnectionLabel
import com.valmevo.talk.domain.OrbState
import com.valmevo.talk.domain.Speaker
import com.valmevo.talk.domain.TranscriptEntry

val PREVIEW_CONFIG = TalkConfig()

/**
 * Speakers alternate and timestamps rise by 1000; only the third entry has its final Boolean set
 * to true.
 */
val PREVIEW_TRANSCRIPT = listOf(
    TranscriptEntry("1", Speaker.Agent, "Hi. I'm Astro Aware. What's on your mind?", 0L, false),
    TranscriptEntry("2", Speaker.User, "I've been thinking about my career lately.", 1000L, false),
    TranscriptEntry("3", Speaker.Agent, "With your Sun in Capricorn squaring", 2000L, true),
)

fun previewInCall(
    orb: OrbState = OrbState.Idle,
    micEnabled: Boolean = true,
    connection: ConnectionLabel = ConnectionLabel.Connected,
    recoverableError: String? = null,
    audioRoute: AudioRoute = AudioRoute.Speakerphone,
    transcript: List<TranscriptEntry> = PREVIEW_TRANSCRIPT,
) = CallUiState.InCall(
    orb = orb,
    speakerActive = orb == OrbState.Speaking,
    transcript = transcript,
    micEnabled = micEnabled,
    connection = connection,
    recoverableError = recoverableError,
    audioRoute = audioRoute,
    availableRoutes = listOf(AudioRoute.Earpiece, AudioRoute.Speakerphone, AudioRoute.WiredHeadset),
)
