/*
 * Holds one planet's chart position decoded by Gson from snake_case JSON keys: sign, house, two
 * degree values and speed.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.model

import com.google.gson.annotations.SerializedName

/**
 * isRetro stays a String as received, so callers compare text rather than test a Boolean.
 */
data class Planet(
    @SerializedName("name") val name: String,
    @SerializedName("full_degree") val fullDegree: Double,
    @SerializedName("norm_degree") val normDegree: Double,
    @SerializedName("speed") val speed: Double,
    @SerializedName("is_retro") val isRetro: String,
    @SerializedName("sign_id") val signId: Int,
    @SerializedName("sign") val sign: String,
    @SerializedName("house") val house: Int
)
