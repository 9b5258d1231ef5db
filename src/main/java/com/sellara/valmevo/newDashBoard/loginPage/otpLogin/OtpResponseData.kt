/*
 * Gson model of the verify OTP response, whose fields the activity copies into its result extras.
 */
package com.sellara.valmevo.newDashBoard.loginPage.otpLogin

import com.google.gson.annotations.SerializedName

/**
 * SerializedName binds each property to its JSON key, so renaming a property leaves the wire
 * format unchanged.
 */
data class OtpResponseData(
    @SerializedName("token")                  val token               : String,
    @SerializedName("is_profiles")            val isProfiles          : Boolean,
    @SerializedName("is_new_user")            val isNewUser           : Boolean,
    @SerializedName("show_user_initial_flow")  val showUserInitialFlow   : Boolean,
    @SerializedName("show_user_initial_flow_v2")  val showUserInitialFlowV2  : Boolean
)
