/*
 * Holds the same three breathing durations, with Gson @SerializedName mapping snake_case JSON keys
 * onto camelCase Kotlin properties.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

import com.google.gson.annotations.SerializedName

data class StagesGamification(
    @SerializedName("inhale_duration") val inhaleDuration: Int,
    @SerializedName("exhale_duration") val exhaleDuration: Int,
    @SerializedName("hold_duration") val holdDuration: Int
)
