/*
 * Cleanup returned from a DisposableEffect: it removes the lifecycle observer, detaches the ready
 * listener, and then releases the player.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

class IntroVideoDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: LifecycleEventObserver,
    private val exoPlayer: ExoPlayer,
    private val playerListener: IntroVideoPlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        exoPlayer.removeListener(playerListener)
        // The player is released last because the listener has to be removed from a live player
        // first.
        exoPlayer.release()
    }
}
