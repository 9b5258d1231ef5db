/*
 * Carries the four editable fields of Response, without its ids and timestamps.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class SettingAcgEditRequest(
    val line_range: String,
    val line_width: String,
    val map_effects: String,
    val planets: List<String>
)
