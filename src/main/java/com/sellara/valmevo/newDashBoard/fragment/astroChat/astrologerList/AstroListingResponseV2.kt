package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The astrologer listing (user/astro-profile/v2). Astrologers stay raw JSON objects so that each
 * one is parsed on its own and a bad entry can be skipped.
 */
data class AstroListingResponseV2(
    @SerializedName("status") val status: Int,
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("response") val response: AstroListingDataV2?
)

data class AstroListingDataV2(
    @SerializedName("free_chat_offer") val freeChatOffer: FreeChatOffer?,
    @SerializedName("astrologers") val astrologers: List<JsonObject>?
)
