package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

/** Returns null for every item. */
 object DefaultItemKey: (Any?) -> Void?{
    /**
     * Ignores its argument, so every item maps to a null key.
     */
    override fun invoke(level0Key: Any?) = null
}
