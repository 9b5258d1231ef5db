/*
 * Wrapper holding message, numeric status, success flag and the nested Response payload.
 */
package com.sellara.valmevo.newDashBoard.reports.landingPage

data class LandingResponse(
    val message: String,
    val response: Response,
    val status: Int,
    val success: Boolean
)
