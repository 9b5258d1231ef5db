/*
 * Optional display text for a festival reward: title, percentage and subtitle.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class FestivalRewardInfo(
    val title: String? = null,
    val percentage: String? = null,
    val subtitle: String? = null,
)
