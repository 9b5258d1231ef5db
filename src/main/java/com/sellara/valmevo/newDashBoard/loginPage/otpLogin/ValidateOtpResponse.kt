package com.sellara.valmevo.newDashBoard.loginPage.otpLogin

import com.google.gson.annotations.SerializedName

// Response models
data class ValidateOtpResponse(
    @SerializedName("status")
    val status: Int,

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String,

    @SerializedName("response")
    val responseData: OtpResponseData?
)
