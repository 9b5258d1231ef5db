package com.sellara.valmevo.community.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.community.network.CommunityQuizAnswerRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class CommunityViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(CommunityUiState())

    fun loadQuizLevel(
        level: Int,
        onLoaded: (() -> Unit)?
    ) {
        val current = _uiState.value
        // Nothing loads until a profile exists.
        if (current.profile == null) {
            return
        }

        val levelState = current.quizLevelStates[level] ?: QuizLevelUiState(level = level)
        // Blocks reloading while a load or submit for this level is in flight; failures clear
        // these flags.
        if (levelState.isLoading || levelState.isSubmitting) {
            return
        }
        // Reset answers, error and previous result while the level is (re)loaded
        _uiState.update {
            it.copy(
                quizLevelStates = it.quizLevelStates + (
                    level to levelState.copy(
                        selectedAnswers = emptyMap(),
                        isLoading = true,
                        errorMessage = null,
                        result = null
                    )
                    )
            )
        }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    restApi.loadQuizLevel(level)
                }
            }.onSuccess { payload ->
                val questions = payload.toQuizQuestionsUi()
                _uiState.update {
                    // Level state is re-read inside update rather than reusing levelState, so
                    // picks made while loading are kept.
                    val currentLevelState = it.quizLevelStates[level] ?: QuizLevelUiState(level = level)
                    it.copy(
                        quizLevelStates = it.quizLevelStates + (
                            level to currentLevelState.copy(
                                isLoading = false,
                                questions = questions,
                                errorMessage = null
                            )
                            )
                    )
                }
                // Called only on success, after the questions are in state.
                onLoaded?.invoke()
            }.onFailure {
                _uiState.update {
                    val currentLevelState = it.quizLevelStates[level] ?: QuizLevelUiState(level = level)
                    it.copy(
                        quizLevelStates = it.quizLevelStates + (
                            level to currentLevelState.copy(
                                isLoading = false,
                                errorMessage = "Something went wrong"
                            )
                            )
                    )
                }
                emitToast("Something went wrong")
            }
        }
    }

    fun selectQuizAnswer(
        level: Int,
        questionId: String,
        optionId: String
    ) {
        // Ignored for a level that was never loaded; picking again for the same question replaces
        // the earlier option.
        val levelState = _uiState.value.quizLevelStates[level] ?: return
        _uiState.update {
            it.copy(
                quizLevelStates = it.quizLevelStates + (
                    level to levelState.copy(
                        selectedAnswers = levelState.selectedAnswers + (questionId to optionId)
                    )
                    )
            )
        }
    }

    fun submitQuizLevel(
        level: Int,
        onCompleted: (() -> Unit)? = null
    ) {
        val levelState = _uiState.value.quizLevelStates[level] ?: return
        if (levelState.isSubmitting || levelState.questions.isEmpty()) {
            return
        }
        // Quick reject before building requests: fewer picks than questions can never cover every
        // question.
        if (levelState.selectedAnswers.size < levelState.questions.size) {
            return
        }

        val answers = levelState.questions.mapNotNull { question ->
            levelState.selectedAnswers[question.id]?.let {
                CommunityQuizAnswerRequest(
                    questionId = question.id,
                    selectedOptionId = it
                )
            }
        }
        // Picks are keyed by question id, so stray ids could satisfy the size check above; this
        // requires a pick for every shown question, in question order.
        if (answers.size < levelState.questions.size) {
            return
        }

        // Marked before launching so a repeated tap returns at the isSubmitting guard instead of
        // sending twice.
        _uiState.update {
            it.copy(
                quizLevelStates = it.quizLevelStates + (
                    level to levelState.copy(
                        isSubmitting = true,
                        errorMessage = null
                    )
                    )
            )
        }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    restApi.submitQuizLevel(level, answers)
                }
            }.onSuccess { payload ->
                val result = payload.toQuizSubmitResultUi(level)
                // Progress is changed in both profile and quizProgress before loadProfile(true)
                // runs, with picks cleared and the result stored.
                _uiState.update {
                    it.copy(
                        profile = it.profile?.copy(
                            quiz_progress = it.profile.quiz_progress.withUpdatedLevel(level, result.passed)
                        ),
                        quizProgress = it.quizProgress.withUpdatedLevel(level, result.passed),
                        quizLevelStates = it.quizLevelStates + (
                            level to (it.quizLevelStates[level] ?: QuizLevelUiState(level = level)).copy(
                                isSubmitting = false,
                                result = result,
                                selectedAnswers = emptyMap()
                            )
                            )
                    )
                }
                loadProfile(true)
                // Called only on success, after state and the profile reload were started.
                onCompleted?.invoke()
            }.onFailure {
                // Every failure, whatever its cause, gets the daily limit message and clears
                // isSubmitting so a retry can run.
                _uiState.update {
                    val currentLevelState = it.quizLevelStates[level] ?: QuizLevelUiState(level = level)
                    it.copy(
                        quizLevelStates = it.quizLevelStates + (
                            level to currentLevelState.copy(
                                isSubmitting = false,
                                errorMessage = "Your Limit is exceeded try again tomorrow"
                            )
                            )
                    )
                }
                emitToast("Your Limit is exceeded try again tomorrow")
            }
        }
    }

}
