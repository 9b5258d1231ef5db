package com.sellara.valmevo.community.data

/**
 * One answer option of a quiz question, as the quiz UI shows it.
 */
data class QuizOptionUi(
    val id: String,
    val text: String
)
