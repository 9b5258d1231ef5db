/*
 * Hosts the referral chat offer screen as a Compose activity that draws edge to edge behind
 * transparent system bars, with bar icon colour taken from the saved theme preference. The share
 * text comes from the launching intent, and the ViewModel's UI state is collected and passed to
 * the screen content on every emission. Claim, redeem and retry actions go to the ViewModel along
 * with localized error texts resolved during composition. Any message or error in the state is
 * shown once as a toast and then cleared.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.core.view.WindowCompat
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.fragment.astroChat.referral.ReferralOfferViewModel
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

class ChatOfferScreen : BaseActivity() {
    /**
     * Obtained through viewModels(), so it is scoped to this activity and keeps its state across
     * configuration changes.
     */
    private val referralOfferViewModel: ReferralOfferViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FOR COMPOSE TOO NOW:
        // 1. Tell the system we want content to draw behind status bar
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 2. Make status bar and navigation bar transparent
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT

        // 3. SET STATUS BAR ICONS FROM THE SAVED THEME PREFERENCE
        val isForceLightStatusbar = ThemePreference.isLightTheme(this)

        // share message from the intent, falling back to the default one when missing or blank
        val shareMessage = intent.getStringExtra("share_message")?.ifBlank { null } ?: getString(R.string.chat_offer_default_share_message)


        setContent {
            // Each new uiState emission recomposes the content below with the latest value.
            val referralOfferState = referralOfferViewModel.uiState.collectAsState()
            val systemUiController = rememberSystemUiController()

            ValmeVoTheme(
                disableDarkMode = isForceLightStatusbar
            ) {

                // stringResource only works inside composition, so the texts are resolved here and
                // passed as plain strings to the ViewModel calls made later from click handlers.
                val errorRequiredText = stringResource(R.string.chat_offer_generic_error)
                val errorEnterCodeText = stringResource(R.string.chat_offer_enter_referral_code_error)
                val errorInvalidCodeText = stringResource(R.string.chat_offer_invalid_referral_code)


                // Keep the system bars transparent with icons matching the theme
                SideEffect {
                    // SideEffect runs after each successful recomposition, so the bar settings are
                    // reapplied whenever the theme content recomposes.
                    systemUiController.setStatusBarColor(
                        color = Color.Transparent,
                        darkIcons = isForceLightStatusbar
                    )
                    systemUiController.setNavigationBarColor(
                        color = Color.Transparent,
                        darkIcons = isForceLightStatusbar
                    )
                }

                // Claim without a code gets only the generic error, and redeem gets the code plus
                // separate empty and invalid texts; each callback goes to the ViewModel unchanged.
                ChatOfferScreenContent(
                    state = referralOfferState.value,
                    shareMessage = shareMessage,
                    onBackClick = { finish() },
                    onClaimBonusWithoutCode = { callback ->
                        referralOfferViewModel.claimBonusWithoutCode(
                            errorRequiredText,
                            callback
                        )
                    },
                    onRedeemCode = { code, callback ->
                        referralOfferViewModel.redeemReferralCode(
                            referralCode = code,
                            emptyReferralCodeMessage = errorEnterCodeText,
                            invalidReferralCodeMessage = errorInvalidCodeText,
                            callback
                        )
                    },
                    onRetry = { referralOfferViewModel.refreshReferralData() }
                )

                // Keyed on both fields, so the effect restarts only when message or error changes.
                LaunchedEffect(
                    referralOfferState.value.message,
                    referralOfferState.value.error
                ) {
                    // A message wins over an error, so if both are set only the message is
                    // toasted.
                    val toastMessage =
                        referralOfferState.value.message ?: referralOfferState.value.error
                    // Null or blank text skips both the toast and the clear.
                    if (!toastMessage.isNullOrBlank()) {
                        Toast.makeText(this@ChatOfferScreen, toastMessage, Toast.LENGTH_SHORT).show()
                        // Clearing after the toast stops the same text from being shown again.
                        referralOfferViewModel.clearMessage()
                    }
                }
            }
        }
    }
}
