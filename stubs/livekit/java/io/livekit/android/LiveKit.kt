// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android), whose native WebRTC can't load
// on the JVM. Only the members that com.valmevo.talk calls; no media is sent or received.
package io.livekit.android

import android.content.Context
import io.livekit.android.audio.AudioHandler
import io.livekit.android.room.Room

/** Room creation options (stand-in: kept for the caller, no effect without media). */
data class RoomOptions(
    val adaptiveStream: Boolean = false,
    val dynacast: Boolean = false,
)

/** Audio routing options handed to the room (stand-in). */
data class AudioOptions(
    val audioOutputType: AudioType? = null,
    val audioHandler: AudioHandler? = null,
)

/** Kind of audio the room plays (stand-in): a call's audio, whose routing the app may steer. */
sealed class AudioType {
    class CallAudioType : AudioType()
}

/** Overrides applied when the room is created (stand-in). */
data class LiveKitOverrides(
    val audioOptions: AudioOptions? = null,
)

/** Connect options (stand-in); autoSubscribe is the first parameter, as the caller passes it. */
data class ConnectOptions(
    val autoSubscribe: Boolean = true,
)

/** Entry point of the SDK (stand-in): creates a [Room]. */
object LiveKit {
    fun create(
        appContext: Context,
        options: RoomOptions = RoomOptions(),
        overrides: LiveKitOverrides = LiveKitOverrides(),
    ): Room = Room(appContext, options, overrides)
}
