/*
 * Shows a month calendar of moon data fetched month by month from a remote service, opened with a
 * reveal animation that grows from a rectangle passed in the intent. The activity builds a Compose
 * screen that observes the view model's LiveData. It maps the Resource state to a loader, the
 * calendar, a filter dock and a detail sheet. Every month request goes through one deduplicating
 * callback, which also stores the month in activity fields so onResume can refetch it later. Day
 * taps either open the detail sheet for that day or show a payment sheet for locked days;
 * top-level helpers parse dates, draw the filter dock and clip the reveal.
 */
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
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.MonthlyMoonResponse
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
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.component.CategoryChip
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.component.CategoryList
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.Filter
import com.sellara.valmevo.theme.CustomThemeColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

/**
 * Activity whose Compose UI keeps its state in remembered holders, while the month last requested
 * is also kept in plain fields so onResume, which runs outside composition, can read it.
 */
class MonthlyMoonCalender : BaseActivity() {
    /**
     * Written only inside onMonthChanged, so both stay null until the first month request and
     * onResume skips refetching until then.
     */
    private var lastDisplayedMonth: Int? = null
    private var lastDisplayedYear: Int? = null
    /**
     * The first onResume only sets this flag and fetches nothing, because the initial
     * LaunchedEffect requests the first month; only later returns to the screen trigger a refetch.
     */
    private var hasResumedOnce = false

