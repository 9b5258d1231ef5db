/*
 * Lays out a scrollable, single-column help page about the moon calendar, built from string
 * resources and helper composables. The padding passed in is applied first, then a fixed 16 dp
 * inset, and only then the vertical scroll, so the scrolling area sits inside both paddings.
 * Content runs top to bottom in a fixed order: intro, reading guide, category choice, score
 * meanings with a table, day details, planning advice and a closing footer.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R

@Composable
fun MoonCalendarInfoContent(padding: PaddingValues) {
    Column(
        modifier = Modifier
            .padding(padding)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeroSection()
        MoonDivider()

        // Each Section call pairs one title string with an ordered list of body strings; adding a
        // paragraph means adding a string resource and a list entry here.
        Section(
            stringResource(R.string.moon_calendar_info_what_is_title),
            listOf(
                stringResource(R.string.moon_calendar_info_what_is_content_1),
                stringResource(R.string.moon_calendar_info_what_is_content_2),
                stringResource(R.string.moon_calendar_info_what_is_content_3),
                stringResource(R.string.moon_calendar_info_what_is_content_4)
            )
        )

        HowToReadCalendarSection()
        ChooseCategorySection()

        // Entries run from best score to worst: excellent, good, moderate, unfavourable, avoid.
        Section(
            stringResource(R.string.moon_calendar_info_what_score_means_title),
            listOf(
                stringResource(R.string.moon_calendar_info_score_excellent_full),
                stringResource(R.string.moon_calendar_info_score_good_full),
                stringResource(R.string.moon_calendar_info_score_moderate_full),
                stringResource(R.string.moon_calendar_info_score_unfavourable_full),
                stringResource(R.string.moon_calendar_info_score_avoid_full)
            )
        )

        ScoreTable()
        // This is the only spacer; the other blocks are placed back to back.
        Spacer(Modifier.height(12.dp))

        Section(
            stringResource(R.string.moon_calendar_info_tap_day_for_details_title),
            listOf(
                stringResource(R.string.moon_calendar_info_tap_day_for_details_content_1),
                stringResource(R.string.moon_calendar_info_tap_day_for_details_content_2)
            )
        )

        DetailCard()
        Callout()

        Section(
            stringResource(R.string.moon_calendar_info_plan_with_moon_title),
            listOf(
                stringResource(R.string.moon_calendar_info_plan_with_moon_content_1),
                stringResource(R.string.moon_calendar_info_plan_with_moon_content_2),
                stringResource(R.string.moon_calendar_info_plan_with_moon_content_3)
            )
        )
        // Footer is the last child, so it shows only after scrolling to the end.
        Footer()
    }
}
