/*
 * Renders one suggestion chip of the second row of a lazy list, picking the item by index from
 * items. The chip's label comes from the item title. Its click action is built from the item plus
 * the shared auto-scroll states of both rows, the user input and the pending chip submit, which
 * the first-row content also receives.
 */
package com.sellara.valmevo.chartTab.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * One instance serves every index of the row. The list and the states are fixed at construction,
 * so a changed list needs a new instance.
 */
internal class AskYourAstrologerSecondRowItemContent(
    private val items: List<BirthChartActionItemV3>,
    private val dynamicColors: CustomThemeColors,
    private val textColor: Color,
    private val firstRowAutoScroll: MutableState<Boolean>,
    private val secondRowAutoScroll: MutableState<Boolean>,
    private val userInput: MutableState<String>,
    private val pendingChipSubmit: MutableState<String?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws IndexOutOfBoundsException when index is outside items, so the row must be sized
        // from this same list.
        val item = items[index]
        // A null title gives an empty label.
        val chipLabel = item.title.orEmpty()
        // Translucent white, with 8% alpha for the fill and 16% for the border, so the chip tints
        // whatever background it sits on.
        val fillColor = Color.White.copy(alpha = 0.08f)
        val borderColor = Color.White.copy(alpha = 0.16f)
        val chipModifier = Modifier.padding(horizontal = 4.dp)
        // Keyed on item, so the same action object survives recomposition while the item stays
        // equal, and is rebuilt when a different item lands at this index.
        val onChipClick = remember(item) {
            ChipSelectionAction(
                item,
                firstRowAutoScroll,
                secondRowAutoScroll,
                userInput,
                pendingChipSubmit
            )
        }
        SuggestionChipV3(
            text = chipLabel,
            dynamicColors = dynamicColors,
            modifier = chipModifier,
            fillColor = fillColor,
            borderColor = borderColor,
            textColor = textColor,
            onClick = onChipClick,
        )
    }
}
