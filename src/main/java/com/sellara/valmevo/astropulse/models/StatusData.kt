/*
 * Carries four boolean flags on subscription, first use and pulse generation.
 */
package com.sellara.valmevo.astropulse.models

data class StatusData(
    val is_active_subscription: Boolean,
    val is_first_time_user: Boolean,
    val has_generated_pulse: Boolean,
    val is_generating: Boolean
)
