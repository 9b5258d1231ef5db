/*
 * Holds the quiz's question list, which is null unless one is given.
 */
package com.sellara.valmevo.festiveTasks.model

data class QuizData(
    val questions: List<QuizQuestion>? = null
)
