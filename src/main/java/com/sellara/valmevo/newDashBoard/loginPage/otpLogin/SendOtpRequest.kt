/*
 * Gson request body carrying the email and name used to send an OTP.
 */
package com.sellara.valmevo.newDashBoard.loginPage.otpLogin

import com.google.gson.annotations.SerializedName

data class SendOtpRequest(
    @SerializedName("email") val email: String,
    @SerializedName("name")  val name: String
)
