package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.component.MonthlyMoonDetailSheetContent
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.Data
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.network.MonthlyMoonRepository
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.network.MonthlyMoonViewModel
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.network.MonthlyMoonViewModelFactory
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.astropulse.viewmodel.Resource
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FullScreenImgPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SalePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.ui.ComposeNewOfferPaymentBottomSheet
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.ThemePreference
import java.time.LocalDate
import java.util.Calendar
import unnamed.CustomCalendarView

class MonthlyMoonCalender : BaseActivity() {
    private var lastDisplayedMonth: Int? = null
    private var lastDisplayedYear: Int? = null
    private var hasResumedOnce = false

    /**
     * The view model is created lazily on first access and survives configuration changes, so the
     * factory runs at most once per view model store.
     */
    private val viewModel: MonthlyMoonViewModel by viewModels {
        MonthlyMoonViewModelFactory(
            MonthlyMoonRepository(
                RetroApiClient.createService(RetrofitApiInterface::class.java)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These give the bounds the screen reveals from. Missing extras default to 0, which gives
        // an empty rectangle at the origin.
        val cx = intent.getIntExtra("X", 0).toFloat()
        val cy = intent.getIntExtra("Y", 0).toFloat()
        val w = intent.getIntExtra("WIDTH", 0).toFloat()
        val h = intent.getIntExtra("HEIGHT", 0).toFloat()

        setContent {
            val isDarkMode = !ThemePreference.isLightTheme(this)
            ValmeVoTheme(darkTheme = isDarkMode) {
                val themed = localCustomThemeColors.current
                val isLight = ThemePreference.isLightTheme(this)
                val sysUi = rememberSystemUiController()
                // This runs after every successful recomposition, so the bar colours follow the
                // current theme.
                SideEffect {
                    sysUi.setStatusBarColor(themed.backgroundColor, darkIcons = isLight)
                    sysUi.setNavigationBarColor(themed.backgroundColor, darkIcons = isLight)
                }

                val revealProgress = remember { Animatable(0f) }
                var showDetailSheet by remember { mutableStateOf(false) }
                // Skipping the partial state makes the sheet open fully expanded.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val apiState by viewModel.data.observeAsState()

                // Current calendar month (stable key for deduping)
                val cal = remember { Calendar.getInstance() }
                // Calendar.MONTH is zero-based. Adding 1 gives 1..12, the form passed to fetchData
                // and LocalDate.of.
                val initialMonth = cal.get(Calendar.MONTH) + 1
                val initialYear = cal.get(Calendar.YEAR)

                var calcMonth by remember { mutableStateOf(initialMonth) }
                var calcYear by remember { mutableStateOf(initialYear) }
                var lastMonthYear: Pair<Int, Int>? by remember { mutableStateOf<Pair<Int, Int>?>(null) }
                // Filter state
                var selectedFilterKey by remember { mutableStateOf<String?>(null) }
                // This is cleared whenever the sheet is closed by a lock or a month change, so an
                // old day is never shown for a new month.
                var selectedData by remember { mutableStateOf<Data?>(null) }
                var filterDockOpen by remember { mutableStateOf(false) }

                // ─────────────── State Mapping ───────────────
                val isLoading = apiState is Resource.Loading

                val response   = (apiState as? Resource.Success)?.data?.response
                val dataList   = response?.data ?: emptyList()
                val filters    = response?.filters ?: emptyList()
                    // Keep selected filter valid; default to first when payload arrives
                    LaunchedEffect(filters) {
                        // A key that is absent from a new filter list is replaced by the first
                        // key, so the dock and detail sheet never point at a missing filter. An
                        // empty list leaves the previous key unchanged.
                        if (filters.isNotEmpty() && filters.none { it.recommendation_key == selectedFilterKey }) {
                            selectedFilterKey = filters.first().recommendation_key
                        }
                    }


                // Stable (day: Int, month: Int, year: Int) -> Unit
                val onDayClick = remember(response ) {
                    { day: Int, month: Int, year: Int ->
                        val thresholdDate = parseThresholdDate(response?.threshold_date)
                        // LocalDate.of throws DateTimeException if the calendar reports a day that
                        // does not exist in that month.
                        val clickedDate = LocalDate.of(year, month, day)
                        // A day is locked only when the response marks content as locked. In that
                        // case, a missing or unparsable threshold locks every day. Otherwise only
                        // days strictly after the threshold lock, because isAfter is exclusive.
                        // With a threshold on the 10th, the 10th opens and the 11th locks.
                        val shouldLock = response?.is_content_locked == true && (thresholdDate == null || clickedDate.isAfter(thresholdDate))

                        if (shouldLock) {
                            showDetailSheet = false
                            selectedData = null
                            openSubscriptionPage()
                        } else {
                            // Entries are matched on day alone, and a day with no entry still
                            // opens the sheet with null data.
                            selectedData = dataList.firstOrNull { it.day == day }
                            showDetailSheet = true
                        }
                    }
                }



                // Stable (month: Int, year: Int) -> Unit for month navigation
                // Avoid duplicate calls when the same month/year is emitted repeatedly.
                val onMonthChanged = remember {
                    { month: Int, year: Int ->
                        if (lastMonthYear != (month to year)) {
                            // lastMonthYear is recorded before fetching, so a repeated emission of
                            // the same pair is ignored. The activity fields mirror it so onResume
                            // can refetch outside composition.
                            lastMonthYear = month to year
                            calcMonth = month
                            calcYear = year
                            lastDisplayedMonth = month
                            lastDisplayedYear = year
                            viewModel.fetchData(month, year)
                        }
                    }
                }

                // Update calcMonth & calcYear
                LaunchedEffect(dataList) {
                    // The displayed month and year follow the first returned entry, so the
                    // calendar shows what the server answered rather than only what was requested.
                    // Entries with a null month or year leave the current values as they are.
                    dataList.firstOrNull()?.let { first ->
                        first.month?.let { calcMonth = it }
                        first.year?.let { calcYear = it }
                    }
                }

                // Initial fetch
                LaunchedEffect(Unit) {
                    // This runs once per composition lifetime. It fetches the current month and
                    // plays the reveal from 0 to 1.
                    onMonthChanged(initialMonth, initialYear)
                    revealProgress.animateTo(1f)
                }

                // ─────────────── BackHandler ───────────────
                BackHandler {
                    // An open detail sheet is closed before back leaves the screen.
                    if (showDetailSheet ) {
                        showDetailSheet = false
                    } else {
                        finish()
                        // Passing 0 for both animations drops the system exit transition.
                        overridePendingTransition(0, 0)
                    }
                }

                // ─────────────── Main Layout ───────────────
                Scaffold(
                    modifier = Modifier
                        .fillMaxSize()
                        .boundedReveal(
                            revealProgress.value,
                            Rect(cx, cy, cx + w, cy + h)
                        )
                        .background(themed.backgroundColor),
                    topBar = {
                        TopAppBar(
                            title = {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = stringResource(id = R.string.monthly_calendar_title),
                                        modifier = Modifier.weight(1f),
                                        color = themed.textColor,
                                        fontSize = 24.sp,
                                        fontFamily = FontFamily(Font(R.font.josefbold))
                                    )

                                    Icon(
                                        painter = painterResource(id = R.drawable.info),
                                        contentDescription = "Info",
                                        modifier = Modifier
                                            .padding(end = 12.dp)
                                            .size(22.dp)
                                            .clip(RoundedCornerShape(28.dp))
                                            .clickable {
                                                startActivity(Intent(this@MonthlyMoonCalender, MoonCalendarInfoActivity::class.java))
                                            },
                                        tint = themed.textColor
                                    )
                                }
                            },
                            navigationIcon = {
                                IconButton(onClick = {
                                    finish()
                                    overridePendingTransition(0, 0)
                                }) {
                                    Icon(
                                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                                        contentDescription = "Back",
                                        modifier = Modifier.size(24.dp),
                                        tint = themed.textColor
                                    )
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = themed.backgroundColor
                            )
                        )
                    },
                    bottomBar = {
                        // Only show once data has actually arrived
                        if (apiState is Resource.Success && dataList.isNotEmpty()) {
                            // The dock is shown only for a successful, non-empty payload, so it
                            // never renders stale or absent filters.
                            MonthlyMoonFilterDock(
                                filters = filters,
                                selectedKey = selectedFilterKey,
                                isOpen = filterDockOpen,
                                toggleOpen = { filterDockOpen = !filterDockOpen },
                                onSelect = { selectedFilterKey = it.recommendation_key },
                                theme = themed
                            )
                        }
                    }
                ) { padding ->

                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(themed.backgroundColor)
                            .padding(padding)
                    ) {
                        // Until dataList has entries, the loader stands in for the calendar. This
                        // applies on first load and whenever the list is empty.
                        if (dataList.isEmpty()) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(themed.backgroundColor),
                                contentAlignment = Alignment.Center
                            ) {
                                CommonAppLoader()
                            }
                        } else {
                            CustomCalendarView(
                                dataList= dataList,
                                recommendation_key = selectedFilterKey,
                                month            = calcMonth,
                                year             = calcYear,
                                onMonthChanged   = { month, year ->
                                    showDetailSheet = false
                                    selectedData = null
                                    onMonthChanged(month, year)
                                },
                                onDayClick       = onDayClick
                            )

                            // During a refetch for another month, the loader covers the calendar,
                            // which still holds the previous month's entries.
                            if (isLoading) {
                                Box(modifier = Modifier.fillMaxSize().background(themed.backgroundColor), contentAlignment = Alignment.Center) {
                                    CommonAppLoader()
                                }
                            }
                        }

                        // ─────────────── Detail Sheet ───────────────
                        if (showDetailSheet) {
                            ModalBottomSheet(
                                onDismissRequest = { showDetailSheet = false },
                                sheetState = sheetState,
                                containerColor = themed.backgroundColor,
                                contentColor = themed.textColor
                            ) {
                                MonthlyMoonDetailSheetContent(
                                    data = selectedData,
                                    filters = filters,
                                    filterKey = selectedFilterKey,
                                    onClose = { showDetailSheet = false },
                                )
                            }
                        }


                    }
                }
            }
        }
    }


    /**
     * The first resume is skipped because the initial fetch already runs from the LaunchedEffect
     * in setContent. Later resumes, such as returning from the info screen or a payment sheet,
     * refetch the last month that onMonthChanged accepted. Nothing is fetched if no month was ever
     * recorded.
     */
    override fun onResume() {
        super.onResume()
        // Refresh current month data when user returns to this screen so data is fresh.
        if (hasResumedOnce) {
            val month = lastDisplayedMonth
            val year = lastDisplayedYear
            if (month != null && year != null) {
                viewModel.fetchData(month, year)
            }
        } else {
            hasResumedOnce = true
        }
    }

    private fun openSubscriptionPage() {
        val prefs = getSharedPreferences("app_preferences", MODE_PRIVATE)
        // A missing preference yields "general" and a stored null yields an empty string. Both
        // fall through to the default lock sheet.
        val pageType = prefs.getString("offer_page_type", "general") ?: ""
        val sheet: BottomSheetDialogFragment = when (pageType) {
            "new_offer"   -> NewOfferPaymentBottomSheet()
            "offer"       -> SalePaymentBottomSheet()
            "timed_offer" -> ComposeNewOfferPaymentBottomSheet()
            "image"       -> FullScreenImgPaymentBottomSheet()
            else          -> NewLockPageBottomPaymentSheet()
        }

        // The sheet reads its page name from these arguments.
        val bundle = Bundle().apply {
            putString("pageName", "Moon Calendar")
        }
        sheet.arguments = bundle
        // The tag identifies this sheet in the fragment manager.
        sheet.show(supportFragmentManager, "MOON_CALENDAR_SUBSCRIPTION")
    }
}
