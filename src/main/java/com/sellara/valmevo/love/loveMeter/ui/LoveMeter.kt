/*
 * Reads two profile bundles from the intent extras, turns them into one request and starts a load
 * on the view model before any UI is composed. The composed content paints both system bars in the
 * theme background color and renders LoveMeterRoute from the view model's state flow. When no
 * request can be built, a fixed error state is shown instead of the view model state, and retry
 * has nothing to reload. The request is built once per onCreate and captured by both the initial
 * load and the retry lambda.
 */
package com.sellara.valmevo.love.loveMeter.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.love.loveMeter.model.BirthDetailsModel
import com.sellara.valmevo.love.loveMeter.model.ConfigModel
import com.sellara.valmevo.love.loveMeter.model.LoveMeterRequest
import com.sellara.valmevo.love.loveMeter.model.ProfileModel
import com.sellara.valmevo.love.loveMeter.viewmodel.LoveMeterUiState
import com.sellara.valmevo.love.loveMeter.viewmodel.LoveMeterViewModel
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

/**
 * Native shell for the Love Meter calculation screen.
 *
 * Owns [LoveMeterViewModel], builds the request from the two birth-details
 * [Bundle]s passed in the intent, and renders the calculation state with
 * back and retry actions.
 */
class LoveMeter : BaseActivity() {

    /**
     * Scoped to the activity by viewModels(), so the same instance survives configuration changes
     * while onCreate and load run again.
     */
    private val viewModel: LoveMeterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FortuneJourneyVisibilityTracker.track(
            activity = this,
            type = FortuneJourneyType.SYNASTRY,
            itemId = "LOVE_METER"
        )
        enableEdgeToEdge()

        val request = buildRequest(
            intent.extras?.getBundle(FIRST_PROFILE_DETAILS),
            intent.extras?.getBundle(SECOND_PROFILE_DETAILS)
        )
        // A null request never reaches the view model. The first load passes no force flag, while
        // retry passes force = true.
        request?.let { viewModel.load(it) }

        setContent {
            // Dynamic theming is turned off whenever the saved preference is not the light theme.
            ValmeVoTheme(
                disableDynamicTheming = !ThemePreference.isLightTheme(this)
            ) {
                val themeColors = LocalCustomThemeColors.current

                val systemUiController = rememberSystemUiController()
                val isLightTheme = ThemePreference.isLightTheme(this)
                // SideEffect runs after every successful recomposition, so the bar colors follow
                // the current theme colors. In the light theme, dark icons are drawn on the
                // background color.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = themeColors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                    // Contrast enforcement is disabled so the system does not lay a scrim over the
                    // chosen navigation bar color.
                    systemUiController.setNavigationBarColor(
                        color = themeColors.backgroundColor,
                        darkIcons = isLightTheme,
                        navigationBarContrastEnforced = false
                    )
                }

                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = themeColors.backgroundColor
                ) { innerPadding ->
                    val uiState by viewModel.uiState.collectAsState()
                    // With a request, the live view model state is shown. With null, for example
                    // when a bundle has LATITUDE "abc", the Error message is shown on every
                    // recomposition.
                    val displayState = request?.let { uiState }
                        ?: LoveMeterUiState.Error("Profile birth details are incomplete.")
                    LoveMeterRoute(
                        uiState = displayState,
                        onBack = ::finish,
                        onRetry = {
                            request?.let { viewModel.load(it, force = true) }
                        },
                        modifier = Modifier
                            .background(color = themeColors.backgroundColor)
                            .padding(innerPadding)
                    )
                }
            }
        }
    }

    /**
     * Assembles the API request from the two profile bundles. Returns null
     * when either profile is missing / malformed — the screen renders an
     * error state in that case instead of launching a broken request.
     */
    private fun buildRequest(firstProfile: Bundle?, secondProfile: Bundle?): LoveMeterRequest? {
        if (firstProfile == null || secondProfile == null) return null
        val first = firstProfile.toProfileModel() ?: return null
        val second = secondProfile.toProfileModel() ?: return null
        return LoveMeterRequest(
            person_a = first,
            person_b = second,
            config = ConfigModel()
        )
    }

    private fun Bundle.toProfileModel(): ProfileModel? {
        // A missing or whitespace-only NAME such as " " rejects the whole profile.
        val name = getString("NAME")?.takeIf { it.isNotBlank() } ?: return null
        // Coordinates arrive as strings. "12.5" parses, while a missing key or text like "abc"
        // yields null and aborts the profile.
        val latitude = getString("LATITUDE")?.toDoubleOrNull() ?: return null
        val longitude = getString("LONGITUDE")?.toDoubleOrNull() ?: return null
        // Date, time and TIMEZONE are not validated: Bundle.getInt and getDouble return 0 for
        // missing keys. For example, a bundle without BIRTH_HOUR is sent as hour 0. The
        // second is always 0.
        return ProfileModel(
            name = name,
            birth_details = BirthDetailsModel(
                date = getInt("BIRTH_DATE"),
                month = getInt("BIRTH_MONTH"),
                year = getInt("BIRTH_YEAR"),
                hour = getInt("BIRTH_HOUR"),
                minute = getInt("BIRTH_MIN"),
                second = 0,
                timezone_offset = getDouble("TIMEZONE"),
                latitude = latitude,
                longitude = longitude
            )
        )
    }

    companion object {
        /**
         * Intent extra keys under which the caller puts each profile's birth-details Bundle.
         */
        private const val FIRST_PROFILE_DETAILS = "FIRST_PROFILE_DETAILS"
        private const val SECOND_PROFILE_DETAILS = "SECOND_PROFILE_DETAILS"
    }
}
