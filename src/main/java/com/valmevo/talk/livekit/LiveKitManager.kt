package com.valmevo.talk.livekit

import android.content.Context
import android.util.Log
import com.valmevo.talk.audio.AudioRoute
import com.valmevo.talk.audio.AudioRouteController
import com.valmevo.talk.domain.OrbState
import com.valmevo.talk.domain.Speaker
import com.valmevo.talk.domain.TranscriptEntry
import io.livekit.android.ConnectOptions
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.RoomOptions
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.room.track.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Owner of the LiveKit room and the source of truth for the UI's voice-session
 * state. The UI reads [state]; audio capture/playback is handled by the LiveKit
 * Android SDK directly (we only enable the local mic — no manual buffer work).
 *
 * Room events are collected on the manager's scope and folded into a single
 * coherent [State]. One-shot, non-state events (agent first audio, remote
 * disconnect) are also emitted on [signals].
 */
class LiveKitManager(private val appContext: Context) {

    /**
     * Connection lifecycle.
     *
     * [Connecting] covers starting the route controller and dialing the room.
     */
    enum class ConnectionPhase {
        Idle,
        Connecting,
        Connected,
        Reconnecting,
        Disconnected
    }

    data class State(
        val orb: OrbState = OrbState.Idle,
        val connection: ConnectionPhase = ConnectionPhase.Idle,
        val micEnabled: Boolean = true,
        val agentAudioReady: Boolean = false,
        val transcript: List<TranscriptEntry> = emptyList(),
        val recoverableError: String? = null,
        val audioRoute: AudioRoute = AudioRoute.Earpiece,
        val availableRoutes: List<AudioRoute> = listOf(AudioRoute.Earpiece, AudioRoute.Speakerphone),
    )

    sealed interface Signal {
        /** First remote audio track arrived. */
        data object AgentAudioArrived : Signal

        /** Room dropped without a local disconnect. */
        data class Disconnected(val reason: String?) : Signal
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    private val _signals = Channel<Signal>(Channel.BUFFERED)
    val signals: ReceiveChannel<Signal> = _signals

    private val routeController = AudioRouteController(appContext)

    private var room: Room? = null
    private var eventJob: Job? = null
    private var routeJob: Job? = null

    /** True once the agent has published its state attribute; the orb then follows that state. */
    private var agentStatePublished: Boolean = false

    /**
     * Flipped true by [disconnect] / [release] **before** we tear down the room,
     * so the async [RoomEvent.Disconnected] we receive in response isn't treated
     * as a network drop.
     */
    @Volatile private var disconnectInitiatedLocally: Boolean = false

