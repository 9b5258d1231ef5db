/*
 * Runs a two-step email OTP login as a pair of Compose screens that share one AuthViewModel, then
 * hands the session back to the calling activity as a result. A saved boolean picks which screen
 * is shown. The email step sets it once a code is sent, and back on the OTP step clears it. On
 * verify, the view model's stored response is checked, and if it has a token, its flags and the
 * email go into the result intent under the companion keys.
 */
package com.sellara.valmevo.newDashBoard.loginPage.otpLogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme

/**
 * OtpLoginActivity — OTP Login Flow
 *
 * Flow:
 *   EmailVerifyScreen — enter email → send OTP
 *   OtpVerificationScreen — enter the code
 *   → setResult(RESULT_OK, token+flags) → finish()
 *
 * If the verified response has no token, a toast is shown and the activity stays open.
 */
class OtpLoginActivity : BaseActivity() {

    /**
     * viewModels() scopes this to the activity, so both screens read the same email and response,
     * and it survives configuration changes.
     */
    private val authViewModel: AuthViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ValmeVoTheme(
                dynamicColor = false  // Disable Material Dynamic Colors
            ) {
                // rememberSaveable keeps the current step across rotation, so the user is not sent
                // back to the email screen.
                var hasSeenOtpThisSession by rememberSaveable { mutableStateOf(false) }

                if (!hasSeenOtpThisSession) {
                    EmailVerifyScreen(
                        viewModel = authViewModel,
                        onBackClick        = { finish() },
                        onOtpSent     = { hasSeenOtpThisSession = true }
                    )
                } else {
                    // onVerifyClick ignores the entered code and reads otpResponseData instead, so
                    // the view model must store the verify response before this callback fires.
                    OtpVerificationScreen(
                        viewModel  = authViewModel,
                        email          = authViewModel.email,
                        onBackClick  = { hasSeenOtpThisSession = false },
                        onVerifyClick  = { _: String ->
                            val otpResponseData = authViewModel.otpResponseData
                            val token           = otpResponseData?.token
                            if (otpResponseData != null && !token.isNullOrBlank()) {
                                // isNullOrBlank is checked although token is non-null in Kotlin,
                                // because Gson can still leave it null. A token of "" or "  "
                                // takes the toast branch.
                                setResult(Activity.RESULT_OK, Intent().apply {
                                    putExtra(EXTRA_TOKEN,               token)
                                    putExtra(EXTRA_IS_PROFILES,         otpResponseData.isProfiles)
                                    putExtra(EXTRA_IS_NEW_USER,         otpResponseData.isNewUser)
                                    putExtra(EXTRA_EMAIL,               authViewModel.email)
                                    putExtra(EXTRA_INITIAL_FLOW,        otpResponseData.showUserInitialFlow)
                                    putExtra(EXTRA_INITIAL_FLOW_2,      otpResponseData.showUserInitialFlowV2)
                                })
                                finish()
                            } else {
                                // On failure the activity stays on the OTP screen so the user can
                                // try again.
                                Toast.makeText(
                                    this@OtpLoginActivity,
                                    this@OtpLoginActivity.getString(
                                        com.sellara.valmevo.R.string.otp_login_failed_try_again
                                    ),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Callers read the result extras through these keys.
     */
    companion object {
        const val EXTRA_TOKEN          = "extra_token"
        const val EXTRA_IS_PROFILES    = "extra_is_profiles"
        const val EXTRA_IS_NEW_USER    = "extra_is_new_user"
        const val EXTRA_EMAIL          = "extra_email"
        const val EXTRA_INITIAL_FLOW   = "extra_intital_flow"
        const val EXTRA_INITIAL_FLOW_2 = "extra_intital_flow_2"
    }
}
