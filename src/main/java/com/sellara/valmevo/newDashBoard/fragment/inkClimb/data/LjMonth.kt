/*
 * Gson reads one month's label, start, score, tone, note, top and bottom areas, per-area entries
 * and drivers into this class.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.data

import com.google.gson.annotations.SerializedName

data class LjMonth(
    @SerializedName("label") val label: String? = null,
    @SerializedName("start") val start: String? = null,
    @SerializedName("score") val score: Int? = null,
    @SerializedName("tone") val tone: String? = null,
    @SerializedName("note") val note: String? = null,
    @SerializedName("top_area") val topArea: String? = null,
    @SerializedName("bottom_area") val bottomArea: String? = null,
    @SerializedName("areas") val areas: Map<String, LjMonthArea?>? = null,
    @SerializedName("drivers") val drivers: List<LjDriver?>? = null
)
