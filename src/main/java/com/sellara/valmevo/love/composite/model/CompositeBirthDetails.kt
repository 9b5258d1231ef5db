/*
 * Birth date, clock time and place; seconds default to zero, the rest must be given.
 */
package com.sellara.valmevo.love.composite.model

data class CompositeBirthDetails(
    val date: Int,
    val month: Int,
    val year: Int,
    val hour: Int,
    val minute: Int,
    val second: Int = 0,
    val timezone_offset: Double,
    val latitude: Double,
    val longitude: Double,
)
