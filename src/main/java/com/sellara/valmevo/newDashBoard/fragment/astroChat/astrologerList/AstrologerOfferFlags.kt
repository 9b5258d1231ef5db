package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import com.google.gson.annotations.SerializedName

/**
 * Offer flags of an astrologer as delivered by the listing API.
 */
data class AstrologerOfferFlags(
    @SerializedName("is_verified")
    val isVerified: Boolean?,
    @SerializedName("is_free_chat")
    val isFreeChat: Boolean?,
    @SerializedName("discount_label")
    val discountLabel: String?,
    @SerializedName("cta_text")
    val ctaText: String?
)
