/*
 * Builds a row key by passing the index and the item at that index to the supplied key function; a
 * bad index throws first.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.Data

private class VedicAstrologyReportItemKey(
    private val key: (Int, Data) -> Any,
    private val items: List<Data>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
