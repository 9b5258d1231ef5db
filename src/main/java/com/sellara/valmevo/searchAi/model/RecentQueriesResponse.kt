package com.sellara.valmevo.searchAi.model

/** Answer of GET queries/user/recent: the user's recent questions. */
data class RecentQueriesResponse(
    val status: Int = 0,
    val success: Boolean = false,
    val data: RecentQueriesData = RecentQueriesData()
)

data class RecentQueriesData(
    val queries: List<String> = emptyList()
)
