/*
 * An activity hosts one Compose screen that switches among current-sky transits, personal
 * transits, a progression chart and a full aspect list, driven by contentState together with a
 * selected tab index and a personal-mode flag. TransitHostScreen keeps all of this in remembered
 * state; the header, the back handler and two bottom sheets change it through lambdas, and the
 * body picks a screen from contentState. Profiles are read from ProfileListManager and replaced
 * when ProfileFlowViewModel's LiveData emits, and PersonalTransitViewModel is asked to load
 * whenever a profile is opened or applied settings differ from the stored ones. Picking a place
 * stores it in shared preferences, fetches its time zone, posts it with the server's other
 * settings and then bumps a counter handed to the current-sky view. Helpers at the end convert
 * picker dates through UTC, read settings JSON leniently and fit the location label with its
 * change-place link into two lines.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.placeSelection.PlaceSelectionActivity
import com.sellara.valmevo.newDashBoard.activity.transit.bottomsheet.PersonalTransitSettingsBottomSheet
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.TransitDateRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.defaultCustomTransitDateRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalTransitSettingsStore
import com.sellara.valmevo.newDashBoard.activity.transit.viewmodel.PersonalTransitViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModelFactory
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.service.ApiInterface
import com.sellara.valmevo.model.timezone.TimeZone
import com.sellara.valmevo.service.RetrofitService.ApiClient
import com.sellara.valmevo.service.RetrofitService.RequestBody
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlin.ranges.ClosedFloatingPointRange
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.sellara.valmevo.newDashBoard.activity.loShuGrid.ComposeProfileSelectionBottomSheet

/**
 * The whole UI is TransitHostScreen; the back paths inside it finish the screen by casting the
 * Compose context back to this class.
 */
class TransitHost : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // darkTheme is fixed to true, while the night-mode flag is the inverse of the saved
            // light-theme preference.
            ValmeVoTheme(darkTheme = true, isNightModeEnabled = !ThemePreference.isLightTheme(this)) {
                TransitHostScreen()
            }
        }
    }
}

