/*
 * Describes one person sent for a coupled reading, with birth date, time, place and coordinates;
 * Gson writes profileId under the key profile_id.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

/**
 * Only timezoneOffset and profileId have defaults, so every other field must be given when
 * building a payload.
 */
data class CoupledPersonPayload(
    val name: String,
    val dob: String,
    val tob: String,
    val place: String,
    val lat: Double,
    val lon: Double,
    val timezoneOffset: Double? = null,
    val element: String,
    @SerializedName("profile_id")
    val profileId: String = ""
)
