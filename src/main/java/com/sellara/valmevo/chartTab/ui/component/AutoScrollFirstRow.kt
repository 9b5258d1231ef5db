package com.sellara.valmevo.chartTab.ui.component

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3

import kotlinx.coroutines.delay

/**
 * Bounces the row between its ends, moving direction.value pixels about every 16 ms.
 */
suspend fun autoScrollFirstRow(
            items: List<BirthChartActionItemV3>,
            state: LazyListState,
            autoScroll: MutableState<Boolean>,
            direction: MutableState<Float>
        ) {
            if (!autoScroll.value || items.isEmpty()) return

            // Start moving
            state.scrollBy(direction.value)
            while (true) {
                // If we hit the end on the right, reverse to go left
                if (direction.value > 0f && !state.canScrollForward) {
                    // Flips only at an edge; a direction of 0 never flips and never moves.
                    direction.value = -1.2f
                } else if (direction.value < 0f && !state.canScrollBackward) {
                    // Hit the start on the left, reverse to go right
                    direction.value = 1.2f
                }
                delay(16)
                // Rechecked after every delay, so clearing autoScroll stops the loop.
                if (!autoScroll.value || items.isEmpty()) return
                state.scrollBy(direction.value)
            }
        }
