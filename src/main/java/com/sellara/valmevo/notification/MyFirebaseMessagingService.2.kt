package com.sellara.valmevo.notification

/**
 * Null or blank input becomes an empty string, which matches none of the forms.
 */
private fun String?.isChatOfferRoute(): Boolean {
    val route = this?.trim()?.uppercase().orEmpty()
    return route == "CHAT_OFFER" ||
            route == "CHAT-OFFER" ||
            route.endsWith("/CHAT_OFFER") ||
            route.endsWith("/CHAT-OFFER") ||
            route.contains("FRAG=CHAT_OFFER")
}