    /**
     * Created lazily by the factory on first access; the repository wraps the Retrofit service
     * from RetroApiClient, and the viewModels delegate keeps the instance across configuration
     * changes.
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

        // These four extras give the rectangle the reveal animation starts from; a missing extra
        // reads as 0, so with none passed the reveal grows from a zero-size rectangle at the
        // top-left corner with zero starting radius.
        val cx = intent.getIntExtra("X", 0).toFloat()
        val cy = intent.getIntExtra("Y", 0).toFloat()
        val w = intent.getIntExtra("WIDTH", 0).toFloat()
        val h = intent.getIntExtra("HEIGHT", 0).toFloat()

        setContent {
            // The theme is read from ThemePreference on each composition; the same preference
            // decides below whether the bar icons are dark.
            val isDarkMode = !ThemePreference.isLightTheme(this)
            ValmeVoTheme(darkTheme = isDarkMode) {
                val themed = localCustomThemeColors.current
                val isLight = ThemePreference.isLightTheme(this)
                val sysUi = rememberSystemUiController()
                // SideEffect runs after every successful composition, so the system bar colors
                // keep following the current theme colors.
                SideEffect {
                    sysUi.setStatusBarColor(themed.backgroundColor, darkIcons = isLight)
                    sysUi.setNavigationBarColor(themed.backgroundColor, darkIcons = isLight)
                }

                // Animated from 0 to 1 once in the initial LaunchedEffect; the Scaffold modifier
                // reads its value during composition, so each animation frame redraws the reveal
                // clip.
                val revealProgress = remember { Animatable(0f) }
                var showDetailSheet by remember { mutableStateOf(false) }
                // With skipPartiallyExpanded the detail sheet opens straight to full height.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                // Null until the view model first emits; the content area treats null like Loading
                // and shows the loader.
                val apiState by viewModel.data.observeAsState()

                // Current calendar month (stable key for deduping)
                val cal = remember { Calendar.getInstance() }
                // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; March reads as 2 and
                // becomes 3, matching the month numbering used everywhere below.
                val initialMonth = cal.get(Calendar.MONTH) + 1
                val initialYear = cal.get(Calendar.YEAR)

                // The MutableState objects themselves are kept so they can be handed to
                // syncDisplayedMonthYear, while calcMonth and calcYear delegate to the same two
                // states.
                val calcMonthState = remember { mutableStateOf(initialMonth) }
                val calcYearState = remember { mutableStateOf(initialYear) }
                var calcMonth by calcMonthState
                var calcYear by calcYearState
                // Holds only the last (month, year) passed to onMonthChanged, which compares
                // against it to skip repeats.
                var lastMonthYear: Pair<Int, Int>? by remember { mutableStateOf<Pair<Int, Int>?>(null) }
                // Filter state
                var selectedFilterKey by remember { mutableStateOf<String?>(null) }
                // Entry shown in the detail sheet; null after a locked tap, after a month change,
                // or when the tapped day has no entry.
                var selectedData by remember { mutableStateOf<Data?>(null) }
                var filterDockOpen by remember { mutableStateOf(false) }

                // ─────────────── State Mapping ───────────────
                val isLoading = apiState is Resource.Loading<*>

                // Only a Success yields a response; for Loading, Error or null the cast gives
                // null, so dataList and filters fall back to empty lists.
                val response   = (apiState as? Resource.Success<MonthlyMoonResponse>)?.data?.response
                val dataList   = response?.data ?: emptyList()
                val filters    = response?.filters ?: emptyList()
                    // Keep selected filter valid; default to first when payload arrives
                    LaunchedEffect(filters) {
                        // For filters [a, b] with nothing selected, a becomes selected; if b is
                        // selected and the new payload still has b, b stays; an empty filter list
                        // leaves the selection as it was.
                        if (filters.isNotEmpty() && filters.none { it.recommendation_key == selectedFilterKey }) {
                            selectedFilterKey = filters.first().recommendation_key
                        }
                    }


                // Stable (day: Int, month: Int, year: Int) -> Unit
                val onDayClick = remember(response ) {
                    { day: Int, month: Int, year: Int ->
                        val thresholdDate = parseThresholdDate(response?.threshold_date)
                        // The month arrives 1-based from the calendar callback, which is what
                        // LocalDate.of expects.
                        val clickedDate = LocalDate.of(year, month, day)
                        // A day locks only when is_content_locked is true, and then every day
                        // locks if there is no threshold, otherwise only days strictly after it;
                        // with a threshold on the 10th, the 10th stays open and the 11th locks.
                        val shouldLock = response?.is_content_locked == true && (thresholdDate == null || clickedDate.isAfter(thresholdDate))

                        if (shouldLock) {
                            showDetailSheet = false
                            selectedData = null
                            openSubscriptionPage()
                        } else {
                            // The lookup matches the day number only; when no entry has that day,
                            // firstOrNull gives null and the sheet still opens with null data.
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
                            lastMonthYear = month to year
                            // The display month is set before the request is made, so the calendar
                            // switches to the requested month at once while the data loads.
                            calcMonth = month
                            calcYear = year
                            // Copied into activity fields so onResume can refetch the same month
                            // when the user comes back.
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
                    syncDisplayedMonthYear(dataList, calcMonthState, calcYearState)
                }

                // Initial fetch
                LaunchedEffect(Unit) {
                    // The first request goes through onMonthChanged so that lastMonthYear and the
                    // activity fields are set as for any later month; the reveal animation then
                    // starts in the same coroutine.
                    onMonthChanged(initialMonth, initialYear)
                    revealProgress.animateTo(1f)
                }

                // ─────────────── BackHandler ───────────────
                BackHandler {
                    // Back closes an open detail sheet first and finishes only when no sheet is
                    // shown; the open filter dock is not closed by back.
                    if (showDetailSheet ) {
                        showDetailSheet = false
                    } else {
                        finish()
                        // Passing zeros removes the exit animation, the same as the toolbar back
                        // arrow.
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
                                    // weight(1f) takes the free width of the row, which pushes the
                                    // info icon to the end.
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
                                                // Opens MoonCalendarInfoActivity; clip is applied
                                                // before clickable, so the touch area is rounded
                                                // too.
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
                        if (apiState is Resource.Success<*> && dataList.isNotEmpty()) {
                            // While no filter key is chosen yet, the dock receives an empty key
                            // instead of null; toggling only flips filterDockOpen, so the dock
                            // itself holds no open state.
                            MonthlyMoonFilterDock(
                                filters = filters,
                                selectedFilterKey = selectedFilterKey.orEmpty(),
                                isExpanded = filterDockOpen,
                                onToggle = { filterDockOpen = !filterDockOpen },
                                onFilterSelected = { selectedFilterKey = it.recommendation_key },
                                dynamicColors = themed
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
                        // Until dataList has entries, the loader stands in for the calendar while a
                        // request is pending. Otherwise the calendar is shown, even with no entries.
                        if (dataList.isEmpty() && (isLoading || apiState == null)) {
                            // Full-screen loader drawn in place of the calendar.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(themed.backgroundColor),
                                contentAlignment = Alignment.Center
                            ) {
                                CommonAppLoader()
                            }
                        } else {
                            // An Error state also reaches this branch, showing the calendar with
                            // an empty dataList.
                            CustomCalendarView(
                                dataList= dataList,
                                selectedFilterKey = selectedFilterKey,
                                displayMonth     = calcMonth,
                                displayYear      = calcYear,
                                onMonthChange    = { month, year ->
                                    showDetailSheet = false
                                    selectedData = null
                                    onMonthChanged(month, year)
                                },
                                onDateClick      = onDayClick
                            )

                            if (isLoading) {
                                Box(modifier = Modifier.fillMaxSize().background(themed.backgroundColor), contentAlignment = Alignment.Center) {
                                    CommonAppLoader()
                                }
                            }
                        }

                        // ─────────────── Detail Sheet ───────────────
                        if (showDetailSheet) {
                            // Dismissing only clears showDetailSheet, which removes the sheet from
                            // composition; selectedData is kept until the next tap or month
                            // change.
                            ModalBottomSheet(
                                onDismissRequest = { showDetailSheet = false },
                                sheetState = sheetState,
                                containerColor = themed.backgroundColor,
                                contentColor = themed.textColor
                            ) {
                                // moonData may be null when the tapped day had no entry in
                                // dataList.
                                MonthlyMoonDetailSheetContent(
                                    moonData = selectedData,
                                    filters = filters,
                                    selectedFilterKey = selectedFilterKey,
                                    onClose = { showDetailSheet = false },
                                )
                            }
                        }


                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Refresh current month data when user returns to this screen so data is fresh.
        if (hasResumedOnce) {
            val month = lastDisplayedMonth
            val year = lastDisplayedYear
            if (month != null && year != null) {
                // This call goes to the view model directly and skips the onMonthChanged dedup, so
                // returning to the screen always refetches, even for the month already shown.
                viewModel.fetchData(month, year)
            }
        } else {
            hasResumedOnce = true
        }
    }

    /**
     * Picks the payment sheet class from the offer_page_type value stored in app_preferences; a
     * missing key reads as "general" and a null reads as an empty string, and both fall to
     * NewLockPageBottomPaymentSheet.
     */
    private fun openSubscriptionPage() {
        val prefs = getSharedPreferences("app_preferences", MODE_PRIVATE)
        val pageType = prefs.getString("offer_page_type", "general") ?: ""
        val sheet: BottomSheetDialogFragment = when (pageType) {
            "new_offer"   -> NewOfferPaymentBottomSheet()
            "offer"       -> SalePaymentBottomSheet()
            "timed_offer" -> ComposeNewOfferPaymentBottomSheet()
            "image"       -> FullScreenImgPaymentBottomSheet()
            else          -> NewLockPageBottomPaymentSheet()
        }

        // Every sheet type gets the same pageName argument, so the payment sheet knows which
        // screen opened it.
        val bundle = Bundle().apply {
            putString("pageName", "Moon Calendar")
        }
        sheet.arguments = bundle
        // Shown through the activity's fragment manager under a fixed tag.
        sheet.show(supportFragmentManager, "MOON_CALENDAR_SUBSCRIPTION")
    }
}

