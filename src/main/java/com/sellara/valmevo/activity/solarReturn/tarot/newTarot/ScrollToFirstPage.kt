/*
 * Jumps the pager to page 0 at once, without animation, inside a coroutine.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToFirstPage(pagerState: PagerState) {
    pagerState.scrollToPage(0)
}
