/*
 * Turns a key function that takes a position and a card into a key lookup by position alone,
 * fetching the card from its own list.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import com.sellara.valmevo.model.dashBoardModel.Card

class AstrologyCardItemKey(
    private val key: (position: Int, item: Card) -> Any,
    private val items: List<Card>
) : (Int) -> Any {
    override fun invoke(position: Int): Any = key(position, items[position])
}
