/*
 * Turns an index-and-item key lambda into the index-only key function a lazy row takes, by looking
 * up items[index].
 */
package com.sellara.valmevo.chartTab.ui.component

import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3

internal class AskYourAstrologerFirstRowKeyFunction(
    private val key: (Int, BirthChartActionItemV3) -> Any,
    private val items: List<BirthChartActionItemV3>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
