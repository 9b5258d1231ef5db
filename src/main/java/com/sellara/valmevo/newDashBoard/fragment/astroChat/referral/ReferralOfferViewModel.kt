/*
 * Holds the referral screen's state in a single StateFlow that the view model loads on
 * construction and that two claim paths update. Loading fetches the referral code, then the points
 * list, and merges both into state. Claiming by bonus or by code sets isClaiming, calls the API,
 * and stores the success content or error text. It then reports the outcome through the caller's
 * callback and, on success, marks the reward claimed and reloads points. Error text comes from the
 * body's message, then from a "message" field parsed from the raw error body, then from
 * caller-supplied fallback strings.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.referral

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

class ReferralOfferViewModel : ViewModel() {

    /**
     * Built on first access, which is the refresh started from init, so construction already
     * triggers the network layer.
     */
    private val apiService: RetrofitApiInterface by lazy {
        RetroApiClient.createService(RetrofitApiInterface::class.java)
    }

    private val _uiState = MutableStateFlow(ReferralOfferUiState())
    /**
     * Read-only view of the same flow; all writes go through _uiState.update so concurrent
     * coroutines don't lose each other's fields.
     */
    val uiState: StateFlow<ReferralOfferUiState> = _uiState

    init {
        refreshReferralData()
    }

    fun refreshReferralData() {
        viewModelScope.launch {
            _uiState.update { state ->
                state.copy(
                    isLoading = true,
                    message = null,
                    error = null
                )
            }
            try {
                val codeResponse = apiService.getReferralCode()
                // A failure here only leaves the points list untouched
                val pointsResponse = runCatching { apiService.getReferralPoints() }.getOrNull()
                val data = codeResponse.body()?.response
                // A 2xx response whose body is missing or has success other than true still counts
                // as a failure here.
                val isSuccess = codeResponse.isSuccessful && codeResponse.body()?.success == true
                val errorText = if (isSuccess) {
                    null
                } else {
                    // Prefers the parsed body message; for non-2xx responses the body is usually
                    // null, so the raw error body is parsed instead, and the result can still be
                    // null.
                    codeResponse.body()?.message ?: parseErrorMessage(codeResponse.errorBody()?.string())
                }
                _uiState.update { state ->
                    if (isSuccess && data != null) {
                        state.copy(
                            isLoading = false,
                            referralCode = data.referral_code,
                            claimed = data.claimed,
                            content = data.content,
                            points = pointsResponse?.body()?.response ?: emptyList(),
                            error = null
                        )
                    } else {
                        state.copy(
                            isLoading = false,
                            points = pointsResponse?.body()?.response ?: state.points,
                            error = errorText
                        )
                    }
                }
            } catch (error: Exception) {
                // error.message can be null, in which case error is cleared rather than set.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = error.message
                    )
                }
            }
        }
    }

    fun claimBonusWithoutCode(
        genericErrorMessage: String,
        onComplete: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(isClaiming = true, message = null, error = null)
            }
            try {
                val response = apiService.claimReferralBonusPoints()
                val isSuccess = response.isSuccessful && response.body()?.success == true
                val errorText = if (isSuccess) {
                    null
                } else {
                    response.body()?.message ?: parseErrorMessage(response.errorBody()?.string())
                }

                _uiState.update {
                    // On failure, successContent and message keep their earlier values; only error
                    // changes.
                    it.copy(
                        isClaiming = false,
                        claimed = it.claimed,
                        successContent = if (isSuccess) {
                            response.body()?.response?.content ?: it.successContent
                        } else {
                            it.successContent
                        },
                        message = if (isSuccess) null else it.message,
                        error = errorText
                    )
                }

                // The callback runs before markClaimed and the points reload, so at that moment
                // state.claimed may still be false.
                onComplete(isSuccess)
                if (!isSuccess) return@launch

                // Sets claimed locally rather than re-fetching the referral code, and points are
                // reloaded on their own.
                markClaimed()
                refreshReferralPoints()
            } catch (error: Exception) {
                _uiState.update {
                    it.copy(
                        isClaiming = false,
                        error = error.message ?: genericErrorMessage
                    )
                }
                onComplete(false)
            }
        }
    }

    /**
     * Unlike the bonus claim, failure text goes only to the callback; state.error is always left
     * null on this path.
     */
    fun redeemReferralCode(
        referralCode: String,
        emptyReferralCodeMessage: String,
        invalidReferralCodeMessage: String,
        onComplete: (Boolean, String?) -> Unit
    ) {
        // For example " ab12 " becomes "AB12"; blank input fails at once without launching a
        // coroutine or touching state.
        val trimmedCode = referralCode.trim().uppercase()
        if (trimmedCode.isBlank()) {
            onComplete(false, emptyReferralCodeMessage)
            return
        }

        viewModelScope.launch {
            _uiState.update {
                it.copy(isClaiming = true, message = null, error = null)
            }
            try {
                val response = apiService.redeemReferralCode(ReferralRedeemRequest(trimmedCode))
                val isSuccess = response.isSuccessful && response.body()?.success == true
                val errorText = if (isSuccess) {
                    null
                } else {
                    response.body()?.message ?: parseErrorMessage(response.errorBody()?.string())
                }

                _uiState.update {
                    it.copy(
                        isClaiming = false,
                        claimed = it.claimed,
                        successContent = if (isSuccess) {
                            response.body()?.response?.content ?: it.successContent
                        } else {
                            it.successContent
                        },
                        message = if (isSuccess) null else it.message,
                        error = null
                    )
                }

                onComplete(isSuccess, errorText)
                if (!isSuccess) return@launch

                markClaimed()
                refreshReferralPoints()
            } catch (error: Exception) {
                _uiState.update { it.copy(isClaiming = false, error = null) }
                // Falls back to the invalid-code message when the exception carries no message.
                onComplete(false, error.message ?: invalidReferralCodeMessage)
            }
        }
    }

    /**
     * For example {"message":"Expired"} yields "Expired"; a blank, missing or non-JSON body yields
     * null.
     */
    private fun parseErrorMessage(errorBody: String?): String? {
        if (errorBody.isNullOrBlank()) return null
        return runCatching {
            JSONObject(errorBody).optString("message").ifBlank { null }
        }.getOrNull()
    }

    /**
     * Any network exception or non-2xx response leaves points unchanged, while a 2xx response with
     * no body empties the list.
     */
    private suspend fun refreshReferralPoints() {
        val response = runCatching { apiService.getReferralPoints() }.getOrNull() ?: return
        if (!response.isSuccessful) return
        _uiState.update {
            it.copy(points = response.body()?.response ?: emptyList())
        }
    }

    private fun markClaimed() {
        _uiState.update { it.copy(claimed = true) }
    }

    /**
     * Lets the UI dismiss a shown message or error once it has been displayed.
     */
    fun clearMessage() {
        _uiState.update { it.copy(message = null, error = null) }
    }
}
