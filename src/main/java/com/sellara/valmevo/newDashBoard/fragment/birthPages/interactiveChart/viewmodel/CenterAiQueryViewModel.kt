package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.CenterAiQueryRequest
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartInteractionResponse
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.FocusSummaryRequest
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.InteractiveChatEligibilityData
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.CancellationException

/**
 * CenterAiQueryViewModel
 *
 * Owns the full lifecycle of a single AI query:
 *   1. Posts the interactive chart query
 *   2. Handles all error cases: network failure, HTTP error, API success=false, empty response
 *   3. Exposes [uiState] for observers
 */
class CenterAiQueryViewModel : ViewModel() {
    sealed class LocalInsightState {
        object Loading : LocalInsightState()
        object Idle : LocalInsightState()
        data class Success(val questions: List<String>) : LocalInsightState()
        object Error : LocalInsightState()
    }

    /**
     * Represents every possible state of an AI query.
     */
    sealed class UiState {
        /** API call in progress */
        object Loading : UiState()

        /** Success — [description] paragraphs and optional [interaction] data */
        data class Success(val description: List<String>, val interaction: ChartInteractionResponse?) : UiState()

        /**
         * Any failure: network error, HTTP error, success=false, or empty/blank response.
         */
        object Error : UiState()

        /** Initial state — no call made yet */
        object Idle : UiState()
    }

    private val apiService: RetrofitApiInterface by lazy {
        RetroApiClient.createService(RetrofitApiInterface::class.java)
    }

    private val _uiState = MutableLiveData<UiState>(UiState.Idle)
    val uiState: LiveData<UiState> = _uiState

    /**
     * Holds the current in-flight request so it can be cancelled by a newer
     * query or by [cancelOngoingRequest].
     */
    private var currentJob: Job? = null
    /**
     * Local insight job. Tracked separately from [currentJob].
     */
    private var localInsightJob: Job? = null
    private val _localInsightState = MutableLiveData<LocalInsightState>(LocalInsightState.Idle)
    val localInsightState: LiveData<LocalInsightState> = _localInsightState

    /**
     * Fire a new query.
     *
     * Cancels any previously running call first so only the latest query
     * updates [uiState].
     *
     * The request is serialized to JSON with Gson and sent as the body.
     */
    fun fetchAnswer(request: CenterAiQueryRequest) {
        // Cancel any in-flight call from a previous query
        currentJob?.cancel()

        // Set synchronously before launching, so observers see Loading at once. LiveData.setValue
        // must run on the main thread, so this method must be called from there.
        _uiState.value = UiState.Loading

        currentJob = viewModelScope.launch {
            val result = runCatching {
                // Serialization sits inside runCatching, so a Gson failure also ends in Error
                // instead of crashing.
                val json = Gson().toJson(request)
                val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                apiService.postInteractiveChartQuery(body)
            }

            result.onSuccess { response ->
                if (!response.isSuccessful) {
                    // Non-2xx HTTP response
                    _uiState.value = UiState.Error
                    return@onSuccess
                }

                val body = response.body()
                if (body == null) {
                    _uiState.value = UiState.Error
                    return@onSuccess
                }

                val responseData = body.response
                // Entries are trimmed and blank ones dropped, so ["  Sun ", " "] becomes ["Sun"].
                // A missing response or list becomes an empty list.
                val aiExplanation = responseData
                    ?.aiExplanation
                    ?.map(String::trim)
                    ?.filter(String::isNotBlank)
                    .orEmpty()
                val hasVisualTimeline = !responseData?.visualTimeline.isNullOrEmpty()

                // Success needs success == true plus either text or a timeline, so description may
                // be an empty list when only the timeline is present. In both cases responseData
                // is non-null, so interaction is never null here.
                if (body.success == true && (aiExplanation.isNotEmpty() || hasVisualTimeline)) {
                    _uiState.value = UiState.Success(description = aiExplanation, interaction = responseData)
                } else {
                    // success=false or neither explanation nor timeline
                    _uiState.value = UiState.Error
                }
            }

            result.onFailure { throwable ->
                if (throwable is CancellationException) return@onFailure
                _uiState.value = UiState.Error
            }
        }
    }

    /**
     * Loads the trimmed, non-blank question list for the given focus.
     */
    fun fetchLocalInsightQuestions(request: FocusSummaryRequest) {
        // Cancel the previous focus request so only the latest one updates localInsightState.
        localInsightJob?.cancel()
        _localInsightState.value = LocalInsightState.Loading
        localInsightJob = viewModelScope.launch {
            val result = runCatching {
                apiService.getInteractiveFocusDescription(request)
            }
            result.onSuccess { response ->
                if (!response.isSuccessful) {
                    _localInsightState.value = LocalInsightState.Error
                    return@onSuccess
                }
                val responseData = response.body()
                // Same cleanup as the AI explanation: ["  Q1 ", ""] gives ["Q1"]. An absent list
                // yields no questions and therefore Error.
                val questions = responseData?.response?.question_list.orEmpty().mapNotNull { it.trim().ifBlank { null } }
                // An empty question list counts as an error even when the API reports success.
                if (questions.isEmpty() || responseData?.success != true) {
                    _localInsightState.value = LocalInsightState.Error
                    return@onSuccess
                }
                _localInsightState.value = LocalInsightState.Success(questions)
            }
            result.onFailure { throwable ->
                if (throwable is CancellationException) return@onFailure
                _localInsightState.value = LocalInsightState.Error
            }
        }
    }

    /**
     * Returns the eligibility data, or null on any failure or unsuccessful response.
     */
    suspend fun checkInteractiveChatEligibility(): InteractiveChatEligibilityData? {
        return runCatching {
            val response = apiService.getInteractiveChatEligibility()
            val body = response.body()
            // Yields null for a non-2xx status, a missing body, or success false. Thrown
            // exceptions also become null via getOrNull.
            if (!response.isSuccessful || body == null || !body.success) null else body.response
        }.getOrNull()
    }

    /**
     * Cancel any in-flight requests and reset both states to Idle.
     */
    fun cancelOngoingRequest() {
        currentJob?.cancel()
        currentJob = null
        localInsightJob?.cancel()
        localInsightJob = null
        // Reset after cancelling, because a cancelled job never posts a final state and Loading
        // would otherwise stay visible.
        _uiState.value = UiState.Idle
        _localInsightState.value = LocalInsightState.Idle
    }
}
