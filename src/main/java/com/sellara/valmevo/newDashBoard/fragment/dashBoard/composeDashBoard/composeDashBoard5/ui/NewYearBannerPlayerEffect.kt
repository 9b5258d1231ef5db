/*
 * On disposal it stops playback and then releases the stored ExoPlayer, which must not be used
 * after release.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

private class NewYearBannerPlayerEffect(
    private val exoPlayer: ExoPlayer,
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.stop()
        exoPlayer.release()
    }
}
