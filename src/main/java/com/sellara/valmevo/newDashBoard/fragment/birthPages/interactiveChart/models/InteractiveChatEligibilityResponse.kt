/*
 * Envelope for the eligibility check, where only response is nullable and carries
 * InteractiveChatEligibilityData.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

data class InteractiveChatEligibilityResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: InteractiveChatEligibilityData?
)
