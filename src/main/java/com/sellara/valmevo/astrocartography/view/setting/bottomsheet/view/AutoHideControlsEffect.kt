package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Hides the controls after 5 seconds while the video is playing.
suspend fun autoHideControlsEffect(isPlaying: MutableState<Boolean>, showControls : MutableState<Boolean>) {
    // Checked once before the wait, so pausing during the delay still hides the controls.
    if (showControls.value && isPlaying.value) {
        delay(5000)
        showControls.value = false
    }
}
