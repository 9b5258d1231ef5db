/*
 * Envelope that Gson parses from the eligibility endpoint; checkTalkEligibility reads only
 * response, ignoring status, success and message.
 */
package com.sellara.valmevo.talk

import com.google.gson.annotations.SerializedName

data class TalkEligibilityResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("response") val response: TalkEligibilityData
)
