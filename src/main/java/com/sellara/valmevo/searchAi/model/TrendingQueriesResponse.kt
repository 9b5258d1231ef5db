package com.sellara.valmevo.searchAi.model

// Trending queries response wrapper
data class TrendingQueriesResponse(
    val status: Int,
    val success: Boolean,
    val data: TrendingQueriesData
)
