/*
 * Stores birth date, clock time, timezone offset and coordinates as plain numbers, with no range
 * checks.
 */
package com.sellara.valmevo.community.services

data class BirthDetailsInput(
    val date: Int,
    val month: Int,
    val year: Int,
    val hour: Int,
    val minute: Int,
    val second: Int,
    val timezoneOffset: Int,
    val latitude: Double,
    val longitude: Double
)
