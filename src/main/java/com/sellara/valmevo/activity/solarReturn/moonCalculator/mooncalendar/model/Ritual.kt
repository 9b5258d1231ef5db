/*
 * Ritual pairs an optional title with an optional description, both defaulting to null.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

data class Ritual(
    val title: String? = null,
    val description: String? = null
)
