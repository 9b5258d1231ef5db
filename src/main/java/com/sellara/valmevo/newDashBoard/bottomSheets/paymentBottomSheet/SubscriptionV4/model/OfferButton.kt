/*
 * Carries a button label from the JSON key text, null when absent.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

import com.google.gson.annotations.SerializedName

data class OfferButton(
    @SerializedName("text") val text: String? = null
)
