/*
 * Holds one saved settings record: ids, timestamp strings, line range, width, map effects and
 * planets.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class Response(
    val created_at: String,
    val id: Int,
    val line_range: String,
    val line_width: String,
    val map_effects: String,
    val planets: List<String>,
    val updated_at: String,
    val user_id: Int
)
