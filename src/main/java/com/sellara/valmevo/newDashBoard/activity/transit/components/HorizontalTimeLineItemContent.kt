/*
 * Renders one horizontal timeline entry by index, passing the stored theme flag and colors to
 * TimelineDot.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TimelineItem
import com.sellara.valmevo.theme.CustomThemeColors

internal class HorizontalTimeLineItemContent(
    private val items: List<TimelineItem>,
    private val isLightTheme: Boolean,
    private val dynamicColors: CustomThemeColors
) {
    @Composable
    operator fun invoke(it: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index is outside items, so the caller's item count
        // must match this list.
        val item: TimelineItem = this.items.get(index)
        TimelineDot(item, this.isLightTheme, this.dynamicColors)
    }
}
