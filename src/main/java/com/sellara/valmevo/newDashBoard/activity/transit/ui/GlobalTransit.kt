/*
 * Two Compose screens read transit data from GlobalTransitViewModel and display it. GlobalTransit
 * builds a scrolling dashboard for a period code: 1, 2 and 3 choose the week, month and custom
 * states, and any other value falls back to the day state. It asks the view model to load a date
 * range, then reads filtered events and aspects back from it for the summary, retrograde, aspects,
 * timeline, profile and FAQ sections. Picking a profile goes through a bottom sheet when profiles
 * exist, or through the NewAddProfile activity when none do. GlobalTransitAspectsScreen lists
 * every aspect for the same period behind a back button. Both screens derive the request range the
 * same way: a selected range that lies inside the default events range loads the default range
 * instead.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.loShuGrid.ComposeProfileSelectionBottomSheet
import com.sellara.valmevo.newDashBoard.activity.transit.components.AspectListContent
import com.sellara.valmevo.newDashBoard.activity.transit.components.AspectsSection
import com.sellara.valmevo.newDashBoard.activity.transit.components.CommonSectionDivider
import com.sellara.valmevo.newDashBoard.activity.transit.components.CustomDateRangeSelector
import com.sellara.valmevo.newDashBoard.activity.transit.components.FaqSection
import com.sellara.valmevo.newDashBoard.activity.transit.components.HorizontalTimeLine
import com.sellara.valmevo.newDashBoard.activity.transit.components.ProfileTransitSection
import com.sellara.valmevo.newDashBoard.activity.transit.components.RetrogradeBeltSection
import com.sellara.valmevo.newDashBoard.activity.transit.components.TodaySummaryCard
import com.sellara.valmevo.newDashBoard.activity.transit.components.TransitCard
import com.sellara.valmevo.newDashBoard.activity.transit.components.transitAspectSectionTitle
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.TransitDateRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.defaultCustomTransitDateRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.defaultTransitEventsRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.isInsideDefaultTransitEventsRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.toTransitDateTime
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.transitDateRangeForPeriod
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.toAspectItem
import com.sellara.valmevo.newDashBoard.activity.transit.viewmodel.GlobalTransitViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModelFactory
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.ThemePreference
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * Builds the dashboard as one LazyColumn plus an optional profile bottom sheet; callbacks report
 * profile name changes, navigation to personal transits, the full aspect list, the custom range
 * picker and the location picker up to the caller, and locationRefreshToken lets the caller force
 * a reload.
 */
