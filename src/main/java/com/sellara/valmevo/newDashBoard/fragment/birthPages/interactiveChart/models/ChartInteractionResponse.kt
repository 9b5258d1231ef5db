package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

import com.google.gson.annotations.SerializedName

// ==========================================
// RESPONSE MODEL
// ==========================================
data class ChartInteractionResponse(
    @SerializedName("response_type") val responseType: String? = null,
    @SerializedName("ai_explanation") val aiExplanation: List<String>? = null,
    @SerializedName("visual_timeline") val visualTimeline: List<ChartTimelineStep> = emptyList()
)
