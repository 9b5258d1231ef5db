/*
 * Runs a two-way voice conversation with a realtime speech model over WebRTC. startConversation
 * launches an IO coroutine that posts a profile (date, time, location, name) to a backend for an
 * ephemeral key and optional instructions, builds a PeerConnectionFactory and routes audio to the
 * speaker. It then offers a muted mic track plus an "oai-events" data channel, swaps SDP over HTTP
 * and applies the answer. Once that channel opens, one session.update sets PCM audio and server
 * turn detection, and incoming JSON events become transcript, audio-done and speech-activity
 * callbacks. stopConversation, release or a startup failure tears everything down through cleanup
 * and resetAudioMode.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.realtimeai

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.SystemClock
import android.util.Log
import java.nio.ByteBuffer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * Keeps only the application context, for the WebRTC factory and the audio service. openAiModel is
 * used twice: as the model query parameter of the SDP exchange URL and as the model field of
 * session.update.
 */
class RealtimeAIManager(
    context: Context,
    private val openAiModel: String = "gpt-realtime-mini-2025-12-15"
) {
    private val tag = "RealtimeAIManager"
    /**
     * The SupervisorJob keeps a failed connect job from cancelling the scope. Dispatchers.IO fits
     * because the connect job makes blocking OkHttp execute() calls. release() cancels this scope
     * for good.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val httpClient = OkHttpClient()
    private val appContext = context.applicationContext
    /**
     * Looked up lazily, so the system service is fetched only when audio routing or focus is first
     * touched.
     */
    private val audioManager by lazy {
        appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * Per-response choice of which assistant text stream gets forwarded. AUDIO means
     * audio-transcript events win and plain text deltas or text done events are dropped. TEXT
     * means text arrived first. It is reset to NONE on startConversation, on each response.created
     * and in cleanup.
     */
    private var preferredAssistantTranscriptMode = AssistantTranscriptMode.NONE
    private enum class AssistantTranscriptMode { NONE, AUDIO, TEXT }
    /**
     * Holds the exact AudioFocusRequest built on API 26+, because abandonAudioFocusRequest needs
     * the same object that was granted. Cleared when focus is abandoned.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    private var hasAudioFocus = false

    /**
     * Must be set through configureEphemeralToken before startConversation. If it is null, or its
     * bearer is blank, startup stops at once and reports the error through
     * onConnectionStatusChanged.
     */
    private var ephemeralTokenConfig: EphemeralTokenConfig? = null
    private var peerConnectionFactory: PeerConnectionFactory? = null
    private var audioDeviceModule: JavaAudioDeviceModule? = null
    private var peerConnection: PeerConnection? = null
    private var eventsDataChannel: DataChannel? = null
    private var localAudioSource: AudioSource? = null
    private var localAudioTrack: AudioTrack? = null
    /**
     * A fresh deferred is made for each connect. The peer-connection observer completes it when
     * ICE gathering reaches COMPLETE. cleanup nulls it, and after that waitIceGathering returns
     * without waiting.
     */
    private var iceGatheringDone: CompletableDeferred<Unit>? = null
    /**
     * The latest connect coroutine. The startup catch block compares this with its own Job to tell
     * whether a newer startConversation has replaced it.
     */
    private var connectJob: Job? = null

    /**
     * Set to true synchronously before the connect job runs, so a second startConversation during
     * connection setup is rejected. Only cleanup sets it back to false.
     */
    private var isActive = false
    private var sessionInstructions = "You are a concise and helpful astrology assistant."
    /**
     * Set on response.created and cleared on response.done, on error events and in cleanup.
     */
    private var responseCreateInFlight = false
    private var remoteAudioTrackSeen = false
    /**
     * Makes session.update go out at most once per connection, even though both the immediate
     * check after the SDP exchange and the OPEN state callback try to send it.
     */
    private var sessionUpdateSent = false
    /**
     * True once any assistant delta has been forwarded in the current response. Final "AI: "
     * transcripts are then suppressed so the same text is not shown twice.
     */
    private var assistantDeltaSeenInCurrentResponse = false
    /**
     * 0 means no response.created has been seen since the last cleanup. Elapsed-time logs then
     * print -1 instead of a bogus duration.
     */
    private var responseStartTsMs = 0L
    private var firstAssistantDeltaSeen = false
    private var lastResponseCreateTsMs = 0L

    /**
     * Sent as the server_vad turn_detection settings. The server needs a speech probability above
     * 0.55, ends a user turn after 550 ms of silence, and keeps 220 ms of audio before detected
     * speech.
     */
    private val vadThreshold = 0.55
    private val vadSilenceDurationMs = 550
    private val vadPrefixPaddingMs = 220
    /**
     * Thresholds read by shouldTreatAsNoise. A user transcript needs at least 4 characters, 4
     * letters or digits, and at least 1 word.
     */
    private val minTranscriptCharsForResponse = 4
    private val minTranscriptWordCountForResponse = 1

    /**
     * The callbacks are invoked on the connect coroutine's IO thread or on WebRTC observer
     * threads, not on the main thread. onTranscriptReceived gets streamed fragments unprefixed and
     * whole texts prefixed with "AI: " or "User: ".
     */
    var onTranscriptReceived: ((String) -> Unit)? = null
    var onAudioResponseReceived: (() -> Unit)? = null
    var onConnectionStatusChanged: ((isConnected: Boolean, error: String?) -> Unit)? = null
    var onSpeechActivityChanged: ((isSpeaking: Boolean) -> Unit)? = null

    /**
     * Only stores the config; it is read at the next startConversation. The log records whether an
     * auth value is present, never the value itself.
     */
    fun configureEphemeralToken(config: EphemeralTokenConfig) {
        ephemeralTokenConfig = config
        Log.i(
            tag,
            "Configured ephemeral token endpoint=${config.endpointUrl} xAppDb=${config.xAppDb} " +
                "voice=${config.voice} authPresent=${config.appAuthorizationBearer.isNotBlank()}"
        )
    }

    /**
     * Returns early, with no state changes, if a conversation is already active or the token
     * config is missing or has a blank bearer. The last two cases report false plus a reason
     * through onConnectionStatusChanged.
     */
    fun startConversation() {
        Log.i(tag, "startConversation() requested active=$isActive model=$openAiModel")
        if (isActive) {
            Log.w(tag, "Conversation already active")
            return
        }

        // The config is captured into a local, so a configureEphemeralToken call made while
        // connecting does not affect this attempt.
        val tokenConfig = ephemeralTokenConfig
        if (tokenConfig == null) {
            Log.e(tag, "Cannot start conversation: missing ephemeral token config")
            onConnectionStatusChanged?.invoke(false, "Missing ephemeral token config")
            return
        }
        if (tokenConfig.appAuthorizationBearer.isBlank()) {
            Log.e(tag, "Cannot start conversation: empty x-app-authorization token")
            onConnectionStatusChanged?.invoke(false, "Missing x-app-authorization bearer token")
            return
        }

        // Per-session flags are reset before the coroutine starts, so events from the new data
        // channel never see values left by an earlier session.
        isActive = true
        sessionUpdateSent = false
        assistantDeltaSeenInCurrentResponse = false
        preferredAssistantTranscriptMode = AssistantTranscriptMode.NONE

        // Steps run in a fixed order. The backend key comes first, then the factory (connectWebRtc
        // throws without it), then audio routing, then the peer connection and SDP exchange. Any
        // exception skips the remaining steps and goes to the catch block.
        connectJob = ioScope.launch {
            try {
                Log.i(tag, "Step 1/5: fetching ephemeral key from backend")
                val initPayload = fetchBackendInitPayload(tokenConfig)
                // A blocking OkHttp call is not interrupted by cancel(), so this check stops a
                // connect that stopConversation cancelled during the fetch before any WebRTC
                // objects are built.
                ensureActive()
                // Falls back to the default instruction text when the backend sends none or sends
                // only whitespace. Within this class the value feeds only log lines.
                sessionInstructions = initPayload.instructions
                    ?.takeIf { it.isNotBlank() }
                    ?: "You are a concise and helpful astrology assistant."
                Log.i(
                    tag,
                    "Backend init parsed token=${maskToken(initPayload.ephemeralKey)} " +
                        "promptLen=${sessionInstructions.length} promptPreview=${sessionInstructions.take(120)}"
                )
                // The prompt comes from the server; log it for verification only.
                logFullPrompt(sessionInstructions)

                Log.i(tag, "Step 2/5: initializing PeerConnectionFactory")
                initPeerConnectionFactory()
                Log.i(tag, "Step 3/5: configuring audio route/focus")
                setAudioMode()
                ensureActive()
                Log.i(tag, "Step 4/5: creating WebRTC connection")
                connectWebRtc(initPayload.ephemeralKey, tokenConfig.voice)
                ensureActive()
                Log.i(tag, "Step 5/5: Realtime session connected")
                // Connected is reported once the remote SDP answer has been applied. It does not
                // wait for ICE to connect or for the data channel to open.
                onConnectionStatusChanged?.invoke(true, null)
                Log.i(tag, "WebRTC conversation started")
            } catch (throwable: Throwable) {
                Log.e(tag, "Failed to start WebRTC conversation", throwable)
                // A connect cancelled by stopConversation() leaves a newer connect's resources alone.
                if (throwable is CancellationException && connectJob != coroutineContext[Job]) return@launch
                // Reached on real failures and on a cancellation of the current job. cleanup
                // tolerates running again after stopConversation already ran it, because each
                // resource is null-checked and then nulled.
                cleanup()
                resetAudioMode()
                // A cancellation comes from stopConversation, so no error callback is sent for it.
                // Only real failures report false with the exception message.
                if (throwable is CancellationException) return@launch
                onConnectionStatusChanged?.invoke(
                    false,
                    throwable.message ?: "Unknown startup error"
                )
            }
        }
    }

    /**
     * A no-op unless active. Cancellation takes effect at the connect job's next suspension point
     * or ensureActive check. Resources are torn down right away on the caller's thread.
     */
    fun stopConversation() {
        Log.i(tag, "stopConversation() requested active=$isActive")
        if (!isActive) {
            Log.w(tag, "No active conversation to stop")
            return
        }
        connectJob?.cancel()
        cleanup()
        resetAudioMode()
        Log.i(tag, "Realtime AI conversation stopped")
    }

    /**
     * Only toggles the local track, which starts disabled. Before connectWebRtc creates the track
     * this does nothing apart from logging that no track is present.
     */
    fun startListening() {
        localAudioTrack?.setEnabled(true)
        Log.i(tag, "Mic enabled localAudioTrackPresent=${localAudioTrack != null}")
    }

    fun stopListening() {
        localAudioTrack?.setEnabled(false)
        Log.i(tag, "Mic disabled localAudioTrackPresent=${localAudioTrack != null}")
    }

    fun isConversationActive(): Boolean = isActive

    /**
     * After this the scope is cancelled, so later launches from startConversation no longer run
     * their body.
     */
    fun release() {
        stopConversation()
        ioScope.cancel()
    }

    /**
     * Blocking POST, run only on the IO connect job. It throws IllegalStateException for a non-2xx
     * status, a blank body or a missing key. Malformed JSON throws JSONException from the
     * JSONObject constructor. All of these reach startConversation's catch block.
     */
    private fun fetchBackendInitPayload(config: EphemeralTokenConfig): BackendInitPayload {
        // Unified payload for token+prompt backend endpoint.
        val payload = JSONObject().apply {
            put("voice", config.voice)
            put(
                "profile",
                JSONObject().apply {
                    put("day", config.profile.day)
                    put("month", config.profile.month)
                    put("year", config.profile.year)
                    put("hour", config.profile.hour)
                    put("min", config.profile.min)
                    put("lat", config.profile.lat)
                    put("lon", config.profile.lon)
                    put("tzone", config.profile.tzone)
                    put("name", config.profile.name)
                }
            )
        }

        // The bearer goes through toBearerHeader, so a configured value with or without the
        // "Bearer " prefix produces the same header.
        val request = Request.Builder()
            .url(config.endpointUrl)
            .addHeader("x-app-db", config.xAppDb)
            .addHeader("x-app-authorization", config.appAuthorizationBearer.toBearerHeader())
            .addHeader("Content-Type", "application/json")
            .post(payload.toString().toRequestBody("application/json".toMediaType()))
            .build()

        Log.d(
            tag,
            "Ephemeral request url=${config.endpointUrl} xAppDb=${config.xAppDb} " +
                "auth=${maskToken(config.appAuthorizationBearer)} payload=$payload"
        )

        httpClient.newCall(request).execute().use { response ->
            Log.i(tag, "Ephemeral response HTTP=${response.code}")
            if (!response.isSuccessful) {
                throw IllegalStateException("Ephemeral token call failed: HTTP ${response.code}")
            }
            // The body can be read only once, so it is kept in raw and all parsing works from that
            // string.
            val raw = response.body?.string().orEmpty()
            Log.d(tag, "Ephemeral response body length=${raw.length}")
            if (raw.isBlank()) throw IllegalStateException("Ephemeral token call returned empty body")

            val json = JSONObject(raw)
            // A missing key is fatal, but missing instructions are not; startConversation then
            // falls back to the default text.
            val ephemeralKey = extractEphemeralKey(json)
                ?: throw IllegalStateException("Ephemeral key not found in backend response")
            val instructions = extractServerPrompt(json)
            Log.i(tag, "Ephemeral key extracted successfully token=${maskToken(ephemeralKey)}")
            Log.i(
                tag,
                "Backend prompt extracted present=${!instructions.isNullOrBlank()} " +
                    "len=${instructions?.length ?: 0}"
            )
            return BackendInitPayload(ephemeralKey, instructions)
        }
    }

    /**
     * Tries fixed paths in order and returns the first value that passes
     * isValidEphemeralKeyCandidate; otherwise it searches the whole tree. Example:
     * {"client_secret":{"value":K}} matches the first path. Under the "client_secret" path the
     * object is not a String, so that path yields null and the loop moves on.
     */
    private fun extractEphemeralKey(json: JSONObject): String? {
        val candidatePaths = listOf(
            "client_secret.value",
            "client_secret",
            "ephemeral_key",
            "ephemeral_token",
            "token",
            "data.client_secret.value",
            "data.client_secret",
            "data.ephemeral_key",
            "data.ephemeral_token",
            "data.token",
            "session.client_secret.value"
        )

        for (path in candidatePaths) {
            val value = extractStringAtPath(json, path)
            if (isValidEphemeralKeyCandidate(value)) return value
        }
        return findLikelyTokenRecursively(json)
    }

    /**
     * Trims, then adds the prefix only when it is missing. "abc" becomes "Bearer abc", and "
     * bearer abc " becomes "bearer abc" unchanged, because the check ignores case.
     */
    private fun String.toBearerHeader(): String {
        val trimmed = trim()
        return if (trimmed.startsWith("Bearer ", ignoreCase = true)) trimmed else "Bearer $trimmed"
    }

    /**
     * The checks work on a trimmed copy, but callers return the original untrimmed string. Values
     * shorter than 20 characters, or with exactly two dots, are rejected.
     */
    private fun isValidEphemeralKeyCandidate(value: String?): Boolean {
        val token = value?.trim().orEmpty()
        if (token.isBlank()) return false
        // Reject short values and JWT-shaped strings.
        if (token.length < 20) return false
        if (looksLikeJwt(token)) return false
        return true
    }

    /**
     * A shape test only: exactly two '.' characters. "a.b.c" counts, while strings with one or
     * three dots do not.
     */
    private fun looksLikeJwt(value: String): Boolean {
        val dotCount = value.count { it == '.' }
        return dotCount == 2
    }

    /**
     * Walks the dot-separated keys from root. A missing key or a non-object node in between
     * returns null straight out of the function. The final value must be a non-blank String;
     * numbers, arrays, objects and JSONObject.NULL all give null. Example: "data.token" on
     * {"data":{"token":"x"}} gives "x".
     */
    private fun extractStringAtPath(root: JSONObject, path: String): String? {
        var current: Any? = root
        path.split(".").forEach { key ->
            current = when (val node = current) {
                is JSONObject -> if (node.has(key)) node.get(key) else return null
                else -> return null
            }
        }
        return (current as? String)?.takeIf { it.isNotBlank() }
    }

    /**
     * Depth-first search in the order keys() yields. A string is returned when its key contains
     * "token", "secret" or "key" (case-insensitive) and it passes the validity check. Otherwise
     * every child, arrays included, is searched. Strings and other leaves return null, which ends
     * that branch.
     */
    private fun findLikelyTokenRecursively(value: Any?): String? {
        when (value) {
            is JSONObject -> {
                val keys = value.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val nested = value.opt(key)
                    val nestedString = nested as? String
                    if (nestedString != null) {
                        val lowerKey = key.lowercase()
                        if (
                            (lowerKey.contains("token") || lowerKey.contains("secret") || lowerKey.contains("key")) &&
                            isValidEphemeralKeyCandidate(nestedString)
                        ) {
                            return nestedString
                        }
                    }
                    val deepMatch = findLikelyTokenRecursively(nested)
                    if (deepMatch != null) return deepMatch
                }
            }

            is JSONArray -> {
                for (i in 0 until value.length()) {
                    val deepMatch = findLikelyTokenRecursively(value.opt(i))
                    if (deepMatch != null) return deepMatch
                }
            }
        }
        return null
    }

    /**
     * Returns the first non-blank string among the listed paths, trimmed, or null when none match.
     * Unlike the key search there is no recursive fallback.
     */
    private fun extractServerPrompt(json: JSONObject): String? {
        val candidatePaths = listOf(
            "prompt",
            "instructions",
            "system_prompt",
            "data.prompt",
            "data.instructions",
            "data.system_prompt",
            "session.prompt",
            "session.instructions",
            "payload.prompt",
            "payload.instructions"
        )
        for (path in candidatePaths) {
            val value = extractStringAtPath(json, path)
            if (!value.isNullOrBlank()) return value.trim()
        }
        return null
    }

    /**
     * Must run after initPeerConnectionFactory. The data channel is created before the offer, so
     * the SDP includes it. After setLocalDescription the code waits for ICE gathering and then
     * reads localDescription, so the SDP posted carries the gathered candidates; onIceCandidate
     * only logs and no candidates are sent separately.
     */
    private suspend fun connectWebRtc(ephemeralKey: String, voice: String) {
        Log.i(tag, "connectWebRtc() starting voice=$voice ephemeralKey=${maskToken(ephemeralKey)}")
        val factory = peerConnectionFactory
            ?: throw IllegalStateException("PeerConnectionFactory was not initialized")

        // A single public STUN server gives server-reflexive candidates. There is no TURN relay in
        // this configuration.
        val rtcConfig = PeerConnection.RTCConfiguration(
            listOf(
                PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer()
            )
        )

        // Created before the observer exists, so a COMPLETE gathering callback always has a
        // deferred to complete.
        iceGatheringDone = CompletableDeferred()

        val pcObserver = object : PeerConnection.Observer {
            override fun onSignalingChange(newState: PeerConnection.SignalingState) {
                Log.d(tag, "Signaling state: $newState")
            }

            override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {
                Log.d(tag, "ICE connection state: $newState")
                if (newState == PeerConnection.IceConnectionState.CONNECTED ||
                    newState == PeerConnection.IceConnectionState.COMPLETED
                ) {
                    // The assistant response is started server-side.
                    Log.i(tag, "ICE ready for media; remote audio can flow when model responds")
                }
            }

            override fun onIceConnectionReceivingChange(receiving: Boolean) = Unit
            // Completing the deferred releases waitIceGathering early. If COMPLETE never arrives,
            // the 1800 ms timeout ends the wait instead.
            override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState) {
                Log.d(tag, "ICE gathering state: $newState")
                if (newState == PeerConnection.IceGatheringState.COMPLETE) {
                    iceGatheringDone?.complete(Unit)
                }
            }

            override fun onIceCandidate(candidate: IceCandidate) {
                Log.v(tag, "ICE candidate generated mid=${candidate.sdpMid} mLine=${candidate.sdpMLineIndex}")
            }

            override fun onRemoveStream(stream: MediaStream) = Unit
            override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) = Unit
            override fun onRenegotiationNeeded() = Unit

            // Remote audio is played out by the audio device module without extra code here. The
            // flag only feeds diagnostics in response.audio.done. Enabling the track keeps model
            // audio audible while the mic is toggled.
            override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
                val track = receiver.track()
                Log.i(
                    tag,
                    "Remote track added id=${track?.id()} kind=${track?.kind()} enabled=${track?.enabled()} " +
                        "state=${track?.state()} streams=${mediaStreams.size}"
                )
                if (track?.kind() == "audio") {
                    remoteAudioTrackSeen = true
                    // Model audio is rendered by WebRTC through the remote audio track.
                    Log.i(tag, "Remote audio track attached; WebRTC playout path is available")
                }
                // Keep remote audio always enabled regardless of mic toggle state.
                track?.setEnabled(true)
            }

            override fun onAddStream(stream: MediaStream) = Unit

            // The remote side can announce its own "oai-events" channel. It is adopted only when
            // no events channel is set yet, so exactly one observer handles events and no event is
            // processed twice.
            override fun onDataChannel(remoteDataChannel: DataChannel) {
                Log.i(tag, "Remote data channel discovered label=${remoteDataChannel.label()}")
                if (remoteDataChannel.label() == "oai-events") {
                    if (eventsDataChannel == null) {
                        eventsDataChannel = remoteDataChannel
                        registerDataChannelObserver(remoteDataChannel, voice)
                    } else if (eventsDataChannel != remoteDataChannel) {
                        Log.i(
                            tag,
                            "Ignoring secondary oai-events channel to avoid duplicate event streams"
                        )
                    }
                }
            }
        }

        val connection = factory.createPeerConnection(rtcConfig, pcObserver)
            ?: throw IllegalStateException("Failed to create PeerConnection")
        peerConnection = connection
        Log.i(tag, "PeerConnection created")

        // Empty constraints give the source default audio processing. The track is wired into the
        // peer connection through addTrack before the offer, so the offer contains a send-capable
        // audio m-line.
        val audioSource = factory.createAudioSource(MediaConstraints())
        val audioTrack = factory.createAudioTrack("local-audio-track", audioSource)
        // Keep mic closed by default; explicitly toggled via startListening/stopListening.
        audioTrack.setEnabled(false)
        localAudioSource = audioSource
        localAudioTrack = audioTrack
        val sender = connection.addTrack(audioTrack)
        Log.i(tag, "Local mic track added senderId=${sender?.id()}")

        // This local channel normally becomes the events channel, because eventsDataChannel is
        // null at this point in a fresh connect after cleanup.
        val localChannel = connection.createDataChannel("oai-events", DataChannel.Init())
        if (eventsDataChannel == null) {
            eventsDataChannel = localChannel
            registerDataChannelObserver(localChannel, voice)
        } else {
            Log.i(tag, "Skipping local data channel observer; observer already attached")
        }
        Log.i(tag, "Local data channel created label=${localChannel.label()} state=${localChannel.state()}")

        // OfferToReceiveAudio asks for an audio receive direction in the offer, so model audio can
        // come back on the same connection.
        val constraints = MediaConstraints().apply {
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        }
        Log.i(tag, "Creating local SDP offer")
        val offer = createOfferAwait(connection, constraints)
        Log.d(tag, "Local SDP offer length=${offer.description.length}")

        setLocalDescriptionAwait(connection, offer)
        Log.i(tag, "Local SDP set successfully")

        // Timeout does not fail the connect. Example: if gathering is still running at 1800 ms,
        // whatever candidates exist by then are sent.
        waitIceGathering(maxWaitMs = 1800)
        val localSdp = connection.localDescription?.description
            ?: throw IllegalStateException("Local SDP is null")
        Log.d(tag, "Local SDP final length=${localSdp.length}")

        // A blocking HTTP call inside a suspend function. It is fine here only because the connect
        // job runs on Dispatchers.IO.
        val answerSdp = exchangeSdpWithOpenAI(localSdp, ephemeralKey)
        Log.d(tag, "Remote SDP answer length=${answerSdp.length}")
        val answer = SessionDescription(SessionDescription.Type.ANSWER, answerSdp)
        setRemoteDescriptionAwait(connection, answer)
        Log.i(tag, "Remote SDP set successfully")

        // The channel may already be open by now. If it is not, the observer's OPEN callback sends
        // session.update later, and sessionUpdateSent stops a second send.
        if (localChannel.state() == DataChannel.State.OPEN) {
            sendSessionUpdate(voice)
        } else {
            Log.i(
                tag,
                "Data channel not open yet; session.update will send on OPEN"
            )
        }
    }

    /**
     * The guard passes for both callers, since each sets eventsDataChannel to this channel first.
     * It blocks registering an observer on any other channel.
     */
    private fun registerDataChannelObserver(dataChannel: DataChannel, voice: String) {
        if (eventsDataChannel != null && eventsDataChannel !== dataChannel) {
            Log.i(tag, "Skipping observer registration for non-active data channel")
            return
        }
        dataChannel.registerObserver(object : DataChannel.Observer {
            override fun onBufferedAmountChange(previousAmount: Long) = Unit

            // Each move to OPEN tries session.update. That also retries after a failed send,
            // because sessionUpdateSent stays false until a send succeeds.
            override fun onStateChange() {
                Log.d(tag, "DataChannel state: ${dataChannel.state()}")
                if (dataChannel.state() == DataChannel.State.OPEN) {
                    sendSessionUpdate(voice)
                }
            }

            // Binary frames are dropped because events arrive as UTF-8 JSON text. Blank messages
            // are skipped before parsing.
            override fun onMessage(buffer: DataChannel.Buffer) {
                if (buffer.binary) return
                val msg = decodeBuffer(buffer.data)
                if (msg.isNotBlank()) {
                    Log.v(tag, "DataChannel recv: ${msg.take(600)}")
                    handleRealtimeEvent(msg)
                }
            }
        })
    }

    /**
     * Copies the remaining bytes, which advances the buffer's position, then decodes them as
     * UTF-8.
     */
    private fun decodeBuffer(byteBuffer: java.nio.ByteBuffer): String {
        val bytes = ByteArray(byteBuffer.remaining())
        byteBuffer.get(bytes)
        return String(bytes, Charsets.UTF_8)
    }

    /**
     * Runs on WebRTC's callback thread. runCatching turns malformed JSON or any exception raised
     * inside a branch into a warning log, so a bad event cannot escape into the observer.
     */
    private fun handleRealtimeEvent(rawEvent: String) {
        runCatching {
            val event = JSONObject(rawEvent)
            val type = event.optString("type")
            Log.d(tag, "Realtime event: $type")
            when (type) {
                "session.created", "session.updated" -> {
                    val sessionVoice = event.optJSONObject("session")?.optString("voice").orEmpty()
                    if (sessionVoice.isNotBlank()) {
                        Log.i(tag, "Session event received type=$type serverVoice=$sessionVoice")
                    } else {
                        Log.i(tag, "Session event received type=$type")
                    }
                }
                "response.done", "response.created" -> {
                    if (type == "response.created") {
                        responseCreateInFlight = true
                        responseStartTsMs = SystemClock.elapsedRealtime()
                        firstAssistantDeltaSeen = false
                        assistantDeltaSeenInCurrentResponse = false
                        preferredAssistantTranscriptMode = AssistantTranscriptMode.NONE
                        onSpeechActivityChanged?.invoke(true)
                    } else {
                        responseCreateInFlight = false
                    }
                    val elapsed = if (responseStartTsMs > 0L) {
                        SystemClock.elapsedRealtime() - responseStartTsMs
                    } else {
                        -1L
                    }
                    Log.i(
                        tag,
                        "Response lifecycle event type=$type payload=${rawEvent.take(300)}"
                    )
                    Log.i(
                        tag,
                        "Response timing type=$type elapsedMs=$elapsed remoteAudioTrackSeen=$remoteAudioTrackSeen"
                    )
                }
                "response.audio.done" -> {
                    val elapsed = if (responseStartTsMs > 0L) {
                        SystemClock.elapsedRealtime() - responseStartTsMs
                    } else {
                        -1L
                    }
                    Log.i(
                        tag,
                        "Audio response completed elapsedMs=$elapsed remoteAudioTrackSeen=$remoteAudioTrackSeen"
                    )
                    if (!remoteAudioTrackSeen) {
                        Log.w(tag, "Audio response completed but no remote audio track was observed")
                    }
                    onAudioResponseReceived?.invoke()
                    onSpeechActivityChanged?.invoke(false)
                }
                "input_audio_buffer.committed", "input_audio_buffer.speech_started",
                "input_audio_buffer.speech_stopped" -> {
                    Log.i(tag, "Input audio event type=$type")
                    when (type) {
                        "input_audio_buffer.speech_started" -> onSpeechActivityChanged?.invoke(true)
                        "input_audio_buffer.speech_stopped" -> onSpeechActivityChanged?.invoke(false)
                    }
                }
                "response.audio_transcript.delta", "response.text.delta", "response.output_text.delta" -> {
                    val delta = extractDeltaText(event)
                    if (delta.isNotBlank()) {
                        if (type == "response.audio_transcript.delta") {
                            preferredAssistantTranscriptMode = AssistantTranscriptMode.AUDIO
                        } else if (preferredAssistantTranscriptMode == AssistantTranscriptMode.AUDIO) {
                            // Ignore duplicate text deltas to prevent repeated assistant text.
                            Log.v(tag, "Skipping assistant text delta because audio transcript stream is already active")
                            // runCatching is inline, so this return leaves handleRealtimeEvent
                            // itself and the rest of this branch is skipped.
                            return
                        } else if (preferredAssistantTranscriptMode == AssistantTranscriptMode.NONE) {
                            preferredAssistantTranscriptMode = AssistantTranscriptMode.TEXT
                        }
                        assistantDeltaSeenInCurrentResponse = true
                        onTranscriptReceived?.invoke(delta)
                        // The first-delta latency is logged once per response, and only for
                        // audio-transcript deltas.
                        if (!firstAssistantDeltaSeen && type == "response.audio_transcript.delta") {
                            firstAssistantDeltaSeen = true
                            val elapsed = if (responseStartTsMs > 0L) {
                                SystemClock.elapsedRealtime() - responseStartTsMs
                            } else {
                                -1L
                            }
                            Log.i(tag, "First assistant audio transcript delta received elapsedMs=$elapsed deltaPreview=${delta.take(80)}")
                        }
                    }
                }
                "response.audio_transcript.done", "response.text.done", "response.output_text.done" -> {
                    val text = extractTranscriptText(event)
                    val allowEmit = when (type) {
                        "response.audio_transcript.done" -> {
                            preferredAssistantTranscriptMode = AssistantTranscriptMode.AUDIO
                            !assistantDeltaSeenInCurrentResponse
                        }
                        else -> {
                            if (preferredAssistantTranscriptMode == AssistantTranscriptMode.AUDIO) {
                                false
                            } else {
                                if (preferredAssistantTranscriptMode == AssistantTranscriptMode.NONE) {
                                    preferredAssistantTranscriptMode = AssistantTranscriptMode.TEXT
                                }
                                !assistantDeltaSeenInCurrentResponse
                            }
                        }
                    }
                    if (text.isNotBlank() && allowEmit) {
                        onTranscriptReceived?.invoke("AI: $text")
                        Log.i(tag, "Assistant final transcript received type=$type len=${text.length}")
                    } else if (text.isNotBlank()) {
                        Log.v(tag, "Skipping assistant final transcript type=$type because response was already streamed")
                    }
                }
                "conversation.item.input_audio_transcription.completed" -> {
                    val userTranscript = extractTranscriptText(event)
                    if (userTranscript.isNotBlank()) {
                        onTranscriptReceived?.invoke("User: $userTranscript")
                    }
                    Log.i(tag, "User transcription completed length=${userTranscript.length}")
                    if (shouldTreatAsNoise(userTranscript)) {
                        Log.i(tag, "Ignoring likely-noise transcript and skipping response.create transcript='$userTranscript'")
                    }
                }
                "response.content_part.added" -> {
                    val deltaCandidate = extractDeltaText(event)
                    if (deltaCandidate.isNotBlank()) {
                        assistantDeltaSeenInCurrentResponse = true
                        onTranscriptReceived?.invoke(deltaCandidate)
                    }
                }
                "response.content_part.done", "response.output_item.done" -> {
                    val transcriptCandidate = extractTranscriptText(event)
                    if (transcriptCandidate.isNotBlank() && !assistantDeltaSeenInCurrentResponse) {
                        // Non-streamed payload fallback; emit only if deltas are absent.
                        onTranscriptReceived?.invoke("AI: $transcriptCandidate")
                    }
                }
                "error" -> {
                    responseCreateInFlight = false
                    val errorMsg = event.optJSONObject("error")?.optString("message")
                        ?: "Unknown Realtime error"
                    Log.e(tag, "Realtime error event: $errorMsg payload=${rawEvent.take(600)}")
                    onConnectionStatusChanged?.invoke(false, errorMsg)
                }
                else -> {
                    // Fallback: recover transcript/text fields from other response events.
                    if (type.startsWith("response.") && (
                        type.contains("delta", ignoreCase = true) ||
                            type.contains("done", ignoreCase = true) ||
                            type.contains("transcript", ignoreCase = true) ||
                            type.contains("text", ignoreCase = true)
                        )
                    ) {
                        val fallbackText = extractTranscriptText(event)
                            .ifBlank { extractDeltaText(event) }
                        if (fallbackText.isNotBlank()) {
                            if (type.contains("done", ignoreCase = true)) {
                                if (!assistantDeltaSeenInCurrentResponse) {
                                    onTranscriptReceived?.invoke("AI: $fallbackText")
                                }
                            } else {
                                assistantDeltaSeenInCurrentResponse = true
                                onTranscriptReceived?.invoke(fallbackText)
                            }
                            Log.i(tag, "Recovered assistant transcript from event type=$type")
                        }
                    }
                    Log.v(tag, "Unhandled event type=$type")
                }
            }
        }.onFailure {
            Log.w(tag, "Failed to parse data channel event: $rawEvent", it)
        }
    }

    /**
     * Lookup order: delta, text, transcript, part.text, part.transcript, then a recursive search.
     * The first non-blank value wins, and "" means none was found. optString returns "" for absent
     * keys.
     */
    private fun extractDeltaText(eventJson: JSONObject): String {
        val directDelta = eventJson.optString("delta")
        if (directDelta.isNotBlank()) return directDelta

        val directText = eventJson.optString("text")
        if (directText.isNotBlank()) return directText

        val directTranscript = eventJson.optString("transcript")
        if (directTranscript.isNotBlank()) return directTranscript

        val part = eventJson.optJSONObject("part")
        val partText = part?.optString("text").orEmpty()
        if (partText.isNotBlank()) return partText
        val partTranscript = part?.optString("transcript").orEmpty()
        if (partTranscript.isNotBlank()) return partTranscript

        val recursiveText = findTextRecursively(eventJson)
        if (recursiveText.isNotBlank()) return recursiveText

        return ""
    }

    /**
     * Same sources as extractDeltaText in a different order: transcript comes before text and
     * delta. Final events that carry both a whole transcript and a delta therefore yield the
     * transcript.
     */
    private fun extractTranscriptText(eventJson: JSONObject): String {
        val transcript = eventJson.optString("transcript")
        if (transcript.isNotBlank()) return transcript

        val text = eventJson.optString("text")
        if (text.isNotBlank()) return text

        val delta = eventJson.optString("delta")
        if (delta.isNotBlank()) return delta

        val part = eventJson.optJSONObject("part")
        val partText = part?.optString("text").orEmpty()
        if (partText.isNotBlank()) return partText
        val partTranscript = part?.optString("transcript").orEmpty()
        if (partTranscript.isNotBlank()) return partTranscript

        val recursiveText = findTextRecursively(eventJson)
        if (recursiveText.isNotBlank()) return recursiveText

        return ""
    }

    /**
     * At each object it checks transcript, text and delta first, then descends into children in
     * keys() order, arrays included. It returns the first non-blank string found, or "" if there
     * is none.
     */
    private fun findTextRecursively(value: Any?): String {
        when (value) {
            is JSONObject -> {
                listOf("transcript", "text", "delta").forEach { key ->
                    val candidate = value.optString(key)
                    if (candidate.isNotBlank()) return candidate
                }
                val keys = value.keys()
                while (keys.hasNext()) {
                    val nested = value.opt(keys.next())
                    val nestedText = findTextRecursively(nested)
                    if (nestedText.isNotBlank()) return nestedText
                }
            }
            is JSONArray -> {
                for (i in 0 until value.length()) {
                    val nestedText = findTextRecursively(value.opt(i))
                    if (nestedText.isNotBlank()) return nestedText
                }
            }
        }
        return ""
    }

    /**
     * Splits the prompt into 800-character pieces so each log line stays short. Example: 2000
     * characters gives (2000+799)/800 = 3 chunks, covering 0–800, 800–1600 and 1600–2000.
     */
    private fun logFullPrompt(prompt: String) {
        if (prompt.isBlank()) {
            Log.i(tag, "Server prompt is blank")
            return
        }
        val chunkSize = 800
        val totalChunks = (prompt.length + chunkSize - 1) / chunkSize
        Log.i(tag, "Server prompt full dump start len=${prompt.length} chunks=$totalChunks")
        for (index in 0 until totalChunks) {
            val start = index * chunkSize
            val end = minOf(start + chunkSize, prompt.length)
            Log.i(tag, "Server prompt chunk ${index + 1}/$totalChunks: ${prompt.substring(start, end)}")
        }
        Log.i(tag, "Server prompt full dump end")
    }

    /**
     * Skips silently unless the events channel is open, and skips once already sent on this
     * connection. The voice argument is not written into this payload; voice goes out only in the
     * backend init request.
     */
    private fun sendSessionUpdate(voice: String) {
        if (eventsDataChannel?.state() != DataChannel.State.OPEN) return
        if (sessionUpdateSent) {
            Log.v(tag, "Skipping duplicate session.update send")
            return
        }
        val payload = JSONObject().apply {
            put("type", "session.update")
            put("session", JSONObject().apply {
                put("type", "realtime")
                put("model", openAiModel)
                // Input and output are both declared as 24 kHz PCM. Server VAD, transcription and
                // response creation are set under input.
                put("audio", JSONObject().apply {
                    put("input", JSONObject().apply {
                        put("format", JSONObject().apply {
                            put("type", "audio/pcm")
                            put("rate", 24000)
                        })
                        // Enable automatic turn detection so model responses are spoken
                        // without requiring explicit input_audio_buffer.commit/response.create.
                        put("turn_detection", JSONObject().apply {
                            put("type", "server_vad")
                            put("threshold", vadThreshold)
                            put("prefix_padding_ms", vadPrefixPaddingMs)
                            put("silence_duration_ms", vadSilenceDurationMs)
                            put("create_response", true)
                            // Lets detected user speech cut off an assistant response still in
                            // progress.
                            put("interrupt_response", true)
                        })
                        // Setting a transcription model makes the server emit the
                        // input_audio_transcription.completed events that handleRealtimeEvent
                        // turns into "User: " transcripts.
                        put("transcription", JSONObject().apply {
                            put("model", "whisper-1")
                        })
                    })
                    put("output", JSONObject().apply {
                        put("format", JSONObject().apply {
                            put("type", "audio/pcm")
                            put("rate", 24000)
                        })
                    })
                })
            })
        }
        Log.i(tag, "Sending session.update payload=${payload.toString().take(800)}")
        Log.i(
            tag,
            "Audio session config applied input=pcm16@24k vad=server_vad" +
                "(threshold=$vadThreshold,prefixMs=$vadPrefixPaddingMs,silenceMs=$vadSilenceDurationMs,create_response=true)" +
                " output=pcm16@24k voice=server-controlled promptLen=${sessionInstructions.length}"
        )

        // The flag is set only on a successful send, so a failed attempt is retried at the next
        // OPEN callback.
        val sent = sendDataChannelEvent(payload.toString())
        if (sent) {
            sessionUpdateSent = true
        } else {
            Log.w(tag, "session.update send failed; will retry on next DataChannel open callback")
        }
    }

    /**
     * Returns false when there is no events channel or it is not open. Otherwise it sends a UTF-8
     * text frame (binary=false), the same framing the receiver accepts, and returns send()'s
     * result.
     */
    private fun sendDataChannelEvent(event: String): Boolean {
        val channel = eventsDataChannel ?: return false
        if (channel.state() != DataChannel.State.OPEN) return false

        val bytes = event.toByteArray(Charsets.UTF_8)
        val buffer = DataChannel.Buffer(ByteBuffer.wrap(bytes), false)
        val ok = channel.send(buffer)
        Log.d(tag, "DataChannel send success=$ok payload=${event.take(600)}")
        return ok
    }

    private fun sendResponseCreate(reason: String) {
        if (responseCreateInFlight) {
            Log.d(tag, "Skipping response.create (response already active) reason=$reason")
            return
        }
        val nowMs = SystemClock.elapsedRealtime()
        if (nowMs - lastResponseCreateTsMs < 900L) {
            Log.d(tag, "Skipping response.create (debounced) reason=$reason")
            return
        }
        lastResponseCreateTsMs = nowMs
        responseCreateInFlight = true
        val payload = JSONObject().apply {
            put("type", "response.create")
            put("response", JSONObject())
        }
        Log.i(tag, "Sending response.create reason=$reason payload=$payload")
        val sent = sendDataChannelEvent(payload.toString())
        if (!sent) {
            responseCreateInFlight = false
            Log.w(tag, "response.create send failed; clearing in-flight flag")
        }
    }

    /**
     * Blocking POST of the raw offer SDP, with the ephemeral key as bearer. The response body is
     * the answer SDP as plain text. On failure up to 600 characters of the error body go into the
     * exception message.
     */
    private fun exchangeSdpWithOpenAI(localSdp: String, ephemeralKey: String): String {
        val url = "https://api.openai.com/v1/realtime/calls?model=$openAiModel"
        Log.i(tag, "Exchanging SDP with OpenAI model=$openAiModel localSdpLength=${localSdp.length}")
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $ephemeralKey")
            .addHeader("Content-Type", "application/sdp")
            .post(localSdp.toRequestBody("application/sdp".toMediaType()))
            .build()
        httpClient.newCall(request).execute().use { response ->
            Log.i(tag, "OpenAI SDP exchange response HTTP=${response.code}")
            if (!response.isSuccessful) {
                val body = response.body?.string().orEmpty()
                throw IllegalStateException("OpenAI SDP exchange failed: HTTP ${response.code} body=${body.take(600)}")
            }
            // An empty 2xx body throws instead of returning a blank SDP, which would otherwise
            // fail later in setRemoteDescription.
            return response.body?.string().orEmpty().ifBlank {
                throw IllegalStateException("OpenAI SDP answer is empty")
            }
        }
    }

    /**
     * Does nothing while a factory exists. cleanup nulls the factory, so each conversation builds
     * a new factory and audio device module. The module asks for hardware echo cancelling and
     * noise suppression, since playback goes through the speakerphone.
     */
    private fun initPeerConnectionFactory() {
        if (peerConnectionFactory != null) return

        val initOptions = PeerConnectionFactory.InitializationOptions.builder(appContext)
            .setEnableInternalTracer(false)
            .createInitializationOptions()
        PeerConnectionFactory.initialize(initOptions)
        Log.i(tag, "PeerConnectionFactory initialized")

        audioDeviceModule = JavaAudioDeviceModule.builder(appContext)
            .setUseHardwareAcousticEchoCanceler(true)
            .setUseHardwareNoiseSuppressor(true)
            .createAudioDeviceModule()

        val options = PeerConnectionFactory.Options()
        peerConnectionFactory = PeerConnectionFactory.builder()
            .setOptions(options)
            .setAudioDeviceModule(audioDeviceModule)
            .createPeerConnectionFactory()
        Log.i(tag, "PeerConnectionFactory created")
    }

    /**
     * Returns at once if no deferred exists. A timeout is not an error; the result only feeds the
     * log. Cancelling the outer coroutine still cancels the wait.
     */
    private suspend fun waitIceGathering(maxWaitMs: Long) {
        val deferred = iceGatheringDone ?: return
        val done = withTimeoutOrNull(maxWaitMs) {
            deferred.await()
            true
        } ?: false
        Log.i(tag, "ICE gathering wait complete=$done timeoutMs=$maxWaitMs")
    }

    /**
     * Resets every per-session flag, then releases the data channel, the peer connection, the
     * local track and source, the audio device module and the factory. The observer is
     * unregistered before close, so teardown does not trigger more event handling. It never
     * reports status itself.
     */
    private fun cleanup() {
        Log.i(tag, "Cleaning up WebRTC/audio resources")
        isActive = false
        responseCreateInFlight = false
        sessionUpdateSent = false
        remoteAudioTrackSeen = false
        responseStartTsMs = 0L
        firstAssistantDeltaSeen = false
        assistantDeltaSeenInCurrentResponse = false
        preferredAssistantTranscriptMode = AssistantTranscriptMode.NONE

        eventsDataChannel?.unregisterObserver()
        eventsDataChannel?.close()
        eventsDataChannel = null

        peerConnection?.close()
        peerConnection?.dispose()
        peerConnection = null

        localAudioTrack?.dispose()
        localAudioTrack = null
        localAudioSource?.dispose()
        localAudioSource = null

        audioDeviceModule?.release()
        audioDeviceModule = null
        peerConnectionFactory?.dispose()
        peerConnectionFactory = null
        iceGatheringDone = null
    }


    /**
     * Bridges the callback-based createOffer to a suspend call. A null description or a failure
     * resumes with an IllegalStateException. Cancelling the coroutine does not stop the native
     * operation.
     */
    private suspend fun createOfferAwait(
        pc: PeerConnection,
        constraints: MediaConstraints
    ): SessionDescription = suspendCancellableCoroutine { cont ->
        pc.createOffer(object : SdpObserver {
            override fun onCreateSuccess(sessionDescription: SessionDescription?) {
                if (sessionDescription == null) {
                    cont.resumeWithException(IllegalStateException("SDP offer is null"))
                } else {
                    cont.resume(sessionDescription)
                }
            }

            override fun onCreateFailure(error: String?) {
                cont.resumeWithException(IllegalStateException(error ?: "Failed createOffer"))
            }

            override fun onSetSuccess() = Unit
            override fun onSetFailure(error: String?) = Unit
        }, constraints)
    }

    /**
     * Resumes on onSetSuccess and throws on onSetFailure. The create callbacks do not fire for a
     * set operation and are no-ops.
     */
    private suspend fun setLocalDescriptionAwait(
        pc: PeerConnection,
        desc: SessionDescription
    ) = suspendCancellableCoroutine<Unit> { cont ->
        pc.setLocalDescription(object : SdpObserver {
            override fun onSetSuccess() = cont.resume(Unit)
            override fun onSetFailure(error: String?) {
                cont.resumeWithException(IllegalStateException(error ?: "Failed setLocalDescription"))
            }

            override fun onCreateSuccess(sessionDescription: SessionDescription?) = Unit
            override fun onCreateFailure(error: String?) = Unit
        }, desc)
    }

    /**
     * Same bridge for the answer. The connect job continues only after WebRTC has accepted the
     * remote SDP.
     */
    private suspend fun setRemoteDescriptionAwait(
        pc: PeerConnection,
        desc: SessionDescription
    ) = suspendCancellableCoroutine<Unit> { cont ->
        pc.setRemoteDescription(object : SdpObserver {
            override fun onSetSuccess() = cont.resume(Unit)
            override fun onSetFailure(error: String?) {
                cont.resumeWithException(IllegalStateException(error ?: "Failed setRemoteDescription"))
            }

            override fun onCreateSuccess(sessionDescription: SessionDescription?) = Unit
            override fun onCreateFailure(error: String?) = Unit
        }, desc)
    }

    /**
     * Requests focus, picks the audio mode, forces the speakerphone on and unmutes the mic. Any
     * exception is only logged, so connecting continues even when audio routing fails.
     */
    private fun setAudioMode() {
        try {
            hasAudioFocus = requestAudioFocus()
            val emulator = isProbablyEmulator()
            if (emulator) {
                // Some ranchu images route MODE_IN_COMMUNICATION to telephony HAL and disable speaker.
                // Keep a playback-capable mode so assistant audio remains audible on emulator.
                Log.w(tag, "Emulator detected: using MODE_NORMAL to avoid ranchu audio HAL telephony path issues")
                audioManager.mode = AudioManager.MODE_NORMAL
            } else {
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            }
            audioManager.isSpeakerphoneOn = true
            audioManager.isMicrophoneMute = false
            logAudioDevices()
            Log.i(
                tag,
                "Audio mode configured emulator=$emulator hasFocus=$hasAudioFocus mode=${audioManager.mode} " +
                    "speaker=${audioManager.isSpeakerphoneOn} voiceCallVolume=" +
                    "${audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)}/" +
                    "${audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)} " +
                    "musicVolume=${audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)}/" +
                    "${audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)}"
            )
        } catch (e: Exception) {
            Log.e(tag, "Failed to set audio mode", e)
        }
    }

    /**
     * Always sets MODE_NORMAL and speaker off, whatever the values were before setAudioMode, then
     * gives up focus.
     */
    private fun resetAudioMode() {
        try {
            audioManager.mode = AudioManager.MODE_NORMAL
            audioManager.isSpeakerphoneOn = false
            abandonAudioFocus()
            Log.i(tag, "Audio mode reset")
        } catch (e: Exception) {
            Log.e(tag, "Failed to reset audio mode", e)
        }
    }

    /**
     * Asks for transient focus with voice-communication and speech attributes on API 26+, or uses
     * the deprecated stream-based call below that. The listener only logs, so focus loss does not
     * pause anything. Any exception yields false.
     */
    private fun requestAudioFocus(): Boolean {
        return runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val focusReq = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    .setOnAudioFocusChangeListener { focusChange ->
                        Log.d(tag, "Audio focus change=$focusChange")
                    }
                    .build()
                audioFocusRequest = focusReq
                audioManager.requestAudioFocus(focusReq) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            } else {
                @Suppress("DEPRECATION")
                audioManager.requestAudioFocus(
                    { focusChange -> Log.d(tag, "Audio focus change=$focusChange") },
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            }
        }.getOrElse {
            Log.e(tag, "Failed requesting audio focus", it)
            false
        }
    }

    /**
     * On API 26+ the stored request is abandoned and then cleared. hasAudioFocus is set to false
     * even if abandoning threw.
     */
    private fun abandonAudioFocus() {
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
                audioFocusRequest = null
            } else {
                @Suppress("DEPRECATION")
                audioManager.abandonAudioFocus(null)
            }
        }.onFailure {
            Log.w(tag, "Failed abandoning audio focus", it)
        }
        hasAudioFocus = false
    }

    /**
     * Diagnostics only. It logs current input and output devices as NAME(id), and failures here
     * never affect routing.
     */
    private fun logAudioDevices() {
        runCatching {
            val inputs = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)
                .joinToString { "${deviceTypeToName(it.type)}(${it.id})" }
            val outputs = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                .joinToString { "${deviceTypeToName(it.type)}(${it.id})" }
            Log.i(tag, "Audio route inputs=[$inputs] outputs=[$outputs]")
        }.onFailure {
            Log.w(tag, "Failed to enumerate audio devices", it)
        }
    }

    /**
     * Maps common AudioDeviceInfo types to short labels for the route log. Any unlisted code n
     * becomes "TYPE_n".
     */
    private fun deviceTypeToName(type: Int): String {
        return when (type) {
            AudioDeviceInfo.TYPE_BUILTIN_MIC -> "BUILTIN_MIC"
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "SPEAKER"
            AudioDeviceInfo.TYPE_WIRED_HEADSET -> "WIRED_HEADSET"
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> "WIRED_HEADPHONES"
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> "EARPIECE"
            AudioDeviceInfo.TYPE_TELEPHONY -> "TELEPHONY"
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> "BT_SCO"
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> "BT_A2DP"
            AudioDeviceInfo.TYPE_LINE_ANALOG -> "LINE_ANALOG"
            AudioDeviceInfo.TYPE_LINE_DIGITAL -> "LINE_DIGITAL"
            AudioDeviceInfo.TYPE_FM_TUNER -> "FM_TUNER"
            AudioDeviceInfo.TYPE_USB_DEVICE -> "USB_DEVICE"
            AudioDeviceInfo.TYPE_USB_HEADSET -> "USB_HEADSET"
            else -> "TYPE_$type"
        }
    }

    /**
     * Substring heuristic on lowercase build strings; any single match is enough. The result only
     * chooses MODE_NORMAL over MODE_IN_COMMUNICATION in setAudioMode.
     */
    private fun isProbablyEmulator(): Boolean {
        val fp = Build.FINGERPRINT.lowercase()
        val model = Build.MODEL.lowercase()
        val product = Build.PRODUCT.lowercase()
        return fp.contains("generic") || fp.contains("ranchu") || model.contains("emulator") || product.contains("sdk")
    }


    /**
     * Checks run in order. Example: "uh" has length 2 < 4, so it is noise. "a b c d" has no word
     * of 2 or more characters, so it is noise. "hi!!! yo" has 3 symbols over 8 characters, a ratio
     * of 0.375 > 0.35, so it is noise. "ok ok" passes every check, so it is not noise.
     */
    private fun shouldTreatAsNoise(transcript: String): Boolean {
        val normalized = transcript.trim()
        if (normalized.length < minTranscriptCharsForResponse) return true

        val words = normalized.split(Regex("\\s+")).filter { it.isNotBlank() }
        if (words.size < minTranscriptWordCountForResponse) return true

        val meaningfulWordCount = words.count { it.length >= 2 }
        if (meaningfulWordCount == 0) return true

        val alphaNumCount = normalized.count { it.isLetterOrDigit() }
        if (alphaNumCount < minTranscriptCharsForResponse) return true

        val symbolCount = normalized.count { !it.isLetterOrDigit() && !it.isWhitespace() }
        val symbolRatio = symbolCount.toDouble() / normalized.length.toDouble()
        return symbolRatio > 0.35
    }

    /**
     * Blank gives "<empty>" and 10 characters or fewer give "***". Longer values keep only the
     * first 6 and last 4 characters around "...", so a 24-character token shows 10 of them.
     */
    private fun maskToken(value: String?): String {
        val token = value?.trim().orEmpty()
        if (token.isBlank()) return "<empty>"
        if (token.length <= 10) return "***"
        return "${token.take(6)}...${token.takeLast(4)}"
    }
}
