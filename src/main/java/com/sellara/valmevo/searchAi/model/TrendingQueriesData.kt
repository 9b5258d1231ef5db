/*
 * Trending-queries payload, wrapped as the data of TrendingQueriesResponse, holding categorised
 * query lists.
 */
package com.sellara.valmevo.searchAi.model

data class TrendingQueriesData(
    val queries: List<TrendingQueryCategory>
)