@Composable
fun GlobalTransit(
    modifier: Modifier = Modifier,
    selectedPeriod: Int = 0,
    onProfileNameChanged: (String) -> Unit = {},
    onSeePersonalTransitClick: (String) -> Unit = {},
    onAllAspectsClick: () -> Unit = {},
    customDateRange: TransitDateRange = defaultCustomTransitDateRange(),
    onCustomDateRangeClick: () -> Unit = {},
    locationRefreshToken: Int = 0,
    placeLabel: String = "",
    onLocationClick: () -> Unit = {},
) {
    val context = LocalContext.current
    val colors = LocalCustomThemeColors.current
    val isLightTheme = ThemePreference.isLightTheme(context)

    // Each period keeps its own LazyListState, so switching from week to month and back restores
    // the week scroll position instead of sharing one offset.
    val dayListState = rememberLazyListState()
    val weekListState = rememberLazyListState()
    val monthListState = rememberLazyListState()
    val customListState = rememberLazyListState()
    val listState = when (selectedPeriod) {
        1 -> weekListState
        2 -> monthListState
        3 -> customListState
        else -> dayListState
    }
    // Initial profile list, read once at first composition; any exception becomes an empty list,
    // which makes both profile actions open NewAddProfile instead of the sheet.
    val userProfileList = remember {
        mutableStateOf(
            runCatching { ProfileListManager.getUserProfiles(context) }
                .getOrElse { emptyList() }
        )
    }
    // Initial selected name falls back from the stored selection to the primary profile, then to
    // the first profile, then to an empty string; the LaunchedEffect on userProFileList repeats
    // the same chain whenever fresh data arrives.
    val selectedProfileName = remember {
        mutableStateOf(
            run {
                val selectedProfile = ProfileListManager.getSelectedProfile(
                    context,
                    userProfileList.value
                ) ?: userProfileList.value.firstOrNull { it.isPrimary }
                    ?: userProfileList.value.firstOrNull()
                selectedProfile?.name.orEmpty()
            }
        )
    }

    val viewModel: ProfileFlowViewModel = viewModel()
    // Null until the view model publishes a list, and the profile LaunchedEffect skips that null
    // case.
    val userProFileList by viewModel.userProfileData.observeAsState()

    // Same guarded read as the initial list, used to refresh the list just before the sheet opens.
    fun loadProfiles(): List<NewProfileListModel> =
        runCatching { ProfileListManager.getUserProfiles(context) }
            .getOrElse { emptyList() }

    // Only RESULT_OK triggers a profile refresh; the refreshed list then comes back through
    // userProfileData and the LaunchedEffect below, not through the launcher result.
    val profileLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.getUserProfile("1", context)
            }
        }

    fun launchNewAddProfile() {
        profileLauncher.launch(Intent(context, NewAddProfile::class.java))
    }


    // skipPartiallyExpanded makes the sheet open straight to full height; showSheet alone decides
    // whether the sheet is in the composition.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    var showSheet by remember { mutableStateOf(false) }


    // Used only by the profile selection sheet.
    val astroDetailViewModelNew: AstroDetailViewModel = viewModel(
        factory = AstroDetailViewModelFactory()
    )


    val transitVm: GlobalTransitViewModel = viewModel()

    val uiState by transitVm.uiState.collectAsState()
    val isCustomPeriod = selectedPeriod == 3
    // Recomputed only when the period or custom range changes, and passed to the timeline so it
    // spans exactly the selected period.
    val selectedDateRange = remember(selectedPeriod, customDateRange) {
        transitDateRangeForPeriod(selectedPeriod, customDateRange = customDateRange)
    }
    // Day view, or a custom range covering a single day
    val isTodayView = selectedPeriod == 0 || (isCustomPeriod && customDateRange.isSingleDay())
    // Any selected range inside the default events window maps to the default window, so the
    // periods inside that window all request the same range; only a range reaching outside it is
    // requested as is.
    val eventsDateRange = remember(selectedPeriod, customDateRange) {
        if (selectedDateRange.isInsideDefaultTransitEventsRange()) {
            defaultTransitEventsRange()
        } else {
            selectedDateRange
        }
    }
    // A single-day custom range loads that day; every other case uses today's date, read when the
    // keys last changed rather than on each recomposition.
    val singleDayStartDate = remember(selectedPeriod, customDateRange) {
        if (isCustomPeriod && customDateRange.isSingleDay()) {
            customDateRange.startDate
        } else {
            LocalDate.now()
        }
    }
    // Still loading until transit data arrived or an error was reported
    val isLoading = uiState.isLoading ||
        (!uiState.hasLoadedTransitData && uiState.errorMessage == null)

    // Load transit data; a positive location refresh token forces a refresh
    LaunchedEffect(eventsDateRange, singleDayStartDate, locationRefreshToken) {
        // Token 0 means a normal load; any positive token forces a refresh, and since the token is
        // an effect key, each new value (1, then 2) starts another forced load.
        val forceRefresh = locationRefreshToken > 0
        transitVm.loadTransitData(forceRefresh, eventsDateRange, singleDayStartDate)
    }

    // Profile list update
    LaunchedEffect(userProFileList) {
        // Replaces the local list and recomputes the selected name with the same fallback chain,
        // then reports the name to the caller, including an empty string when the list is empty.
        userProFileList?.let { submittedList ->
            userProfileList.value = submittedList
            selectedProfileName.value =
                (ProfileListManager.getSelectedProfile(context, submittedList)
                    ?: submittedList.firstOrNull { profile -> profile.isPrimary }
                    ?: submittedList.firstOrNull())?.name
                    ?: ""
            onProfileNameChanged(selectedProfileName.value)
        }
    }


    // Full list from the backend
    val allTransits = uiState.transitEvents

    // Only the events of the selected period
    val filteredTransits = remember(allTransits, selectedPeriod, customDateRange) {
        // allTransits is a key even though the call reads from the view model, so the filter
        // reruns whenever new transit events land in uiState.
        transitVm.filteredEventsForPeriod(selectedPeriod, customDateRange)
    }

    // Aspects using the same source as the selectedPeriod switch.
    val aspectsData = remember(allTransits, selectedPeriod, customDateRange) {
        // Keyed the same way as the events filter, so aspects and events always match the same
        // period and data.
        transitVm.filteredAspectsForPeriod(selectedPeriod, customDateRange)
    }

    // Earliest new moon among the filtered events
    val todayNewMoonEvent = remember(filteredTransits) {
        // Matches the subtype case-insensitively and keeps the earliest by local moment; for
        // example, a month holding two new moons shows the first one.
        filteredTransits
            .filter { it.event_subtype.equals("new_moon", true) }
            .sortedBy { it.moment_local.toTransitDateTime() }
            .firstOrNull()
    }
    // The card shows while loading, in a today view, or when the period contains a new moon; after
    // loading, a week with no new moon hides the card and its divider.
    val showTodaySummaryCard = isLoading || isTodayView || todayNewMoonEvent != null

    val locationAndTimelineModifier = modifier
        .fillMaxWidth()
        .background(colors.backgroundColor)
    val timelineContentPadding = PaddingValues(bottom = 100.dp)

    LazyColumn(
        modifier = locationAndTimelineModifier,
        state = listState,
        contentPadding = timelineContentPadding
    ) {
        // Only the day period gets the location bar with a 16dp gap; every other period starts
        // with an 8dp spacer.
        if (selectedPeriod == 0) {
            item {
                TransitLocationBar(
                    placeLabel = placeLabel,
                    dynamicColors = colors,
                    onLocationClick = onLocationClick
                )
            }
            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
        } else {
            item {
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        // The range selector appears only for the custom period, and tapping it is handled by the
        // caller.
        if (isCustomPeriod) {
            item {
                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                    CustomDateRangeSelector(
                        selectedRange = customDateRange,
                        colors = colors,
                        onClick = onCustomDateRangeClick
                    )
                }
            }
            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        if (showTodaySummaryCard)
        {
            item {
                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                    // isTodayView and the Sun entry are passed positionally; the Sun is matched by
                    // name ignoring case and is null if tropicalPlanets lacks it.
                    TodaySummaryCard(
                        colors = colors,
                        isLoading = isLoading,
                        isTodayView,
                        moonDetails = uiState.moonDetails,
                        uiState.tropicalPlanets.firstOrNull { it.name.equals("Sun", ignoreCase = true) },
                        todayNewMoonEvent = todayNewMoonEvent
                    )
                }
            }
            item {
                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    // Each section divider passes its own position and a total of 6, in the order
                    // the sections appear.
                    CommonSectionDivider(0, 6, colors, true)
                }
            }
        }

        // 🔹 Retrograde Belt
        if (isTodayView) {
            // The retrograde belt appears only in the day view or a single-day custom range.
            item {
                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                    RetrogradeBeltSection(
                        tropicalPlanets = uiState.tropicalPlanets,
                        isLoading = isLoading,
                        isLightTheme = isLightTheme,
                        colors = colors
                    )
                }
            }
            item {
                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    CommonSectionDivider(position = 1, totalSize = 6, colors = colors, addTopPadding = true)
                }
            }
        }

        // 🔹 Aspects heading + list
        item {
            Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                AspectsSection(
                    selectedPeriod = selectedPeriod,
                    aspectList = aspectsData,
                    isLightTheme = isLightTheme,
                    colors = colors,
                    onAllAspectsClick = onAllAspectsClick
                )
            }
        }
        item {
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                CommonSectionDivider(position = 2, totalSize = 6, colors = colors, addTopPadding = false)
            }
        }


        // 🔸 Horizontal timeline
        item {

            // Receives only the period-filtered events and the selected range, not the wider range
            // used for loading.
            HorizontalTimeLine(
                selectedPeriod = selectedPeriod,
                global = filteredTransits,
                customRange = selectedDateRange,
                isLightTheme = isLightTheme,
                colors = colors,
            )
        }
        item {
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                CommonSectionDivider(position = 3, totalSize = 6, colors = colors, addTopPadding = true)
            }
        }

        item {
            Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                // With no profiles, both actions open NewAddProfile; otherwise choosing a profile
                // reloads the local list, asks the view model for fresh data and opens the sheet.
                ProfileTransitSection(
                    selectedProfileName = selectedProfileName.value,
                    isProfileAvailable = userProfileList.value.isNotEmpty(),
                    colors = colors,
                    onProfileSelect = {
                        if (userProfileList.value.isEmpty()) {
                            launchNewAddProfile()
                        } else {
                            userProfileList.value = loadProfiles()
                            viewModel.getUserProfile("1", context)
                            showSheet = true
                        }
                    },
                    onSeePersonalTransit = {
                        if (userProfileList.value.isEmpty()) {
                            launchNewAddProfile()
                        } else {
                            // Passes whatever name is currently selected, which can be empty if
                            // the chosen profile has no name.
                            onSeePersonalTransitClick(selectedProfileName.value)
                        }
                    }
                )
            }
        }



        item {
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                CommonSectionDivider(position = 4, totalSize = 6, colors = colors, addTopPadding = true)
            }
        }

        // 🔹 FAQ Section
        item {
            Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                FaqSection(colors = colors)
            }
        }
    }

    // Dismissing by swipe or scrim sets showSheet false at once, while the sheet callbacks hide it
    // first.
    if (showSheet) {
        ModalBottomSheet(
            onDismissRequest = { showSheet = false },
            sheetState = sheetState,
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            // Selecting a profile updates the local name and tells the caller, then closes the
            // sheet the same way as exiting.
            ComposeProfileSelectionBottomSheet(
                bottomSheetState = sheetState,
                coroutineScope = scope,
                dynamicColors = colors,
                profileList = userProfileList.value,
                viewModel = astroDetailViewModelNew,
                onBottomSheetExit = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // Runs after the hide animation finishes, so the sheet leaves the
                        // composition only once it is off screen.
                        showSheet = false
                    }
                },
                onProfileSelect = { profile ->
                    selectedProfileName.value = profile.name
                    onProfileNameChanged(profile.name)
                    scope.launch { sheetState.hide() }.invokeOnCompletion { showSheet = false }
                }
            )
        }
    }
}

