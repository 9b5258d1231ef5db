/*
 * Returns a null content type for every position, after first indexing the list, so an
 * out-of-range position throws.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import com.sellara.valmevo.model.dashBoardModel.Card

class AstrologyCardItemContentType(private val items: List<Card>) : (Int) -> Any? {
    override fun invoke(position: Int): Any? {
        items[position]
        return null
    }
}