/** Parses the leading `yyyy-MM-dd` part of [value]; null when missing or malformed. */
internal fun parseThresholdDate(value: String?): LocalDate? {
    // Values shorter than 10 characters are rejected first; for longer ones only the first 10
    // characters are parsed, so a time part after the date is ignored, and an unparsable prefix
    // returns null through runCatching.
    if (value.isNullOrBlank() || value.length < 10) return null
    return runCatching { LocalDate.parse(value.take(10)) }.getOrNull()
}

/**
 * Returns (month, year) with a 1-based month, the same order onMonthChanged takes, or null when
 * the text cannot be parsed.
 */
internal fun parseApiDateMonthYear(dateString: String): Pair<Int, Int>? {
    return try {
        // SimpleDateFormat is lenient by default and parse(String) may stop before the end, so an
        // out-of-range month rolls into the next year and trailing text after the date is ignored.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = format.parse(dateString) ?: return null
        val cal = Calendar.getInstance().apply { time = date }
        Pair(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR))
    } catch (e: Exception) {
        null
    }
}

/**
 * Bottom filter dock: collapsed it shows CategoryList with an up-arrow toggle, expanded it shows
 * every labelled filter as wrapping chips under a down-arrow toggle. Open state belongs to the
 * caller through isExpanded and onToggle.
 */