/**
 * Owns all navigation state with remember rather than rememberSaveable, so it resets when the
 * activity is recreated; only shared preferences, TransitSessionState and the view models outlive
 * that.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TransitHostScreen() {
    val context = LocalContext.current
    val colors = LocalCustomThemeColors.current
    // Index into whichever tab list TransitHeader shows; in personal mode index 2 opens the
    // settings sheet through handleTabSelection instead of being stored.
    var selectedTab by remember { mutableIntStateOf(0) }
    // Used by the non-personal custom tab and the aspect list; it is replaced only from the date
    // picker, after its 30-day check.
    var customDateRange by remember { mutableStateOf(defaultCustomTransitDateRange()) }
    // Switches header labels and the toggle; the handlers below set it together with contentState
    // when entering or leaving personal transits.
    var isPersonalMode by remember { mutableStateOf(false) }
    var contentState by remember { mutableStateOf(TransitContentState.CurrentSky) }
    // Controls whether the profile sheet is in composition; turning it true also triggers the
    // profile refresh effect further down.
    var isProfileSheetOpen by remember { mutableStateOf(false) }
    var isPersonalSettingsSheetOpen by remember { mutableStateOf(false) }
    // Set when a successful add should lead on to the profile sheet; cleared when the add screen
    // is cancelled, or consumed once refreshed profiles arrive with a non-blank name.
    var openAddProfileAfterRefresh by remember { mutableStateOf(false) }
    // While true, choosing a profile in the sheet also opens personal transits; it is cleared on
    // dismissal, on exit and on selection.
    var openSelectProfileAfterRefresh by remember { mutableStateOf(false) }

    // The same file the place launcher writes and reloadSyncedLocation updates, using the keys
    // place, place_lat, place_lon, place_country and timeZone.
    val placePrefs = remember(context) { context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE) }
    // Read from preferences only on first composition, with a null stored value turned into an
    // empty label; later changes arrive through placeLabel.value from the launcher and
    // reloadSyncedLocation.
    val placeLabel = remember {
        mutableStateOf(placePrefs.getString("place", "") ?: "")
    }
    // Not an index into any list here: it is only incremented after a place pick's time-zone and
    // sync work ends, in success or failure, and is passed to GlobalTransit as
    // locationRefreshToken.
    val selectedCityIndex = remember { mutableIntStateOf(0) }
    // One instance reused to build every time-zone request from the picked coordinates.
    val cityRequestBody = remember { RequestBody() }
    val packageBackgroundColor = colors.bottomSheetBackgroundColor
    // Both sheets skip the partially expanded state and open fully.
    val profileSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val personalSettingsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // Provides the view model handed to the profile selection sheet.
    val profileViewModel: AstroDetailViewModel = viewModel(factory = AstroDetailViewModelFactory())
    val profileFlowViewModel: ProfileFlowViewModel = viewModel()
    // Null until the LiveData emits; every emission replaces profiles in the LaunchedEffect keyed
    // on it below.
    val refreshedProfiles by profileFlowViewModel.userProfileData.observeAsState()
    // Fixed at first composition to today through 14 days later; every personal-transit load here
    // passes this range, so customDateRange never reaches personal mode.
    val initialDateRange = remember {
        TransitDateRange(LocalDate.now(), LocalDate.now().plusDays(14))
    }
    val personalModeViewModel: PersonalTransitViewModel = viewModel()
    // runCatching turns any exception from the manager into an empty list, which the toggle and
    // profile handlers treat as having no profiles and send to the add-profile screen.
    val profiles = remember {
        mutableStateOf(
            runCatching { ProfileListManager.getUserProfiles(context) }.getOrDefault(emptyList())
        )
    }
    // Fallback chain: saved selected profile, then the first primary profile, then the first in
    // the list, then an empty name; with no saved selection and a list of A then B marked primary,
    // the result is B.
    val primaryProfileName = remember(profiles.value) {
        val selectedProfile = ProfileListManager.getSelectedProfile(context, profiles.value)
        selectedProfile?.name
            ?: profiles.value.firstOrNull { it.isPrimary }?.name
            ?: profiles.value.firstOrNull()?.name
            ?: ""
    }
    // Keyed on primaryProfileName, so when that derived name changes a fresh state is created and
    // any name the handlers had written into the old state is dropped.
    val personalProfileName = remember(primaryProfileName) { mutableStateOf(primaryProfileName) }
    // One Retrofit service instance shared by syncLocationToServer and the reload that follows its
    // post.
    val retrofitApiService = remember { RetroApiClient.createService(RetrofitApiInterface::class.java) }

    // Reads the current user settings, builds a new body from them with the picked location, and
    // posts it; onResult is called directly when the read fails or gives no usable object, and
    // otherwise goes to SyncLocationCallback with the post.
    fun syncLocationToServer(
        placeName: String,
        lat: String,
        lng: String,
        timezone: String,
        onResult: () -> Unit
    ) {
        retrofitApiService.getUserSetting().enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // The body is parsed only for a successful reply; responseObjectOrNull then yields
                // the nested response object or null.
                val settings = response.takeIf { it.isSuccessful }?.body()?.responseObjectOrNull()
                if (!response.isSuccessful || settings == null) {
                    onResult()
                    return
                }

                val postBody = JsonObject()
                // A key is copied only when its value is a non-blank primitive other than the text
                // null, so blank or missing server values are left out of the post.
                listOf("node_type", "house_type", "aspects", "part_of_fortune", "theme").forEach { key ->
                    settings.nonBlankString(key)?.let { postBody.addProperty(key, it) }
                }
                // The location fields come from the new pick and overwrite anything read from the
                // server; the longitude goes under the key lon.
                postBody.addProperty("place", placeName)
                postBody.addProperty("lat", lat)
                postBody.addProperty("lon", lng)
                postBody.addProperty("tzone", timezone)
                // Falls back to en when the server has no usable language value.
                postBody.addProperty("language", settings.nonBlankString("language") ?: "en")

                // After a successful post, the settings are read back so that local preferences
                // and the label reflect what the server returns, and home reloads on its resume.
                retrofitApiService.postUserSetting(postBody)
                    .enqueue(SyncLocationCallback(context, onResult, retrofitApiService, placePrefs, placeLabel))
            }

            // A network failure on the read still calls onResult, so the caller's refresh token
            // advances.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                onResult()
            }
        })
    }

    // On success, asks the flow view model to reload profiles, and its emission reaches the
    // refreshedProfiles effect, which may open the sheet if openAddProfileAfterRefresh is still
    // set; on cancel the flag is cleared so a later refresh does not open the sheet.
    val addProfileLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            profileFlowViewModel.getUserProfile("1", context)
        } else {
            openAddProfileAfterRefresh = false
        }
    }
    // Every early return leaves preferences, label and refresh token unchanged.
    val placeLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult
        val data = result.data ?: return@rememberLauncherForActivityResult
        // Latitude may come as a string extra or a double extra; the NaN default marks a missing
        // double.
        val rawLat = data.getStringExtra("lat")
            ?: data.getDoubleExtra("lat", Double.NaN).takeIf { !it.isNaN() }?.toString()
            ?: return@rememberLauncherForActivityResult
        // Longitude is looked up as string lang, then string lon, then double lon.
        val rawLng = data.getStringExtra("lang")
            ?: data.getStringExtra("lon")
            ?: data.getDoubleExtra("lon", Double.NaN).takeIf { !it.isNaN() }?.toString()
            ?: return@rememberLauncherForActivityResult
        // Text that does not parse or lies outside the range aborts the pick; " 95.0 " trims and
        // parses to 95.0 but fails -90..90.
        val parsedLat = rawLat.trim().toDoubleOrNull()?.takeIf { it in -90.0..90.0 }
            ?: return@rememberLauncherForActivityResult
        val parsedLng = rawLng.trim().toDoubleOrNull()?.takeIf { it in -180.0..180.0 }
            ?: return@rememberLauncherForActivityResult
        // Re-serialising the parsed value normalises the text, so "12.50" is stored and sent as
        // "12.5".
        val lat = parsedLat.toString()
        val lng = parsedLng.toString()
        val cityName = data.getStringExtra("city_name") ?: data.getStringExtra("selected_city") ?: ""
        val countryName = data.getStringExtra("country_name") ?: data.getStringExtra("selected_country") ?: ""
        val selectedLocationFallback = data.getStringExtra("selected_location") ?: ""
        // Country comes first: country C with city K gives "C, K", one blank part gives just the
        // other, and with both blank selected_location is used, which may itself be empty.
        val placeLabelResult = listOf(countryName, cityName).filter { it.isNotBlank() }.joinToString(", ")
            .ifBlank { selectedLocationFallback }
        // Written before any network call, so the new place persists even when the later requests
        // fail; timeZone then keeps its previous value.
        placePrefs.edit()
            .putString("place", placeLabelResult)
            .putString("place_lat", lat)
            .putString("place_lon", lng)
            .putString("place_country", countryName)
            .apply()
        placeLabel.value = placeLabelResult
        // A failed request or a missing timezone only advances the refresh token; the server sync
        // runs only once a time zone is in hand.
        ApiClient.createService(ApiInterface::class.java).getTimeZoneData(cityRequestBody.getTimeZoneApi(lat, lng))
            .enqueue(object : Callback<TimeZone> {
                override fun onResponse(call: Call<TimeZone>, response: Response<TimeZone>) {
                    val timezone = response.body()?.timezone?.toString()
                    if (!response.isSuccessful || timezone == null) {
                        selectedCityIndex.intValue += 1
                        return
                    }
                    // The time zone is stored locally before the sync starts, so it stays even if
                    // the sync fails.
                    placePrefs.edit().putString("timeZone", timezone).apply()
                    // The token advances only when the sync reports back, so GlobalTransit
                    // receives it after the post and the settings reload have had their turn.
                    syncLocationToServer(placeLabelResult, lat, lng, timezone) {
                        selectedCityIndex.intValue += 1
                    }
                }

                override fun onFailure(call: Call<TimeZone>, t: Throwable) {
                    selectedCityIndex.intValue += 1
                }
            })
    }

    // afterAdd true makes a successful add lead to the profile sheet in select mode through the
    // refreshedProfiles effect; false only reloads the list.
    val openAddProfile: (Boolean) -> Unit = { afterAdd ->
        openAddProfileAfterRefresh = afterAdd
        addProfileLauncher.launch(Intent(context, NewAddProfile::class.java))
    }
    // Hides with animation first, then in invokeOnCompletion removes the sheet from composition
    // and runs onClosed; completion also runs if the hide coroutine is cancelled, so the flag
    // still clears.
    val closePersonalSettingsSheet: (() -> Unit) -> Unit = { onClosed ->
        scope.launch {
            personalSettingsSheetState.hide()
        }.invokeOnCompletion {
            isPersonalSettingsSheetOpen = false
            onClosed()
        }
    }

    // Needs a FragmentActivity for its fragment manager and does nothing when the context is not
    // one.
    fun showCustomDateRangePicker() {
        val activity = context as? FragmentActivity ?: return
        // The selection is seeded from the current range as UTC-midnight millis, the form
        // MaterialDatePicker uses for its dates.
        val picker = MaterialDatePicker.Builder.dateRangePicker()
            .setSelection(Pair(customDateRange.startDate.toPickerMillis(), customDateRange.endDate.toPickerMillis()))
            .setTitleText(context.getString(R.string.transit_select_date_range))
            .setTheme(R.style.ThemeMaterialCalendar)
            .build()
        picker.addOnPositiveButtonClickListener { selection ->
            val startDate = selection?.first?.toPickerLocalDate() ?: return@addOnPositiveButtonClickListener
            val endDate = selection.second?.toPickerLocalDate() ?: return@addOnPositiveButtonClickListener
            // Ranges longer than 30 days counted inclusively are rejected: ends 29 days apart
            // pass, ends 30 days apart show the toast and keep the old range.
            if (ChronoUnit.DAYS.between(startDate, endDate) > 29) {
                Toast.makeText(context, context.getString(R.string.transit_date_range_limit), Toast.LENGTH_SHORT).show()
                return@addOnPositiveButtonClickListener
            }
            // Accepting a range also selects tab 3, the custom label in the non-personal tab list.
            customDateRange = TransitDateRange(startDate, endDate)
            selectedTab = 3
        }
        picker.show(activity.supportFragmentManager, "TRANSIT_DATE_RANGE_PICKER")
    }

    // Reads the list synchronously from local storage, so the sheet has profiles before the
    // network reload started next to it returns.
    fun refreshProfiles() {
        profiles.value = runCatching { ProfileListManager.getUserProfiles(context) }.getOrDefault(emptyList())
        val selectedProfile = ProfileListManager.getSelectedProfile(context, profiles.value)
        // Order of choice: the current name while it is still in the list, then the saved selected
        // profile, then the primary profile, then the first profile, otherwise an empty name.
        personalProfileName.value = when {
            // The current name wins while still listed, so a current A that is still present stays
            // A even if the saved selection is B.
            profiles.value.any { it.name == personalProfileName.value } -> personalProfileName.value
            selectedProfile != null -> selectedProfile.name
            profiles.value.any { it.isPrimary } -> profiles.value.first { it.isPrimary }.name
            profiles.value.isNotEmpty() -> profiles.value.first().name
            else -> ""
        }
    }

    // Runs whenever the flag changes, but only the change to true refreshes locally and then
    // requests a network reload.
    LaunchedEffect(isProfileSheetOpen) {
        if (isProfileSheetOpen) {
            refreshProfiles()
            profileFlowViewModel.getUserProfile("1", context)
        }
    }
    // Keyed on the emitted list, so each new emission runs this block once.
    LaunchedEffect(refreshedProfiles) {
        refreshedProfiles?.let { refreshed ->
            profiles.value = refreshed
            // Unlike refreshProfiles, this keeps the current name unless it is blank or no longer
            // in the list.
            if (personalProfileName.value.isBlank() || profiles.value.none { it.name == personalProfileName.value }) {
                personalProfileName.value = ProfileListManager.getSelectedProfile(context, profiles.value)?.name
                    ?: profiles.value.firstOrNull { it.isPrimary }?.name
                    ?: profiles.value.firstOrNull()?.name
                    ?: ""
            }
            // Consumes the add-profile flag: once a name exists after such an add, the sheet opens
            // in select mode so a pick leads into personal transits.
            if (openAddProfileAfterRefresh && personalProfileName.value.isNotBlank()) {
                openAddProfileAfterRefresh = false
                openSelectProfileAfterRefresh = true
                isProfileSheetOpen = true
            }
        }
    }

    // Entry into personal mode: sets the flag, tab 0, the name and the content state together,
    // then forces a reload with initialDateRange; PersonalTransitV2 below is given requestOnEnter
    // = false.
    val openPersonalTransitsForProfile: (String) -> Unit = { profileName ->
        isPersonalMode = true
        selectedTab = 0
        personalProfileName.value = profileName
        contentState = TransitContentState.PersonalTransit
        personalModeViewModel.loadPersonalTransits(
            profileName = profileName,
            forceRefresh = true,
            dateRange = initialDateRange
        )
    }
    // In personal mode the third tab opens the settings sheet and leaves selectedTab unchanged;
    // every other index is stored as is.
    val handleTabSelection: (Int) -> Unit = { tabIndex ->
        if (isPersonalMode && tabIndex == 2) {
            isPersonalSettingsSheetOpen = true
        } else {
            selectedTab = tabIndex
        }
    }
    // The toggle leaves personal mode when on; otherwise it starts add-profile if there are none,
    // asks for a profile if none was chosen this session, or opens transits for the current name.
    val openPersonalTab = {
        if (isPersonalMode) {
            isPersonalMode = false
            selectedTab = 0
            contentState = TransitContentState.CurrentSky
        } else if (profiles.value.isEmpty()) {
            openAddProfile(true)
        } else if (!TransitSessionState.hasChosenPersonalTransitProfile) {
            openSelectProfileAfterRefresh = true
            isProfileSheetOpen = true
        } else {
            openPersonalTransitsForProfile(personalProfileName.value)
        }
    }
    // Opens the sheet without openSelectProfileAfterRefresh, so a pick reloads transits only when
    // already in personal mode and the name changed.
    val openCurrentSkyProfileModal = {
        if (profiles.value.isEmpty()) {
            openAddProfile(false)
        } else {
            isProfileSheetOpen = true
        }
    }

    // Mirrors the header back button's when block, so a change to one path needs the same change
    // in the other.
    BackHandler {
        when (contentState) {
            TransitContentState.AspectList -> contentState = TransitContentState.CurrentSky
            // Finishes only when the context is a TransitHost; otherwise back does nothing here.
            TransitContentState.CurrentSky -> (context as? TransitHost)?.finish()
            TransitContentState.ProgressionChart -> {
                selectedTab = 0
                contentState = TransitContentState.CurrentSky
            }
            // Leaving personal transits resets the tab, because personal and normal modes use
            // different tab lists.
            TransitContentState.PersonalTransit -> {
                isPersonalMode = false
                selectedTab = 0
                contentState = TransitContentState.CurrentSky
            }
        }
    }

    // The aspect list replaces the whole screen, header included, and receives the shared tab
    // index and custom range.
    if (contentState == TransitContentState.AspectList) {
        GlobalTransitAspectsScreen(
            selectedPeriod = selectedTab,
            customDateRange = customDateRange,
            onBackClick = { contentState = TransitContentState.CurrentSky }
        )
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.backgroundColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TransitHeader(
                selectedTab = selectedTab,
                isPersonalMode = isPersonalMode,
                profileName = personalProfileName.value,
                isProgressionChart = contentState == TransitContentState.ProgressionChart,
                colors = colors,
                onBackClick = {
                    when (contentState) {
                        TransitContentState.AspectList -> contentState = TransitContentState.CurrentSky
                        TransitContentState.CurrentSky -> (context as? TransitHost)?.finish()
                        TransitContentState.ProgressionChart -> {
                            selectedTab = 0
                            contentState = TransitContentState.CurrentSky
                        }
                        TransitContentState.PersonalTransit -> {
                            isPersonalMode = false
                            selectedTab = 0
                            contentState = TransitContentState.CurrentSky
                        }
                    }
                },
                onTabSelected = handleTabSelection,
                onPersonalToggleClick = openPersonalTab,
                onProfileClick = openCurrentSkyProfileModal,
                onProgressionClick = {}
            )

            // AspectList is handled by the branch above, so nothing is drawn for it here.
            when (contentState) {
                TransitContentState.AspectList -> Unit
                TransitContentState.CurrentSky -> {
                    GlobalTransit(
                        selectedPeriod = selectedTab,
                        onProfileNameChanged = {
                            personalProfileName.value = it
                        },
                        onSeePersonalTransitClick = { profileName ->
                            if (profileName.isNotBlank()) {
                                // A blank name goes to the add-profile flow instead, with afterAdd
                                // true so the profile sheet follows a successful add.
                                openPersonalTransitsForProfile(profileName)
                            } else {
                                openAddProfile(true)
                            }
                        },
                        onAllAspectsClick = {
                            contentState = TransitContentState.AspectList
                        },
                        customDateRange = customDateRange,
                        onCustomDateRangeClick = {
                            showCustomDateRangePicker()
                        },
                        locationRefreshToken = selectedCityIndex.intValue,
                        placeLabel = placeLabel.value,
                        onLocationClick = {
                            placeLauncher.launch(Intent(context, PlaceSelectionActivity::class.java))
                        }
                    )
                }
                TransitContentState.PersonalTransit -> {
                    // Receives the same view model the handlers load into, with the name read from
                    // personalProfileName.
                    PersonalTransitV2(
                        selectedTab = selectedTab,
                        profileName = personalProfileName.value,
                        viewModel = personalModeViewModel,
                        requestOnEnter = false
                    )
                }
                TransitContentState.ProgressionChart -> {
                    ProgressionChart()
                }
            }
        }
    }

    if (isProfileSheetOpen) {
        // Dismissing by swipe or scrim clears select mode too, so a later open through the header
        // does not jump into personal transits.
        ModalBottomSheet(
            onDismissRequest = {
                isProfileSheetOpen = false
                openSelectProfileAfterRefresh = false
            },
            sheetState = profileSheetState,
            containerColor = packageBackgroundColor
        ) {
            ComposeProfileSelectionBottomSheet(
                bottomSheetState = profileSheetState,
                coroutineScope = scope,
                dynamicColors = colors,
                profileList = profiles.value,
                viewModel = profileViewModel,
                onBottomSheetExit = {
                    scope.launch { profileSheetState.hide() }.invokeOnCompletion {
                        // The flags clear only after the hide animation ends, keeping the sheet in
                        // composition while it slides away.
                        isProfileSheetOpen = false
                        openSelectProfileAfterRefresh = false
                    }
                },
                onProfileSelect = { profile ->
                    val shouldOpenPersonalTransits = openSelectProfileAfterRefresh
                    val wasPersonalProfileChanged = personalProfileName.value != profile.name
                    personalProfileName.value = profile.name
                    TransitSessionState.hasChosenPersonalTransitProfile = true
                    openSelectProfileAfterRefresh = false
                    scope.launch {
                        // shouldOpenPersonalTransits and wasPersonalProfileChanged were captured
                        // before the name and flag were overwritten, so the completion below sees
                        // the values from before the pick.
                        profileSheetState.hide()
                    }.invokeOnCompletion {
                        isProfileSheetOpen = false
                        // Reloads when the sheet was opened in select mode, or in personal mode
                        // with a different name: switching from A to B in personal mode reloads,
                        // while choosing A again only closes the sheet.
                        if (shouldOpenPersonalTransits || (isPersonalMode && wasPersonalProfileChanged)) {
                            openPersonalTransitsForProfile(profile.name)
                        }
                    }
                }
            )
        }
    }
    if (isPersonalSettingsSheetOpen) {
        ModalBottomSheet(
            onDismissRequest = { isPersonalSettingsSheetOpen = false },
            sheetState = personalSettingsSheetState,
            containerColor = packageBackgroundColor
        ) {
            // Loaded from storage each time the sheet content composes, so the sheet starts from
            // the saved values.
            val settings = PersonalTransitSettingsStore.load(context)
            PersonalTransitSettingsBottomSheet(
                colors = colors,
                settings = settings,
                onClose = {
                    closePersonalSettingsSheet {}
                },
                onApply = { updatedSettings ->
                    val settingsChanged = PersonalTransitSettingsStore.load(context) != updatedSettings
                    if (settingsChanged) {
                        // Saved only when different from what is stored; applying unchanged
                        // settings just closes the sheet.
                        PersonalTransitSettingsStore.save(context, updatedSettings)
                    }
                    closePersonalSettingsSheet {
                        // The reload waits for the hide to complete and uses the name current at
                        // that moment.
                        if (settingsChanged) {
                            personalModeViewModel.loadPersonalTransits(
                                profileName = personalProfileName.value,
                                forceRefresh = true,
                                dateRange = initialDateRange
                            )
                        }
                    }
                }
            )
        }
    }
}

/**
 * Start of the day in UTC as epoch millis; the day after the epoch gives 86_400_000.
 */
