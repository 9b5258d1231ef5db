/*
 * Pairs a status code, success flag and message with the quiz's question data.
 */
package com.sellara.valmevo.festiveTasks.model

data class QuizTaskResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: QuizData
)
