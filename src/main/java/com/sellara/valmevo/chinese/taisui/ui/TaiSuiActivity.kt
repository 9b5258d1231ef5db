/*
 * Hosts the Tai Sui screen and decides whether to fetch a global or a personal reading. The
 * selected year, profile list, selected profile and mode are held in Compose state, so any change
 * to them recomposes TaiSuiRoute. The year is restored from private preferences before the first
 * global load. Profiles come from an observer that is refreshed on every resume. Route callbacks
 * go through selectYear, selectProfile and changeMode into reload or loadPersonal, and a missing
 * or unparseable profile becomes an error on the Tai Sui view model instead of a request.
 */
package com.sellara.valmevo.chinese.taisui.ui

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
import com.sellara.valmevo.chinese.taisui.model.PersonalTaiSuiRequest
import com.sellara.valmevo.chinese.taisui.model.TaiSuiBirthDetails
import com.sellara.valmevo.chinese.taisui.viewmodel.TaiSuiRepository
import com.sellara.valmevo.chinese.taisui.viewmodel.TaiSuiViewModel
import com.sellara.valmevo.chinese.taisui.viewmodel.TaiSuiViewModelFactory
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
import java.util.Calendar

/**
 * Shows the Tai Sui reading, either globally for the selected year or personalized for the
 * selected profile.
 */
class TaiSuiActivity : BaseActivity() {
    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    private val profileSelectionViewModel: AstroDetailViewModel by viewModels { AstroDetailViewModelFactory() }
    private val taiSuiViewModel: TaiSuiViewModel by viewModels {
        // The repository wraps the temporary Retrofit service, and the factory only runs when
        // taiSuiViewModel is first accessed.
        TaiSuiViewModelFactory(TaiSuiRepository(RetroApiClient.createTempService(RetrofitApiInterface::class.java)))
    }

    /**
     * These fields are backed by mutableStateOf, so writes from the observer or the callbacks
     * recompose the route with the new values.
     */
    private var selectedProfile: NewProfileListModel? by mutableStateOf(null)
    private var profiles: List<NewProfileListModel> by mutableStateOf(emptyList())
    private var selectedYear by mutableStateOf(Calendar.getInstance().get(Calendar.YEAR))
    private var personalizedMode by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A stored year wins over the calendar year; when nothing is stored yet, the current
        // calendar year is used.
        selectedYear = getSharedPreferences(PREFERENCES, MODE_PRIVATE).getInt(
            KEY_TARGET_YEAR,
            Calendar.getInstance().get(Calendar.YEAR)
        )

        profileFlowViewModel.userProfileData.observe(this) { response ->
            profiles = response
            // The saved default id is picked, falling back to the first profile when that id is
            // not in the list. A personal reload fires only if the id actually changed, so the
            // same list coming back on resume does not send a duplicate request.
            if (response.isNotEmpty()) {
                val defaultProfileId = ProfileListManager.getOrSetDefaultProfileId(this, response)
                val defaultProfile = response.firstOrNull { it.id == defaultProfileId } ?: response.first()
                val profileChanged = selectedProfile?.id != defaultProfile.id
                selectedProfile = defaultProfile
                if (personalizedMode && profileChanged) loadPersonal(defaultProfile)
            } else {
                selectedProfile = null
            }
        }
        // This first load is global because personalizedMode starts false, and it does not wait
        // for the profile response.
        taiSuiViewModel.loadGlobal(selectedYear, languageConfig())

