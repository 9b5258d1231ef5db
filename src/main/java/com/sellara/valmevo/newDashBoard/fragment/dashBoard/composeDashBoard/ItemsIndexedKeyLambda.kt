package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

class ItemsIndexedKeyLambda(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    /**
     * Adapts key(index, item) to an index-only call; p1 must index items.
     */
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
