/*
 * Renders the birth chart tab as a vertical list of sections, one per server data item, picked by
 * its page_type, and hosts a chart-wheel fragment inside Compose. BirthChartTabV3 shows a loader
 * until chart data arrives. It then maps each item to a section composable and wraps the caller's
 * callbacks to reshape action items. It also records the wheel's bounds so that touches elsewhere
 * clear the wheel's selection. BirthChartCanvasSectionV3 loads natal data through
 * BirthPageViewModel unless the file-level cache matches the profile's birth data, saves the
 * response, then swaps a BirthChartCanvasFragment into a FragmentContainerView. The chosen chart
 * style is kept in SharedPreferences and decides which fragment, and which fragment tag, gets
 * committed.
 */
package com.sellara.valmevo.chartTab.ui.tabs

import android.content.Context
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.gson.JsonObject
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartFooterItemV3
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartResponseV3
import com.sellara.valmevo.chartTab.model.uiModel.DataItem
import com.sellara.valmevo.chartTab.ui.birthChart.BirthChartCanvasFragment
import com.sellara.valmevo.chartTab.ui.component.AskYourAstrologerSectionV3
import com.sellara.valmevo.chartTab.ui.component.AskYourChartBarSectionV3
import com.sellara.valmevo.chartTab.ui.component.BirthChartLibrarySectionV3
import com.sellara.valmevo.chartTab.ui.component.BirthChartWheelHeaderSectionV3
import com.sellara.valmevo.chartTab.ui.component.DeepDivesSectionV3
import com.sellara.valmevo.chartTab.ui.component.PremiumUpsellBannerSectionV3
import com.sellara.valmevo.chartTab.ui.component.QuickActionsSectionV3
import com.sellara.valmevo.chartTab.ui.component.ShareableInsightSectionV3
import com.sellara.valmevo.database.NatalAppDatabase
import com.sellara.valmevo.database.NatalOfflineDatabaseLatest
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo
import com.sellara.valmevo.newDashBoard.fragment.birthPages.viewmodel.BirthPageViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.NetworkResult
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * SharedPreferences key in the "AppPrefs" file for the chosen chart design id; it is read when the
 * tab first composes and written whenever the user picks a style.
 */
private const val PREF_BIRTH_CHART_STYLE_TYPE = "birth_chart_style_type"

/**
 * Top-level cache shared by every composition of this file in the process; it is set only after a
 * successful load and lets a later profile selection with identical birth data skip the network
 * call.
 */
private var cachedBirthChartAvailable = false
private var cachedChartProfileId: Int? = null
private var cachedChartProfileSignature: String? = null

/**
 * Builds the key compared against cachedChartProfileSignature by joining id and birth fields with
 * "|", null fields becoming empty segments; for example id 7, 12/3/1990 14:05 at 40.7, -74.0, tz
 * -5.0 gives "7|12|3|1990|14|5|40.7|-74.0|-5.0", and any changed field yields a different key.
 */
private fun NewProfileListModel.birthChartCacheSignature(): String {
    return listOf(
        id,
        birthDate,
        birthMonth,
        birthYear,
        birthHour,
        birthMin,
        birthLat,
        birthLon,
        birthTimezone
    ).joinToString("|") { it?.toString().orEmpty() }
}

/**
 * Clears the selection only on a fragment tagged exactly "BirthChartCanvasFragment", which is the
 * tag used for the interactive design; fragments committed for other designs carry a suffixed tag,
 * so the call does nothing for them.
 */
fun clearBirthChartSelection(childFragmentManager: FragmentManager) {
    (childFragmentManager.findFragmentByTag("BirthChartCanvasFragment")
            as? BirthChartCanvasFragment)
        ?.clearSelection()
}

/**
 * Entry point of the tab; all navigation and network side effects are delegated to the callbacks,
 * while this composable only keeps local UI state (ask-in-progress flag, wheel bounds, chart
 * design).
 */
