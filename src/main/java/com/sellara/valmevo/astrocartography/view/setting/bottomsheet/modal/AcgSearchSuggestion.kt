/*
 * Pairs a place identifier string with a text label as one suggestion.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class AcgSearchSuggestion(
    val placeId: String,
    val label: String,
)
