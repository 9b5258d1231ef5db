/*
 * Gson model of one review; each JSON key matches its property name, and a missing key leaves that
 * property null.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

import com.google.gson.annotations.SerializedName

data class OfferReview(
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("review") val review: String? = null,
    @SerializedName("reviewer") val reviewer: String? = null,
    @SerializedName("stars") val stars: Int? = null
)
