// Stand-in for the LiveKit Android SDK's participants (native WebRTC can't load on the JVM).
package io.livekit.android.room.participant

import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room

open class Participant(
    identity: String? = null,
    val kind: Kind = Kind.STANDARD,
) {
    enum class Kind { STANDARD, INGRESS, EGRESS, SIP, AGENT }

    var identity: String? = identity
        internal set
}

/** The local user: holds whether the microphone is published (stand-in: no audio is captured). */
class LocalParticipant internal constructor(private val room: Room) : Participant() {
    var isMicrophoneEnabled: Boolean = false
        private set

    suspend fun setMicrophoneEnabled(enabled: Boolean): Boolean {
        check(room.state == Room.State.CONNECTED) { "Room is not connected" }
        val changed = isMicrophoneEnabled != enabled
        isMicrophoneEnabled = enabled
        if (changed && enabled) room.emitLocal(RoomEvent.TrackPublished(room, this))
        return true
    }
}
