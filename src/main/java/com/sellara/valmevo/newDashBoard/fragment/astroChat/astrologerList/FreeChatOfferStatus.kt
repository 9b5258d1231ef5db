/*
 * Lists the three states a free-chat offer can be in: upcoming, live or ended.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

enum class FreeChatOfferStatus {
    UPCOMING, LIVE, ENDED
}
