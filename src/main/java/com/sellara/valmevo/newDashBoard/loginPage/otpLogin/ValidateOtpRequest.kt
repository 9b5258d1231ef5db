package com.sellara.valmevo.newDashBoard.loginPage.otpLogin

import com.google.gson.annotations.SerializedName

// Request model
data class ValidateOtpRequest(
    @SerializedName("email") val email: String,
    @SerializedName("otp") val otp: String
)