    suspend fun connect(url: String, token: String) {
        require(room == null) { "LiveKitManager.connect called twice without disconnect" }

        _state.update { it.copy(connection = ConnectionPhase.Connecting) }

        routeController.start()
        observeRoute()

        val newRoom = LiveKit.create(
            appContext = appContext,
            options = RoomOptions(adaptiveStream = true, dynacast = true),
            overrides = LiveKitOverrides(
                // Audio is routed through routeController.
                audioOptions = routeController.liveKitAudioOptions(),
            ),
        )
        room = newRoom

        eventJob = scope.launch {
            newRoom.events.events.collect { event ->
                when (event) {
                    is RoomEvent.TrackPublished -> {
                        Log.d("LiveKitManager", "Local microphone track published successfully")
                    }
                    is RoomEvent.Connected -> handleConnected()
                    is RoomEvent.Disconnected -> handleDisconnected(event)
                    is RoomEvent.Reconnecting -> _state.update { it.copy(connection = ConnectionPhase.Reconnecting) }
                    is RoomEvent.Reconnected -> _state.update { it.copy(connection = ConnectionPhase.Connected) }
                    is RoomEvent.TrackSubscribed -> handleTrackSubscribed(event)
                    is RoomEvent.TrackUnsubscribed -> handleTrackUnsubscribed(event)
                    is RoomEvent.ActiveSpeakersChanged -> handleActiveSpeakers(event, newRoom)
                    is RoomEvent.ParticipantMetadataChanged -> Unit
                    is RoomEvent.ParticipantAttributesChanged -> handleAgentAttribute(event)
                    is RoomEvent.TranscriptionReceived -> handleTranscription(event)
                    else -> Unit
                }
            }
        }

        try {
            newRoom.connect(
                url = url,
                token = token,
                options = ConnectOptions(true),
            )
        } catch (e: Throwable) {
            // Failed to reach the room — reset state so the caller can retry.
            Log.e("LiveKitManager", "Failed to connect to LiveKit room: ${e.message}", e)
            _state.update {
                it.copy(
                    connection = ConnectionPhase.Disconnected,
                    recoverableError = e.message,
                )
            }
            runCatching { newRoom.disconnect() }
            room = null
            eventJob?.cancel(); eventJob = null
            routeController.stop()
            routeJob?.cancel(); routeJob = null
            return
        }

        // Best-effort: enable mic, but don't fail the connection if permission denied.
        // [retryMicEnable] can enable it later.
        try {
            newRoom.localParticipant.setMicrophoneEnabled(true)
            Log.d("LiveKitManager", "Microphone enabled successfully")
            _state.update { it.copy(micEnabled = true) }
        } catch (e: Throwable) {
            Log.w("LiveKitManager", "Failed to enable microphone: ${e.message}", e)
            _state.update {
                it.copy(
                    micEnabled = false,
                    recoverableError = "Microphone is not available. Allow it in settings to be heard.",
                )
            }
        }
    }

    private fun handleConnected() {
        _state.update {
            it.copy(
                connection = ConnectionPhase.Connected,
                orb = if (it.agentAudioReady) it.orb else OrbState.Idle,
            )
        }
    }

    private fun handleDisconnected(event: RoomEvent.Disconnected) {
        _state.update {
            it.copy(connection = ConnectionPhase.Disconnected, orb = OrbState.Offline)
        }

        // A disconnect we initiated ourselves must not be reported as a drop.
        if (disconnectInitiatedLocally) return

        _signals.trySend(Signal.Disconnected(event.reason.name))
    }

    private fun handleTrackSubscribed(event: RoomEvent.TrackSubscribed) {
        val track = event.track
        if (track is RemoteAudioTrack) {
            val wasReady = _state.value.agentAudioReady
            if (!wasReady) _signals.trySend(Signal.AgentAudioArrived)
            _state.update {
                it.copy(
                    agentAudioReady = true,
                    orb = if (agentStatePublished) it.orb else OrbState.Speaking,
                )
            }
        }
    }

    private fun handleTrackUnsubscribed(event: RoomEvent.TrackUnsubscribed) {
        if (event.track.kind == Track.Kind.AUDIO) {
            // Leave `agentAudioReady` true — re-subscribe may happen.
        }
    }

    private fun handleActiveSpeakers(event: RoomEvent.ActiveSpeakersChanged, r: Room) {
        val speakers = event.speakers
        
        // Determine speaker status for user and agent
        val isUserSpeaking = speakers.any { it.identity == r.localParticipant.identity }
        val isAgentSpeaking = speakers.any { it.isAgent() }
        
        // Log when user is detected speaking (audio being sent to server)
        if (isUserSpeaking) {
            Log.d("LiveKitManager", "User audio detected and being sent to server")
        }
        
        _state.update {
            val stateBeforeUpdate = it.orb
            
            // Compute new orb state with explicit priority:
            // 1. User speaking takes priority (Listening)
            // 2. Agent speaking second (Speaking)
            // 3. If neither speaking and the agent has published state, keep Thinking, else Idle
            // 4. Otherwise Idle
            val newOrb: OrbState = when {
                isUserSpeaking -> OrbState.Listening
                isAgentSpeaking -> OrbState.Speaking
                // When both are silent, transition to appropriate state
                agentStatePublished -> {
                    // Keep Thinking while the agent works; anything else falls back to Idle
                    if (it.orb == OrbState.Thinking) OrbState.Thinking else OrbState.Idle
                }
                else -> {
                    // Agent hasn't published state yet and both parties are silent
                    // Default to Idle (waiting state)
                    OrbState.Idle
                }
            }
            
            // Log state transitions
            if (stateBeforeUpdate != newOrb) {
                Log.d("LiveKitManager", "Orb state transition: $stateBeforeUpdate -> $newOrb")
            }
            
            it.copy(orb = newOrb)
        }
    }

