package com.sellara.valmevo.love.composite.ui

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
import com.sellara.valmevo.love.composite.model.CompositeBirthDetails
import com.sellara.valmevo.love.composite.model.CompositePersonRequest
import com.sellara.valmevo.love.composite.model.CompositeProfileDisplay
import com.sellara.valmevo.love.composite.model.CompositeRequest
import com.sellara.valmevo.love.composite.viewmodel.CompositeUiState
import com.sellara.valmevo.love.composite.viewmodel.CompositeViewModel
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import java.util.Locale

class CompositeActivity : BaseActivity() {
    private val viewModel: CompositeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FortuneJourneyVisibilityTracker.track(
            activity = this,
            journeyType = FortuneJourneyType.SYNASTRY,
            subSection = "COMPOSITE_CHART"
        )
        enableEdgeToEdge()
        val firstPartnerBundle = intent.extras?.getBundle(FIRST_PROFILE_DETAILS)
        val secondPartnerBundle = intent.extras?.getBundle(SECOND_PROFILE_DETAILS)
        val request = buildRequest(
            firstPartnerBundle = firstPartnerBundle,
            secondPartnerBundle = secondPartnerBundle
        )
        val profiles = listOfNotNull(
            firstPartnerBundle?.toDisplayProfile(),
            secondPartnerBundle?.toDisplayProfile()
        )
        // A null request never reaches the view model, so the error state comes only from the
        // check in the Scaffold.
        request?.let(viewModel::load)

        setContent {
            ValmeVoTheme(
                forceDarkSystemBars = !ThemePreference.isLightTheme(this)
            ) {
                val customColors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLight = ThemePreference.isLightTheme(this)
                val uiState by viewModel.uiState.collectAsState()
                // SideEffect runs after each successful composition, so the bar colours follow
                // theme changes.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = isLight
                    )
                    systemUiController.setNavigationBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = isLight
                    )
                }
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = customColors.backgroundColor
                ) { innerPadding ->
                    CompositeRoute(
                        uiState = if (request == null || profiles.size != 2) {
                            // This local message replaces whatever the view model reports whenever
                            // either partner lacks usable coordinates or a displayable profile, so
                            // both partners must be complete before any loaded state is shown.
                            CompositeUiState.Error("Profile birth details are incomplete.")
                        } else {
                            uiState
                        },
                        profiles = profiles,
                        onBack = ::finish,
                        onRetry = {
                            request?.let { viewModel.load(it, force = true) }
                        },
                        modifier = Modifier
                            .background(customColors.backgroundColor)
                            .padding(innerPadding)
                    )
                }
            }
        }
    }

    private fun buildRequest(
        firstPartnerBundle: Bundle?,
        secondPartnerBundle: Bundle?
    ): CompositeRequest? {
        // Both partners are required; if either birth record is null, nothing is loaded and the
        // error screen is shown.
        val leftBirth = firstPartnerBundle?.toBirthDetails() ?: return null
        val rightBirth = secondPartnerBundle?.toBirthDetails() ?: return null
        return CompositeRequest(
            firstPartner = CompositePersonRequest(leftBirth),
            secondPartner = CompositePersonRequest(rightBirth)
        )
    }

    private fun Bundle.toBirthDetails(): CompositeBirthDetails? {
        // Coordinates travel as strings. A missing or non-numeric value gives null and no request.
        // The Int and Double fields read as 0 when absent and are not checked.
        val latitude = getString("LATITUDE")?.toDoubleOrNull() ?: return null
        val longitude = getString("LONGITUDE")?.toDoubleOrNull() ?: return null
        return CompositeBirthDetails(
            day = getInt("BIRTH_DATE"),
            month = getInt("BIRTH_MONTH"),
            year = getInt("BIRTH_YEAR"),
            hour = getInt("BIRTH_HOUR"),
            minute = getInt("BIRTH_MIN"),
            timezone = getDouble("TIMEZONE"),
            latitude = latitude,
            longitude = longitude
        )
    }

    private fun Bundle.toDisplayProfile(): CompositeProfileDisplay? {
        val displayName = getString("NAME")?.takeIf { it.isNotBlank() } ?: return null
        // BIRTH_MONTH is 1-based: 1 maps to "Jan". A missing key reads as 0, and 0 or anything
        // above 12 drops the profile, which leaves fewer than two profiles.
        val monthName = MonthLabels.getOrNull(getInt("BIRTH_MONTH") - 1) ?: return null
        // String?.toBoolean() is true only for "true", ignoring case, so a missing key counts as a
        // known time.
        val isTimeUnknown = getString("IS_TIME_UNKNOWN").toBoolean()
        return CompositeProfileDisplay(
            name = displayName,
            birthDate = "$monthName ${getInt("BIRTH_DATE")} ${getInt("BIRTH_YEAR")}",
            birthTime = if (isTimeUnknown) "" else formatProfileTime(getInt("BIRTH_HOUR"), getInt("BIRTH_MIN")),
            birthPlace = getString("BIRTH_PLACE").orEmpty()
        )
    }

    /**
     * Converts 24-hour time to 12-hour time, e.g. (0, 5) gives "12:05 AM", (12, 0) gives "12:00
     * PM" and (13, 7) gives "1:07 PM". Locale.US keeps the digits ASCII.
     */
    private fun formatProfileTime(hour: Int, minute: Int): String {
        val amPm = if (hour < 12) "AM" else "PM"
        val displayHour = hour % 12
        val safeHour = if (displayHour == 0) 12 else displayHour
        return String.format(Locale.US, "%d:%02d %s", safeHour, minute, amPm)
    }

    companion object {
        private const val FIRST_PROFILE_DETAILS = "FIRST_PROFILE_DETAILS"
        private const val SECOND_PROFILE_DETAILS = "SECOND_PROFILE_DETAILS"

        private val MonthLabels = listOf(
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
        )
    }
}
