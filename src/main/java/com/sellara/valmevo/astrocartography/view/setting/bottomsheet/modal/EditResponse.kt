/*
 * Holds one record: ids, created and updated timestamps, a planets list and line range, width and
 * map effects as strings.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class EditResponse(
        val created_at: String,
        val id: Int,
        val line_range: String,
        val line_width: String,
        val map_effects: String,
        val planets: List<String>,
        val updated_at: String,
        val user_id: Int
)
