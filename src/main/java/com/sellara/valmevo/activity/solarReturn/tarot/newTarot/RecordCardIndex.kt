/*
 * Stores the pager's current page under the selected time frame key in the map of saved card
 * indices.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

private fun recordCardIndex(cardIndices: MutableState<Map<String, Int>>, pagerState: PagerState, selectedTimeFrame: MutableState<String>) {
    // A new map is assigned so the MutableState gets a new value, and an existing key is
    // overwritten.
    cardIndices.value = cardIndices.value.toMutableMap().apply {
        put(selectedTimeFrame.value, pagerState.currentPage)
    }
}
