package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

/**
 * Request body for the life journey prediction. All fields are required.
 */
data class LifeJourneyRequest(
    @SerializedName("birth_details") val birthDetails: LifeJourneyBirthDetails,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("as_of") val asOf: String,
    @SerializedName("config") val config: LifeJourneyConfig
)
