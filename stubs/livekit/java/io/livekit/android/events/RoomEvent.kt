// Stand-in for the LiveKit Android SDK's room events (native WebRTC can't load on the JVM).
// Only the event types and fields that com.valmevo.talk reads.
package io.livekit.android.events

import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * This stub declares only four reasons, while the LiveKit SDK's DisconnectReason also has others,
 * such as DUPLICATE_IDENTITY, PARTICIPANT_REMOVED and ROOM_DELETED.
 */
enum class DisconnectReason { UNKNOWN_REASON, CLIENT_INITIATED, SERVER_SHUTDOWN, JOIN_FAILURE }

/** Holder of a room's event stream (stand-in). */
class EventListenable {
    private val flow = MutableSharedFlow<RoomEvent>(replay = 1, extraBufferCapacity = 64)
    val events: SharedFlow<RoomEvent> = flow

    internal suspend fun emit(event: RoomEvent) = flow.emit(event)
    internal fun tryEmit(event: RoomEvent) = flow.tryEmit(event)
}

class TranscriptionSegment(
    val id: String,
    val text: String,
    val final: Boolean,
)

sealed class RoomEvent(val room: Room) {
    class Connected(room: Room) : RoomEvent(room)
    class Disconnected(room: Room, val reason: DisconnectReason) : RoomEvent(room)
    class Reconnecting(room: Room) : RoomEvent(room)
    class Reconnected(room: Room) : RoomEvent(room)
    class TrackPublished(room: Room, val participant: Participant) : RoomEvent(room)
    class TrackSubscribed(room: Room, val track: Track, val participant: Participant) : RoomEvent(room)
    class TrackUnsubscribed(room: Room, val track: Track, val participant: Participant) : RoomEvent(room)
    class ActiveSpeakersChanged(room: Room, val speakers: List<Participant>) : RoomEvent(room)
    class ParticipantMetadataChanged(room: Room, val participant: Participant) : RoomEvent(room)
    class ParticipantAttributesChanged(
        room: Room,
        val participant: Participant,
        val changedAttributes: Map<String, String>,
    ) : RoomEvent(room)
    class TranscriptionReceived(
        room: Room,
        val transcriptionSegments: List<TranscriptionSegment>,
        val participant: Participant?,
    ) : RoomEvent(room)
}
