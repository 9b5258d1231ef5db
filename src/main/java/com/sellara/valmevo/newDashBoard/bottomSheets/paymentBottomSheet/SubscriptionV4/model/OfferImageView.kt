/*
 * Gson model carrying an image URL and an icon URL, each null when missing from the JSON.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

import com.google.gson.annotations.SerializedName

data class OfferImageView(
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("iconUrl")
    val iconUrl: String? = null,
)
