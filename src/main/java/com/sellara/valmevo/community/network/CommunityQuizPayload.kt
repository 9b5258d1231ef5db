/*
 * Groups a level number with its questions, and either one may be null.
 */
package com.sellara.valmevo.community.network

data class CommunityQuizPayload(
    val level: Int? = null,
    val questions: List<CommunityQuizQuestion>? = null
)