@Composable
fun BirthChartTabV3(
    chartData: BirthChartResponseV3?,
    onRemainingCount: (Int) -> Unit,
    onLockedContent: (Boolean) -> Unit,
    onActionClick: (BirthChartActionItemV3) -> Unit,
    onAskAstrologerSubmit: (BirthChartActionItemV3, () -> Unit) -> Unit,
    onFooterClick: (BirthChartFooterItemV3) -> Unit,
    onLibraryClick: (BirthChartActionItemV3, List<DataItem>) -> Unit,
    onInteractiveChartClick: () -> Unit,
    selectedProfile: NewProfileListModel?,
    selectedProfileId: Int,
    childFragmentManager: FragmentManager,
    isHostAdded: Boolean,
    onInternetMissing: () -> Unit,
) {

    // A null response means data has not arrived yet, so a fixed 220dp loader is shown and none of
    // the state or effects below are created until it does.
    if (chartData == null) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp),
            contentAlignment = Alignment.Center
        ) {
            CommonAppLoader()
        }
        return
    }

    // A missing response or item list renders as an empty list, leaving only the top spacer.
    val dataItems = chartData.response?.dataItems.orEmpty()
    val dynamicColors = LocalCustomThemeColors.current
    val context = LocalContext.current
    // Remembered once so the same SharedPreferences handle is reused across recompositions; it
    // holds the chart style preference.
    val appPreferences = remember {
        context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
    }
    // Shared by every "ask_your_astrologer" section to block a second submission until the caller
    // reports completion.
    var isAskInProgress by remember { mutableStateOf(false) }
    // Bounds of the chart canvas section as reported by onGloballyPositioned; null until the wheel
    // section has been laid out, in which case every touch clears the selection.
    var widgetRect by remember { mutableStateOf<Rect?>(null) }
    // Valid design ids; a stored value outside this set, for example 7, falls back to design 1.
    val availableDesigns =
        remember { setOf(1, 2, 3, 4, 5) }
    val labelDefault = stringResource(R.string.Default)
    val labelTraditional = stringResource(R.string.traditional)
    val labelMinimalistic = stringResource(R.string.minimalistic)
    val labelNeon = stringResource(R.string.neon)
    val labelCoral = stringResource(R.string.coral)
    // Recomputed only when a localized label changes, so the option list keeps its identity across
    // recompositions.
    val chartDesignOptions = remember(
        labelDefault, labelTraditional, labelMinimalistic, labelNeon, labelCoral
    ) {
        listOf(
            ChartDesignOption(1, labelDefault),
            ChartDesignOption(2, labelTraditional),
            ChartDesignOption(3, labelMinimalistic),
            ChartDesignOption(4, labelNeon),
            ChartDesignOption(5, labelCoral)
        )
    }
    // Initial value comes from preferences only on first composition; later changes come from the
    // style picker, which updates both this state and the stored value.
    var selectedChartDesign by remember {
        val storedDesign = appPreferences.getInt(PREF_BIRTH_CHART_STYLE_TYPE, 1)
        mutableStateOf(if (availableDesigns.contains(storedDesign)) storedDesign else 1)
    }
    // Falls back to the first option so the picker always has a title to show.
    val selectedChartOption =
        chartDesignOptions.firstOrNull { it.design == selectedChartDesign }
            ?: chartDesignOptions.first()

    // Keyed on the count so onRemainingCount fires on first composition and again each time the
    // server value changes.
    val remainingCount = chartData.response?.remaining_premium_profile_count
    LaunchedEffect(remainingCount) {
        chartData.response?.let { onRemainingCount(it.remaining_premium_profile_count) }
    }

    // Recomputed whenever the item list changes; only nested internal_dataItems are checked, so a
    // locked flag on a top-level item is not seen, and a null list reports false.
    LaunchedEffect(chartData.response?.dataItems) {
        val items = chartData.response?.dataItems
        val hasLockedContent = items != null &&
            items.flatMap { it.internal_dataItems.orEmpty() }.any { it.is_content_locked }
        onLockedContent(hasLockedContent)
    }

    Column(
        modifier = Modifier.pointerInput(widgetRect) {
            // Touches outside the chart wheel clear the current chart selection
            awaitEachGesture {
                // requireUnconsumed = false makes taps that a child (a button or the canvas)
                // already consumed still count; the event is not consumed here, so children keep
                // receiving it.
                val down = awaitFirstDown(requireUnconsumed = false)
                val chartBounds = widgetRect
                // Keying pointerInput on widgetRect restarts this gesture loop whenever the
                // wheel's bounds change.
                if (chartBounds == null || !chartBounds.contains(down.position)) {
                    clearBirthChartSelection(childFragmentManager)
                }
            }
        }
    ) {

        // Page types not listed in the when below render nothing, not even a divider.
        Spacer(modifier = Modifier.height(24.dp))

        dataItems.forEachIndexed { index, dataItem ->

            when (dataItem.page_type) {

                "quick_actions" -> {
                    QuickActionsSectionV3(
                        quickActions = dataItem.action_items.orEmpty(),
                        onActionClick = onActionClick
                    )
                    // Every section is followed by this divider helper, which decides spacing from
                    // the item's position and showDivider flag.
                    CommonSectionDivider(index, dataItems.size, dynamicColors, dataItem.showDivider)
                }

                "shareable_insight_card" -> {
                    // Rewraps the tapped item so its title becomes the card's description (empty
                    // when null) while type and on_tap are kept; remembered per callback and item
                    // so the section receives a stable lambda.
                    val insightCardActionClick = remember(onActionClick, dataItem) {
                        { item: BirthChartActionItemV3 ->
                            onActionClick(
                                BirthChartActionItemV3(
                                    type = item.type,
                                    title = (dataItem.description ?: ""),
                                    on_tap = item.on_tap
                                )
                            )
                        }
                    }
                    // Same reshaping as the primary action, applied to the card's secondary
                    // button.
                    val insightSecondaryClick = remember(onActionClick, dataItem) {
                        { item: BirthChartActionItemV3 ->
                            onActionClick(
                                BirthChartActionItemV3(
                                    type = item.type,
                                    title = (dataItem.description ?: ""),
                                    on_tap = item.on_tap
                                )
                            )
                        }
                    }
                    ShareableInsightSectionV3(
                        item = dataItem,
                        onActionClick = insightCardActionClick,
                        onSecondaryClick = insightSecondaryClick
                    )
                    CommonSectionDivider(index, dataItems.size, dynamicColors, dataItem.showDivider)
                }

                "deep_dives" -> {
                    DeepDivesSectionV3(
                        deepDiveSection = dataItem,
                        onActionClick = onActionClick,
                        onFooterClick = onFooterClick
                    )
                    CommonSectionDivider(index, dataItems.size, dynamicColors, dataItem.showDivider)
                }

                "premium_upsell_banner" -> {
                    // Builds the action from the banner item's own fields rather than from a
                    // tapped child, since the banner exposes a single click.
                    val upsellClick = remember(onActionClick, dataItem) {
                        {
                            onActionClick(
                                BirthChartActionItemV3(
                                    type = dataItem.type,
                                    title = dataItem.title,
                                    btn_text = dataItem.btn_text,
                                    on_tap = dataItem.on_tap,
                                    page_type = dataItem.page_type
                                )
                            )
                        }
                    }

                    PremiumUpsellBannerSectionV3(
                        item = dataItem,
                        onClick = upsellClick
                    )
                    CommonSectionDivider(index, dataItems.size, dynamicColors, dataItem.showDivider)
                }

                "birth_chart_library" -> {
                    BirthChartLibrarySectionV3(
                        libraryProfileSection = dataItem,
                        onActionClick = onLibraryClick
                    )
                    CommonSectionDivider(index, dataItems.size, dynamicColors, dataItem.showDivider)
                }

                "ask_your_astrologer" -> {
                    // isLoading reflects the shared flag, so all astrologer sections show loading
                    // while any question is in flight.
                    AskYourAstrologerSectionV3(
                        item = dataItem,
                        isLoading = isAskInProgress,
                        onQuestionSubmit = { question ->
                            if (!isAskInProgress) {
                                // Set before calling out so a second tap during the same request
                                // is ignored; the flag is cleared only when the caller invokes the
                                // completion lambda, so a caller that never calls it leaves the
                                // section loading.
                                isAskInProgress = true

                                onAskAstrologerSubmit(
                                    BirthChartActionItemV3(
                                        type = dataItem.type,
                                        title = question,
                                        on_tap = dataItem.on_tap,
                                        astrologer_name = dataItem.astrologer_name,
                                        astrologer_type = dataItem.astrologer_type
                                    )
                                ) {
                                    isAskInProgress = false
                                }
                            }
                        }
                    )
                    CommonSectionDivider(index, dataItems.size, dynamicColors, dataItem.showDivider)
                }

                "ask_your_chart_bar" -> {
                    // Opening the bar without a suggestion sends the literal title "NO_QUES".
                    val chartBarOpenClick = remember(onActionClick, dataItem) {
                        {
                            onActionClick(
                                BirthChartActionItemV3(
                                    type = dataItem.type,
                                    title = "NO_QUES",
                                    on_tap = dataItem.on_tap
                                )
                            )
                        }
                    }
                    // A suggestion with a null or blank title is also sent as "NO_QUES"; otherwise
                    // its title is sent, with type and on_tap taken from the bar item, not from
                    // the suggestion.
                    val chartBarSuggestionClick = remember(onActionClick, dataItem) {
                        { item: BirthChartActionItemV3 ->
                            onActionClick(
                                BirthChartActionItemV3(
                                    type = dataItem.type,
                                    title = item.title.orEmpty().ifBlank { "NO_QUES" },
                                    on_tap = dataItem.on_tap
                                )
                            )
                        }
                    }
                    AskYourChartBarSectionV3(
                        item = dataItem,
                        onOpenConversation = chartBarOpenClick,
                        onActionClick = chartBarSuggestionClick
                    )
                    CommonSectionDivider(index, dataItems.size, dynamicColors, dataItem.showDivider)
                }

                "birth_chart_wheel" -> {
                    // The header sits above the canvas and only forwards the interactive-chart
                    // tap.
                    BirthChartWheelHeaderSectionV3(
                        item = dataItem,
                        onInteractiveChartClick = onInteractiveChartClick
                    )
                    // Records the canvas section's bounds in its parent's coordinates; the outer
                    // gesture handler compares touch positions against this rect.
                    val birthChartOnPositioned = remember {
                        { coordinates: LayoutCoordinates ->
                            widgetRect = coordinates.boundsInParent()
                        }
                    }
                    val birthChartCanvasModifier = Modifier.onGloballyPositioned(birthChartOnPositioned)
                    // Updates the in-memory design at once and persists it asynchronously with
                    // apply(); the new design then drives both the fragment swap and the selection
                    // clearing in the canvas section.
                    val birthChartOnStyleSelected = remember(appPreferences) {
                        { option: ChartDesignOption ->
                            selectedChartDesign = option.design
                            appPreferences
                                .edit()
                                .putInt(PREF_BIRTH_CHART_STYLE_TYPE, option.design)
                                .apply()
                        }
                    }
                    BirthChartCanvasSectionV3(
                        modifier = birthChartCanvasModifier,
                        selectedChartDesign = selectedChartDesign,
                        selectedChartOption = selectedChartOption,
                        chartDesignOptions = chartDesignOptions,
                        onChartDesignSelected = birthChartOnStyleSelected,
                        selectedProfile = selectedProfile,
                        selectedProfileId = selectedProfileId,
                        childFragmentManager = childFragmentManager,
                        isHostAdded = isHostAdded,
                        onInternetMissing = onInternetMissing
                    )
                    // The canvas section also gets the standard trailing spacing.
                    CommonSectionDivider(index, dataItems.size, dynamicColors, dataItem.showDivider)
                }
            }
        }
    }
}

