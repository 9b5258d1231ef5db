/*
 * Carries the listing sections; dataItems may be null as well as empty.
 */
package com.sellara.valmevo.newDashBoard.reports.listingPage

data class ReportsListingResponseData(
    val dataItems: List<ReportsListingDataItem>? = null
)
