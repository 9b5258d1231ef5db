/*
 * Animates a horizontally scrolling tab row so the selected tab sits in the row's middle, and does
 * nothing until both the tab's measured position and the row's layout coordinates are known.
 */
package com.sellara.valmevo.chartTab.ui.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

suspend fun ModifyBirthFragmentV3.scrollToSelectedTab(
    tabPositions: SnapshotStateMap<Int, Pair<Float, Float>>,
    tabScrollState: ScrollState,
    rowLayoutCoordinates: MutableState<LayoutCoordinates?>
) {
    val selectedTabIndex = tabSelectedIndex.intValue
    val (tabStart, tabWidth) = tabPositions[selectedTabIndex] ?: return
    val rowCoordinates = rowLayoutCoordinates.value ?: return

    val rowWidth = rowCoordinates.size.width
    val rowStartX = rowCoordinates.positionInRoot().x

    // Calculate target scroll position to center the selected tab
    val scrollStart = tabScrollState.value
    val offset = tabStart - rowStartX
    val selectedTabCenter = scrollStart + offset
    // Example: scroll 100, tabStart 300, row at x 20 and 400 wide, tab 120 wide, gives 100 + 280 -
    // 200 + 60 = 240.
    val scrollTargetX = selectedTabCenter - (rowWidth / 2f) + (tabWidth / 2f)

    tabScrollState.animateScrollTo(scrollTargetX.toInt())
}
