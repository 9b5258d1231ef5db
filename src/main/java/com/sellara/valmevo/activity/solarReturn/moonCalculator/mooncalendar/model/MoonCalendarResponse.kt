package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

/**
 * Model class for MoonCalendarResponse
 *
 * @property status is response status code
 * @property success is whether the request succeeded
 * @property message is response message
 * @property response is response payload
 */
data class MoonCalendarResponse (
    val status: Int? = null,
    val success: Boolean? = null,
    val message: String? = null,
    val response: Response? = null
)
