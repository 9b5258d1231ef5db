/*
 * Gson model wrapping one text value, which is null when the key is absent.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

import com.google.gson.annotations.SerializedName

data class OfferTextView(
    @SerializedName("text") val text: String? = null
)
