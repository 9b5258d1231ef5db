package com.sellara.valmevo.newDashBoard.activity.transit.components

import com.sellara.valmevo.newDashBoard.activity.transit.model.global.PlanetTile

// Maps a list index to the key of the tile at that index.
internal class RetrogradeBeltKeyLookup(
    private val key: Function1<PlanetTile, Any>,
    private val items: List<PlanetTile>
) : Function1<Int, Any> {
    /**
     * Keys must be unique across tiles, as lazy lists require. The index must lie inside items.
     */
    override fun invoke(index: Int): Any =
        this.key.invoke(this.items[index])
}
