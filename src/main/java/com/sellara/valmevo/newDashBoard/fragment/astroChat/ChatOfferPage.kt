package com.sellara.valmevo.newDashBoard.fragment.astroChat

// Enum to track current page
enum class ChatOfferPage {
    /**
     * Main is declared first, so it has ordinal 0 and leads values().
     */
    Main,
    Claimed, GiftBlast, Progress
}
