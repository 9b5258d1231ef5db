/*
 * Starts playback on the player once the ready flag is true; otherwise leaves the player
 * untouched.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

fun playWhenReadyEffect(isPlayerReady: MutableState<Boolean>, exoPlayer: ExoPlayer){
    if (isPlayerReady.value) {
        exoPlayer.playWhenReady = true
    }
}
