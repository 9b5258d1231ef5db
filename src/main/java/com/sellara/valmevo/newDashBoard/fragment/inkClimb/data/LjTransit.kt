/*
 * Describes one transit entry parsed by Gson: text fields, date, zodiac sign, house, weight and a
 * nested LjPass list.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so callers must handle keys missing from the
 * JSON.
 */
data class LjTransit(
    @SerializedName("id")          val id:         String?      = null,
    @SerializedName("body")        val body:       String?      = null,
    @SerializedName("title")       val title:      String?      = null,
    @SerializedName("date")        val date:       String?      = null,
    @SerializedName("passes")      val passes:     List<LjPass>? = null,
    @SerializedName("zodiac_sign") val zodiacSign: String?      = null,
    @SerializedName("house")       val house:      Int?         = null,
    @SerializedName("effect")      val effect:     String?      = null,
    @SerializedName("note")        val note:       String?      = null,
    @SerializedName("weight")      val weight:     Double?      = null
)