    private fun handleAgentAttribute(event: RoomEvent.ParticipantAttributesChanged) {
        val stateValue = event.changedAttributes["lk.agent.state"]
        Log.d("LiveKitManager", "Agent state attribute received: $stateValue")
        
        val next = OrbState.fromAgentAttribute(stateValue) ?: return
        agentStatePublished = true
        _state.update { it.copy(orb = next) }
    }

    private fun handleTranscription(event: RoomEvent.TranscriptionReceived) {
        val segments = event.transcriptionSegments
        val text = segments.joinToString { it.text }
        if (text.isNotBlank()) {
            Log.d("LiveKitManager", "Transcription received: $text (final=${segments.all { it.final }})")
        }
        val speaker = event.participant?.takeIf { it.isAgent() }?.let { Speaker.Agent } ?: Speaker.User
        val now = System.currentTimeMillis()
        val newEntries = segments.map { seg ->
            TranscriptEntry(
                id = seg.id,
                from = speaker,
                text = seg.text,
                timestampMs = now,
                interim = !seg.final,
            )
        }
        _state.update { current ->
            var list = current.transcript.toMutableList()
            for (entry in newEntries) {
                val idx = list.indexOfFirst { it.id == entry.id }
                if (idx >= 0) list[idx] = entry else list.add(entry)
            }
            if (list.size > 100) list = list.takeLast(100).toMutableList()
            current.copy(transcript = list)
        }
    }

    /** Toggle the local mic without ending the session. */
    suspend fun setMicEnabled(enabled: Boolean) {
        room?.localParticipant?.setMicrophoneEnabled(enabled)
        _state.update { it.copy(micEnabled = enabled) }
    }

    /**
     * Try to re-enable the microphone after a permission grant.
     * Does nothing when there is no active room.
     */
    suspend fun retryMicEnable() {
        val r = room ?: return
        try {
            r.localParticipant.setMicrophoneEnabled(true)
            Log.d("LiveKitManager", "Microphone enabled successfully (after permission grant)")
            _state.update { it.copy(micEnabled = true, recoverableError = null) }
        } catch (e: Throwable) {
            Log.w("LiveKitManager", "Failed to retry microphone enable", Exception("Mic retry failed"))
            // State stays unchanged; the session continues
        }
    }

    fun setAudioRoute(route: AudioRoute) {
        routeController.setRoute(route)
    }

    suspend fun disconnect() {
        // Mark the teardown as user-initiated so the async Disconnected event we
        // receive here isn't misclassified as a network drop.
        disconnectInitiatedLocally = true
        eventJob?.cancel(); eventJob = null
        routeJob?.cancel(); routeJob = null
        runCatching { room?.disconnect() }
        room = null
        routeController.stop()
        agentStatePublished = false
        _state.value = State()
        disconnectInitiatedLocally = false
    }

    fun release() {
        // Treat the teardown as local so no Disconnected signal is sent.
        disconnectInitiatedLocally = true
        runCatching { room?.disconnect() }
        room = null
        eventJob?.cancel(); eventJob = null
        routeJob?.cancel(); routeJob = null
        routeController.stop()
        _signals.close()
        scope.cancel()
    }

    /** Mirrors the route controller's active and available routes into [state]. */
    private fun observeRoute() {
        if (routeJob?.isActive == true) return
        routeJob = scope.launch {
            combine(routeController.activeRoute, routeController.availableRoutes) { route, routes ->
                route to routes
            }.collect { (route, routes) ->
                _state.update { it.copy(audioRoute = route, availableRoutes = routes) }
            }
        }
    }

    private fun Participant.isAgent(): Boolean = kind == Participant.Kind.AGENT

}
