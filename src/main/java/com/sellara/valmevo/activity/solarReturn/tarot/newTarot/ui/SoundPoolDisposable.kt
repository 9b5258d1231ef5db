/*
 * Releases the SoundPool when its DisposableEffect leaves composition; the pool cannot play sounds
 * after that.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import android.media.SoundPool
import androidx.compose.runtime.DisposableEffectResult

class SoundPoolDisposable(private val soundPool: SoundPool) : DisposableEffectResult {
    override fun dispose() {
        soundPool.release()
    }
}
