/*
 * Gson model of an eligibility reply: a status code, a success flag and a message, wrapping one
 * EligibilityResponseData payload.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

data class EligibilityResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("response") val response: EligibilityResponseData
)
