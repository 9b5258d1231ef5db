package com.sellara.valmevo.newDashBoard.activity.transit.components

// Default content type for the retrograde belt tiles: every tile has none.
internal object RetrogradeBeltDefaultContentType : Function1<Any?, Void?> {
    /**
     * Always null, so no tile is told apart from another by type.
     */
    override fun invoke(p1: Any?): Void? =
        null
}
