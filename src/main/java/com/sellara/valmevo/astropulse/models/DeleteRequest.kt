/*
 * Pairs an astropulse_id with a save_content_id, which is a String rather than an Int.
 */
package com.sellara.valmevo.astropulse.models

data class DeleteRequest(
    val astropulse_id: Int,
    val save_content_id: String
)
