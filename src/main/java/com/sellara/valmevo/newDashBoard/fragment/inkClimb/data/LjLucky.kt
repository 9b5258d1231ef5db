/*
 * Gson fills a lucky color and its hex code, a weekday, a number, and basis and body text. Every
 * field is nullable and defaults to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

data class LjLucky(
    @SerializedName("basis") val basis: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("color_hex") val colorHex: String? = null,
    @SerializedName("day_of_week") val dayOfWeek: String? = null,
    @SerializedName("number") val number: Int? = null
)
