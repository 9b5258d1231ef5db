package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

/**
 * Model class for MoonPhase data
 *
 * @property key is data key
 * @property value is data value
 */
data class MoonPhaseData (
    val key: String? = null,
    val value: String? = null
)
