/*
 * Holds one birth moment as separate clock fields, plus its timezone offset and coordinates.
 */
package com.sellara.valmevo.love.loveMeter.model

data class BirthDetailsModel(
    val date: Int,
    val month: Int,
    val year: Int,
    val hour: Int,
    val minute: Int,
    val second: Int,
    val timezone_offset: Double,
    val latitude: Double,
    val longitude: Double,
)
