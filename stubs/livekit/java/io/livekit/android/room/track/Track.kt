// Stand-in for the LiveKit Android SDK's tracks (native WebRTC can't load on the JVM).
package io.livekit.android.room.track

open class Track(val name: String, val kind: Kind) {
    enum class Kind { AUDIO, VIDEO, UNRECOGNIZED }
}

class RemoteAudioTrack(name: String) : Track(name, Kind.AUDIO)
