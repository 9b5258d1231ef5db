/*
 * Wraps premium-plan data with a status code, success flag and message.
 */
package com.sellara.valmevo.astropulse.models

data class isPremiumResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: PremiumPlanData
)
