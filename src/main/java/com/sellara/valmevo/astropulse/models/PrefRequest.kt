/*
 * Bundles an astropulse id, content date, user id and response string.
 */
package com.sellara.valmevo.astropulse.models

data class PrefRequest(
    val astropulse_id: String,
    val content_date: String,
    val user_id: String,
    val response :String
)
