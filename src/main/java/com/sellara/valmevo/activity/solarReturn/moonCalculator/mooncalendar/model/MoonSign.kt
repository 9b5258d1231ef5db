package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

/**
 * Model class for MoonSign
 */
data class MoonSign (
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val icon: String? = null,
    val data: MoonSignData? = null
)
