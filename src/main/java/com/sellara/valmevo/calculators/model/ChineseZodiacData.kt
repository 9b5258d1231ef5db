/*
 * Pairs a zodiac name and element string with the full ChineseDetails record.
 */
package com.sellara.valmevo.calculators.model

data class ChineseZodiacData(
    val chinese_zodiac_name: String,
    val chinese_zodiac_element: String,
    val chinese: ChineseDetails
)
