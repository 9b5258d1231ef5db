/*
 * Gives every tab index a null content type, so all tabs count as one type.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

internal class IntelligenceTabItemContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
