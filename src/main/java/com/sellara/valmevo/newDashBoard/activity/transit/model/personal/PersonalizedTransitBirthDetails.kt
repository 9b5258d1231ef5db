/*
 * Holds optional birth date, time, timezone offset and coordinates; every field defaults to null
 * except second, which defaults to zero.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.personal

data class PersonalizedTransitBirthDetails(
    val date: Int? = null,
    val month: Int? = null,
    val year: Int? = null,
    val hour: Int? = null,
    val minute: Int? = null,
    val second: Int = 0,
    val timezone_offset: Double? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
)
