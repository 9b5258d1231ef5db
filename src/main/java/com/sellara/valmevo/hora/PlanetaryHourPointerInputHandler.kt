/*
 * Switches between two tabs, 0 and 1, on horizontal swipes, and sets userChangedTab whenever a
 * swipe actually changes the tab.
 */
package com.sellara.valmevo.hora

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class PlanetaryHourPointerInputHandler(
    private val selectedTab: MutableState<Int>,
    private val userChangedTab: MutableState<Boolean>
) {
    suspend fun PointerInputScope.invoke() {
        // Sums the signed horizontal movement of one drag. It is reset at drag end or cancel so
        // that each gesture is judged on its own.
        var dragTotal = 0f
        detectHorizontalDragGestures(
            onDragEnd = {
                when {
                    // A net drag of more than 42 px to the right steps back one tab, while more
                    // than 42 px to the left steps forward. For example, +60 on tab 1 goes to tab
                    // 0, but +30 does nothing.
                    dragTotal > 42f && selectedTab.value > 0 -> {
                        userChangedTab.value = true
                        selectedTab.value -= 1
                    }

                    dragTotal < -42f && selectedTab.value < 1 -> {
                        userChangedTab.value = true
                        selectedTab.value += 1
                    }
                }
                dragTotal = 0f
            },
            onDragCancel = { dragTotal = 0f },
            onHorizontalDrag = { _, dragAmount -> dragTotal += dragAmount }
        )
    }
}
