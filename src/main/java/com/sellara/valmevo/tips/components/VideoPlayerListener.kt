/*
 * Copies ExoPlayer playback callbacks into Compose state holders supplied by the caller, so
 * composables reading them recompose as the player becomes ready, plays, pauses or ends.
 */
package com.sellara.valmevo.tips.components

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

class VideoPlayerListener(
    private val isPlayerReady: MutableState<Boolean>,
    private val isEnded: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        try {
            // Only the ready and ended states are handled; buffering and idle leave the state
            // unchanged.
            when (playbackState) {
                Player.STATE_READY -> {
                    isPlayerReady.value = true
                }
                // Clears isPlaying here as well, without waiting for onIsPlayingChanged.
                Player.STATE_ENDED -> {
                    isEnded.value = true
                    isPlaying.value = false
                }
            }
        } catch (e: Exception) {
            Log.e("ExoPlayer", "PlaybackState error: ${e.message}")
        }
    }

    override fun onIsPlayingChanged(isPlayingNow: Boolean) {
        try {
            isPlaying.value = isPlayingNow
        } catch (e: Exception) {
            Log.e("ExoPlayer", "isPlaying error: ${e.message}")
        }
    }
}
