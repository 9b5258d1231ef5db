/*
 * Renders the personal transit list for three tabs from a PersonalTransitViewModel. When composed,
 * it asks the view model to load a window running from today to fourteen days ahead for the given
 * profile. It then slices the loaded timeline into per-tab date ranges and event-type filters. The
 * view model's uiState decides the branch: a loader or an error appears only while no timeline
 * exists, and otherwise the tab's cards are shown. Each tab keeps its own scroll state and its own
 * set of event keys whose entry animation has already played, and that set is cleared whenever the
 * tab is selected again.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalEmptyState
import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalEventCard
import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalListHeader
import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalSectionTitle
import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalTopTransitCard
import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalTransitDivider
import com.sellara.valmevo.newDashBoard.activity.transit.components.isLongTermPersonalPlanet
import com.sellara.valmevo.newDashBoard.activity.transit.components.personalTransitKey
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.TransitDateRange
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.toTransitDateTime
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.newDashBoard.activity.transit.viewmodel.PersonalTransitViewModel
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader

import java.time.LocalDate

/**
 * Event types are compared with these case-insensitively, so "Transit_Aspects" matches the same as
 * "transit_aspects". Only these three types count as supported, and aspects alone feed the today
 * views.
 */
private const val PERSONAL_EVENT_ASPECT = "transit_aspects"
private const val PERSONAL_EVENT_DIRECTION = "direction_changes"
private const val PERSONAL_EVENT_HOUSE = "house_transits"

