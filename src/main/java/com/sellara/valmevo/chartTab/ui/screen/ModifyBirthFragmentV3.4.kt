package com.sellara.valmevo.chartTab.ui.screen

import android.content.Intent
import android.content.SharedPreferences
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.helper.DataStateManager
import com.sellara.valmevo.activity.solarReturn.solarReturn.SolarReturnActivity
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartResponseV3
import com.sellara.valmevo.chartTab.model.uiModel.SolarReturnResponseV3
import com.sellara.valmevo.chartTab.ui.component.TopHeaderComponentChart
import com.sellara.valmevo.chartTab.ui.tabs.BirthChartTabV3
import com.sellara.valmevo.chartTab.ui.tabs.SolarReturnChartTabV3
import com.sellara.valmevo.chartTab.ui.tabs.clearBirthChartSelection
import com.sellara.valmevo.guide.ui.GuideChatActivity
import com.sellara.valmevo.guide.ui.GuideTabV3
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.activity.InteractiveBirthChartActivity
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.OnFragmentInteractionListener
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.ThemePreference
import java.util.Calendar
import kotlinx.coroutines.launch

class ModifyBirthFragmentV3 : Fragment(), ReloadApiBottomSheet.FragmentApiCallback,
    ProfileClickListener,
    OnFragmentInteractionListener {

    private lateinit var initSharedPreferences: SharedPreferences
    private lateinit var sharedPreferencesYear: SharedPreferences

    /**
     * Tab indices used below: 0 is the birth chart, 1 the solar return, 3 the Vedic agent and 4
     * the guide. Any other value falls through to the solar list state.
     */
    private val tabSelectedIndex: MutableIntState = mutableIntStateOf(0)

    private var selectedProfileId: Int = -1
    private val selectedProfile: MutableState<NewProfileListModel?> = mutableStateOf(null)
    private val remainingPremiumProfileCount: MutableIntState = mutableIntStateOf(0)
    private val hasLockedContent: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Runs from 0 (header expanded) to 1 (collapsed). Header height, fade, slide and the inner
     * header all read this one value.
     */
    private val collapsedProgress: MutableFloatState = mutableFloatStateOf(0f)

    private val birthChartData: MutableState<BirthChartResponseV3?> = mutableStateOf(null)
    private val solarChartData: MutableState<SolarReturnResponseV3?> = mutableStateOf(null)

    // 🌙 BIRTH CHART LIBRARY BOTTOM SHEET
    private val showLibraryBottomSheet: MutableState<Boolean> = mutableStateOf(false)
    private val selectedLibraryTitle: MutableState<String> = mutableStateOf("")
    private val selectedLibraryDesc: MutableState<String> = mutableStateOf("")

    // Solar year selection
    private var selectedYear: String = Calendar.getInstance().get(Calendar.YEAR).toString()

    // Empty state - no profiles available
    private val showEmptyState: MutableState<Boolean> = mutableStateOf(false)

    // Solar year dropdown
    private val solarYearLabel: MutableState<String> = mutableStateOf("")

    @Composable
    private fun ModifyBirthScreen() {
        val context = LocalContext.current
        val isLight = ThemePreference.isLightTheme(context)

        val colors = LocalCustomThemeColors.current

        // ───────────── LazyListStates ─────────────
        val birthListState = rememberLazyListState()
        val solarListState = rememberLazyListState()
        val guideListState = rememberLazyListState()

        // Tab 3 shows no list, so it also gets solarListState. While on tab 3 the header collapse
        // follows wherever the solar list was last scrolled.
        val activeListState = when (tabSelectedIndex.intValue) {
            0 -> birthListState
            4 -> guideListState
            else -> solarListState
        }

        val walletBalance by getWalletViewModel().walletBalance.observeAsState()
        val walletFetchSuccess by getWalletViewModel().walletFetchSuccess.observeAsState(
            initial = false
        )
        // Read straight from preferences on every recomposition and not observed. A change to
        // "is_premium" shows only after something else recomposes, and it defaults to false when
        // unset.
        var isPremium = initSharedPreferences.getBoolean("is_premium", false)

        val activeTabIndex = tabSelectedIndex.intValue
        val activeScrollFirstIndex = activeListState.firstVisibleItemIndex
        val activeScrollOffset = activeListState.firstVisibleItemScrollOffset
        val isActiveScrolling = activeListState.isScrollInProgress

        // Header collapses over the first 220px of scroll and stays collapsed past the first item
        LaunchedEffect(activeListState, activeScrollFirstIndex, activeScrollOffset) {
            val scrollBasedProgress = when {
                activeListState.firstVisibleItemIndex > 0 -> 1f
                else -> (activeListState.firstVisibleItemScrollOffset.toFloat() / 220f)
                    .coerceIn(0f, 1f)
            }
            collapsedProgress.floatValue = scrollBasedProgress
        }

        // Keyed on tab and scrolling flag, so it reruns when a scroll starts or stops. The
        // selection is only cleared on the birth tab while a scroll is in progress.
        LaunchedEffect(activeTabIndex, isActiveScrolling) {
            if (tabSelectedIndex.intValue == 0 && activeListState.isScrollInProgress) {
                clearBirthChartSelection(childFragmentManager)
            }
        }

        // Dynamic status bar & navigation bar colors
        SideEffect {
            // activity is null while the fragment is detached. In that case the window styling is
            // skipped for this pass.
            val window = activity?.window
            if (window != null) {
                // Edge-to-edge with transparent bars, so content draws under them. The bar icons
                // are set dark on a light theme and light on a dark one.
                WindowCompat.setDecorFitsSystemWindows(window, false)
                window.statusBarColor = android.graphics.Color.TRANSPARENT
                window.navigationBarColor = android.graphics.Color.TRANSPARENT
                val insetsController = WindowCompat.getInsetsController(window, window.decorView)
                insetsController?.apply {
                    isAppearanceLightStatusBars = isLight
                    isAppearanceLightNavigationBars = isLight
                }
            }
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // Show empty state when no profiles available
            if (showEmptyState.value) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    EmptyProfileState()
                }
            } else {
            Column(modifier = Modifier.fillMaxSize()) {

                    val collapsedHeight = 110.dp
                    // Derived from collapsedProgress so only the height recalculates as it
                    // changes. collapsedHeight is a constant, so capturing it once in remember is
                    // enough.
                    val headerHeight by remember {
                        derivedStateOf {
                            val expandedHeight = 160.dp
                            val minHeight = collapsedHeight
                            val progress = collapsedProgress.floatValue.coerceIn(0f, 1f)
                            // Interpolates between 160dp and 110dp. At progress 0.5 the height is
                            // 160 - 50 × 0.5 = 135dp.
                            expandedHeight - (expandedHeight - minHeight) * progress
                        }
                    }

                val cardShape = RoundedCornerShape(
                        bottomStart = 16.dp,
                        bottomEnd = 16.dp
                    )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(headerHeight)
                        .clip(cardShape)
                        .background(colors.cardBackgroundColor)
                        .border(
                            width = 1.dp,
                            color = colors.borderColor,
                            shape = cardShape
                        )
                        .clipToBounds()
                ) {
                    if (!isLight) {
                        Image(
                            painter = painterResource(id = R.drawable.modify_birth_bg),
                            contentDescription = "TopheaderBg",
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    Column(modifier = Modifier.fillMaxWidth()) {
                        TopHeaderComponentChart(
                            selectedProfile.value?.name ?: "",
                            onLeftIconClick = { openProfileSettings() },
                            isPremium = isPremium,
                            context = context,
                            onGemIconClick = { showProfileBottomSheet() },
                            colors = LocalCustomThemeColors.current,
                            balance = walletBalance,
                            walletFetchSuccess = walletFetchSuccess
                        )

                        Box(
                            modifier = Modifier.graphicsLayer {
                                // Read inside the graphics layer, so scroll-driven changes update
                                // the layer without recomposing the header content.
                                val progress = collapsedProgress.floatValue.coerceIn(0f, 1f)
                                alpha = 1f - progress
                                // At full collapse the header is fully transparent and shifted up
                                // 40px. At 0.25 the alpha is 0.75 and the shift is 10px.
                                translationY = -progress * 40f
                            }
                        ) {
                            // Passes the inverse, so this receives 1 when the header is fully
                            // expanded and 0 when collapsed.
                            CollapsingHeader(
                                isLight = isLight,
                                collapsedProgress = 1f - collapsedProgress.floatValue
                            )
                        }
                    }
                    }



                // Solar Return Year Dropdown (visible only on Solar tab)
                if (tabSelectedIndex.intValue == 1) {
                    Spacer(modifier = Modifier.height(12.dp))

                    // The label must be at least four characters, or substring throws
                    // StringIndexOutOfBoundsException. "2024-2025" stores "2024". With no profile
                    // selected, the year is still saved but no chart is requested.
                    val onYearSelected: (String) -> Unit = { selectedYearRange ->
                        solarYearLabel.value = selectedYearRange

                        // Keep only the first four characters (the start year)
                        selectedYear = selectedYearRange.substring(0, 4)
                        DataStateManager.setSelectedYear(selectedYear)
                        sharedPreferencesYear
                            .edit()
                            .putString("solar_year", selectedYear)
                            .apply()

                        selectedProfile.value?.let { chartApiCall(it) }
                    }
                    SolarYearDropdownCard(
                        isLight = isLight,
                        onYearSelected = onYearSelected
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }


                // The Vedic tab is not a LazyColumn and takes no list state. It fills the
                // remaining height through weight.
                if (tabSelectedIndex.intValue == 3) {
                    // ── Vedic Agent tab: takes remaining space directly ──
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                    ) {
                        VedicTabSection(modifier = Modifier.weight(1f))
                    }
                } else {
                // The 130dp bottom padding lets the last item scroll clear of the offers section,
                // which is drawn over the bottom of the screen.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    state = activeListState,
                        contentPadding = PaddingValues(bottom = 130.dp)
                ) {
                        item {
                    when (tabSelectedIndex.intValue) {
                        0 -> {
                                BirthChartTabV3(
                                chartResponse = birthChartData.value,
                                onRemainingPremiumCountChange = { remainingPremiumProfileCount.intValue = it },
                                onHasLockedContentChange = { hasLockedContent.value = it },
                                    onActionItemClick = { actionItem ->
                                        handleClickFun(requireContext(), actionItem)
                                    },
                                    onActionItemComplete = { actionItem, onComplete ->
                                        lifecycleScope.launch {
                                            runBirthChartAction(
                                                fragment = this@ModifyBirthFragmentV3,
                                                actionItem = actionItem,
                                                onComplete = onComplete
                                            )
                                        }
                                    },
                                    onFooterItemClick = { footerItem ->
                                            val context = requireContext()
                                            val actionItem = BirthChartActionItemV3(
                                                type = footerItem.type,
                                                title = footerItem.title,
                                                image_url = footerItem.image_url,
                                                on_tap = footerItem.on_tap
                                            )
                                            handleClickFun(context, actionItem)
                                    },
                                    onInternalItemsClick = { actionItem, internalItems ->
                                        handleClickFun(requireContext(), actionItem, internalItems)
                                    },
                                onInteractiveChartClick = {
                                    // Navigate to Interactive Chart Activity
                                    val intent = Intent(
                                        activity,
                                        InteractiveBirthChartActivity::class.java
                                    )
                                    startActivity(intent)
                                },
                                selectedProfile = selectedProfile.value,
                                selectedProfileId = selectedProfileId,
                                parentFragmentManager = childFragmentManager,
                                isAdded = isAdded,
                                onInternetCheck = {
                                    displayInternetConnection("BIRTH-TAB")
                                }
                            )
                        }

                        1 -> {
                                SolarReturnChartTabV3(
                                chartResponse = solarChartData.value,
                                onRemainingPremiumCountChange = { remainingPremiumProfileCount.intValue = it },
                                onHasLockedContentChange = { hasLockedContent.value = it },
                                onCardClick = { item, tabIndex ->
                                    handleCardClick(
                                        requireContext(),
                                        item,
                                        tabIndex,
                                        { openBottomSheet() },
                                        { className: String -> displayInternetConnection(className) },
                                        tabSelectedIndex.intValue
                                    )
                                },
                                onSolarReturnClick = {
                                    // Open SolarReturnActivity with Solar Return journey context
                                    val intent = Intent(context, SolarReturnActivity::class.java)
                                    FortuneJourneyVisibilityTracker.putJourney(
                                        intent,
                                        FortuneJourneyType.SOLAR_RETURN,
                                        "SOLAR_RETURN_01"
                                    )
                                    startActivity(intent)
                                }
                            )
                        }


                        // Guide tab
                        4 -> {
                                GuideTabV3(
                                    onGuideClick = { guide ->
                                        guide.id?.let { id ->
                                            GuideChatActivity.start(requireContext(), id)
                                        }
                                    }
                                )
                        }
                    }
                    }
                }
            }
                }

            }
            // ───────────── 🌙 LIBRARY PAGER BOTTOM SHEET ─────────────
            if (showLibraryBottomSheet.value) {
                // Drawn after the main content in the outer Box, so the sheet sits above the tabs
                // and the empty state alike.
                BirthChartLibraryBottomSheet(
                    sheetTitle = selectedLibraryTitle.value,
                    sheetDesc = selectedLibraryDesc.value,
                    onDismiss = { showLibraryBottomSheet.value = false },
                    viewModel = getChartsViewModel(),
                    fragmentManager = childFragmentManager
                )
            }

            // Last child of the outer Box, so it overlays everything above the navigation bar on
            // every tab.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 8.dp)
            ) {
                UnlockOffersSection()
            }

        }
    }

}
