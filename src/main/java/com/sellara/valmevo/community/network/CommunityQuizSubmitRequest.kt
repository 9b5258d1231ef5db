/*
 * Gathers every question-and-option answer pair in one non-null list.
 */
package com.sellara.valmevo.community.network

data class CommunityQuizSubmitRequest(
    val answers: List<CommunityQuizAnswerRequest>
)
