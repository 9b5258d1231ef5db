/*
 * Renders one retrograde belt tile by index through PlanetTileView, with the stored colors and
 * tile width.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.PlanetTile
import com.sellara.valmevo.theme.CustomThemeColors

internal class RetrogradeBeltItemContent(
    private val items: List<PlanetTile>,
    private val dynamicColors: CustomThemeColors,
    private val tileWidth: Dp
) {
    @Composable
    operator fun invoke(it: LazyItemScope, index: Int) {
        // items.get(index) throws when index is out of range, so the item count given to the lazy
        // list must equal items.size.
        PlanetTileView(
            this.items.get(index),
            this.dynamicColors,
            this.tileWidth
        )
    }
}
