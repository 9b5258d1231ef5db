/*
 * Plays the scroll sound once for each emitted value and ignores the value itself. It uses a fixed
 * volume of 0.3 on each channel and plays the sound once without looping.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import android.media.SoundPool

import kotlinx.coroutines.flow.FlowCollector

class ScrollSoundCollector(
    private val soundPool: SoundPool,
    private val scrollSoundId: Int
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val leftVolume = 0.3f
        val rightVolume = 0.3f
        val priority = 0
        val loop = 0
        // The playback rate falls in the range 0.9 to 1.1, so repeated ticks sound slightly
        // different.
        val rate = (0.9f + Math.random() * 0.2f).toFloat() // small variation
        soundPool.play(scrollSoundId, leftVolume, rightVolume, priority, loop, rate)
    }
}
