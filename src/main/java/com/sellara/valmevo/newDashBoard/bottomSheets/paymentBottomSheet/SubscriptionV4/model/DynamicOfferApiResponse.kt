/*
 * Gson fills this reply wrapper from JSON, and every field is nullable with a null default, so a
 * missing key leaves that field null.
 */
package com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.model

import com.google.gson.annotations.SerializedName

data class DynamicOfferApiResponse(
    @SerializedName("status")
    val status: Int? = null,

    @SerializedName("success")
    val success: Boolean? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("response")
    val response: DynamicOfferData? = null
)
