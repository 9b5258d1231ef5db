/*
 * Describes one section of the reports listing; every field is nullable with a null default, so
 * any may be absent.
 */
package com.sellara.valmevo.newDashBoard.reports.listingPage

data class ReportsListingDataItem(
    val page_type: String? = null,
    val type: String? = null,
    val heading: String? = null,
    val see_all_text: String? = null,
    val on_tap: String? = null,
    val cards: List<DynamicReportCard>? = null,
    val showDivider: Boolean? = null
)
