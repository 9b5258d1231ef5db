/*
 * Holds one quiz question; its options, correct answer and both image URLs may be null, but info
 * must be given.
 */
package com.sellara.valmevo.festiveTasks.model

data class QuizQuestion(
    val id: Int,
    val question: String,
    val options: List<String>? = null,
    val correct_answer: String? = null,
    val info: String,
    val first_image_url: String? = null,
    val second_image_url: String? = null
)
