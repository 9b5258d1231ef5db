package com.sellara.valmevo.newDashBoard.activity.transit.ui

class TransitHeaderItemContentTypes(
    private val items: List<Any>
) : (Int) -> Any? {
    // Items share a single content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        // An index past the end of the list throws here rather than quietly giving null.
        items[index]
        return null
    }
}
