package com.sellara.valmevo.searchAi.model

/** Answer of POST search: the id under which the AI answer is fetched. */
data class FetchIdResponse(
    val status: Int = 0,
    val success: Boolean = false,
    val data: FetchIdData? = null
)

data class FetchIdData(
    val id: String? = null
)
