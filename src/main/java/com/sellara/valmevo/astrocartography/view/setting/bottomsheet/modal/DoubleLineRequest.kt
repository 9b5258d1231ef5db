/*
 * Carries a profile id, paran lines and response type together.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class DoubleLineRequest(
        val profile_id: Int,
        val paran_lines: ParanLines,
        val response_type: String
)
