/*
 * Suspends until the pager's animated scroll to the first page has finished.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.foundation.pager.PagerState

suspend fun scrollTimeFrameToPage0(timeFramePagerState: PagerState) {
    timeFramePagerState.animateScrollToPage(0)
}
