/*
 * Holds a numeric status, a success flag, a message and the ResponseData carrying the report
 * items.
 */
package com.sellara.valmevo.model.premiumReport

data class PremiumReportResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: ResponseData
)
