/*
 * Pairs a nullable key with a nullable list of strings.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

data class AffirmationData(
    val key : String? = null,
    val value : List<String>? = null
)
