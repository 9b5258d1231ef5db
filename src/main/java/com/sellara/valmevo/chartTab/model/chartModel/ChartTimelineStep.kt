package com.sellara.valmevo.chartTab.model.chartModel

import com.google.gson.annotations.SerializedName

/**
 * A single step in a timeline, holding the actions that belong to it.
 */
data class ChartTimelineStep(
    @SerializedName("step_order")
    val stepOrder: Int = 0,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("duration_ms")
    val durationMs: Long = 0L,

    @SerializedName("actions")
    val actions: List<ChartTimelineAction> = emptyList()
)
