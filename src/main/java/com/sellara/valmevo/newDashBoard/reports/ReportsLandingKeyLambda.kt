package com.sellara.valmevo.newDashBoard.reports

import com.lorbelia.vedicrishii.model.landingPge.DataItem

/**
 * Lazy list key for the reports landing items, built from each item's index and value.
 */
class ReportsLandingKeyLambda(
    private val key: (Int, DataItem) -> Any,
    private val items: List<DataItem>,
) : (Int) -> Any {
    /**
     * The index must lie within items; the key function receives both the position and the item.
     */
    override fun invoke(index: Int) = key(index, items[index])
}
