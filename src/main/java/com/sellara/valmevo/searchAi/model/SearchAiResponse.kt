package com.sellara.valmevo.searchAi.model

/**
 * Answer of GET user/ai-search/{id}. While the answer is being built, response.type is "PROGRESS"
 * with the id to ask again and a loader message in data; the final answer carries result.
 */
data class SearchAiResponse(
    val status: Int = 0,
    val success: Boolean = false,
    val response: SearchAiResult? = null
)

data class SearchAiResult(
    val id: Int? = null,
    val type: String? = null,
    val data: StreamData? = null,
    val result: SearchAiAnswer? = null
)

data class SearchAiAnswer(
    val search_result: String? = null,
    val navigation: List<Navigation>? = null
)
