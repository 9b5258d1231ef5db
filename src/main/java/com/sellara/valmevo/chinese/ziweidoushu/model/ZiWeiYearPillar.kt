/*
 * Holds the year pillar as hanzi plus separate stem and branch strings, each nullable.
 */
package com.sellara.valmevo.chinese.ziweidoushu.model

data class ZiWeiYearPillar(
    val hanzi: String? = null,
    val stem: String? = null,
    val branch: String? = null
)
