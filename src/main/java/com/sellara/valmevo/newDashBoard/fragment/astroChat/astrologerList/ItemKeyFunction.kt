/*
 * Wraps a per-persona key lambda as an index-based key lookup over items; an index outside the
 * list throws.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import com.sellara.valmevo.talk.TalkPersona

private class ItemKeyFunction(
    private val key: (TalkPersona) -> Any,
    private val items: List<TalkPersona>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
