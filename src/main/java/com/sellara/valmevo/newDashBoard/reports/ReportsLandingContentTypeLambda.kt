package com.sellara.valmevo.newDashBoard.reports

import com.lorbelia.vedicrishii.model.landingPge.DataItem

/**
 * Content type for the reports landing items; every item has a null content type.
 */
class ReportsLandingContentTypeLambda(private val items: List<DataItem>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // Indexing fails on an out-of-range index, the same as the key lambda does.
        items[i]
        return null
    }
}
