/*
 * Holds the required affirmation text plus optional zodiac, phase icon and background strings.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

data class MoonAffirmationSheetData(
    val affirmation: String,
    val moonZodiac: String?,
    val moonPhaseIcon: String?,
    val affirmationBackground: String?
)
