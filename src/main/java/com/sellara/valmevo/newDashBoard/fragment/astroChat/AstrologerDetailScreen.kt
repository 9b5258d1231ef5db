package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

/**
 * Reads profile, birth and chat options from the launching intent and hands them all to
 * AstrologerDetailScreenPage.
 */
class AstrologerDetailScreen : BaseActivity() {
    private var selectedProfileName: String? = null
    private var astrologerId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        selectedProfileName = intent.getStringExtra("SELECTED_PROFILE_NAME")
        // A missing astrologer id stays -1, the same as the field's initial value, so -1 means no
        // id was passed.
        astrologerId = intent.getIntExtra("ASTROLOGER_ID", -1)

        // Retrieve user profile data
        val profileId = intent.getIntExtra("PROFILE_ID", -1)
        val profileName = intent.getStringExtra("PROFILE_NAME")
        val profileGender = intent.getStringExtra("PROFILE_GENDER")
        // Missing birth extras fall back to 0 or 0.0, which look the same as a real midnight time
        // or a zero latitude, longitude or timezone.
        val birthDate = intent.getIntExtra("PROFILE_BIRTH_DATE", 0)
        val birthMonth = intent.getIntExtra("PROFILE_BIRTH_MONTH", 0)
        val birthYear = intent.getIntExtra("PROFILE_BIRTH_YEAR", 0)
        val birthHour = intent.getIntExtra("PROFILE_BIRTH_HOUR", 0)
        val birthMin = intent.getIntExtra("PROFILE_BIRTH_MIN", 0)
        val birthLat = intent.getDoubleExtra("PROFILE_BIRTH_LAT", 0.0)
        val birthLon = intent.getDoubleExtra("PROFILE_BIRTH_LON", 0.0)
        val birthPlace = intent.getStringExtra("PROFILE_BIRTH_PLACE")
        val birthTimezone = intent.getDoubleExtra("PROFILE_BIRTH_TIMEZONE", 0.0)
        val birthCountry = intent.getStringExtra("PROFILE_BIRTH_COUNTRY")

        // Chat launch options passed by the caller
        val isFreeChat = intent.getBooleanExtra("IS_FREE_CHAT", false)
        // This is null when the caller passes no CTA text.
        val freeChatCtaText = intent.getStringExtra("FREE_CHAT_CTA_TEXT")

        Log.d(
            "ASTROLOGER_DETAIL",
            "AstrologerDetailScreen: profileId: $astrologerId"
        )

        setContent {

            val isLight = ThemePreference.isLightTheme(this)

            ValmeVoTheme {
                // Scaffold painted with the custom theme background; system bars follow the same colour
                val navController = rememberNavController()
                val systemUiController = rememberSystemUiController()
                val customTheme = LocalCustomThemeColors.current
                // SideEffect runs after every successful composition, so the status and navigation
                // bars are repainted whenever the theme colour or isLight changes; darkIcons
                // follows isLight so icons stay visible on a light background.
                SideEffect {
                    systemUiController.setStatusBarColor(color = customTheme.backgroundColor, darkIcons = isLight)
                    systemUiController.setNavigationBarColor(
                        color = customTheme.backgroundColor,
                        darkIcons = isLight,
                    )
                }
                Scaffold { innerPadding ->
                    AstrologerDetailScreenPage(
                        modifier = Modifier
                            .background(customTheme.backgroundColor)
                            .padding(innerPadding),
                        controller = navController,
                        selectedProfileName = selectedProfileName,
                        astrologerId = astrologerId,
                        profileId = profileId,
                        userName = profileName,
                        gender = profileGender,
                        birthDate = birthDate,
                        birthMonth = birthMonth,
                        birthYear = birthYear,
                        birthHour = birthHour,
                        birthMin = birthMin,
                        birthLat = birthLat,
                        birthLon = birthLon,
                        birthPlace = birthPlace,
                        birthTimezone = birthTimezone,
                        birthCountry = birthCountry,
                        isFreeChat = isFreeChat,
                        freeChatCtaText = freeChatCtaText
                    )
                }
            }
        }

    }

    /**
     * Closing the activity directly skips the default back handling, so any back behaviour inside
     * the composed page is bypassed here.
     */
    override fun onBackPressed() {
        finish()
    }
}
