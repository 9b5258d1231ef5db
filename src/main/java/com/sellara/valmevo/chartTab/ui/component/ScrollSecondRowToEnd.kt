/*
 * Jumps a list straight to its last item without animation.
 */
package com.sellara.valmevo.chartTab.ui.component

import androidx.compose.foundation.lazy.LazyListState

import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3

import kotlin.ranges.coerceAtLeast

suspend fun scrollSecondRowToEnd(
            state: LazyListState,
            items: List<BirthChartActionItemV3>
        ) {
            // An empty list gives -1, which is clamped to index 0.
            val last = (items.size - 1).coerceAtLeast(0)
            state.scrollToItem(last)
        }
