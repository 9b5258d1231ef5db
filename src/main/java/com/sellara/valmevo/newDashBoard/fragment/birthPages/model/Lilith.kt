/*
 * Holds one Lilith entry decoded by Gson, whose SerializedName keys map snake_case JSON fields
 * onto these properties; it has the same fields as Planet.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.model

import com.google.gson.annotations.SerializedName

/**
 * isRetro is kept as a String, not a Boolean.
 */
data class Lilith(
    @SerializedName("name") val name: String,
    @SerializedName("full_degree") val fullDegree: Double,
    @SerializedName("norm_degree") val normDegree: Double,
    @SerializedName("speed") val speed: Double,
    @SerializedName("is_retro") val isRetro: String,
    @SerializedName("sign_id") val signId: Int,
    @SerializedName("sign") val sign: String,
    @SerializedName("house") val house: Int
)
