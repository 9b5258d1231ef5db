/*
 * One question with a required id, optional text and an optional list of options.
 */
package com.sellara.valmevo.community.network

data class CommunityQuizQuestion(
    val id: String,
    val question_text: String? = null,
    val options: List<CommunityQuizOption>? = null
)
