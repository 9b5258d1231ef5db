package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

class ItemsIndexedKeyLambda(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    /**
     * Adapts key(index, item) to an index-only call; index must lie within items.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
