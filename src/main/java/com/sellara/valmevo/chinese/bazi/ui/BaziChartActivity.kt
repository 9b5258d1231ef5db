/*
 * Shows a BaZi chart for one of the user's saved profiles. Chart options are read from private
 * shared preferences before anything else, so the first request already uses them. Each onResume
 * refreshes the profile list, and the LiveData observer then selects the default profile and asks
 * BaziViewModel for a chart. The Compose UI reads the activity's snapshot-state fields together
 * with the view model's uiState. saveOptions writes new options back to preferences and reloads
 * the chart for the current profile.
 */
package com.sellara.valmevo.chinese.bazi.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.chinese.bazi.model.BaziAnnualRange
import com.sellara.valmevo.chinese.bazi.model.BaziBirthDetails
import com.sellara.valmevo.chinese.bazi.model.BaziChartRequest
import com.sellara.valmevo.chinese.bazi.model.BaziOptions
import com.sellara.valmevo.chinese.bazi.viewmodel.BaziRepository
import com.sellara.valmevo.chinese.bazi.viewmodel.BaziViewModel
import com.sellara.valmevo.chinese.bazi.viewmodel.BaziViewModelFactory
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModelFactory
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference
import java.util.Locale

class BaziChartActivity : BaseActivity() {

    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    private val profileSelectionViewModel: AstroDetailViewModel by viewModels { AstroDetailViewModelFactory() }
    /**
     * The factory wraps a BaziRepository built over RetroApiClient's temp service, so every chart
     * request goes through that client.
     */
    private val baziViewModel: BaziViewModel by viewModels {
        BaziViewModelFactory(BaziRepository(RetroApiClient.createTempService(RetrofitApiInterface::class.java)))
    }

    /**
     * These three fields are Compose snapshot state, so assigning them from the observer or from
     * callbacks recomposes BaziRoute.
     */
    private var selectedProfile by mutableStateOf<NewProfileListModel?>(null)
    private var profiles by mutableStateOf<List<NewProfileListModel>>(emptyList())
    private var chartOptions by mutableStateOf(BaziOptions())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val preferences = getSharedPreferences(SETTINGS_PREFERENCES, MODE_PRIVATE)
        // An unset or out-of-range start year is clamped into 2021..2030; for example, a stored
        // 2019 becomes 2021.
        val fromYear = preferences.getInt(KEY_ANNUAL_FROM_YEAR, 2024).coerceIn(2021, 2030)
        // The end year's lower bound is the start year, so the range is never inverted; a stored
        // 2025 with a start of 2026 becomes 2026.
        val toYear = preferences.getInt(KEY_ANNUAL_TO_YEAR, 2027).coerceIn(fromYear, 2030)
        // lunarLeapMonth is forced false here and in saveOptions, so it is never read from or
        // written to preferences.
        chartOptions = BaziOptions(
            useSolarTime = preferences.getBoolean(KEY_USE_SOLAR_TIME, false),
            earlyZiNewDay = preferences.getBoolean(KEY_EARLY_ZI_NEW_DAY, false),
            luckPillars = preferences.getInt(KEY_LUCK_PILLARS, 8).coerceIn(1, 8),
            lunarLeapMonth = false,
            annualPillars = BaziAnnualRange(fromYear, toYear),
        )

