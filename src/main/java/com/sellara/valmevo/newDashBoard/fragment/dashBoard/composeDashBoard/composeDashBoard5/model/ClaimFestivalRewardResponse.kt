/*
 * Holds an optional status code, success flag and message, each defaulting to null.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class ClaimFestivalRewardResponse(
    val status: Int? = null,
    val success: Boolean? = null,
    val message: String? = null
)
