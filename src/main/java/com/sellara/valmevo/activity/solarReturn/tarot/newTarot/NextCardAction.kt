/*
 * Moves the pager one page forward from a fixed starting index, as a function object callable like
 * a lambda. Scrolling runs as an animated coroutine in the supplied scope.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.pager.PagerState
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model.CardDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NextCardAction(
    private val currentIndex: Int,
    private val cards: List<CardDetail>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState
) : () -> Unit {

    override fun invoke() {
        // The move happens only when a later card exists: with 5 cards, index 3 scrolls to page 4,
        // while index 4 does nothing.
        if (currentIndex < cards.size - 1) {
            coroutineScope.launch { pagerState.animateScrollToPage(currentIndex + 1) }
        }
    }
}