@Composable
fun PersonalTransit(
    modifier: Modifier = Modifier,
    selectedTab: Int = 0,
    profileName: String = "",
    viewModel: PersonalTransitViewModel = viewModel(),
    requestOnEnter: Boolean = true,
) {
    val colors = localCustomThemeColors.current
    val uiState by viewModel.uiState.collectAsState()
    // Maps a tab index to the keys of cards that have finished their entry animation. The map is
    // snapshot state, so swapping a tab's set recomposes its readers. The inner sets are plain, so
    // adding a key does not by itself trigger recomposition.
    val animatedEventKeysByTab = remember { mutableStateMapOf<Int, MutableSet<String>>() }

    // Entering a tab resets its played keys so the card animations run again
    LaunchedEffect(selectedTab) {
        // Installing a new set rather than clearing the old one gives a new object, which also
        // invalidates the callbacks remembered on animatedKeys below.
        animatedEventKeysByTab[selectedTab] = mutableSetOf()
    }

    // One scroll state per tab keeps each tab's position across switches. Any tab index other than
    // 1 or 2 shares listState0.
    val listState0 = rememberLazyListState()
    val listState1 = rememberLazyListState()
    val listState2 = rememberLazyListState()
    val listState = when (selectedTab) {
        1 -> listState1
        2 -> listState2
        else -> listState0
    }

    // Captured once for the life of this composition, so every range below is anchored to the day
    // the screen was first composed.
    val today = remember { LocalDate.now() }
    // Because today is remembered, this range stays equal across recompositions, so the load
    // effect does not refire on its account.
    val apiRange = remember(today) {
        TransitDateRange(startDate = today, endDate = today.plusDays(14))
    }
    // Tab 1 matches the loaded window. Tab 2 takes days 7 to 13 from today; for example, if today
    // is the 1st it spans the 8th to the 14th. Any other tab covers today only, and every range
    // lies inside apiRange.
    val tabRange = remember(selectedTab, today) {
        when (selectedTab) {
            1 -> TransitDateRange(startDate = today, endDate = today.plusDays(14))
            2 -> TransitDateRange(startDate = today.plusDays(7), endDate = today.plusDays(13))
            else -> TransitDateRange(startDate = today, endDate = today)
        }
    }

    // Reloads when the profile name changes. requestOnEnter is read inside but is not a key, so
    // changing it alone starts no request.
    LaunchedEffect(profileName, apiRange) {
        if (requestOnEnter) {
            viewModel.loadPersonalTransits(profileName = profileName, dateRange = apiRange)
        }
    }

    // Recomputed when the timeline or the tab changes. tabRange needs no key of its own, since it
    // derives only from selectedTab and today.
    val dayFiltered = remember(uiState.timeline, selectedTab) {
        filterForPersonalTab(viewModel.eventsForRange(tabRange), selectedTab)
    }
    // Feeds tab 0's weekly list: events from today to today plus six days, of any supported type,
    // sorted by moment.
    val weekFiltered = remember(uiState.timeline) {
        filterPersonalSupportedEvents(
            viewModel.eventsForRange(TransitDateRange(startDate = today, endDate = today.plusDays(6)))
        )
    }
    // Not sorted, so topTransitEvent is whichever aspect event comes first in the order
    // eventsForRange returns.
    val todayFiltered = remember(uiState.timeline) {
        viewModel.eventsForRange(TransitDateRange(startDate = today, endDate = today))
            .filter { it.event_type.equals(PERSONAL_EVENT_ASPECT, ignoreCase = true) }
    }
    // Only its presence matters: it decides whether the top card and divider appear, and the event
    // itself is not passed to PersonalTopTransitCard.
    val topTransitEvent = todayFiltered.firstOrNull()

    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.backgroundColor),
        state = listState,
        contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 100.dp),
    ) {
        item { Spacer(modifier = Modifier.height(0.dp)) }

        when {
            // The order of these branches matters. The loader and the error replace content only
            // while the timeline is empty, so a refresh or a failed reload over existing data
            // keeps showing the previous events.
            uiState.isLoading && uiState.timeline.isEmpty() -> item {
                PersonalTransitLoadingCard(colors)
            }

            uiState.errorMessage != null && uiState.timeline.isEmpty() -> item {
                Box(modifier = Modifier.fillMaxSize().padding(top = 200.dp), contentAlignment = Alignment.Center) {
                    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = stringResource(R.string.transit_unable_to_load_personal),
                            color = colors.textColorLight,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                        )
                        Spacer(Modifier.height(20.dp))
                        Text(
                            text = uiState.errorMessage.orEmpty(),
                            color = colors.textColorLight,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                        )
                    }
                }
            }

            // Tab 0 shows today's top card only when an aspect event exists for today, followed by
            // the week's supported events.
            selectedTab == 0 -> {
                if (topTransitEvent != null) {
                    item { PersonalTopTransitCard(colors) }
                    item { PersonalTransitDivider(colors) }
                }
                item {
                    PersonalSectionTitle(stringResource(R.string.transit_this_week_for_your_chart), colors)
                    Spacer(Modifier.height(16.dp))
                }
                if (weekFiltered.isEmpty()) {
                    item {
                        PersonalEmptyState(
                            message = stringResource(R.string.transit_no_events_found),
                            "",
                            colors = colors,
                        )
                    }
                } else {
                    // Keys come from personalTransitKey, and LazyColumn rejects duplicate keys, so
                    // two events mapping to the same key would fail when the list is laid out.
                    items(weekFiltered.size, key = { personalTransitKey(weekFiltered[it]) }, contentType = { null }) { index ->
                        val event = weekFiltered[index]
                        // getOrPut covers the moment before the tab's set exists. Once the
                        // LaunchedEffect installs a fresh set, the map change recomposes these
                        // items and animatedKeys then refers to the new set.
                        val animatedKeys = animatedEventKeysByTab.getOrPut(selectedTab) { mutableSetOf() }
                        val key = personalTransitKey(event)
                        // For example, a card whose key is absent animates, calls onAnimationEnd
                        // and has its key stored. If it later scrolls off and back, the recreated
                        // item finds the key and skips the animation until the tab is selected
                        // again.
                        val shouldAnimate = key !in animatedKeys

                        // Remembered on the set and the key, so the callback keeps one identity
                        // across recompositions and always writes into the set that is current for
                        // this tab.
                        val onAnimationEnd: () -> Unit = remember(animatedKeys, key) {
                            { animatedKeys.add(key) }
                        }

                        PersonalEventCard(
                            event = event,
                            colors = colors,
                            selectedTab = selectedTab,
                            shouldAnimate = shouldAnimate,
                            onAnimationEnd = onAnimationEnd,
                        )
                        Spacer(modifier = Modifier.height(14.dp))
                    }
                }
            }

            else -> {
                // This branch also takes any tab index besides 0, 1 and 2. Such tabs get the
                // upcoming title and the aspect-only filter over a today-only range.
                item {
                    // The count falls back to uiState.totalEvents when the filtered list is empty.
                    // For example, no events in tab 2's range with totalEvents at 12 shows 12
                    // above the empty-state message.
                    PersonalListHeader(
                        title = when (selectedTab) {
                            1 -> stringResource(R.string.transit_long_term_next_15_days)
                            else -> stringResource(R.string.upcoming_transits)
                        },
                        count = dayFiltered.takeIf { it.isNotEmpty() }?.size ?: uiState.totalEvents,
                        colors = colors,
                    )
                }
                if (dayFiltered.isEmpty()) {
                    item {
                        PersonalEmptyState(
                            message = stringResource(R.string.transit_no_events_found),
                            "",
                            colors = colors,
                        )
                    }
                } else {
                    // These items mirror tab 0's list: the same keying, animation bookkeeping per
                    // selectedTab, and 14dp spacing below each card.
                    items(dayFiltered.size, key = { personalTransitKey(dayFiltered[it]) }, contentType = { null }) { index ->
                        val event = dayFiltered[index]
                        val animatedKeys = animatedEventKeysByTab.getOrPut(selectedTab) { mutableSetOf() }
                        val key = personalTransitKey(event)
                        val shouldAnimate = key !in animatedKeys

                        val onAnimationEnd: () -> Unit = remember(animatedKeys, key) {
                            { animatedKeys.add(key) }
                        }

                        PersonalEventCard(
                            event = event,
                            colors = colors,
                            selectedTab = selectedTab,
                            shouldAnimate = shouldAnimate,
                            onAnimationEnd = onAnimationEnd,
                        )
                        Spacer(modifier = Modifier.height(14.dp))
                    }
                }
            }
        }
    }
}

