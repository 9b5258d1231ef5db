/*
 * Adapts an (index, item) key lambda into a key lookup by index over items.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

class TransactionKeyFunction(
    private val key: (Int, Transaction) -> Any,
    private val items: List<Transaction>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
