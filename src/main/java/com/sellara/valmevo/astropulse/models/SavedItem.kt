/*
 * Holds one saved entry: its ids, optional Cards content and timestamp strings.
 */
package com.sellara.valmevo.astropulse.models

data class SavedItem(
    val id: Int,
    val user_id: Int?,
    val astropulse_id: Int,
    val saved_content: Cards?,
    val created_at: String?,
    val updated_at: String?
)
