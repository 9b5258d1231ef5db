package com.sellara.valmevo.chartTab.model.chartModel

/** Response envelope for interactive chart API calls. */
data class InteractiveChartApiResponse(
    val status: Int? = null,
    val success: Boolean? = null,
    val message: String? = null,
    val response: ChartInteractionResponse? = null
)
