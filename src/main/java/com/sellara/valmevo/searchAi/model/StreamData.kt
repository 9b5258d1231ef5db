package com.sellara.valmevo.searchAi.model

/** Payload of one streamed AI search step: the loader message shown while the answer builds. */
data class StreamData(
    val message: String? = null
)
