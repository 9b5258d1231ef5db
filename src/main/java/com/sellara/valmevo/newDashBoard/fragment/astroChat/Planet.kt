/*
 * Maps one planet entry from JSON through Gson, giving its degrees, speed, sign, nakshatra and
 * house.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys mix camelCase and snake_case, so each field names its key explicitly; isRetro is
 * read as a String, while isPlanetSet is read as a JSON boolean.
 */
data class Planet(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("fullDegree")
    val fullDegree: Double,

    @SerializedName("normDegree")
    val normDegree: Double,

    @SerializedName("speed")
    val speed: Double,

    @SerializedName("isRetro")
    val isRetro: String,

    @SerializedName("sign")
    val sign: String,

    @SerializedName("signLord")
    val signLord: String,

    @SerializedName("nakshatra")
    val nakshatra: String,

    @SerializedName("nakshatraLord")
    val nakshatraLord: String,

    @SerializedName("nakshatra_pad")
    val nakshatraPad: Int,

    @SerializedName("house")
    val house: Int,

    @SerializedName("is_planet_set")
    val isPlanetSet: Boolean,

    @SerializedName("planet_awastha")
    val planetAwastha: String
)
