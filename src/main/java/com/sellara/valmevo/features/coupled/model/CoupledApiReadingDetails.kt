/*
 * Gson-mapped record of a coupled reading's state; JSON keys match property names except
 * is_report_purchased.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

data class CoupledApiReadingDetails(
    val readingId: String? = null,
    val inviteToken: String? = null,
    val status: String? = null,
    val tier: String? = null,
    @SerializedName("is_report_purchased") val isReportPurchased: Boolean? = false,
    val createdAt: String? = null
)
