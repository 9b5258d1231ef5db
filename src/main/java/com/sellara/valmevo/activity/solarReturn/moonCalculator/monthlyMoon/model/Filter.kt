/*
 * Holds a recommendation key with its label and icon, all nullable.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model

data class Filter(
    val recommendation_key: String?,
    val label: String?,
    val icon: String?
)
