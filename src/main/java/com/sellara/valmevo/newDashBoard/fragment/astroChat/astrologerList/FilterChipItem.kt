/*
 * Renders one astrologer-list filter tab as a Material 3 FilterChip. It casts the list item at the
 * given index to AstroFilterTab and marks the chip selected when its title equals selectedFilter.
 * FilterChipTabClick reports the title back on click, and FilterChipLabel draws the text.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
internal fun FilterChipItem(
    items: List<Any?>,
    index: Int,
    selectedFilter: String,
    onFilterSelected: (String) -> Unit,
    colors: CustomThemeColors,
    selectedTextColor: Color
) {
    // Throws ClassCastException if the element is not an AstroFilterTab, and
    // IndexOutOfBoundsException if index falls outside items.
    val tab = items[index] as AstroFilterTab

    // Selection is an exact title match, so two tabs sharing a title would both appear selected.
    val isSelected =
        selectedFilter == tab.title

    FilterChip(
        selected = isSelected,

        onClick = remember(onFilterSelected, tab) {
            // Remembered per onFilterSelected and tab, so recompositions reuse one click object
            // until either input changes.
            FilterChipTabClick(onFilterSelected, tab)
        },

        label = {
            FilterChipLabel(
                tab = tab,
                selectedFilter = selectedFilter
            )
        },

        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .defaultMinSize(
                minHeight = 35.dp
            ),

        colors = FilterChipDefaults.filterChipColors(
            containerColor =
                colors.cardBackgroundColor,

            labelColor =
                colors.textColor,

            selectedContainerColor =
                colors.selectedBarBackgroundColor,

            selectedLabelColor =
                selectedTextColor
        ),

        border = null
    )
}
