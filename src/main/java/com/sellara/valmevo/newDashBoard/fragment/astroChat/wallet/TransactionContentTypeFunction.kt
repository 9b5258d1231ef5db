package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

class TransactionContentTypeFunction(
    private val items: List<Transaction>
) : (Int) -> Any? {
    // Items share the default (null) content type; the lookup only checks the index
    override fun invoke(index: Int): Any? {
        // Evaluated only as a bounds check, so a stale index throws here.
        items[index]
        return null
    }
}
