/*
 * Content-type lookup for list rows: it reads the item at the index, so an out-of-range index
 * throws, yet it returns null for each valid one.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.Data

private class VedicAstrologyReportItemContentType(
    private val items: List<Data>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
