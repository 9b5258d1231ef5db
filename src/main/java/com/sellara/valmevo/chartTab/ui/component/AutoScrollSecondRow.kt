/*
 * Pans a lazy row back and forth: it scrolls by the shared direction value, waits 16 ms, and
 * repeats until auto-scroll is switched off or the items are empty.
 */
package com.sellara.valmevo.chartTab.ui.component

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3

import kotlinx.coroutines.delay

suspend fun autoScrollSecondRow(
            items: List<BirthChartActionItemV3>,
            state: LazyListState,
            autoScroll: MutableState<Boolean>,
            direction: MutableState<Float>
        ) {
            if (!autoScroll.value || items.isEmpty()) return

            state.scrollBy(direction.value)
            while (true) {
                // Reaching an edge flips the sign to 1.2 the other way, and since direction is
                // shared state the bounce carries into later calls.
                if (direction.value > 0f && !state.canScrollForward) {
                    direction.value = -1.2f
                } else if (direction.value < 0f && !state.canScrollBackward) {
                    direction.value = 1.2f
                }
                delay(16)
                if (!autoScroll.value || items.isEmpty()) return
                state.scrollBy(direction.value)
            }
        }
