package com.sellara.valmevo.newDashBoard.activity.transit.components

import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TimelineItem

// Maps a list index to the key of the item at that index.
internal class HorizontalTimeLineKeyLookup(
    private val key: Function1<TimelineItem, Any>,
    private val items: List<TimelineItem>
) : Function1<Int, Any> {
    /**
     * Keys must be unique across items, as lazy lists require. The index must lie inside items.
     */
    override fun invoke(index: Int): Any =
        this.key.invoke(this.items[index])
}
