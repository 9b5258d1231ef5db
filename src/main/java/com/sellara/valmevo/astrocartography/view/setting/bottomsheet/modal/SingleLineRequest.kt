/*
 * Names one line by profile id, category and planet, plus a response type string.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class SingleLineRequest(
    val profile_id: Int,
    val category: String,
    val planet: String,
    val response_type: String
)
