/*
 * Pairs a question id and text with its option list.
 */
package com.sellara.valmevo.community.data

data class QuizQuestionUi(
    val id: String,
    val questionText: String,
    val options: List<QuizOptionUi>
)
