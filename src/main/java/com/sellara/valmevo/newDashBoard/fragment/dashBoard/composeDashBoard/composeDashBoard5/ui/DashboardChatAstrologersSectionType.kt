package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

/** Content type for the astrologer list items; always null. */
class DashboardChatAstrologersSectionType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an out-of-range index, although the value is discarded.
        items[index]
        return null
    }
}
