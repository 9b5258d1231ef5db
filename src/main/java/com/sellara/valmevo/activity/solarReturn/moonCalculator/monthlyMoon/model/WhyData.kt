/*
 * Pairs a rule id with text; either may be null.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model

data class WhyData(
    val rule_id: String?,
    val text: String?
)
