/*
 * Gson model holding a title, a changeInterval and a list of OfferReview items; any absent JSON
 * key leaves its field null.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

import com.google.gson.annotations.SerializedName

data class OfferReviews(
    @SerializedName("title") val title: String? = null,
    @SerializedName("changeInterval") val changeInterval: Long? = null,
    @SerializedName("items") val items: List<OfferReview>? = null
)
