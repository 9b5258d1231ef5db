package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

/**
 * Model class for MoonSign data
 *
 * @property key is data key
 * @property value is data value
 */
data class MoonSignData (
    val key: String? = null,
    val value: MoonSignValue? = null
)
