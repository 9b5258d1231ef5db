package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

import com.google.gson.annotations.SerializedName

/**
 * A single step in the animation timeline.
 * Represents what happens at a specific point in time during playback.
 */
data class ChartTimelineStep(

    /** Position of this step in the timeline. */
    @SerializedName("step_order")
    val stepOrder: Int = 0,

    /** Human-readable description of what this step highlights. */
    val description: String? = null,

    /** Duration of this step in milliseconds. */
    @SerializedName("duration_ms")
    val durationMs: Long = 0L,

    /** Visual actions triggered at this point in time. */
    val actions: List<ChartTimelineAction> = emptyList()
)
