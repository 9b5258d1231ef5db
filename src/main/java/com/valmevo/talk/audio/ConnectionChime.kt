package com.valmevo.talk.audio

import android.media.AudioManager
import android.media.ToneGenerator

/** A short tone played once per call when the agent's audio first arrives. */
object ConnectionChime {
    private var played = false

    fun play() {
        if (played) return
        played = true
        runCatching {
            val tone = ToneGenerator(AudioManager.STREAM_VOICE_CALL, 60)
            tone.startTone(ToneGenerator.TONE_PROP_ACK, 150)
        }
    }

    /** Lets the next call chime again. */
    fun reset() {
        played = false
    }
}
