/*
 * Top-level dashboard payload: items, search placeholder texts, and a search-bar visibility flag.
 */
package com.sellara.valmevo.model.dashBoardModel

data class Response(
    val dataItems: List<DataItem>,
    val search_placeholders: List<String>,
    val show_search_bar: Boolean,
)
