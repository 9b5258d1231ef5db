/*
 * Wraps a page of saved items with its pagination; both default to null.
 */
package com.sellara.valmevo.astropulse.models

data class SavedResponseData(
    val data: List<SavedItem>? = null,
    val pagination: Pagination? = null
)
