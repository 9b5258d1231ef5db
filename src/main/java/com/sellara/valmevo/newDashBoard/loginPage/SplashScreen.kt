package com.sellara.valmevo.newDashBoard.loginPage

/**
 * Accepts several formats of the chat-offer route.
 */
private fun String?.isChatOfferRoute(): Boolean {
    // Null gives false. Matching ignores case and surrounding whitespace, so " chat-offer "
    // matches.
    val r = this?.trim()?.uppercase() ?: return false
    return r == "CHAT_OFFER" ||
            r == "CHAT-OFFER" ||
            r.endsWith("/CHAT_OFFER") ||
            r.endsWith("/CHAT-OFFER") ||
            r.contains("FRAG=CHAT_OFFER")
}