/**
 * Full-screen list of every aspect for the period, built from the same view model filter as the
 * dashboard's aspects section.
 */
@Composable
fun GlobalTransitAspectsScreen(
    selectedPeriod: Int,
    customDateRange: TransitDateRange = defaultCustomTransitDateRange(),
    onBackClick: () -> Unit,
) {
    val colors = LocalCustomThemeColors.current
    val isLightTheme = ThemePreference.isLightTheme(LocalContext.current)
    val transitVm: GlobalTransitViewModel = viewModel()
    val uiState by transitVm.uiState.collectAsState()
    val allTransits = uiState.transitEvents

    // Each filtered aspect is converted with its position (0, 1, 2, …) in filter order.
    val aspects = remember(allTransits, selectedPeriod, customDateRange) {
        transitVm.filteredAspectsForPeriod(selectedPeriod, customDateRange)
            .mapIndexed { index, item -> item.toAspectItem(selectedPeriod, index) }
    }
    // Same range logic as GlobalTransit, so this screen requests the same events range as the
    // dashboard for a given period.
    val selectedDateRange = remember(selectedPeriod, customDateRange) {
        transitDateRangeForPeriod(selectedPeriod, customDateRange = customDateRange)
    }
    val eventsDateRange = remember(selectedPeriod, customDateRange) {
        if (selectedDateRange.isInsideDefaultTransitEventsRange()) {
            defaultTransitEventsRange()
        } else {
            selectedDateRange
        }
    }

    LaunchedEffect(eventsDateRange) {
        // Passes only the events range, so forceRefresh and the single-day start date keep their
        // defaults and a location change does not reload here.
        transitVm.loadTransitData(eventsRange = eventsDateRange)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 44.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clip keeps the ripple inside the rounded corners; the border and background use
            // the same 8dp shape.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(1.dp, colors.borderColor, RoundedCornerShape(8.dp))
                    .background(colors.cardBackgroundColor, RoundedCornerShape(8.dp))
                    .clickable { onBackClick() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                    contentDescription = "Back",
                    modifier = Modifier.size(20.dp),
                    tint = colors.textColor
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = transitAspectSectionTitle(selectedPeriod),
                color = colors.textColor,
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
        }

        // weight(1f) makes the list take the height left under the header; all aspects sit in one
        // lazy item, so they are composed together inside a single card.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 100.dp)
        ) {
            item {
                TransitCard(
                    colors = colors,
                    outerPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    AspectListContent(
                        aspects = aspects,
                        isLightTheme = isLightTheme,
                        colors = colors
                    )
                }
            }
        }
    }
}