        // This fires on every profile refresh, including the one that each onResume triggers, and
        // it also stores the list the profile picker shows.
        profileFlowViewModel.userProfileData.observe(this) { userProfiles ->
            profiles = userProfiles
            // With no profiles, the selection is cleared and an error is shown, so the retry
            // callback becomes null.
            if (userProfiles.isEmpty()) {
                selectedProfile = null
                baziViewModel.showError(getString(R.string.bazi_add_profile_error))
                return@observe
            }
            val defaultProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfiles)
            val defaultProfile = userProfiles.firstOrNull { it.id == defaultProfileId } ?: userProfiles.first()
            // A new chart is requested only when the default's id differs from the current
            // selection, so a refresh that leaves the same default in place does not fetch again.
            if (selectedProfile?.id != defaultProfile.id) {
                selectProfile(defaultProfile)
            }
        }

        setContent {
            ValmeVoTheme(
                darkTheme = !ThemePreference.isLightTheme(this),
            ) {
                val customThemeColors = localCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val useDarkIcons = ThemePreference.isLightTheme(this)
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = customThemeColors.backgroundColor,
                        darkIcons = useDarkIcons,
                    )
                    systemUiController.setNavigationBarColor(
                        color = customThemeColors.backgroundColor,
                        darkIcons = useDarkIcons,
                        navigationBarContrastEnforced = false,
                    )
                }

                // A missing or blank extra becomes null and is passed on as such.
                val dashboardTitle = intent.getStringExtra(EXTRA_DASHBOARD_TITLE)
                    ?.takeIf { it.isNotBlank() }
                val activeProfile = selectedProfile
                val state by baziViewModel.uiState.collectAsState()
                BaziRoute(
                    dashboardTitle = dashboardTitle,
                    profiles = profiles,
                    selectedProfile = activeProfile,
                    uiState = state,
                    profileSelectionViewModel = profileSelectionViewModel,
                    onBackClicked = ::navigateBack,
                    onSelectProfile = ::selectProfile,
                    chartOptions = chartOptions,
                    onSaveOptions = ::saveOptions,
                    onRetryChart = activeProfile?.let { profile -> { loadChart(profile) } },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-fetches profiles, which feeds the observer registered in onCreate.
        profileFlowViewModel.getUserProfile("1", this)
    }

    private fun selectProfile(profile: NewProfileListModel) {
        selectedProfile = profile
        loadChart(profile)
    }

    private fun loadChart(profile: NewProfileListModel) {
        // Coordinates and timezone are stored as strings; if any of the three fails to parse, an
        // error naming the profile is shown and no request is sent.
        val latitude = profile.birthLat.toDoubleOrNull()
        val longitude = profile.birthLon.toDoubleOrNull()
        val timezone = profile.birthTimezone.toDoubleOrNull()
        if (latitude == null || longitude == null || timezone == null) {
            baziViewModel.showError(getString(R.string.bazi_invalid_profile_error, profile.name))
            return
        }
        baziViewModel.loadChart(
            BaziChartRequest(
                birthDetails = BaziBirthDetails(
                    date = profile.birthDate,
                    month = profile.birthMonth,
                    year = profile.birthYear,
                    hour = profile.birthHour,
                    minute = profile.birthMin,
                    timezoneOffset = timezone,
                    latitude = latitude,
                    longitude = longitude,
                ),
                gender = profile.gender.trim().lowercase(Locale.US),
                options = chartOptions,
                config = languageConfig(),
            ),
        )
    }

    /**
     * Yields a single "locale" entry and falls back to "en" when the stored language is missing or
     * blank.
     */
    private fun languageConfig(): Map<String, String> {
        val language = CommonFuctions.getDefaultSharePreference()
            .getString("language_type", "en")
            ?.trim()
            ?.takeIf { it.isNotBlank() }
            ?: "en"
        return mapOf("locale" to language)
    }

    private fun saveOptions(options: BaziOptions) {
        // The leap flag is normalised before the comparison, so options that differ only by that
        // flag count as unchanged and cause no write and no reload.
        val normalizedOptions = options.copy(lunarLeapMonth = false)
        if (normalizedOptions == chartOptions) return
        // apply() writes asynchronously, and the in-memory state is updated right after, so the
        // reload does not wait for the disk write.
        getSharedPreferences(SETTINGS_PREFERENCES, MODE_PRIVATE).edit()
            .putBoolean(KEY_USE_SOLAR_TIME, normalizedOptions.useSolarTime)
            .putBoolean(KEY_EARLY_ZI_NEW_DAY, normalizedOptions.earlyZiNewDay)
            .putInt(KEY_LUCK_PILLARS, normalizedOptions.luckPillars)
            .putInt(KEY_ANNUAL_FROM_YEAR, normalizedOptions.annualPillars.fromYear)
            .putInt(KEY_ANNUAL_TO_YEAR, normalizedOptions.annualPillars.toYear)
            .apply()
        chartOptions = normalizedOptions
        // Without a selected profile the options are still saved, but no chart is requested.
        selectedProfile?.let(::loadChart)
    }

    private fun navigateBack() {
        // When this activity is the task root, the dashboard is started first, so going back lands
        // there rather than ending the task.
        if (this.isTaskRoot) {
            startActivity(Intent(this, MainDashBoard::class.java))
            finish()
            return
        }
        finish()
    }

    /**
     * onCreate reads and saveOptions writes these same preference keys; renaming one would make
     * previously saved settings fall back to their defaults.
     */
    private companion object {
        const val SETTINGS_PREFERENCES = "bazi_chart_settings"
        const val EXTRA_DASHBOARD_TITLE = "dashboard_title"
        const val KEY_USE_SOLAR_TIME = "use_solar_time"
        const val KEY_EARLY_ZI_NEW_DAY = "early_zi_new_day"
        const val KEY_LUCK_PILLARS = "luck_pillars"
        const val KEY_ANNUAL_FROM_YEAR = "annual_from_year"
        const val KEY_ANNUAL_TO_YEAR = "annual_to_year"
    }
}
