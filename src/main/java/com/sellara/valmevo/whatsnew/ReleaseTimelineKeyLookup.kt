/*
 * Turns an index into a key by calling key with that index and its note.
 */
package com.sellara.valmevo.whatsnew

class ReleaseTimelineKeyLookup(
    private val key: (Int, ReleaseNote) -> Any,
    private val items: List<ReleaseNote>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
