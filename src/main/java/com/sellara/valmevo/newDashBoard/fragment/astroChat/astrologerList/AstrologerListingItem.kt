package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroProfile

/**
 * Single astrologer card row: [AstroProfile] + offer flags.
 */
data class AstrologerListingItem(
    val profile: AstroProfile,
    val offer: AstrologerOfferFlags,
)
