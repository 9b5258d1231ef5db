package com.sellara.valmevo.newDashBoard.profiles

import com.google.gson.annotations.SerializedName

/** A page of the user's profiles (RetrofitApiInterface.getUserProfiles). */
data class ApiResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("response") val response: List<NewProfileListModel>?
)
