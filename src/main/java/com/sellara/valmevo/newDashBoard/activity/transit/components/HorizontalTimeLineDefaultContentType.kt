package com.sellara.valmevo.newDashBoard.activity.transit.components

// Default content type for the timeline items: every item has none.
internal object HorizontalTimeLineDefaultContentType : Function1<Any?, Void?> {
    /**
     * Always null, so no item is told apart from another by type.
     */
    override fun invoke(p1: Any?): Void? =
        null
}
