/*
 * Renders the personal transit screen as one lazy list: a collapsible chart header, then content
 * chosen by the selected tab. The view model loads a timeline for the profile, and this composable
 * reads slices of it through eventsForRange and filters them locally by event type and planet. Tab
 * 0 shows a seven-day weekly list split by a three-way filter with an animated underline, tab 1
 * shows a sorted long-term list, and tab 2 shows coming-soon content. The weekly filter keeps a
 * selected and a displayed value so the underline starts moving a frame before the list content
 * swaps.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalEmptyState
import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalListHeader
import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalSectionTitle
import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalizedTransitListType
import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalizedTransitWeeklyList2
import com.sellara.valmevo.newDashBoard.activity.transit.components.isLongTermPersonalPlanet
import com.sellara.valmevo.newDashBoard.activity.transit.components.personalTransitKey
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.TransitDateRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.toTransitDateTime
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.newDashBoard.activity.transit.viewmodel.PersonalTransitViewModel
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Tab 2 shows only the chart block and coming-soon content. Tab 1 uses its own scroll state and a
 * range running fourteen days from today. Tab 0 and every other value use the weekly layout or, in
 * the else branch, today's aspects. Loading happens here only when requestOnEnter is true, so a
 * caller passing false must trigger loadPersonalTransits itself.
 */
