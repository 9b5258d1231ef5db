package com.sellara.valmevo.astropulse.ui

/** Resolves the content type of the saved card list item at a given index. */
class SavedMainContentItemType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // An index outside items throws; contentType receives the stored item, which may be null.
        return contentType(items[i])
    }
}
