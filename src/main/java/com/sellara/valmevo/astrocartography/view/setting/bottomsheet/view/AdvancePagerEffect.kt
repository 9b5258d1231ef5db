/*
 * Scrolls the pager forward one page, with animation, from its current page.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import com.google.accompanist.pager.PagerState

suspend fun advancePagerEffect(pagerState: PagerState){
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
