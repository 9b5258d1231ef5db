/*
 * Releases the player when the disposable effect leaves composition, so the player must not be
 * used afterwards.
 */
package com.sellara.valmevo.tips.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayerReleaseEffect(private val exoPlayer: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.release()
    }
}
