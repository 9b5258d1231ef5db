/*
 * Draws three tabs for the past, present and future time frames, and all three read and write one
 * shared string state. Clicking a tab writes its key into that state, which recomposes every tab,
 * so the selected tab gets the highlighted rounded background and the others stay transparent.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.theme.CustomThemeColors

@Composable
fun TimeFrameTabs(dynamicColors: CustomThemeColors,
                  selectedTimeFrame: MutableState<String>
) {
    // Selection is an exact string match, so a state value other than PAST, PRESENT or FUTURE
    // leaves no tab highlighted. Padding comes before clip and background, so the colored area is
    // inset by 8 dp and has 8 dp rounded corners.
    Tab(
        selected = selectedTimeFrame.value == "PAST",
        onClick = { selectedTimeFrame.value = "PAST" },
        modifier = Modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(8.dp)).background(if (selectedTimeFrame.value == "PAST") dynamicColors.selectedBarBackgroundColor else Color.Transparent),
        text = { PastTabLabel(dynamicColors, selectedTimeFrame) }
    )
    // Same pattern as the PAST tab, keyed on PRESENT.
    Tab(
        selected = selectedTimeFrame.value == "PRESENT",
        onClick = { selectedTimeFrame.value = "PRESENT" },
        modifier = Modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(8.dp)).background(if (selectedTimeFrame.value == "PRESENT") dynamicColors.selectedBarBackgroundColor else Color.Transparent),
        text = { PresentTabLabel(dynamicColors, selectedTimeFrame) }
    )
    // Same pattern again, keyed on FUTURE, and its label also receives the shared state.
    Tab(
        selected = selectedTimeFrame.value == "FUTURE",
        onClick = { selectedTimeFrame.value = "FUTURE" },
        modifier = Modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(8.dp)).background(if (selectedTimeFrame.value == "FUTURE") dynamicColors.selectedBarBackgroundColor else Color.Transparent),
        text = { FutureTabLabel(dynamicColors, selectedTimeFrame) }
    )
}
