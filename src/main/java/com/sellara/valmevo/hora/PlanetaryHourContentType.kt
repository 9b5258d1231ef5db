/*
 * Adapts a per-slot content-type function into an index-based one by looking up each index in
 * items.
 */
package com.sellara.valmevo.hora

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.HoraSlot

class PlanetaryHourContentType(
    private val contentType: (HoraSlot) -> Any?,
    private val items: List<HoraSlot>
) : (Int) -> Any? {
    /**
     * An index outside items throws, just as List indexing does.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
