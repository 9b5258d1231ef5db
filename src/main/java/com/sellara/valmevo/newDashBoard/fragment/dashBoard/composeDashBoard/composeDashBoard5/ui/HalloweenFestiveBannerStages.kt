package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Staged reveal: once staged and the background is ready, moves the stage
 * from 0 to 1 after 200 ms, then to 2 after another 600 ms.
 */
internal suspend fun animateHalloweenBannerStages(
    staged: Boolean,
    bgReady: Boolean,
    uiStage: MutableState<Int>
) {
    if (!staged) return
    if (!bgReady) return
    // Starts only from stage 0, so a later call after the reveal has begun does not restart it.
    if (uiStage.value != 0) return
    delay(200L)
    uiStage.value = 1
    delay(600L)
    uiStage.value = 2
}
