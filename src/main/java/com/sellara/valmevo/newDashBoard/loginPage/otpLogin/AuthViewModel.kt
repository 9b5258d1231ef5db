/*
 * Holds the state of a two-step email sign-in screen as Compose-observable fields and runs its
 * server calls. The UI writes name and email through the change handlers, which wipe stale errors.
 * sendOtp checks both fields locally before posting them, and validateOtp later posts that same
 * stored email with the typed code, so email must stay unchanged between the two steps. Both calls
 * set isLoading around the request and report failures through errorMessage.
 */
package com.sellara.valmevo.newDashBoard.loginPage.otpLogin

import android.util.Log
import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import kotlinx.coroutines.launch

class AuthViewModel : ViewModel() {
    var name by mutableStateOf("")
    
    var email by mutableStateOf("")

    // Holds the message from the API or from input validation
    var errorMessage by mutableStateOf<String?>(null)
    /**
     * Per-field messages shown next to each input; a local validation failure also copies the same
     * text into errorMessage.
     */
    var emailError by mutableStateOf<String?>(null)
    var nameError by mutableStateOf<String?>(null)

    var isLoading by mutableStateOf(false)
    /**
     * Set only when validation succeeds with a non-null token, just before onSuccess runs, so the
     * screen can read it inside that callback.
     */
    var otpResponseData by mutableStateOf<OtpResponseData?>(null)

    // Initialize your API service
    val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)

    fun onEmailChange(newValue: String) {
        email = newValue
        errorMessage = null // Clear main error
        emailError = null // Clear email-specific error while typing
    }

    fun onNameChange(newValue: String) {
        name = newValue
        errorMessage = null
        nameError = null // Clear name-specific error while typing
    }

    /**
     * The callback gets true whenever an error was recorded and false only when the server accepts
     * the request; validation failures call it at once, before any coroutine starts.
     */
    fun sendOtp(onSuccess: (Boolean) -> Unit) {
        emailError = null
        nameError = null
        errorMessage = null

        // isBlank also rejects whitespace-only names such as "   ".
        if (name.isEmpty() || name.isBlank()) {
            val errorMsg = appString(R.string.name_cannot_be_empty)
            nameError = errorMsg
            errorMessage = errorMsg
            onSuccess(true)
            return
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            val errorMsg = appString(R.string.error_email_invalid)
            emailError = errorMsg
            errorMessage = errorMsg
            onSuccess(true)
            return
        }

        viewModelScope.launch {
            isLoading = true
            try {
                val request = SendOtpRequest(email, name)
                val response = apiService.sendOtp(request)
                if (response.success) {
                    onSuccess(false)
                } else {

                    errorMessage = response.message
                    onSuccess(true)
                }
            }catch (e: Exception) {
                Log.d("ERROR_DATA", "sendOtp: "+e.message)
                // Show a generic failure message to the user
                errorMessage = appString(R.string.otp_send_failed_try_again)
                onSuccess(true)
            } finally {
                isLoading = false
            }
        }
    }

    fun validateOtp(otpValue: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            isLoading = true
            errorMessage = null

            try {
                val request = ValidateOtpRequest(email, otpValue)
                val response = apiService.validateOtp(request)

                // A success flag without a token still counts as failure and shows the server
                // message.
                if (response.success && response.responseData?.token != null) {
                    val token = response.responseData?.token
                    otpResponseData = response.responseData
                    onSuccess()
                } else {
                    errorMessage = response.message
                }
            } catch (e: Exception) {
                Log.e("OTP_API", "Verification Error: ${e.message}")
                // Network or parsing failures all map to one generic message.
                errorMessage = appString(R.string.otp_invalid_try_again)
            } finally {
                isLoading = false
            }
        }
    }


    // Clear all errors
    fun clearError() {
        errorMessage = null
        emailError = null
        nameError = null
    }

    // Access app resources from ViewModel
    private fun appString(resId: Int): String {
        return Application.getContext().getString(resId)
    }
}
