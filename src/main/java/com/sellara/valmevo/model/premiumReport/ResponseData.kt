/*
 * Holds the ordered list of ReportItem entries that PremiumReportResponse carries in its response
 * field.
 */
package com.sellara.valmevo.model.premiumReport

data class ResponseData(
    val dataItems: List<ReportItem>
)
