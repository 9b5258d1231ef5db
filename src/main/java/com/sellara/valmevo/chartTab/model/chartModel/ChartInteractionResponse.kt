/*
 * Gson target for a chart interaction reply: its type, explanation lines and the ordered steps of
 * the animation timeline.
 */
package com.sellara.valmevo.chartTab.model.chartModel

import com.google.gson.annotations.SerializedName

data class ChartInteractionResponse(

    @SerializedName("response_type")
    val responseType: String? = null,

    @SerializedName("ai_explanation")
    val aiExplanation: List<String>? = null,

    // This is the core animation timeline
    @SerializedName("visual_timeline")
    val visualTimeline: List<ChartTimelineStep> = emptyList(),

    )
