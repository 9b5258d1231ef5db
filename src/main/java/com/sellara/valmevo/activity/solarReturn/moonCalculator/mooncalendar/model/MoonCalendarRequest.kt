package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

/**
 * Model class for MoonCalendarRequest
 *
 * @property day day of the month.
 * @property month is Month Number
 * @property year is 4 Digit year as integer.
 * @property tzone is timezone.
 * @property lat is latitude.
 * @property lon is longitude.
 * @property hour is hour of the day.
 * @property min is minute of the hour.
 */
data class MoonCalendarRequest (
    val day: String,
    val month: Int,
    val year: Int,
    val tzone: String,
    val lat: String,
    val lon: String,
    val hour: Int,
    val min: Int
)
