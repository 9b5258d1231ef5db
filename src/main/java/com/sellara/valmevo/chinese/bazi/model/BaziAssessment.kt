/*
 * Carries nullable strength-scoring numbers from snake_case JSON keys: support and drain totals, a
 * net score, and strong and weak thresholds.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a missing key leaves its value null rather than zero.
 */
data class BaziAssessment(
    @SerializedName("drain_total") val drainTotal: Double? = null,
    val model: String? = null,
    @SerializedName("month_command_element") val monthCommandElement: String? = null,
    @SerializedName("net_score") val netScore: Double? = null,
    @SerializedName("strong_threshold") val strongThreshold: Double? = null,
    @SerializedName("support_total") val supportTotal: Double? = null,
    @SerializedName("weak_threshold") val weakThreshold: Double? = null
)