private fun LocalDate.toPickerMillis(): Long =
    atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

/**
 * Reads the millis in UTC rather than the device zone, so a value from toPickerMillis maps back to
 * the same date in any zone.
 */
private fun Long.toPickerLocalDate(): LocalDate =
    Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()

// Re-reads the saved user settings and mirrors the stored location locally.
internal fun reloadSyncedLocation(
    retrofitApiService: RetrofitApiInterface,
    placePrefs: SharedPreferences,
    placeLabel: MutableState<String>,
    onComplete: () -> Unit
) {
    // Each field is written only when valid, and an invalid or missing one keeps its stored value;
    // onComplete runs after a success, an unusable body and a network failure alike.
    retrofitApiService.getUserSetting().enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            val settings = response.takeIf { it.isSuccessful }?.body()?.responseObjectOrNull()
            if (response.isSuccessful && settings != null) {
                // Falls back to the current label; when both are blank, neither preferences nor
                // label get a place.
                val place = settings.nonBlankString("place") ?: placeLabel.value
                val lat = settings.validCoordinate("lat", -90.0..90.0)
                val lng = settings.validCoordinate("lon", -180.0..180.0)
                // The time zone must parse as a number within -24..18 and is stored as Double
                // text, so "5" becomes "5.0" and "+05:30" fails to parse and is skipped.
                val tzone = settings.validCoordinate("tzone", -24.0..18.0)
                val editor = placePrefs.edit()
                if (place.isNotBlank()) {
                    editor.putString("place", place)
                }
                if (lat != null) {
                    editor.putString("place_lat", lat)
                }
                if (lng != null) {
                    editor.putString("place_lon", lng)
                }
                if (tzone != null) {
                    editor.putString("timeZone", tzone)
                }
                editor.apply()
                // The label changes only with a non-blank place, which can be the label's own old
                // value.
                if (place.isNotBlank()) {
                    placeLabel.value = place
                }
            }
            onComplete()
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            onComplete()
        }
    })
}

