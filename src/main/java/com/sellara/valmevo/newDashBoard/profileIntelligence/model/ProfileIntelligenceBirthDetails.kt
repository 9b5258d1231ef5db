/*
 * Holds birth date and time fields plus a timezone offset and coordinates; second defaults to 0.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.model

data class ProfileIntelligenceBirthDetails(
    val date: Int,
    val month: Int,
    val year: Int,
    val hour: Int,
    val minute: Int,
    val second: Int = 0,
    val timezone_offset: Double,
    val latitude: Double,
    val longitude: Double
)
