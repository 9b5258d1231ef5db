package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

/**
 * What the astrologer listing screen renders.
 *
 * The header offer window is kept as two flat [Long] fields,
 * [offerStartsAtElapsedRealtime] and [offerEndsAtElapsedRealtime].
 */
data class AstrologerListingUiState(
    val freeChatOffer: FreeChatOffer? = null,
    val offerStartsAtElapsedRealtime: Long? = null,
    val offerEndsAtElapsedRealtime: Long? = null,
    val astrologers: List<AstrologerListingItem> = emptyList(),
)
