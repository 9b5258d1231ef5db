package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

/**
 * Model class for an item of the moon phase cycle
 *
 * @property title is phase title
 * @property degree is phase degree
 * @property dateTime is phase date and time
 * @property imageUrl is phase image URL
 */
data class MoonPhaseCycleItem (
    val title: String? = null,
    val degree: String? = null,
    val dateTime: String? = null,
    val imageUrl: String? = null
)
