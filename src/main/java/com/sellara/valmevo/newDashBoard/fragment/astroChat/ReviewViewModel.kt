/*
 * Submits an astrologer review and exposes the outcome as a StateFlow the UI can collect.
 * astrologerReviewApi launches in viewModelScope, so the call is cancelled when the ViewModel is
 * cleared, and each finished call replaces the previous result.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ReviewViewModel : ViewModel() {

    // For submitting and tracking review API call status
    private val _reviewResult = MutableStateFlow<ReviewResult>(ReviewResult.Idle)
    /**
     * Idle until a submission finishes; each call overwrites the previous outcome.
     */
    val reviewResult: StateFlow<ReviewResult> = _reviewResult

    fun astrologerReviewApi(astroId: Int, rating: Int, reviewMessage: String, userName: String, userLocation: String) {
        viewModelScope.launch {
            try {
                val request = RatingRequest(astroId, rating, reviewMessage,userName, userLocation)
                val response = RetroApiClient.baseUrlLambda.astrologerReviewApi(request)
                val body = response.body()
                // Success needs both an HTTP 2xx and a body whose success flag is true; a 2xx with
                // success false or no body becomes Error.
                _reviewResult.value = if (response.isSuccessful && body?.success == true) {
                    ReviewResult.Success(body.message ?: "Thank you for your valuable review")
                } else {
                    ReviewResult.Error(body?.message ?: response.message())
                }

            } catch (e: Exception) {
                // Exceptions thrown by the request are reported as Error rather than propagating.
                _reviewResult.value = ReviewResult.Error(e.message ?: "Something went wrong")
            }
        }

    }
}
