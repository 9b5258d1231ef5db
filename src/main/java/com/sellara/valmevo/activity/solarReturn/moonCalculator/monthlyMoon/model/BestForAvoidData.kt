/*
 * Holds one entry's id, label and description, each possibly null.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model

data class BestForAvoidData(
    val id: String?,
    val label: String?,
    val description: String?
)
