/*
 * Links a recommendation key to the label and icon strings shown for it.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

internal data class LunarTipFilter(
    val recommendationKey: String,
    val label: String,
    val icon: String
)
