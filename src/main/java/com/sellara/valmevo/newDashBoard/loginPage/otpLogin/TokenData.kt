/*
 * Gson model holding two nullable tokens; a key missing from the JSON leaves its property null.
 */
package com.sellara.valmevo.newDashBoard.loginPage.otpLogin

import com.google.gson.annotations.SerializedName

data class TokenData(
    @SerializedName("APP_VALMEVO") val appValmevo: String?,
    @SerializedName("APP_VEDIC")       val appVedic: String?
)
