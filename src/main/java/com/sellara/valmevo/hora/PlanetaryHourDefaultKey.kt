/*
 * A key function that returns null for every slot, so no slot gets its own key.
 */
package com.sellara.valmevo.hora

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.HoraSlot

object PlanetaryHourDefaultKey : (HoraSlot) -> Any? {
    override fun invoke(item: HoraSlot): Any? = null
}
