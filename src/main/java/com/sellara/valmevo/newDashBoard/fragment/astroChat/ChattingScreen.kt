package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.fortuneJourney.acg.AcgJourneyTracking
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin

class ChattingScreen : BaseActivity() {

    private lateinit var markwon: Markwon
    private val selectedAstrologerType = mutableStateOf<String?>(null)
    var selectedProfileName: String? = null
    var selectedAstrologerName: String? = null
    /**
     * The place fields are Compose state so that updates from the page's callback recompose
     * ChattingScreenPage. They default to "" and 0.0 when the intent has no extras.
     */
    private val selectedPlace = mutableStateOf<String>("")
    private val selectedPlaceLat = mutableDoubleStateOf(0.0)
    private val selectedPlaceLon = mutableDoubleStateOf(0.0)
    private val selectedPlaceTzone = mutableDoubleStateOf(0.0)

    /**
     * Sets the foreground flag in "app_prefs" while the screen is visible. apply() writes
     * asynchronously.
     */
    override fun onResume() {
        super.onResume()
        val sharedPrefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        sharedPrefs.edit().putBoolean("is_chatting_screen_foreground", true).apply()
        android.util.Log.d("CHATTING_LOG", "ChattingScreen resumed, set is_chatting_screen_foreground=true")
    }

    /**
     * Clears the flag again, so it is true only between resume and pause.
     */
    override fun onPause() {
        super.onPause()
        val sharedPrefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        sharedPrefs.edit().putBoolean("is_chatting_screen_foreground", false).apply()
        android.util.Log.d("CHATTING_LOG", "ChattingScreen paused, set is_chatting_screen_foreground=false")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Build Markwon
        markwon = Markwon.builder(this)
            .usePlugin(HtmlPlugin.create())
            .usePlugin(ImagesPlugin.create())
            .usePlugin(TablePlugin.create(this))
            .usePlugin(StrikethroughPlugin.create())
            .build()

        // Extract intent data
        val chatSessionId = intent.getStringExtra("chatSessionId")
        // These are plain fields, not state, so changing them later does not recompose anything.
        selectedProfileName = intent.getStringExtra("SELECTED_PROFILE_NAME")
        selectedAstrologerName = intent.getStringExtra("ASTROLOGER_NAME")

        selectedAstrologerType.value = intent.getStringExtra("ASTROLOGER_TYPE")

        // ACG Expert Chat tracking (only for ACG experts)
        if (selectedAstrologerType.value == "ACG_EXPERT" && !chatSessionId.isNullOrBlank()) {
            // This runs in onCreate, so every creation of this activity for an ACG expert with a
            // non-blank session id records a tracking event.
            AcgJourneyTracking.track(this, this, "ACG_EXPERT_CHAT")
        }
        
        selectedPlace.value = intent.getStringExtra("CURRENT_PLACE") ?: ""
        selectedPlaceLat.doubleValue =
            intent.getDoubleExtra("CURRENT_PLACE_LAT", 0.0)
        selectedPlaceLon.doubleValue =
            intent.getDoubleExtra("CURRENT_PLACE_LON", 0.0)
        val timeZone = intent.getDoubleExtra("CURRENT_PLACE_TZONE", 0.0)
        selectedPlaceTzone.doubleValue = timeZone
        // A stored time zone, when set, overrides the one from the intent
        val prefs = SharedPreferencesManager(this@ChattingScreen)
        // A stored 0.0 is treated as unset, so a saved UTC offset of 0 never overrides the intent
        // value. The value is saved as a Float and widened to Double, for example 5.5f becomes
        // 5.5.
        val storedTimeZone = prefs.getFloat("CURRENT_TIMEZONE", 0.0f).toDouble()
        if (storedTimeZone != 0.0) {
            selectedPlaceTzone.doubleValue = storedTimeZone
        }
        Log.d("TimeZone_LOG", "Initial TimeZone from intent: ${intent.getDoubleExtra("CURRENT_PLACE_TZONE", 0.0)}, from SharedPreferences: ${storedTimeZone}, using: ${selectedPlaceTzone.doubleValue}")
        Log.d("SelectedPlace_LOG","Selected Place: Place: $selectedPlace")

        val loadChatHistory = intent.getBooleanExtra("loadChatHistory", false)
        val loadChatHistoryLoading = intent.getBooleanExtra("loadChatHistoryLoading", false)
        // Trimmed first, so "  hi " becomes "hi". A blank question or the "NO_QUES" marker becomes
        // null, meaning the page gets no question.
        val questionFromIntent = intent.getStringExtra("question")?.trim()?.takeIf { it.isNotBlank() && it != "NO_QUES" }
        
        // Log chat session ID for debugging
        Log.d("CHATTING_LOG", "ChattingScreen chatSessionId: $chatSessionId")

        // Pass chatSessionId to the page
        val sessionId = chatSessionId.orEmpty()


        setContent {
            ValmeVoTheme(
                darkTheme = true
            ) {
                val customColors = localCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLightTheme = CommonFuctions.isLightTheme()

                // This runs after every successful recomposition, so the bar colours follow the
                // current theme colours.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = customColors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                    systemUiController.setNavigationBarColor(
                        color = customColors.bottomSheetBackgroundColor,
                        darkIcons = isLightTheme
                    )
                }
                // The factory runs only when no ChattingViewModel exists in this activity's store
                // yet.
                val chattingViewModel: ChattingViewModel = viewModel {
                    ChattingViewModel(RetroApiClient)
                }
                val navController = rememberNavController()
                // The insets are consumed here so that nested content does not add the same
                // padding again.
                Scaffold { paddingValues ->
                    val modifier = Modifier
                        .background(customColors.backgroundColor)
                        .consumeWindowInsets(paddingValues)
                        .padding(paddingValues)
                    // Reading the state values here makes this call recompose whenever the
                    // callback below changes them.
                    ChattingScreenPage(
                        modifier,
                        navController,
                        chattingViewModel,
                        sessionId,
                        loadChatHistory,
                        loadChatHistoryLoading,
                        questionFromIntent,
                        markwon,
                        selectedAstrologerType.value,
                        selectedPlace.value,
                        selectedPlaceLat.doubleValue,
                        selectedPlaceLon.doubleValue,
                        selectedPlaceTzone.doubleValue,
                        { place, lat, lon, tzone ->
                            selectedPlace.value = place
                            selectedPlaceLat.doubleValue = lat
                            selectedPlaceLon.doubleValue = lon
                            selectedPlaceTzone.doubleValue = tzone

                            Log.d("TimeZone_LOG", "Updated TimeZone: $tzone")

                        },
                    )
                }
            }
        }
    }
}
