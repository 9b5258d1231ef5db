/*
 * Holds one person from the coupled API as a Gson-mapped record; every field is nullable and
 * defaults to null, and only profileId reads a snake_case key.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

data class CoupledApiPerson(
    val dob: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val tob: String? = null,
    val name: String? = null,
    val place: String? = null,
    val element: String? = null,
    @SerializedName("profile_id") val profileId: String? = null,
    val timezoneOffset: Double? = null
)
