/*
 * Carries hours, minutes and seconds strings for the offer timer, each nullable and read by Gson
 * from the key of the same name.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import com.google.gson.annotations.SerializedName

data class FreeChatTimerUnits(
    @SerializedName("hours") val hours: String?,
    @SerializedName("minutes") val minutes: String?,
    @SerializedName("seconds") val seconds: String?,
)
