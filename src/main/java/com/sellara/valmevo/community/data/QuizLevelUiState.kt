/*
 * Holds a quiz level's questions, selected answers, busy flags, an error and the last submit
 * result.
 */
package com.sellara.valmevo.community.data

data class QuizLevelUiState(
    val level: Int,
    val questions: List<QuizQuestionUi> = emptyList(),
    val selectedAnswers: Map<String, String> = emptyMap(),
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val lastSubmitResult: QuizSubmitResultUi? = null
)