/**
 * runCatching guards the Gson accessors; the result is null unless response is present and is a
 * JSON object.
 */
private fun JsonObject.responseObjectOrNull(): JsonObject? = runCatching {
    get("response")
        ?.takeUnless { it.isJsonNull }
        ?.takeIf { it.isJsonObject }
        ?.asJsonObject
}.getOrNull()

/**
 * Accepts only primitives, so objects and arrays give null; a number comes back as its text, such
 * as 12.5 as "12.5", and blank text or null in any case gives null.
 */
private fun JsonObject.nonBlankString(key: String): String? = runCatching {
    get(key)
        ?.takeUnless { it.isJsonNull }
        ?.takeIf { it.isJsonPrimitive }
        ?.asString
        ?.trim()
        ?.takeUnless { it.isBlank() || it.equals("null", ignoreCase = true) }
}.getOrNull()

/**
 * The value must parse, be finite and lie in range: lat "91" parses but fails -90..90, "abc" fails
 * to parse, and "12" comes back as "12.0".
 */
private fun JsonObject.validCoordinate(key: String, range: ClosedFloatingPointRange<Double>): String? =
    nonBlankString(key)
        ?.toDoubleOrNull()
        ?.takeIf { it.isFinite() && it in range }
        ?.toString()

/**
 * Shows the transits-for text with an underlined clickable change-place link after it, shortening
 * the place text with an ellipsis until text and link fit within two lines at the available width.
 */