@Composable
internal fun MonthlyMoonFilterDock(
    modifier: Modifier = Modifier,
    filters: List<Filter>,
    selectedFilterKey: String,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    onFilterSelected: (Filter) -> Unit,
    dynamicColors: CustomThemeColors
) {
    val density = LocalDensity.current
    // The drag threshold is 24dp in pixels; at a density of 3 that is 72px.
    val dragThresholdPx = with(density) { 24.dp.toPx() }
    // Sums the vertical movement of one gesture and is reset to 0 when the gesture ends or is
    // cancelled.
    var dragDelta by remember { mutableFloatStateOf(0f) }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .pointerInput(isExpanded) {
                // pointerInput is keyed on isExpanded, so the detector restarts with the current
                // value instead of keeping the one it first captured.
                detectVerticalDragGestures(
                    onVerticalDrag = { _, dragAmount -> dragDelta += dragAmount },
                    onDragCancel = { dragDelta = 0f },
                    onDragEnd = {
                        when {
                            // Upward drags are negative, so a collapsed dock opens after an upward
                            // drag past the threshold and an expanded one closes after a downward
                            // drag; with a 72px threshold a total of -80 opens it and -50 does
                            // nothing.
                            !isExpanded && dragDelta < -dragThresholdPx -> onToggle()
                            isExpanded && dragDelta > dragThresholdPx -> onToggle()
                        }
                        dragDelta = 0f
                    }
                )
            }
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp),
            color = dynamicColors.bottomSheetBackgroundColor,
            tonalElevation = 0.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 14.dp)
            ) {
                // The expanded layout is two stacked blocks under separate isExpanded checks: this
                // header row with the collapse arrow, then the chip area.
                if (isExpanded) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 14.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // indication = null removes the ripple; the remembered interaction source
                        // is what clickable requires when an explicit indication is given.
                        Surface(
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { onToggle() },
                            shape = RoundedCornerShape(24.dp),
                            color = dynamicColors.cardBackgroundColor,
                            border = BorderStroke(1.dp, dynamicColors.borderColor),
                        ) {
                            Icon(
                                imageVector = Icons.Default.KeyboardArrowDown,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(36.dp)
                                    .padding(6.dp),
                                tint = dynamicColors.textColor
                            )
                        }
                    }
                }

                if (isExpanded) {
                    // The chip area is capped at 220dp and scrolls vertically when the chips need
                    // more height.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 6.dp)
                            .heightIn(max = 220.dp)
                            .verticalScroll(rememberScrollState())
                    ) {
                        // FlowRow wraps chips onto new lines with 8dp gaps in both directions.
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            filters.forEach { filter ->
                                val iconRes = if (!filter.icon.isNullOrBlank()) {
                                    filter.icon
                                } else {
                                    R.drawable.subscription_icon_3
                                }
                                // return@forEach works as continue here: filters with a null label
                                // get no chip.
                                val title = filter.label ?: return@forEach

                                CategoryChip(
                                    label = title,
                                    iconModel = iconRes,
                                    isSelected = filter.recommendation_key == selectedFilterKey,
                                    onSelected = { onFilterSelected(filter) },
                                    dynamicColors = dynamicColors
                                )
                            }
                        }
                    }
                } else {
                    // Collapsed state: the up-arrow toggle is passed to CategoryList as its final
                    // composable argument.
                    CategoryList(
                        filters = filters,
                        selectedFilterKey = selectedFilterKey,
                        onSelected = onFilterSelected,
                        dynamicColors = dynamicColors
                    ) {
                        Surface(
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { onToggle() },
                            shape = RoundedCornerShape(24.dp),
                            color = dynamicColors.cardBackgroundColor,
                            border = BorderStroke(1.dp, dynamicColors.borderColor),
                        ) {
                            Icon(
                                imageVector = Icons.Default.KeyboardArrowUp,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(40.dp)
                                    .padding(6.dp),
                                tint = dynamicColors.textColor
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Clips the content to a rounded rectangle interpolated from startRect to the full drawn size. At
 * progress 0.5 with startRect (100, 200, 300, 400) on a 1000 by 2000 area, the clip is (50, 100,
 * 650, 1200) with radius min(200, 200) × 0.34 × 0.5 = 34.
 */
internal fun Modifier.boundedReveal(progress: Float, startRect: Rect): Modifier {
    return this.then(
        Modifier.drawWithContent {
            // Progress is clamped so that values outside 0 to 1 cannot push the rectangle past
            // either end.
            val revealProgress = progress.coerceIn(0f, 1f)
            // The target is the full drawn area in local coordinates, and startRect is used in
            // that same space without conversion.
            val targetRect = Rect(0f, 0f, size.width, size.height)
            val left = startRect.left + (targetRect.left - startRect.left) * revealProgress
            val top = startRect.top + (targetRect.top - startRect.top) * revealProgress
            val right = startRect.right + (targetRect.right - startRect.right) * revealProgress
            val bottom = startRect.bottom + (targetRect.bottom - startRect.bottom) * revealProgress
            // The corner radius starts at 34% of the start rectangle's shorter side and falls to 0
            // at full progress, so the fully revealed content has square corners.
            val radius = (min(startRect.width, startRect.height) * 0.34f) * (1f - revealProgress)
            val revealPath = Path().apply {
                addRoundRect(
                    RoundRect(
                        rect = Rect(left, top, right, bottom),
                        topLeft = CornerRadius(radius),
                        topRight = CornerRadius(radius),
                        bottomRight = CornerRadius(radius),
                        bottomLeft = CornerRadius(radius)
                    )
                )
            }
            // Intersect draws the content only inside the path; everything outside it stays
            // undrawn, so whatever lies behind the layout shows through.
            clipPath(revealPath, ClipOp.Intersect) {
                this@drawWithContent.drawContent()
            }
        }
    )
}
