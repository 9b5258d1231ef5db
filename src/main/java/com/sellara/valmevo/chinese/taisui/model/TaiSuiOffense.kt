/*
 * Gson model of an offense; all four fields default to null.
 */
package com.sellara.valmevo.chinese.taisui.model

data class TaiSuiOffense(
    val hanzi: String? = null,
    val severity: String? = null,
    val type: String? = null,
    val keywords: List<String>? = null,
)
