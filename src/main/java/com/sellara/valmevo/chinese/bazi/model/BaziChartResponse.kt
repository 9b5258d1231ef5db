/*
 * Gson-mapped root of a chart reply; each section is nullable and defaults to null, so a key the
 * JSON omits leaves that section null.
 */
package com.sellara.valmevo.chinese.bazi.model

import com.google.gson.annotations.SerializedName

data class BaziChartResponse(
    val meta: BaziMeta? = null,
    @SerializedName("day_master") val dayMaster: BaziDayMaster? = null,
    @SerializedName("five_elements") val fiveElements: BaziFiveElements? = null,
    val pillars: BaziPillars? = null,
    @SerializedName("luck_pillars") val luckPillars: BaziLuckPillars? = null,
    @SerializedName("annual_pillars") val annualPillars: List<BaziAnnualPillar>? = null
)
