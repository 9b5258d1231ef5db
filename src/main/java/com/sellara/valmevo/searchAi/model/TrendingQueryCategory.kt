/*
 * One category label with its query strings, an element of TrendingQueriesData.queries.
 */
package com.sellara.valmevo.searchAi.model

data class TrendingQueryCategory(
    val category: String,
    val queries: List<String>
)