@Composable
fun TransitLocationBar(
    placeLabel: String,
    dynamicColors: CustomThemeColors,
    onLocationClick: () -> Unit
) {
    // Collapses runs of whitespace, line breaks included, and trims, so "  A \n B " becomes "A B".
    val normalizedPlaceLabel = placeLabel
        .replace(Regex("\\s+"), " ")
        .trim()

    // A blank label shows the not-selected message instead, which still gets the change-place
    // link.
    val fullText = if (normalizedPlaceLabel.isNotBlank()) {
        stringResource(R.string.transit_global_transits_for, normalizedPlaceLabel)
    } else {
        stringResource(R.string.transit_location_not_selected)
    }
    val locationLinkText = stringResource(R.string.change_place)
    val josefRegular = FontFamily(
        Font(R.font.josefregular)
    )
    val textStyle = TextStyle(
        fontFamily = josefRegular,
        fontSize = 16.sp,
        color = dynamicColors.textColor
    )
    val linkStyle = SpanStyle(
        fontFamily = josefRegular,
        fontSize = 15.sp,
        color = dynamicColors.textColorLight,
        textDecoration = TextDecoration.Underline
    )
    val textMeasurer = rememberTextMeasurer()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(dynamicColors.backgroundColor)
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            val maxWidthPx = constraints.maxWidth

            // Rebuilt only when text, width, styles or the click lambda change; the styles compare
            // by value, so new instances with the same values do not force a rebuild.
            val annotatedString = remember(fullText, locationLinkText, maxWidthPx, textStyle, linkStyle, onLocationClick) {
                // Builds the prefix of fullText with trailing spaces trimmed, an optional
                // ellipsis, a space and then the link; the link text itself is never shortened.
                fun annotatedLocation(prefixLength: Int, addEllipsis: Boolean): AnnotatedString = buildAnnotatedString {
                    append(fullText.take(prefixLength).trimEnd())

                    if (addEllipsis) {
                        append("…")
                    }

                    append(" ")

                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "change_place",
                            styles = TextLinkStyles(linkStyle)
                        ) {
                            onLocationClick()
                        }
                    ) {
                        append(locationLinkText)
                    }
                }

                // Measures with the same two-line limit, wrapping and clipping the Text below
                // uses, so the result holds for what is shown.
                fun fits(prefixLength: Int, addEllipsis: Boolean): Boolean {
                    val result = textMeasurer.measure(
                        text = annotatedLocation(prefixLength, addEllipsis),
                        style = textStyle,
                        maxLines = 2,
                        overflow = TextOverflow.Clip,
                        softWrap = true,
                        constraints = Constraints(
                            maxWidth = maxWidthPx
                        )
                    )

                    // A candidate fits only if it renders within two lines without overflow.
                    return !result.hasVisualOverflow
                }

                // The full text is tried first, without an ellipsis.
                if (fits(fullText.length, false)) {
                    annotatedLocation(fullText.length, false)
                } else {
                    // Searches prefix lengths 0 to the full length, relying on every shorter
                    // prefix fitting once a longer one does; with 40 characters and 23 the longest
                    // fitting, the probes are 20, 30, 25, 22, 23, 24 and the result is 23.
                    var low = 0
                    var high = fullText.length
                    // Stays 0 if no prefix fits, leaving only the ellipsis and the link.
                    var bestPrefix = 0

                    // Binary search for the longest prefix that fits within 2 lines
                    // together with the ellipsis and the change-place link.
                    while (low <= high) {
                        val middle = (low + high) / 2

                        if (fits(
                                prefixLength = middle,
                                addEllipsis = true
                            )
                        ) {
                            bestPrefix = middle
                            low = middle + 1
                        } else {
                            high = middle - 1
                        }
                    }

                    annotatedLocation(bestPrefix, true)
                }
            }

            // The Text repeats the measured style and limits so the shown lines match what fits()
            // measured.
            Text(
                text = annotatedString,
                style = textStyle,
                maxLines = 2,
                overflow = TextOverflow.Clip,
                softWrap = true
            )
        }
    }
}

