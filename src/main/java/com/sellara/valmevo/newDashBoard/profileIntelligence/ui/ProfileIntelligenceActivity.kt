/*
 * Shows a profile intelligence screen for one of the user's profiles. Each resume asks the profile
 * view model for the user's profiles, and each list that reaches the observer picks one profile.
 * That profile's birth fields are checked and built into a request for the intelligence view
 * model; an empty list or bad birth data shows an error instead. The Compose tree renders the view
 * model's state under a header, and the content's wheel colour callback switches the status bar to
 * transparent and moves the status-bar inset from the layout onto the header.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.profileIntelligence.model.ProfileIntelligenceBirthDetails
import com.sellara.valmevo.newDashBoard.profileIntelligence.model.ProfileIntelligenceRequest
import com.sellara.valmevo.newDashBoard.profileIntelligence.viewmodel.ProfileIntelligenceViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ProfileIntelligenceActivity : BaseActivity() {

    private val viewModel: ProfileIntelligenceViewModel by viewModels()
    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    /**
     * Snapshot state, so the composable re-reads the profile name and birth summary whenever the
     * observer picks another profile.
     */
    private var selectedProfile by mutableStateOf<NewProfileListModel?>(null)
    /**
     * Holds the last request passed to the view model. Null means there is no valid request, so
     * retry does nothing until a usable profile arrives.
     */
    private var request: ProfileIntelligenceRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Fires for each profile list posted after the fetch in onResume, so the selection is
        // redone on every return to the screen.
        profileFlowViewModel.userProfileData.observe(this) { profiles ->
            if (profiles.isEmpty()) {
                // Clearing both fields keeps the header text empty and stops retry from resending
                // a request for a profile that is gone.
                selectedProfile = null
                request = null
                viewModel.showError()
                return@observe
            }

            // Prefer the profile passed in the intent, then the default one,
            // then the primary one, then the first in the list.
            val intentProfileId = intent
                .takeIf { it.hasExtra(ARG_PROFILE_ID) }
                ?.getIntExtra(ARG_PROFILE_ID, INVALID_PROFILE_ID)
                ?.takeIf { it != INVALID_PROFILE_ID }

            val fallbackProfileId = ProfileListManager.getOrSetDefaultProfileId(this, profiles)
            // Example: if the intent asks for id 7 and the list has no 7, the fallback id is tried
            // next. If that also misses, the first primary profile is used, then list position 0,
            // which exists because empty lists returned above.
            val currentProfile = profiles.firstOrNull { it.id == intentProfileId }
                ?: profiles.firstOrNull { it.id == fallbackProfileId }
                ?: profiles.firstOrNull { it.isPrimary }
                ?: profiles.first()

            selectProfile(currentProfile)
        }

        setContent {
            ValmeVoTheme(darkTheme = !ThemePreference.isLightTheme(this)) {
                val customColors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLight = ThemePreference.isLightTheme(this)
                val uiState by viewModel.uiState.collectAsState()
                // Colour reported by the active tab's wheel; while set, the
                // screen draws behind a transparent status bar.
                var heroColor by remember { mutableStateOf<Color?>(null) }
                var activeProfileTab by remember { mutableStateOf<ProfileTab?>(null) }
                // Only whether a colour was reported matters here; the colour value itself is not
                // read in this file.
                val usesReportWheel = heroColor != null

                // Runs after every successful recomposition, so the bar colours follow changes to
                // the wheel flag and the theme. Under a wheel the status bar is transparent with
                // dark icons, whatever the theme.
                SideEffect {
                    val systemBarColor = if (usesReportWheel) Color.Transparent else customColors.backgroundColor
                    systemUiController.setStatusBarColor(
                        color = systemBarColor,
                        darkIcons = if (usesReportWheel) true else isLight,
                    )
                    systemUiController.setNavigationBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = isLight,
                        navigationBarContrastEnforced = false,
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(customColors.backgroundColor)
                ) {
                    // A transparent container under the wheel lets content drawn beneath the
                    // status bar show through; otherwise the outer Box background is repeated.
                    Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        containerColor = if (usesReportWheel) Color.Transparent else customColors.backgroundColor,
                    ) {
                        // The Scaffold's inner padding is not applied; the
                        // insets are handled here, and the status-bar inset
                        // is left out while a wheel colour is shown.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .navigationBarsPadding()
                                .then(if (usesReportWheel) Modifier else Modifier.statusBarsPadding())
                        ) {
                            ProfileIntelligenceContent(
                                uiState = uiState,
                                profileName = cleanValue(selectedProfile?.name).orEmpty(),
                                birthSummary = profileBirthDescription(this@ProfileIntelligenceActivity, selectedProfile),
                                onRetry = { request?.let { viewModel.load(it, force = true) } },
                                onWheelColorChange = { color, tab ->
                                    heroColor = color
                                    activeProfileTab = tab
                                },
                                modifier = Modifier.fillMaxSize(),
                            )
                            // Declared after the content so it is drawn on top at the top-start
                            // corner. It takes the status-bar inset itself only when the
                            // surrounding Box has dropped it.
                            ProfileIntelligenceScreenHeader(
                                onBack = ::finish,
                                customColors = customColors,
                                activeProfileTab = activeProfileTab,
                                modifier = Modifier
                                    .align(Alignment.TopStart)
                                    .then(
                                        if (usesReportWheel) {
                                            Modifier.statusBarsPadding()
                                        } else {
                                            Modifier
                                        }
                                    )
                                    .padding(top = 16.dp),
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and on every later resume, so profile edits made while the screen
        // was hidden are picked up.
        profileFlowViewModel.getUserProfile("1", this)
    }

    /**
     * Always stores the profile for display, even when its request is rejected, so the name still
     * shows beside the error.
     */
    private fun selectProfile(profile: NewProfileListModel) {
        selectedProfile = profile
        val nextRequest = buildRequest(profile)
        if (nextRequest == null) {
            request = null
            viewModel.showError()
            return
        }
        // An equal request means nothing changed, so repeated list emissions with the same profile
        // data do not reload.
        if (nextRequest == request) return

        // The first load is not forced. Replacing an earlier, different request forces a reload so
        // cached results for the old request are not kept.
        val isProfileChanged = request != null
        request = nextRequest
        viewModel.load(nextRequest, force = isProfileChanged)
    }

    private fun buildRequest(profile: NewProfileListModel): ProfileIntelligenceRequest? {
        // Each coordinate must parse after trimming and fall in range, or no request is built.
        // Example: "91.0" or "12,5" both give null.
        val latitude = profile.birthLat.trim().toDoubleOrNull()?.takeIf { it in -90.0..90.0 } ?: return null
        val longitude = profile.birthLon.trim().toDoubleOrNull()?.takeIf { it in -180.0..180.0 } ?: return null
        // Offsets are accepted only from -24 to 18 hours, inclusive.
        val timezone = profile.birthTimezone.trim().toDoubleOrNull()?.takeIf { it in -24.0..18.0 } ?: return null
        val day = profile.birthDate
        val month = profile.birthMonth
        val year = profile.birthYear
        val hour = profile.birthHour
        val minute = profile.birthMin
        // Hour 24 or minute 60 are rejected, as is any date refused by isValidBirthDate.
        if (!isValidBirthDate(year, month, day) || hour !in 0..23 || minute !in 0..59) return null

        val prefs = CommonFuctions.getDefaultSharePreference()
        return ProfileIntelligenceRequest(
            birth_details = ProfileIntelligenceBirthDetails(
                date = day,
                month = month,
                year = year,
                hour = hour,
                minute = minute,
                timezone_offset = timezone,
                latitude = latitude,
                longitude = longitude,
            ),
            house_system = cleanValue(prefs.getString("house_type", "placidus")) ?: "placidus",
            target_date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().time),
            locale = cleanValue(prefs.getString("language_type", "en")) ?: "en",
        )
    }

    companion object {
        private const val ARG_PROFILE_ID = "profile_id"
        /**
         * Stands for a missing id, so an extra holding -1 is treated like no extra and selection
         * falls through to the fallback profile.
         */
        private const val INVALID_PROFILE_ID = -1

        /**
         * Builds the launch intent. A profile id that is not in the fetched list is not an error;
         * selection then uses the fallback order.
         */
        fun createIntent(context: Context, profileId: Int): Intent =
            Intent(context, ProfileIntelligenceActivity::class.java).putExtra(ARG_PROFILE_ID, profileId)
    }
}
