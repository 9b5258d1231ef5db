/*
 * Renders a message's markdown into an existing TextView with Markwon, showing "No Data Found"
 * when its content is null.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.widget.TextView
import io.noties.markwon.Markwon

class MessageTextUpdater(
    private val markwon: Markwon,
    private val message: Message
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        markwon.setMarkdown(textView, message.messageContent ?: "No Data Found")
    }
}
