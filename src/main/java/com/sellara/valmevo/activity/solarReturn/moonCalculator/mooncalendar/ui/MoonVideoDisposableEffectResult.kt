/*
 * Cleanup for a Compose DisposableEffect: when the effect leaves composition, it detaches the
 * lifecycle observer and releases the ExoPlayer.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

internal class MoonVideoDisposableEffectResult(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val exoPlayer: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // Once released, the player must not be used again.
        exoPlayer.release()
    }
}
