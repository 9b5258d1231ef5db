/*
 * Gson model for a titled FAQ list; title and items stay null when JSON omits them.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

import com.google.gson.annotations.SerializedName

data class OfferFaqs(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("items")
    val items: List<OfferFaq>? = null,
)
