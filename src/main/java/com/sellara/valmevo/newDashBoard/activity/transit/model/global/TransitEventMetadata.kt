/*
 * Holds the optional details nested in a TransitEventItem. Most values come as a name paired with
 * its id, and the aspect ids are String where the other ids are Int.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.global

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also gives this class a no-argument constructor,
 * so Gson can build it and keep null for missing keys.
 */
data class TransitEventMetadata(
    val phase: String? = null,
    val phase_id: Int? = null,
    val angle: Double? = null,
    val current_moon_sign: String? = null,
    val current_moon_sign_id: Int? = null,
    val aspect: String? = null,
    val aspect_id: String? = null,
    val from_sign: String? = null,
    val from_sign_id: Int? = null,
    val to_sign: String? = null,
    val to_sign_id: Int? = null,
    val ending_sign: String? = null,
    val ending_sign_id: Int? = null,
    val last_aspect: String? = null,
    val last_aspect_id: String? = null,
    val from_state: String? = null,
    val from_state_id: Int? = null,
    val to_state: String? = null,
    val to_state_id: Int? = null,
    @SerializedName("direction")
    val direction: String? = null,
)
