/*
 * Holds the day master section of the chart reply; SerializedName maps the snake_case keys onto
 * the two element lists.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

/**
 * Every field may be null, so callers must handle any key the reply omits.
 */
data class BaziDayMaster(
    val element: String? = null,
    val note: String? = null,
    val polarity: String? = null,
    val stem: String? = null,
    val strength: String? = null,
    val assessment: BaziAssessment? = null,
    @SerializedName("favorable_elements") val favorableElements: List<String>? = null,
    @SerializedName("unfavorable_elements") val unfavorableElements: List<String>? = null
)
