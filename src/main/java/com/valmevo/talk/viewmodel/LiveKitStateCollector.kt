/*
 * Folds each LiveKit state emission into the view model's shared UI state and per-call fields.
 * Each emission records the transcript size and maps the connection phase to a label. The first
 * Connected phase stamps the in-call start time and notifies the provider. The call UI state only
 * changes when it is Ready or InCall.
 */
package com.valmevo.talk.viewmodel

import androidx.lifecycle.viewModelScope

import com.valmevo.talk.domain.CallUiState
import com.valmevo.talk.domain.ConnectionLabel
import com.valmevo.talk.domain.OrbState
import com.valmevo.talk.livekit.LiveKitManager

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Maps [LiveKitManager.State] emissions into [TalkViewModel]'s [CallUiState]
 * and updates the per-call counters (transcript size, in-call start time).
 */
internal class LiveKitStateCollector(
    private val owner: TalkViewModel,
) : FlowCollector<LiveKitManager.State> {
    override suspend fun emit(value: LiveKitManager.State) {
        // Set before the state check, so the count follows the transcript even when the UI state
        // is neither Ready nor InCall.
        owner.transcriptCount = value.transcript.size
        val label = when (value.connection) {
            LiveKitManager.ConnectionPhase.Connecting -> ConnectionLabel.Connecting
            LiveKitManager.ConnectionPhase.Connected -> {
                // Zero marks "not yet connected": only the first Connected emission stamps the
                // time and notifies the provider, and later ones leave it unchanged while it is
                // nonzero.
                if (owner.inCallStartedAtMs == 0L) {
                    owner.inCallStartedAtMs = System.currentTimeMillis()
                    val sid = owner.sessionId
                    if (sid != null) {
                        // Launched so emit does not wait on the provider; runCatching keeps a
                        // failing notification from reaching the scope and cancelling collection.
                        owner.viewModelScope.launch {
                            runCatching { owner.provider.onSessionConnected(sid) }
                        }
                    }
                }
                ConnectionLabel.Connected
            }
            LiveKitManager.ConnectionPhase.Reconnecting -> ConnectionLabel.Reconnecting
            LiveKitManager.ConnectionPhase.Disconnected -> ConnectionLabel.Disconnected
            // Idle is shown the same as Connecting.
            LiveKitManager.ConnectionPhase.Idle -> ConnectionLabel.Connecting
        }

        // Ready becomes InCall on the first emission; Ended, Error and other states are left
        // untouched, so late LiveKit emissions cannot revive a finished call.
        owner._state.update { current ->
            when (current) {
                is CallUiState.InCall -> current.copy(
                    orb = value.orb,
                    agentSpeaking = value.orb == OrbState.Speaking,
                    transcript = value.transcript,
                    micEnabled = value.micEnabled,
                    connectionLabel = label,
                    recoverableError = value.recoverableError,
                    audioRoute = value.audioRoute,
                    availableRoutes = value.availableRoutes,
                )
                is CallUiState.Ready -> CallUiState.InCall(
                    orb = value.orb,
                    agentSpeaking = value.orb == OrbState.Speaking,
                    transcript = value.transcript,
                    micEnabled = value.micEnabled,
                    connectionLabel = label,
                    recoverableError = value.recoverableError,
                    audioRoute = value.audioRoute,
                    availableRoutes = value.availableRoutes,
                )
                else -> current
            }
        }
    }
}