/**
 * Keeps no state except the tab row's scroll position and a shared interaction source; every
 * change goes out through the callbacks.
 */
@Composable
private fun TransitHeader(
    selectedTab: Int,
    isPersonalMode: Boolean,
    profileName: String,
    isProgressionChart: Boolean,
    colors: CustomThemeColors,
    onBackClick: () -> Unit,
    onTabSelected: (Int) -> Unit,
    onPersonalToggleClick: () -> Unit,
    onProfileClick: () -> Unit,
    onProgressionClick: () -> Unit
) {
    // Personal mode has three labels and normal mode four, so a given index means different tabs
    // in each mode.
    val tabs = if (isPersonalMode) {
        listOf(
            stringResource(R.string.today),
            stringResource(R.string.transit_long_term_events),
            stringResource(R.string.settings)
        )
    } else {
        listOf(
            stringResource(R.string.today),
            stringResource(R.string.weekly),
            stringResource(R.string.transit_next_15_days),
            stringResource(R.string.transit_custom)
        )
    }
    val tabListState = rememberLazyListState()
    val interactionSource = remember { MutableInteractionSource() }

    // Clamps to the current list, so selectedTab 3 with the three personal labels scrolls to index
    // 2.
    LaunchedEffect(selectedTab) {
        tabListState.animateScrollToItem(selectedTab.coerceAtMost(tabs.lastIndex))
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomEnd = 14.dp,
                    bottomStart = 14.dp
                )
            )
            .background(colors.cardBackgroundColor)
            .padding(
                start = 0.dp,
                top = 44.dp,
                end = 0.dp,
                bottom = 0.dp
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(1.dp,colors.borderColor, RoundedCornerShape(8.dp))
                    .background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
                    .clickable(onClick = onBackClick),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Rounded.KeyboardArrowLeft,
                    contentDescription = "Back",
                    modifier = Modifier.size(20.dp),
                    tint = colors.textColor
                )
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Title priority: progressed chart first, then personal mode with its profile row,
                // otherwise today's sky.
                if (isProgressionChart) {
                        Text(
                            text = stringResource(R.string.transit_your_progressed_chart),
                            color = colors.textColor,
                            fontSize = 20.sp,
                            lineHeight = 25.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                } else if (isPersonalMode) {
                        Text(
                            text = stringResource(R.string.transit_your_transits),
                            color = colors.textColorLight,
                            fontSize = 13.sp,
                            lineHeight = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )

                    // With a blank name the row is hidden; the row is clickable without a ripple
                    // and calls onProfileClick.
                    if (profileName.isNotBlank()) {
                        Row(
                            modifier = Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = onProfileClick
                            ),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = profileName,
                                maxLines = 1,
                                color = colors.textColor,
                                fontSize = 20.sp,
                                lineHeight = 25.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                modifier = Modifier.weight(1f)
                            )
                            Icon(
                                imageVector = Icons.Rounded.KeyboardArrowDown,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = colors.textColor
                            )
                        }
                    }
                } else {
                        Text(
                            text = stringResource(R.string.transit_todays_sky),
                            color = colors.textColor,
                            fontSize = 20.sp,
                            lineHeight = 25.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                }
            }

            Text(
                text = stringResource(R.string.taisui_personalized),
                color = colors.textColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )

            // The thumb sits at the end and the track takes a fixed colour while personal mode is
            // on; a tap calls onPersonalToggleClick, which may leave the mode as is, for example
            // when it opens add-profile.
            Box(
                modifier = Modifier
                    .size(46.dp, 28.dp)
                    .clip(CircleShape)
                    .background(
                        if (isPersonalMode) Color(0xFF2DB46E) else colors.backgroundColor
                    )
                    .border(1.dp, colors.borderColor, CircleShape)
                    .clickable(onClick = onPersonalToggleClick)
                    .padding(2.dp),
                contentAlignment = if (isPersonalMode) Alignment.CenterEnd else Alignment.CenterStart
            ) {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(Color.White)
                        .border(0.6.dp, colors.borderColor, CircleShape)
                )
            }
        }
        Spacer(modifier = Modifier.height(14.dp))

        // Uses tabListState, which the LaunchedEffect above scrolls to the selected chip whenever
        // selectedTab changes.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = tabListState,
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The labels differ within a list, so each keys its chip; in personal mode the
            // Settings chip carries the Tune icon.
            items(
                count = tabs.size,
                key = TransitHeaderItemKeys({ _, label -> label }, tabs),
                contentType = TransitHeaderItemContentTypes(tabs)
            ) { index ->
                TransitHeaderItemContent(
                    index = index,
                    items = tabs,
                    selectedPeriod = selectedTab,
                    dynamicColors = colors,
                    onPeriodSelected = onTabSelected,
                    toggleOn = isPersonalMode
                )
            }
        }
        Spacer(modifier = Modifier.height(14.dp))
    }
}
