/*
 * Builds a click handler that animates the pager back one page from the index captured when the
 * handler is built.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun previousCardAction(currentIndex: Int, scope: CoroutineScope, pagerState: PagerState): () -> Unit {
    return {
        // On the first page (index 0) the handler does nothing, so it never scrolls below zero.
        if (currentIndex > 0) {
            scope.launch { pagerState.animateScrollToPage(currentIndex - 1) }
        }
    }
}
