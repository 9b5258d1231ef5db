/*
 * Premium plan flag, profile limit and remaining count, with payment defaulting to null.
 */
package com.sellara.valmevo.astropulse.models

data class PremiumPlanData(
    val has_active_premium_plan: Boolean,
    val total_profile_limit: Int,
    val remaining_premium_profile_count: Int,
    val payment: PremiumPaymentData? = null
)
