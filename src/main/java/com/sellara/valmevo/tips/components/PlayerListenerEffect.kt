package com.sellara.valmevo.tips.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

// Detaches the listener from the player when the effect leaves composition
public class PlayerListenerEffect(private val exoPlayer: ExoPlayer, private val listener: VideoPlayerListener) : DisposableEffectResult {
    /**
     * Stops callbacks from writing to state after its composition has gone.
     */
    override fun dispose() {
        exoPlayer.removeListener(listener)
    }
}
