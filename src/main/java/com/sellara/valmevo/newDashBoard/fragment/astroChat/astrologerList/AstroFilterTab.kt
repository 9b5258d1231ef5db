package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

/**
 * One filter tab of the astrologer list. The title is the astrologer role it filters by; "All"
 * shows every astrologer.
 */
data class AstroFilterTab(val title: String)
