package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

/**
 * Response of the festival reward list endpoints, shared by the single and
 * the streak rewards.
 */
data class FestivalRewardsResponse(
    val status: Int? = null,
    val success: Boolean? = null,
    val message: String? = null,
    val response: List<FestivalReward>? = null,
)
