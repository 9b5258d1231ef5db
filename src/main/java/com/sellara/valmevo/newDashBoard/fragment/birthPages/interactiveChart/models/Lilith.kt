/*
 * Gson maps one Lilith entry using the same fields and JSON keys as Planet, but as a separate
 * type.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

import com.google.gson.annotations.SerializedName

/**
 * isRetro stays a String rather than a Boolean, so callers compare its text to decide retrograde
 * status.
 */
data class Lilith(
    @SerializedName("name")
    val name: String,
    @SerializedName("full_degree")
    val fullDegree: Double,
    @SerializedName("norm_degree")
    val normDegree: Double,
    @SerializedName("speed")
    val speed: Double,
    @SerializedName("is_retro")
    val isRetro: String,
    @SerializedName("sign_id")
    val signId: Int,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("house")
    val house: Int,
)