/**
 * Owns the natal chart load for the selected profile and the fragment that draws it; loading,
 * error and reload state all live here and gate when the fragment may be replaced.
 */
@Composable
private fun BirthChartCanvasSectionV3(
    modifier: Modifier = Modifier,
    selectedChartDesign: Int,
    selectedChartOption: ChartDesignOption,
    chartDesignOptions: List<ChartDesignOption>,
    onChartDesignSelected: (ChartDesignOption) -> Unit,
    selectedProfile: NewProfileListModel?,
    selectedProfileId: Int,
    childFragmentManager: FragmentManager,
    isHostAdded: Boolean,
    onInternetMissing: () -> Unit,
) {
    val context = LocalContext.current
    // ViewModel scoped to the current ViewModelStoreOwner; its LiveData holds the last result, so
    // re-entering composition can observe an earlier response again.
    val westernHoroscopeViewModel: BirthPageViewModel = viewModel()
    // Singleton holder that receives the raw chart JSON after a successful load.
    val natalPojo = remember { NatalChartDataPojo.getInstance() }
    val offlineDatabase = remember { NatalAppDatabase.getInstance(context) }
    val selectedProfilePrefs = remember {
        context.getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
    }
    val profilePrefs = remember {
        context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
    }
    val apiResponse by westernHoroscopeViewModel.westernHoroscopeResponse.observeAsState()
    var chartLoading by remember { mutableStateOf(false) }
    var showNoInternet by remember { mutableStateOf(false) }
    // Stays 0 until the first successful load or cache hit, which keeps the fragment from being
    // created before data exists; each increment forces a fresh fragment commit.
    var chartReloadKey by remember { mutableStateOf(0) }
    // Signature of the profile whose request is in flight, read when the response arrives so the
    // cache records the profile that was asked for.
    var loadingProfileSignature by remember { mutableStateOf<String?>(null) }
    // Generated once so the FragmentContainerView and later replace() calls agree on the same view
    // id.
    val canvasFragmentContainerId = remember { View.generateViewId() }

    // Leaving the interactive design clears any selection on the interactive fragment; this also
    // runs on first composition.
    LaunchedEffect(selectedChartDesign) {
        if (selectedChartDesign != BirthChartCanvasFragment.CHART_DESIGN_INTERACTIVE) {
            clearBirthChartSelection(childFragmentManager)
        }
    }

    // Keys mirror the fields in birthChartCacheSignature, so any change to the profile's birth
    // data restarts this effect.
    LaunchedEffect(
        selectedProfile?.id,
        selectedProfile?.birthDate,
        selectedProfile?.birthMonth,
        selectedProfile?.birthYear,
        selectedProfile?.birthHour,
        selectedProfile?.birthMin,
        selectedProfile?.birthLat,
        selectedProfile?.birthLon,
        selectedProfile?.birthTimezone
    ) {
        // Without a profile nothing loads and chartReloadKey stays 0, so no fragment is shown.
        val profile = selectedProfile ?: return@LaunchedEffect
        val profileSignature = profile.birthChartCacheSignature()
        // A hit needs the same id, the same birth-data signature and a completed earlier load;
        // changing only the time of birth, for example, forces a new request.
        val cacheMatchesProfile =
            cachedChartProfileId == profile.id &&
                cachedChartProfileSignature == profileSignature &&
                cachedBirthChartAvailable

        if (cacheMatchesProfile) {
            chartLoading = false
            showNoInternet = false
            // Bumping the key lets the container's update block commit a new fragment without a
            // network request.
            chartReloadKey += 1
        } else {
            // When offline, the error state disables the style picker and blocks fragment
            // creation; no retry happens until a key of this effect changes.
            if (!Application.isConnectingToInternet(context)) {
                chartLoading = false
                showNoInternet = true
                onInternetMissing()
                return@LaunchedEffect
            }

            // Stores the profile id before the request so other readers of "SELECTED_PROFILE_SF"
            // see the profile being loaded.
            selectedProfilePrefs
                .edit()
                .putInt("selected_profile_id", profile.id)
                .apply()

            chartLoading = true
            showNoInternet = false
            // Captured now because selectedProfile may differ by the time the response is handled.
            loadingProfileSignature = profileSignature

            // Request body uses the profile's birth fields under the keys the API call takes: day,
            // month, year, hour, min, lat, lon, tzone.
            val params = JsonObject().apply {
                addProperty("day", profile.birthDate)
                addProperty("month", profile.birthMonth)
                addProperty("year", profile.birthYear)
                addProperty("hour", profile.birthHour)
                addProperty("min", profile.birthMin)
                addProperty("lat", profile.birthLat)
                addProperty("lon", profile.birthLon)
                addProperty("tzone", profile.birthTimezone)
            }
            // The result arrives asynchronously through westernHoroscopeResponse and is handled by
            // the effect below.
            westernHoroscopeViewModel.callWesternHoroscopeApi(params)
        }
    }

    // Turns each NetworkResult into loading and error flags; a null value means no request has
    // been made yet and leaves the state unchanged.
    LaunchedEffect(apiResponse) {
        when (val result = apiResponse) {
            is NetworkResult.Loading -> {
                chartLoading = true
                showNoInternet = false
            }

            is NetworkResult.Error -> {
                chartLoading = false
                showNoInternet = true
            }

            is NetworkResult.Success -> {
                // An empty or blank body is treated as a failure, the same as a network error.
                val jsonData = result.data?.toString()
                if (jsonData.isNullOrBlank()) {
                    chartLoading = false
                    showNoInternet = true
                    return@LaunchedEffect
                }

                try {
                    val jsonObject = JSONObject(jsonData)
                    // A body containing a "status" key is treated as a failure, so only bodies
                    // without it are stored.
                    if (jsonObject.has("status")) {
                        chartLoading = false
                        showNoInternet = true
                        return@LaunchedEffect
                    }

                    // Builds the offline record from the chart JSON plus the house, node,
                    // part-of-fortune and aspect settings currently stored in "AppPrefs", with
                    // defaults when unset, and the device language.
                    val natalData = NatalOfflineDatabaseLatest().apply {
                        // The record is keyed by the selectedProfileId parameter, not by the id of
                        // selectedProfile.
                        userId = selectedProfileId.toString()
                        houseType = profilePrefs.getString("house_type", "placidus")
                        nodeType = profilePrefs.getString("node_type", "true")
                        partOfFortune = profilePrefs.getString("part_of_fortune", "fixed")
                        aspects = profilePrefs.getString("aspects", "all")
                        data = jsonData
                        lang = Locale.getDefault().language
                    }
                    // Saved to the local database before the holder is updated and the cache flags
                    // are set.
                    offlineDatabase.natalDatabaseObject().addNatalData(natalData)
                    natalPojo.westernHoroscope = jsonData

                    chartLoading = false
                    showNoInternet = false
                    // Cache is marked valid only here, after a successful parse and save; failures
                    // leave the previous cache values in place.
                    cachedChartProfileId = selectedProfile?.id
                    cachedChartProfileSignature =
                        loadingProfileSignature ?: selectedProfile?.birthChartCacheSignature()
                    cachedBirthChartAvailable = true
                    // Incrementing after the flags are cleared lets the container's update block
                    // pass its guards and commit a new fragment.
                    chartReloadKey += 1
                } catch (e: JSONException) {
                    // Malformed JSON shows the same error state as a failed request.
                    chartLoading = false
                    showNoInternet = true
                }
            }

            null -> Unit
        }
    }

    // The outer Box lets the loader overlay the whole section through matchParentSize.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 300.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 40.dp),
                contentAlignment = Alignment.Center
            ) {

                    // The factory runs once to create the container with the remembered id; update
                    // runs on recomposition and reads the current loading, error, host and reload
                    // state.
                    AndroidView(
                        factory = { ctx ->
                            FragmentContainerView(ctx).apply {
                                id = canvasFragmentContainerId
                            }
                        },
                        modifier = Modifier
                            .padding(
                                start = 10.dp,
                                top = 6.dp,
                                end = 10.dp
                            )
                            .fillMaxWidth()
                            .aspectRatio(1f),
                        update = { container ->
                            if (
                                chartLoading ||
                                showNoInternet ||
                                !isHostAdded ||
                                childFragmentManager.isStateSaved ||
                                chartReloadKey == 0
                            ) {
                                // No fragment transaction while loading, in error, before the
                                // first load, when the host is not added, or after state was
                                // saved, since commits then would be unusable or lost.
                                return@AndroidView
                            }

                            val containerSignature = "$chartReloadKey:$selectedChartDesign"
                            if (container.tag == containerSignature) {
                                // The container's tag stores the last committed "reloadKey:design"
                                // pair, for example "2:3"; unrelated recompositions with the same
                                // pair return here, while a style change to 4 gives "2:4" and
                                // proceeds.
                                return@AndroidView
                            }
                            container.tag = containerSignature

                            container.post {
                                // Rechecked inside post because the host can be removed or save
                                // its state between scheduling and running the runnable.
                                if (
                                    !isHostAdded ||
                                    childFragmentManager.isStateSaved
                                ) {
                                    return@post
                                }

                                // Only the interactive design uses the plain tag, which
                                // clearBirthChartSelection looks up; other designs get a suffix
                                // such as "BirthChartCanvasFragment_3".
                                val fragmentTag = if (selectedChartDesign == BirthChartCanvasFragment.CHART_DESIGN_INTERACTIVE) {
                                    "BirthChartCanvasFragment"
                                } else {
                                    "BirthChartCanvasFragment_$selectedChartDesign"
                                }

                                // replace() drops whatever fragment is in the container, so only
                                // one chart fragment is shown at a time.
                                childFragmentManager.beginTransaction()
                                    .replace(
                                        canvasFragmentContainerId,
                                        BirthChartCanvasFragment.newInstance(selectedChartDesign),
                                        fragmentTag
                                    )
                                    .commitAllowingStateLoss()
                            }
                        }
                    )

                // The picker is disabled while loading or in error, so the design cannot change in
                // the middle of a load.
                val buttonIsClickable = !chartLoading && !showNoInternet
                // Overlays the square chart area, shifted up 34dp, so the picker sits near the
                // top-right corner of the wheel.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .offset(y = (-34).dp)
                        .padding(top = 8.dp, end = 16.dp),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // openUpwards is left at its default, so the menu opens below the button.
                    ChartDesignStylePicker(
                        selectedOption = selectedChartOption,
                        options = chartDesignOptions,
                        enabled = buttonIsClickable,
                        dynamicColors = LocalCustomThemeColors.current,
                        onOptionSelected = onChartDesignSelected
                    )
                }
            }
        }

        // Loader is drawn last so it covers the chart and picker while a request is in flight.
        if (chartLoading) {
            Box(
                modifier = Modifier.matchParentSize(),
                contentAlignment = Alignment.Center
            ) {
                CommonAppLoader()
            }
        }
    }
}

