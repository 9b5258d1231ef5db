package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * The pair of profiles compared in match-making.
 */
data class MatchMakingProfile(
    @SerializedName("first")
    val first: Profile,
    @SerializedName("second")
    val second: Profile
)
