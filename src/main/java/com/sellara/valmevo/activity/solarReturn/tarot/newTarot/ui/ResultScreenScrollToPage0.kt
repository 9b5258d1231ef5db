/*
 * Coroutine block, usable with launch, that jumps the pager to page 0 at once without animation;
 * the scope receiver goes unused.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class ResultScreenScrollToPage0(private val pagerState: PagerState) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.scrollToPage(0)
    }
}
