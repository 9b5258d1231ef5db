/*
 * Wraps a per-persona content-type lambda as an index lookup that reads each persona from items.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import com.sellara.valmevo.talk.TalkPersona

private class ContentTypeFunction(
    private val contentType: (TalkPersona) -> Any?,
    private val items: List<TalkPersona>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
