/*
 * Carries a locale, a house system and three content flags, which Gson maps to snake_case JSON
 * keys.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

data class LifeJourneyConfig(
    @SerializedName("locale")
    val locale: String,
    @SerializedName("house_system")
    val houseSystem: String,
    @SerializedName("include_next_teaser")
    val includeNextTeaser: Boolean = true,
    @SerializedName("include_texts")
    val includeTexts: Boolean = false,
    @SerializedName("include_daily")
    val includeDaily: Boolean = false
)
