/*
 * Holds a year pillar's stem, branch and hanzi; each may be null.
 */
package com.sellara.valmevo.chinese.taisui.model

data class TaiSuiYearPillar(
    val branch: String? = null,
    val hanzi: String? = null,
    val stem: String? = null,
)
