// Stand-in for io.livekit.android.room.Room (LiveKit Android SDK; native WebRTC can't load on the
// JVM). It checks the server URL and token, reports the room's connection events through [events]
// and holds the local microphone flag; no audio is carried.
package io.livekit.android.room

import android.content.Context
import io.livekit.android.ConnectOptions
import io.livekit.android.LiveKitOverrides
import io.livekit.android.RoomOptions
import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.EventListenable
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.LocalParticipant
import java.net.URI
import kotlinx.coroutines.yield

class Room internal constructor(
    @Suppress("unused") private val appContext: Context,
    @Suppress("unused") private val options: RoomOptions,
    @Suppress("unused") private val overrides: LiveKitOverrides,
) {
    enum class State { DISCONNECTED, CONNECTING, CONNECTED }

    val events = EventListenable()

    var state: State = State.DISCONNECTED
        private set

    val localParticipant = LocalParticipant(this)

    /** Connects to [url] with [token]; throws when either can't be used, as the SDK does. */
    suspend fun connect(url: String, token: String, options: ConnectOptions = ConnectOptions()) {
        val scheme = runCatching { URI(url).scheme?.lowercase() }.getOrNull()
        require(scheme in setOf("ws", "wss", "http", "https")) { "Invalid LiveKit url: $url" }
        require(token.isNotBlank()) { "Missing LiveKit token" }
        state = State.CONNECTING
        // Dialing the server suspends the caller, as the SDK's connect does, so that a collector
        // launched just before connect() is listening when Connected comes.
        yield()
        localParticipant.identity = tokenIdentity(token)
        state = State.CONNECTED
        events.emit(RoomEvent.Connected(this))
    }

    fun disconnect() {
        if (state == State.DISCONNECTED) return
        state = State.DISCONNECTED
        events.tryEmit(RoomEvent.Disconnected(this, DisconnectReason.CLIENT_INITIATED))
    }

    internal fun emitLocal(event: RoomEvent) {
        events.tryEmit(event)
    }

    /** The participant identity is the token's "sub" claim when the token is a JWT, else the token. */
    private fun tokenIdentity(token: String): String {
        val parts = token.split('.')
        if (parts.size == 3) {
            val payload = runCatching {
                String(java.util.Base64.getUrlDecoder().decode(parts[1]))
            }.getOrNull()
            val sub = payload?.let { Regex("\"sub\"\\s*:\\s*\"([^\"]*)\"").find(it)?.groupValues?.get(1) }
            if (!sub.isNullOrBlank()) return sub
        }
        return token
    }
}
