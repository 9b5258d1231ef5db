/*
 * Releases the SoundPool when its disposable effect leaves composition, so the pool cannot be
 * reused after that.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import android.media.SoundPool
import androidx.compose.runtime.DisposableEffectResult

class ScrollSoundPoolDisposable(private val soundPool: SoundPool) : DisposableEffectResult {
   override fun dispose() {
      soundPool.release()
   }
}
