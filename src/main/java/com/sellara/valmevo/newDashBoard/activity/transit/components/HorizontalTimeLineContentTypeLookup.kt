package com.sellara.valmevo.newDashBoard.activity.transit.components

import com.sellara.valmevo.newDashBoard.activity.transit.model.global.TimelineItem

// Maps a list index to the content type of the item at that index.
internal class HorizontalTimeLineContentTypeLookup(
    private val contentType: Function1<TimelineItem, Any?>,
    private val items: List<TimelineItem>
) : Function1<Int, Any?> {
    /**
     * Hands the item at this index to the per-item function. An index outside items makes the
     * lookup throw.
     */
    override fun invoke(index: Int): Any? =
        this.contentType.invoke(this.items[index])
}
