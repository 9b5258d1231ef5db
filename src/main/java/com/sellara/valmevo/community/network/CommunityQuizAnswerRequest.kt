/*
 * Pairs one question id with the id of the chosen option, and both are required.
 */
package com.sellara.valmevo.community.network

data class CommunityQuizAnswerRequest(
    val question_id: String,
    val selected_option_id: String
)
