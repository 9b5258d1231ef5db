/*
 * Turns a per-slot key function into an index-based key lookup over items, so each key is derived
 * from its slot.
 */
package com.sellara.valmevo.hora

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.HoraSlot

class PlanetaryHourItemKey(private val key: (HoraSlot) -> Any, private val items: List<HoraSlot>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
