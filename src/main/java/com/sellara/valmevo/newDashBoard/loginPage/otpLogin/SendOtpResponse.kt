/*
 * Gson model of the send OTP reply, holding a status code, a success flag and a message.
 */
package com.sellara.valmevo.newDashBoard.loginPage.otpLogin

import com.google.gson.annotations.SerializedName

data class SendOtpResponse(
    @SerializedName("status")  val status: Int,
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String
)
