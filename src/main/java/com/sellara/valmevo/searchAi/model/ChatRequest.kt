package com.sellara.valmevo.searchAi.model

/** Body of POST search: the user's question and the profiles it is about. */
data class ChatRequest(
    val query: String,
    val profiles: List<Profile>
)
