package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

/**
 * Model class for MoonSign data value
 *
 * @property category list of categories
 * @property data list of entries
 */
data class MoonSignValue (
    val category: List<String>? = null,
    val data: List<String>? = null
)