@Composable
fun PersonalTransitV2(
    modifier: Modifier = Modifier,
    selectedTab: Int = 0,
    profileName: String = "",
    viewModel: PersonalTransitViewModel = viewModel(),
    requestOnEnter: Boolean = true,
) {
    val colors = LocalCustomThemeColors.current
    val uiState by viewModel.uiState.collectAsState()
    // Each tab change resets that tab's entry to an empty set; the effect is keyed on selectedTab,
    // so it runs again whenever the tab changes.
    val animatedEventKeysByTab = remember { mutableStateMapOf<Int, Set<String>>() }
    LaunchedEffect(selectedTab) { animatedEventKeysByTab[selectedTab] = linkedSetOf() }
    val defaultListState = rememberLazyListState()
    val longTermListState = rememberLazyListState()
    // Tab 1 keeps its own LazyListState, so switching between it and the other tabs keeps each
    // scroll position apart; tabs 0, 2 and any other value share defaultListState.
    val listState = if (selectedTab == 1) longTermListState else defaultListState
    // Remembered once per composition, so the date does not roll over at midnight while this
    // screen stays composed, and all ranges below stay anchored to that first day.
    val weeklyToday = remember { LocalDate.now() }
    val weeklyRange = remember(weeklyToday) {
        TransitDateRange(weeklyToday, weeklyToday.plusDays(14))
    }
    // For tab 1 this equals weeklyRange; for every other tab it covers today only, so the
    // else-branch list in the body shows just today's aspect events.
    val shortTermRange = remember(weeklyToday, selectedTab) {
        if (selectedTab == 1) {
            TransitDateRange(weeklyToday, weeklyToday.plusDays(14))
        } else {
            TransitDateRange(weeklyToday, weeklyToday)
        }
    }
    // Keyed on profileName and weeklyRange, so a new profile triggers a reload; weeklyRange only
    // changes if weeklyToday does, which the remember above prevents.
    LaunchedEffect(profileName, weeklyRange) {
        if (requestOnEnter) viewModel.loadPersonalTransits(profileName, dateRange = weeklyRange)
    }

    // Recomputed when the timeline, tab or range changes; tab 2 skips the view model entirely
    // because its content never reads this list.
    val eventsForTab = remember(uiState.timeline, selectedTab, shortTermRange) {
        if (selectedTab == 2) emptyList()
        else viewModel.eventsForRange(shortTermRange).filterForPersonalTab(selectedTab)
    }
    // A window ending six days after today, narrower than the fourteen-day load, filtered to the
    // three supported event types and sorted by moment.
    val weeklyPersistedEvents = remember(uiState.timeline) {
        viewModel.eventsForRange(TransitDateRange(weeklyToday, weeklyToday.plusDays(6)))
            .filterPersonalSupportedEvents()
    }
    var selectedWeeklyFilter by remember { mutableStateOf(PersonalWeeklyFilter.Aspects) }
    var displayedWeeklyFilter by remember { mutableStateOf(PersonalWeeklyFilter.Aspects) }
    // LaunchedEffect cancels the pending coroutine when the key changes, so rapid taps only ever
    // commit the latest filter to displayedWeeklyFilter.
    LaunchedEffect(selectedWeeklyFilter) {
        // Let the tab indicator start moving for one frame before swapping the list.
        withFrameNanos { }
        displayedWeeklyFilter = selectedWeeklyFilter
    }
    // Filtering runs once per timeline update for all three filters, so switching tabs is a map
    // lookup rather than a fresh filter pass.
    val weeklyPersistedEventsByFilter = remember(weeklyPersistedEvents) {
        PersonalWeeklyFilter.entries.associateWith { weeklyPersistedEvents.filterForWeeklyFilter(it) }
    }
    // The list follows displayedWeeklyFilter, not selectedWeeklyFilter, so content lags the
    // indicator by one frame; orEmpty covers a missing key.
    val visiblePersistedEvents = weeklyPersistedEventsByFilter[displayedWeeklyFilter].orEmpty()

    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.backgroundColor),
        state = listState,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 100.dp),
    ) {
        item {
            PersonalTransitChartBlock(LocalCustomThemeColors.current)
        }

        when (selectedTab) {
            0 -> {
                item {
                    PersonalSectionTitle(
                        stringResource(R.string.transit_this_week_for_your_chart),
                        colors
                    )
                    Spacer(Modifier.height(20.dp))
                    PersonalWeeklyFilterTabs(
                        selectedFilter = selectedWeeklyFilter,
                        onFilterSelected = { selectedWeeklyFilter = it },
                        colors = colors,
                    )
                    Spacer(Modifier.height(18.dp))
                }
                // Loading and error states appear only while the timeline is empty; once data
                // exists, a later reload or failure keeps showing the existing events.
                if (uiState.isLoading && uiState.timeline.isEmpty()) {
                    item { PersonalTransitLoadingCard(colors) }
                } else if (uiState.errorMessage != null && uiState.timeline.isEmpty()) {
                    item { PersonalTransitErrorMessage(uiState.errorMessage.orEmpty(), colors) }
                } else if (visiblePersistedEvents.isEmpty()) {
                    item {
                        PersonalEmptyState(
                            stringResource(R.string.transit_no_events_found),
                            "",
                            colors
                        )
                    }
                } else {
                    item {
                        // The list type is derived from the displayed filter, so it always matches
                        // the events passed in.
                        PersonalizedTransitWeeklyList2(
                            events = visiblePersistedEvents,
                            listType = displayedWeeklyFilter.toListType(),
                            dynamicColors = colors,
                        )
                    }
                }
            }

            2 -> {
                item {
                    PersonalTransitComingSoonTabContent(
                        colors = LocalCustomThemeColors.current,
                    )
                }
            }

            else -> {
                // The same precedence as tab 0 applies: loading only on an empty timeline, then an
                // error only on an empty timeline, then the header and list.
                if (uiState.isLoading && uiState.timeline.isEmpty()) {
                    item { PersonalTransitLoadingCard(colors) }
                } else if (uiState.errorMessage != null && uiState.timeline.isEmpty()) {
                    item { PersonalTransitErrorMessage(uiState.errorMessage.orEmpty(), colors) }
                } else {
                    item {
                        PersonalListHeader(
                            title = stringResource(R.string.transit_long_term_next_15_days),
                            count = eventsForTab.size,
                            colors = colors,
                        )
                    }
                    if (eventsForTab.isEmpty()) {
                        item { PersonalEmptyState(stringResource(R.string.transit_no_events_found), "", colors) }
                    } else {
                        // LazyColumn requires unique keys; appending the index keeps keys distinct
                        // even when personalTransitKey gives the same value for two events.
                        itemsIndexed(
                            items = eventsForTab,
                            key = { index, event -> "${personalTransitKey(event)}|occurrence:$index" },
                        ) { _, event ->
                            val exactMoment = event.metadata?.exact_moment_local.orEmpty()
                            PersonalTimelineCard(
                                item = event,
                                exactLabel = PersonalTransitUiFormatters.exactTimeLabel(exactMoment),
                                exactMoment = exactMoment,
                                colors = colors,
                                startVisible = false,
                                startAnimated = false,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays the filters out in equal-width columns and draws one orange underline that slides and
 * resizes toward the selected label.
 */
@Composable
private fun PersonalWeeklyFilterTabs(
    selectedFilter: PersonalWeeklyFilter,
    onFilterSelected: (PersonalWeeklyFilter) -> Unit,
    colors: CustomThemeColors,
) {
    val filters = PersonalWeeklyFilter.entries
    // indexOf returns -1 for a value not in entries; clamping puts the underline under the first
    // tab instead of at a negative offset.
    val selectedIndex = filters.indexOf(selectedFilter).coerceAtLeast(0)

    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth(),
    ) {
        val tabSpacing = 22.dp
        // The slot width matches what Row with spacedBy and weight(1f) gives each column. For
        // example, with maxWidth 360dp and three filters, (360 - 2 × 22) / 3 ≈ 105.3dp.
        val tabWidth = (maxWidth - (tabSpacing * (filters.size - 1))) / filters.size
        val indicatorWidth = selectedFilter.indicatorWidth()
        // The underline is centred inside its slot. With the widths above and Aspects at index 1,
        // the start is 127.3 + (105.3 - 64) / 2 ≈ 148dp.
        val indicatorStart by animateDpAsState(
            targetValue = ((tabWidth + tabSpacing) * selectedIndex) + ((tabWidth - indicatorWidth) / 2),
            animationSpec = tween(
                durationMillis = 280,
                easing = FastOutSlowInEasing,
            ),
            label = "personalTransitTabIndicatorOffset",
        )
        // The width animation uses the same 280 ms duration and easing as the offset, so the
        // underline slides and resizes together.
        val animatedIndicatorWidth by animateDpAsState(
            targetValue = indicatorWidth,
            animationSpec = tween(
                durationMillis = 280,
                easing = FastOutSlowInEasing,
            ),
            label = "personalTransitTabIndicatorWidth",
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(tabSpacing),
            verticalAlignment = Alignment.Bottom,
        ) {
            filters.forEach { filter ->
                val selected = filter == selectedFilter
                val interactionSource = remember { MutableInteractionSource() }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                        ) {
                            // Tapping the tab that is already selected does nothing, so the
                            // callback fires only on a real change.
                            if (!selected) onFilterSelected(filter)
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(filter.titleRes),
                        modifier = Modifier.fillMaxWidth(),
                        color = if (selected) colors.textColor else colors.textColorLight.copy(alpha = 0.55f),
                        fontSize = 20.sp,
                        lineHeight = 24.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        fontFamily = FontFamily(Font(R.font.josefbold)),
                    )
                    Spacer(Modifier.height(11.dp))
                }
            }
        }

        // Drawn after the Row inside BoxWithConstraints, so it overlays the bottom edge of the
        // labels; the 11dp spacer under each label leaves room for it.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(x = indicatorStart)
                .height(3.dp)
                .width(animatedIndicatorWidth)
                .clip(RoundedCornerShape(100.dp))
                .background(colors.orangeTextColor),
        )
    }
}

/**
 * A header row toggles a circular chart image below it, and the image is loaded only while the
 * section is expanded.
 */
@Composable
private fun PersonalTransitChartBlock(colors: CustomThemeColors) {
    var expanded by remember { mutableStateOf(false) }
    // Formatted once with the device's default locale as full month name, day and four-digit year;
    // it keeps the date from when it was first composed.
    val todayLabel = remember {
        LocalDate.now().format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.getDefault()))
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(width = 2.dp, height = 58.dp)
                    .background(colors.orangeTextColor),
            )
            Spacer(Modifier.width(18.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.transit_look_your_inner_wheel),
                    color = colors.textColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    todayLabel,
                    color = colors.textColorLight,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The arrow always points down, whether the section is expanded or not.
            Icon(
                imageVector = Icons.Rounded.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = colors.textColor,
            )
        }

        // AsyncImage enters composition only here, so collapsing removes it and expanding requests
        // the image again.
        if (expanded) {
            Spacer(Modifier.height(18.dp))
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                AsyncImage(
                    model = STATIC_TRANSIT_CHART_URL,
                    contentDescription = null,
                    modifier = Modifier
                        .size(260.dp)
                        .clip(CircleShape)
                        .border(1.dp, colors.borderColor, CircleShape),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/**
 * Maps each weekly filter one-to-one onto the list type used by the weekly list component.
 */
private fun PersonalWeeklyFilter.toListType() = when (this) {
    PersonalWeeklyFilter.Planets -> PersonalizedTransitListType.Planets
    PersonalWeeklyFilter.Aspects -> PersonalizedTransitListType.Aspects
    PersonalWeeklyFilter.Direction -> PersonalizedTransitListType.Direction
}

/**
 * Each filter has its own fixed underline width, which is used to centre the underline and is
 * animated when the filter changes.
 */
private fun PersonalWeeklyFilter.indicatorWidth() = when (this) {
    PersonalWeeklyFilter.Planets -> 62.dp
    PersonalWeeklyFilter.Aspects -> 64.dp
    PersonalWeeklyFilter.Direction -> 76.dp
}

/**
 * These strings are compared against event_type ignoring case, so a difference in case from the
 * backend still matches.
 */
private const val PERSONAL_EVENT_HOUSE = "house_transits"
private const val PERSONAL_EVENT_ASPECT = "transit_aspects"
private const val PERSONAL_EVENT_DIRECTION = "direction_changes"
private const val STATIC_TRANSIT_CHART_URL =
    "https://charts.example/transit-chart.png"

/**
 * Keeps only the events whose type belongs to the given filter and leaves their order as received.
 */
private fun List<PersonalizedTransitTimelineItem>.filterForWeeklyFilter(
    selectedFilter: PersonalWeeklyFilter,
): List<PersonalizedTransitTimelineItem> {
    val eventType = when (selectedFilter) {
        PersonalWeeklyFilter.Planets -> PERSONAL_EVENT_HOUSE
        PersonalWeeklyFilter.Aspects -> PERSONAL_EVENT_ASPECT
        PersonalWeeklyFilter.Direction -> PERSONAL_EVENT_DIRECTION
    }
    return filter { it.event_type.equals(eventType, ignoreCase = true) }
}

/**
 * Tab 1 keeps long-term planets among the supported types, and any other tab keeps only aspects.
 * The result is sorted by the parsed local moment, and sortedBy is stable, so events at the same
 * moment keep their input order.
 */
private fun List<PersonalizedTransitTimelineItem>.filterForPersonalTab(
    selectedTab: Int,
): List<PersonalizedTransitTimelineItem> {
    val filtered = when (selectedTab) {
        1 -> filter { event ->
            event.transiting_planet_id.isLongTermPersonalPlanet() &&
                event.isPersonalSupportedEvent()
        }
        else -> filter { it.event_type.equals(PERSONAL_EVENT_ASPECT, ignoreCase = true) }
    }
    return filtered.sortedBy { it.moment_local.toTransitDateTime() }
}

/**
 * Used for the weekly list, so events outside the three known types never reach any filter.
 */
private fun List<PersonalizedTransitTimelineItem>.filterPersonalSupportedEvents():
    List<PersonalizedTransitTimelineItem> =
    filter { it.isPersonalSupportedEvent() }.sortedBy { it.moment_local.toTransitDateTime() }

/**
 * True for any of the three handled types; anything else, such as an unrecognised type, is dropped
 * by both filter paths.
 */
private fun PersonalizedTransitTimelineItem.isPersonalSupportedEvent(): Boolean =
    event_type.equals(PERSONAL_EVENT_ASPECT, ignoreCase = true) ||
        event_type.equals(PERSONAL_EVENT_DIRECTION, ignoreCase = true) ||
        event_type.equals(PERSONAL_EVENT_HOUSE, ignoreCase = true)

/**
 * Shows a fixed localised heading above the raw message from the UI state, both in the light text
 * colour.
 */
@Composable
private fun PersonalTransitErrorMessage(message: String, colors: CustomThemeColors) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 120.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.transit_unable_to_load_personal),
                color = colors.textColorLight,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = message,
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        }
    }
}

/**
 * A fixed 180dp height keeps the list from jumping when the loader gives way to content of similar
 * height.
 */
@Composable
private fun PersonalTransitLoadingCard(colors: CustomThemeColors) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(180.dp),
        contentAlignment = Alignment.Center,
    ) {
        CommonAppLoader(
            modifier = Modifier.size(width = 110.dp, height = 34.dp),
            lineColor = colors.borderColor,
            iconTint = colors.textColor,
        )
    }
}
