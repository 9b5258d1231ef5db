/*
 * Describes a chat session record parsed by Gson, nesting the astrologer info and profile details
 * as their own objects.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

data class Session(
    @SerializedName("session_profile") val sessionProfile: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("session_image") val sessionImage: String,
    @SerializedName("session_name") val sessionName: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("astrologer_info") val astrologerInfo: AstrologerInfo,
    @SerializedName("profile_details") val profileDetails: ProfileDetails
)
