/*
 * Carries a calendar date, a clock time, coordinates and a time-zone offset as one request value.
 */
package com.sellara.valmevo.hora

data class HoraMuhurtaDinmanRequest(
    val day: Int,
    val month: Int,
    val year: Int,
    val hour: Int,
    val min: Int,
    val lat: Double,
    val lon: Double,
    val tzone: Double
)
