/*
 * Animates the list to the recommended item, placing it centeringOffsetPx further down; a negative
 * index skips scrolling.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToRecommendedStep(
    recommendedIndex: Int,
    listState: LazyListState,
    centeringOffsetPx: Int,
) {
    if (recommendedIndex < 0) return
    listState.animateScrollToItem(index = recommendedIndex, scrollOffset = -centeringOffsetPx)
}
