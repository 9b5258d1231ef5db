/*
 * Wraps a Response payload with a message, integer status and success flag.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class AcgDataResponse(
    val message: String,
    val response: Response,
    val status: Int,
    val success: Boolean
)
