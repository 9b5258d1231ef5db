/*
 * Holds one person's coordinates, name, place and element; profileId and timezoneOffset default to
 * null.
 */
package com.sellara.valmevo.features.coupled.model

data class CoupledReadingPerson(
    val dob: String,
    val lat: Double,
    val lon: Double,
    val tob: String,
    val name: String,
    val place: String,
    val element: String,
    val profileId: String? = null,
    val timezoneOffset: Double? = null
)
