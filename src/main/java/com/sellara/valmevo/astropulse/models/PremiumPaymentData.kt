/*
 * Holds an optional payment status string that defaults to null when omitted.
 */
package com.sellara.valmevo.astropulse.models

data class PremiumPaymentData(
    val payment_status: String? = null
)