/**
 * Pill-shaped button showing the current design that opens a dropdown of all designs; selecting
 * one closes the menu and reports the option to the caller.
 */
@Composable
private fun ChartDesignStylePicker(
    selectedOption: ChartDesignOption,
    options: List<ChartDesignOption>,
    enabled: Boolean,
    dynamicColors: CustomThemeColors,
    openUpwards: Boolean = false,
    onOptionSelected: (ChartDesignOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Menu visibility is local to the picker; it toggles on tap and closes on dismiss or
    // selection.
    var expanded by remember { mutableStateOf(false) }
    val selectorShape = RoundedCornerShape(44.dp)
    val menuShape = RoundedCornerShape(12.dp)
    val sel = selectedOption.title
    // Titles over 8 characters are cut to their first 8 plus "...", so a 12-character title shows
    // 11 characters; an 8-character title is shown unchanged.
    val selShort = if (sel.length > 8) sel.take(8) + "..." else sel

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier
                .clip(selectorShape)
                .background(dynamicColors.cardBackgroundColor)
                .border(1.dp, dynamicColors.borderColor, selectorShape)
                .clickable(enabled = enabled) { expanded = !expanded }
                .padding(horizontal = 6.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = selShort,
                color = dynamicColors.textColor,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.josemedium)),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier
                    .width(18.dp)
                    .height(18.dp),
                tint = dynamicColors.textColor
            )
            Spacer(modifier = Modifier.width(2.dp))
        }

        // With openUpwards true, the menu is shifted up 268dp so it opens above the button instead
        // of below it.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.clip(menuShape),
            offset = if (openUpwards) DpOffset(0.dp, (-268).dp) else DpOffset.Zero,
            shape = menuShape,
            containerColor = dynamicColors.bottomSheetBackgroundColor,
            border = BorderStroke(1.dp, dynamicColors.borderColor)
        ) {
            // Options are compared by design id, so the current one is shown in the highlight
            // color and bold font.
            options.forEach { option ->
                val isSelected = option.design == selectedOption.design
                DropdownMenuItem(
                    text = {
                        Text(
                            text = option.title,
                            color = if (isSelected) {
                                dynamicColors.newHighlightTextColor
                            } else {
                                dynamicColors.textColor
                            },
                            fontSize = 14.sp,
                            fontFamily = FontFamily(
                                Font(if (isSelected) R.font.josefbold else R.font.josemedium)
                            )
                        )
                    },
                    onClick = {
                        expanded = false
                        onOptionSelected(option)
                    }
                )
            }
        }
    }
}

/**
 * Spacing after a section: with showDivider true, 32dp, a 1dp divider and 32dp follow every item
 * except the last; with false or null, only a 42dp spacer is added, even after the last item.
 */
@Composable
private fun CommonSectionDivider(
    index: Int,
    totalItems: Int,
    dynamicColors: CustomThemeColors,
    showDivider: Boolean? = true,
) {
    if (showDivider == true) {
        // For 5 items, index 4 gets nothing here, while index 2 gets the full spacer, divider and
        // spacer group.
        if (index != totalItems - 1) {
            Spacer(modifier = Modifier.height(32.dp))
            TabRowDefaults.Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 1.dp,
                color = dynamicColors.borderColor
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
    } else {
        // Reached for both false and null, because callers always pass the item's flag and the
        // default true applies only when the argument is omitted.
        Spacer(modifier = Modifier.height(42.dp))
    }
}
