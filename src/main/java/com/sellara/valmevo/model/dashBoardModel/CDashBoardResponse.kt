/*
 * A dashboard reply: message, numeric status, success flag and a Response payload.
 */
package com.sellara.valmevo.model.dashBoardModel

data class CDashBoardResponse(
    val message: String,
    val response: Response,
    val status: Int,
    val success: Boolean
)
