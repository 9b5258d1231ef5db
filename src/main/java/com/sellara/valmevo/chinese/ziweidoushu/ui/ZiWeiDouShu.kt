/*
 * Shows a Zi Wei chart for a chosen birth profile and keeps two chart settings saved between
 * launches. onCreate restores the saved options, then observes the profile list. Each emission
 * picks the stored default profile, or the first one, and passes it to selectProfile, which
 * records it and calls loadChart. loadChart validates the birth coordinates and time zone before
 * sending a request to the chart view model. The Compose screen reads the selected profile, the
 * profile list and the options as snapshot state, and calls back into selectProfile, saveOptions
 * and navigateBack.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiBirthDetails
import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiChartRequest
import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiOptions
import com.sellara.valmevo.chinese.ziweidoushu.viewmodel.ZiWeiRepository
import com.sellara.valmevo.chinese.ziweidoushu.viewmodel.ZiWeiViewModel
import com.sellara.valmevo.chinese.ziweidoushu.viewmodel.ZiWeiViewModelFactory
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModelFactory
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference

/**
 * Hosts the Zi Wei chart flow and wires it to the existing profile and chart settings.
 */
class ZiWeiDouShu : BaseActivity() {

    private val ziWeiViewModel: ZiWeiViewModel by viewModels {
        ZiWeiViewModelFactory(
            ZiWeiRepository(
                RetroApiClient.createTempService(RetrofitApiInterface::class.java)
            )
        )
    }
    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()

    private val profileSelectionViewModel: AstroDetailViewModel by viewModels {
        AstroDetailViewModelFactory()
    }

    /**
     * These are Compose mutable state, so assigning them from the observer or from a callback
     * recomposes ZiWeiRoute with the new values.
     */
    private var selectedProfile by mutableStateOf<NewProfileListModel?>(null)
    private var profiles by mutableStateOf<List<NewProfileListModel>>(emptyList())
    private var chartOptions by mutableStateOf(ZiWeiOptions())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Options are restored before the observer is registered, so the first loadChart uses the
        // saved values. Both flags default to false when nothing has been stored.
        val sharedPreferences =
            getSharedPreferences(SETTINGS_PREFERENCES, MODE_PRIVATE)
        chartOptions = ZiWeiOptions(
            useSolarTime = sharedPreferences.getBoolean(KEY_USE_SOLAR_TIME, false),
            earlyZiNewDay = sharedPreferences.getBoolean(KEY_EARLY_ZI_NEW_DAY, false)
        )

        profileFlowViewModel.getUserProfileData().observe(this) { profileList ->
            profiles = profileList

            // An empty list clears the selection and shows an error instead of a chart. The early
            // return also skips the fallback below, where first() would throw on an empty list.
            if (profileList.isEmpty()) {
                selectedProfile = null
                ziWeiViewModel.showError(getString(R.string.ziwei_add_profile_error))
                return@observe
            }

            val defaultProfileId = ProfileListManager.getOrSetDefaultProfileId(this, profileList)
            // If the default id matches no profile in the list, the first profile is used.
            val initialProfile = profileList.find { it.id == defaultProfileId } ?: profileList.first()
            // Comparing ids stops the chart from reloading when the list is emitted again with the
            // same default profile already selected.
            if (selectedProfile?.id != initialProfile.id) {
                selectProfile(initialProfile)
            }
        }

        setContent {
            ValmeVoTheme(
                darkTheme = !ThemePreference.isLightTheme(this)
            ) {
                val customColors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLightTheme = ThemePreference.isLightTheme(this)
                // SideEffect runs after every successful composition, so the status and navigation
                // bar colors follow the current theme background.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                    systemUiController.setNavigationBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                }

                // A missing or blank extra becomes null, so ZiWeiRoute gets null rather than an
                // empty title.
                val intentTitle = intent.getStringExtra(EXTRA_DASHBOARD_TITLE)
                    ?.takeIf(String::isNotBlank)
                val state by ziWeiViewModel.uiState.collectAsState()

                ZiWeiRoute(
                    title = intentTitle,
                    profiles = profiles,
                    selectedProfile = selectedProfile,
                    state = state,
                    profileSelectionViewModel = profileSelectionViewModel,
                    onBack = ::navigateBack,
                    onProfileSelected = ::selectProfile,
                    options = chartOptions,
                    onOptionsChanged = ::saveOptions
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The profile fetch runs again on every resume, not only on the first start.
        profileFlowViewModel.getUserProfile("1", this)
    }

    fun selectProfile(profile: NewProfileListModel) {
        selectedProfile = profile
        loadChart(profile)
    }

    private fun loadChart(profile: NewProfileListModel) {
        // A value that does not parse, such as an empty string or "12.5N", becomes null. Any null
        // value shows an error naming the profile, and no request is sent.
        val latitude = profile.birthLat.toDoubleOrNull()
        val longitude = profile.birthLon.toDoubleOrNull()
        val timeZone = profile.birthTimezone.toDoubleOrNull()

        if (latitude == null || longitude == null || timeZone == null) {
            ziWeiViewModel.showError(
                getString(R.string.ziwei_invalid_profile_error, profile.name)
            )
            return
        }

        // Seconds are fixed at 0. Gender is trimmed and lowercased, so " Male " is sent as "male".
        ziWeiViewModel.loadChart(
            ZiWeiChartRequest(
                birthDetails = ZiWeiBirthDetails(
                    date = profile.birthDate,
                    month = profile.birthMonth,
                    year = profile.birthYear,
                    hour = profile.birthHour,
                    minute = profile.birthMin,
                    second = 0,
                    timezoneOffset = timeZone,
                    latitude = latitude,
                    longitude = longitude
                ),
                gender = profile.gender.trim().lowercase(),
                options = chartOptions,
                config = languageConfig()
            )
        )
    }

    private fun languageConfig(): Map<String, String> {
        // A missing, null or blank preference falls back to "en". A value such as " fr " is
        // trimmed to "fr".
        val locale = CommonFuctions.getDefaultSharePreference()
            .getString("language_type", "en")
            ?.trim()
            ?.takeIf(String::isNotBlank)
            ?: "en"

        return mapOf("locale" to locale)
    }

    fun saveOptions(newOptions: ZiWeiOptions) {
        // Options equal to the current ones cause neither a preference write nor a chart reload.
        if (newOptions == chartOptions) return

        getSharedPreferences(SETTINGS_PREFERENCES, MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_USE_SOLAR_TIME, newOptions.useSolarTime)
            .putBoolean(KEY_EARLY_ZI_NEW_DAY, newOptions.earlyZiNewDay)
            .apply()

        // chartOptions must be assigned before loadChart runs, because loadChart reads this field
        // when it builds the request. Otherwise the reload would use the old options.
        chartOptions = newOptions
        selectedProfile?.let(::loadChart)
    }

    fun navigateBack() {
        // When other activities sit below this one in the task, finishing simply returns to them.
        // When this activity is the task root, MainDashBoard is started first so the app does not
        // close.
        if (!isTaskRoot) {
            finish()
            return
        }

        startActivity(Intent(this, MainDashBoard::class.java))
        finish()
    }

    /**
     * These hold the name of the private settings file, its two boolean keys, and the intent extra
     * key for the title.
     */
    private companion object {
        const val SETTINGS_PREFERENCES = "zi_wei_dou_shu_settings"
        const val KEY_USE_SOLAR_TIME = "use_solar_time"
        const val KEY_EARLY_ZI_NEW_DAY = "early_zi_new_day"
        const val EXTRA_DASHBOARD_TITLE = "dashboard_title"
    }
}
