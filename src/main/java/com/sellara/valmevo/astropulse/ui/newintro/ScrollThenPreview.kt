/*
 * Jumps the pager to the intro page without animation, then calls onPreview after the jump
 * completes.
 */
package com.sellara.valmevo.astropulse.ui.newintro

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollThenPreview(
    pagerState: PagerState,
    introPage: Int,
    onPreview: () -> Unit
) {
    pagerState.scrollToPage(introPage)
    onPreview()
}
