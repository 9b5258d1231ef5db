/*
 * Builds a flow collector that plays the scroll sound once for each emitted Int and ignores the
 * value itself.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import android.media.SoundPool
import kotlinx.coroutines.flow.FlowCollector

private fun ScrollSoundPlayer(soundPool: SoundPool, scrollSoundId : Int) :
   FlowCollector<Int> {
   return FlowCollector {
      // Playback rate varies slightly between 0.9 and 1.1.
      val randomisedRate = (0.9f + Math.random() *
              0.2f).toFloat()
      // Both channels play at 0.3 volume, with priority 0 and no looping.
      soundPool.play(scrollSoundId, 0.3F, 0.3F, 0, 0, randomisedRate)
   }
}
