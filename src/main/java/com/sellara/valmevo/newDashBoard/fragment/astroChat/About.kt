/*
 * Maps an astrologer's about payload from snake_case JSON through Gson. Most fields are nullable,
 * while description and service are declared non-null.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * Prices come as strings for each currency, INR and USD, each with a matching strike price. The
 * nullable flags let a missing value stay distinct from false.
 */
data class About(
    @SerializedName("price_per_chat_inr")       val pricePerChatInr: String?,
    @SerializedName("price_per_chat_usd")       val pricePerChatUsd: String?,
    @SerializedName("strike_price_per_chat_inr") val strikePricePerChatInr: String?,
    @SerializedName("strike_price_per_chat_usd") val strikePricePerChatUsd: String?,
    @SerializedName("show_offer")               val showOffer: Boolean?,
    @SerializedName("identity")                 val identity: String?,
    @SerializedName("description")              val description: String,
    @SerializedName("service")                  val service: com.sellara.valmevo.newDashBoard.fragment.astroChat.Service,
    @SerializedName("is_verified")              val isVerified: Boolean? = null,
    @SerializedName("discount_label")           val discountLabel: String? = null,
)
