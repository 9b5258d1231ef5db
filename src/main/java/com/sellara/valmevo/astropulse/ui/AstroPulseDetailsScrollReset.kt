package com.sellara.valmevo.astropulse.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

/** Effect body: scrolls back to the top and hides the bottom section. */
internal suspend fun scrollToTopAndHideBottom(
    scrollState: ScrollState,
    isBottomVisible: MutableState<Boolean>
) {
    scrollState.scrollTo(0)
    // Runs only after scrollTo returns, so hiding follows reaching the top.
    isBottomVisible.value = false
}
