// Stand-in for the LiveKit Android SDK's audio handlers (io.livekit:livekit-android), whose native
// WebRTC can't load on the JVM. Only what com.valmevo.talk names; no media is sent or received.
package io.livekit.android.audio

/** Manages audio focus and routing for a room (stand-in). */
interface AudioHandler

/** A handler that leaves audio focus and routing to the app (stand-in). */
class NoAudioHandler : AudioHandler
