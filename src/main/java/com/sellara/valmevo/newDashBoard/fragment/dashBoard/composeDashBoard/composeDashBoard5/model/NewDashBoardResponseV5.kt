/*
 * Envelope holding a Response payload with message, status and success, all nullable.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model

data class NewDashBoardResponseV5(
    val message: String? = null,
    val response: Response? = null,
    val status: Int? = null,
    val success: Boolean? = null
)
