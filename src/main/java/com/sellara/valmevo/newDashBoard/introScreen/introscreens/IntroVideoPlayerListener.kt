/*
 * Listener that reports only the first STATE_READY; the shared isVideoReady flag suppresses later
 * READY states, such as those after buffering.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

class IntroVideoPlayerListener(
    private val onVideoReady: () -> Unit,
    private val isVideoReady: MutableState<Boolean>
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_READY && !isVideoReady.value) {
            isVideoReady.value = true
            onVideoReady()
        }
    }
}
