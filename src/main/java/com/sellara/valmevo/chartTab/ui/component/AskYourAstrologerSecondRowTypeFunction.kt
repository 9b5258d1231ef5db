/*
 * Gives every index of the row the same null content type, while the items[index] lookup still
 * throws for an out-of-range index.
 */
package com.sellara.valmevo.chartTab.ui.component

import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3

internal class AskYourAstrologerSecondRowTypeFunction(
    private val items: List<BirthChartActionItemV3>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
