package com.sellara.valmevo.newDashBoard.activity.transit.components

import com.sellara.valmevo.newDashBoard.activity.transit.model.global.PlanetTile

// Maps a list index to the content type of the tile at that index.
internal class RetrogradeBeltContentTypeLookup(
    private val contentType: Function1<PlanetTile, Any?>,
    private val items: List<PlanetTile>
) : Function1<Int, Any?> {
    /**
     * Hands the tile at this index to the per-tile function. An index outside items makes the
     * lookup throw.
     */
    override fun invoke(index: Int): Any? =
        this.contentType.invoke(this.items[index])
}
