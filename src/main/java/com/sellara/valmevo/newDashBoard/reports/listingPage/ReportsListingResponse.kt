/*
 * Response envelope; the view model accepts it only when success is true.
 */
package com.sellara.valmevo.newDashBoard.reports.listingPage

data class ReportsListingResponse(
    val status: Int? = null,
    val success: Boolean? = null,
    val message: String? = null,
    val response: ReportsListingResponseData? = null
)
