/*
 * Releases the given player when the disposable effect that returned this object is disposed.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ReleasePlayerOnDispose(private val exoPlayer: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        // Dispose the resources.
        exoPlayer.release()
    }
}