/**
 * Tab 1 keeps supported events whose transiting planet passes isLongTermPersonalPlanet, tab 2
 * keeps any supported event, and other tabs keep aspects only. Each result is sorted by
 * moment_local converted with toTransitDateTime, and because sortedBy is stable, ties keep their
 * input order.
 */
private fun filterForPersonalTab(events: List<PersonalizedTransitTimelineItem>, selectedTab: Int) = when (selectedTab) {
    1 -> events.filter { it.transiting_planet_id.isLongTermPersonalPlanet() && it.isPersonalSupportedEvent() }
    2 -> events.filter { it.isPersonalSupportedEvent() }
    else -> events.filter { it.event_type.equals(PERSONAL_EVENT_ASPECT, ignoreCase = true) }
}.sortedBy { it.moment_local.toTransitDateTime() }

/**
 * The same filter as tab 2, without the tab switch, used for tab 0's weekly list.
 */
private fun filterPersonalSupportedEvents(events: List<PersonalizedTransitTimelineItem>) =
    events.filter { it.isPersonalSupportedEvent() }.sortedBy { it.moment_local.toTransitDateTime() }

/**
 * True only for the three event types above, ignoring case. Any other type is dropped from every
 * list that uses this check.
 */
private fun PersonalizedTransitTimelineItem.isPersonalSupportedEvent(): Boolean =
    event_type.equals(PERSONAL_EVENT_ASPECT, ignoreCase = true) ||
        event_type.equals(PERSONAL_EVENT_DIRECTION, ignoreCase = true) ||
        event_type.equals(PERSONAL_EVENT_HOUSE, ignoreCase = true)

/**
 * Shown while loading with no timeline yet: a fixed 180dp box centres a 110 by 34dp loader drawn
 * in the theme's border and text colours.
 */
@Composable
private fun PersonalTransitLoadingCard(colors: CustomThemeColors) {
    Box(modifier = Modifier.fillMaxWidth().height(180.dp), contentAlignment = Alignment.Center) {
        CommonAppLoader(
            modifier = Modifier.size(110.dp, 34.dp),
            lineColor = colors.borderColor,
            iconTint = colors.textColor,
        )
    }
}
