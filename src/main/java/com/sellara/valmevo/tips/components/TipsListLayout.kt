/*
 * Renders a scrolling list of tips with one TipsItem per entry and inset dividers between them,
 * and reports a tap by passing the tapped entry back to the caller.
 */
package com.sellara.valmevo.tips.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.tips.models.TipsData

@Composable
fun TipsListLayout(
    modifier: Modifier = Modifier,
    tipsData: List<TipsData>,
    onItemClick: (TipsData) -> Unit
) {
    val colors = LocalCustomThemeColors.current
    LazyColumn(modifier = modifier.fillMaxSize()) {
        // itemsIndexed supplies the position needed to skip the divider after the final entry;
        // with three tips, dividers follow indices 0 and 1.
        itemsIndexed(tipsData) { index, item ->
            TipsItem(data = item, onItemClick = { onItemClick(item) })
            // Separator between items, none after the last one
            if (index < tipsData.lastIndex) {
                // Dividers are inset 20 dp on each side.
                Divider(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = colors.dividerColor,
                    thickness = 1.dp
                )
            }
        }
    }
}