        setContent {
            ValmeVoTheme(useDarkTheme = !ThemePreference.isLightTheme(this)) {
                val colors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLightTheme = ThemePreference.isLightTheme(this@TaiSuiActivity)
                SideEffect {
                    systemUiController.setStatusBarColor(TaiSuiHeaderBackground, darkIcons = false)
                    systemUiController.setNavigationBarColor(
                        color = colors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                }

                val state by taiSuiViewModel.uiState.collectAsState()
                TaiSuiRoute(
                    dashboardTitle = intent.getStringExtra(EXTRA_DASHBOARD_TITLE)?.ifBlank { null },
                    profiles = profiles,
                    selectedProfile = selectedProfile,
                    selectedYear = selectedYear,
                    personalizedMode = personalizedMode,
                    state = state,
                    profileSelectionViewModel = profileSelectionViewModel,
                    onBackClick = ::navigateBack,
                    onCurrentFateProfileSelected = ::selectProfile,
                    onTaiSuiModeChange = ::changeMode,
                    onTaiSuiYearSelected = ::selectYear
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume picks up profiles edited on other screens, and the observer
        // above then re-derives the selection.
        profileFlowViewModel.getUserProfile("1", this)
    }

    private fun selectYear(year: Int) {
        // Picking the same year again returns early, skipping both the preference write and a
        // network reload.
        if (year == selectedYear) return
        selectedYear = year
        getSharedPreferences(PREFERENCES, MODE_PRIVATE)
            .edit()
            .putInt(KEY_TARGET_YEAR, year)
            .apply()
        reload()
    }

    private fun selectProfile(profile: NewProfileListModel) {
        selectedProfile = profile
        // In global mode a profile change only updates the selection, because the global request
        // never uses the profile.
        if (personalizedMode) loadPersonal(profile)
    }

    private fun changeMode(enabled: Boolean) {
        // A repeated toggle to the current mode is ignored, so the content is not reloaded.
        if (personalizedMode == enabled) return
        personalizedMode = enabled
        reload()
    }

    private fun reload() {
        if (personalizedMode) {
            // Personal mode with no profile shows the add-profile error instead of sending a
            // request.
            val profile = selectedProfile ?: return taiSuiViewModel.showError(
                getString(R.string.taisui_add_profile_error)
            )
            loadPersonal(profile)
        } else {
            taiSuiViewModel.loadGlobal(selectedYear, languageConfig())
        }
    }

    private fun loadPersonal(profile: NewProfileListModel) {
        val lat = profile.birthLat.toDoubleOrNull()
        val lon = profile.birthLon.toDoubleOrNull()
        val timezone = profile.birthTimezone.toDoubleOrNull()
        // Latitude, longitude and timezone are strings on the profile, and any empty or
        // non-numeric one aborts the request with an error naming the profile. For example, a
        // timezone of "5.5" parses to 5.5 and goes through.
        if (lat == null || lon == null || timezone == null) {
            taiSuiViewModel.showError(getString(R.string.taisui_invalid_profile_error, profile.name))
            return
        }

        taiSuiViewModel.loadPersonal(
            PersonalTaiSuiRequest(
                birthDetails = TaiSuiBirthDetails(
                    date = profile.birthDate,
                    month = profile.birthMonth,
                    year = profile.birthYear,
                    hour = profile.birthHour,
                    minute = profile.birthMin,
                    timezoneOffset = timezone,
                    latitude = lat,
                    longitude = lon
                ),
                targetYear = selectedYear,
                config = languageConfig()
            )
        )
    }

    /**
     * Builds the locale map from language_type in the default preferences. A null, blank or
     * whitespace-only value becomes "en", and " hi " is trimmed to "hi".
     */
    private fun languageConfig() = mapOf("locale" to CommonFuctions.getDefaultSharePreference()
        .getString("language_type", "en").orEmpty().trim().ifBlank { "en" })

    private fun navigateBack() {
        // When other activities sit below this one in the task, finishing is enough. As task root,
        // the dashboard is started first so that back does not leave the app.
        if (!isTaskRoot) {
            finish()
            return
        }
        startActivity(Intent(this, MainDashBoard::class.java))
        finish()
    }

    private companion object {
        const val PREFERENCES = "tai_sui_settings"
        const val KEY_TARGET_YEAR = "target_year"
        const val EXTRA_DASHBOARD_TITLE = "dashboard_title"
    }
}
