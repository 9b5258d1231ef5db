/*
 * Describes one offer feature entry with two image strings, a heading, a description and a new
 * flag, each null when its JSON key is missing.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

import com.google.gson.annotations.SerializedName

data class OfferComponent(
    @SerializedName("checkImage") val checkImage: String? = null,
    @SerializedName("smallImage") val smallImage: String? = null,
    @SerializedName("heading") val heading: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("is_new") val isNew: Boolean? = null
)
