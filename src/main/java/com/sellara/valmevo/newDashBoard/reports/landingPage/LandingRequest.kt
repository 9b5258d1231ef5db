/*
 * Request body pairing the is_india flag with a report_name string.
 */
package com.sellara.valmevo.newDashBoard.reports.landingPage

data class LandingRequest(
    val is_india: Boolean,
    val report_name: String
)
