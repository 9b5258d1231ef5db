/*
 * Serializable dashboard payload; absent fields decode to a null item list and a zero count.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

@Serializable
data class BirthChartDashboardPayloadV3(
    val dataItems: List<BirthChartDashboardItemV3>? = null,
    val remaining_premium_profile_count: Int = 0
)
