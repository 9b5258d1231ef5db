/*
 * Tells whether a route string names the chat offer, ignoring case and surrounding whitespace;
 * null gives false.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard

import kotlin.text.trim

internal fun String?.isChatOfferRoute(): Boolean {
    val n = this?.trim()?.uppercase()
    return n == "CHAT_OFFER" || n == "CHAT-OFFER"
}
