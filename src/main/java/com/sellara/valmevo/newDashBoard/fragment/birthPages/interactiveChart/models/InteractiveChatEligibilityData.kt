/*
 * Holds the is_eligible and is_premium flags carried inside InteractiveChatEligibilityResponse.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

data class InteractiveChatEligibilityData(
    val is_eligible: Boolean,
    val is_premium: Boolean
)
