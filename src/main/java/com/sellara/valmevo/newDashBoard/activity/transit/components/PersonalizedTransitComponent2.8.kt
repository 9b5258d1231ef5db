package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors
import androidx.compose.ui.unit.dp

/**
 * Picks the layout that PersonalizedTransitWeeklyList2 uses for the same list of events.
 */
enum class PersonalizedTransitListType {
    Aspects,
    Planets,
    Direction
}

@Composable
fun PersonalizedTransitWeeklyList2(
    events: List<PersonalizedTransitTimelineItem>,
    listType: PersonalizedTransitListType,
    dynamicColors: CustomThemeColors,
    onEventClick: (PersonalizedTransitTimelineItem) -> Unit = {}
) {
    // Each list type has its own table layout; the card list below is only a fallback.
    if (listType == PersonalizedTransitListType.Aspects) {
        // Each return keeps the card list below from also being drawn under the table.
        PersonalizedAspectTransitTable2(events, dynamicColors)
        return
    }

    if (listType == PersonalizedTransitListType.Planets) {
        PersonalizedPlanetTransitTable2(events, dynamicColors)
        return
    }
    if (listType == PersonalizedTransitListType.Direction) {
        PersonalizedDirectionTransitTable2(events, dynamicColors)
        return
    }



    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(dynamicColors.cardBackgroundColor)
            .border(
                width = 0.8.dp,
                color = dynamicColors.borderColor,
                shape = RoundedCornerShape(18.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row's click handler passes that row's event to onEventClick, whose default does
        // nothing.
        events.forEachIndexed { index, event ->
            when (listType) {
                PersonalizedTransitListType.Aspects -> PersonalizedAspectTransitItem2(
                    event,
                    dynamicColors,
                    { onEventClick(event) }
                )

                PersonalizedTransitListType.Planets -> PersonalizedPlanetTransitItem2(
                    event,
                    dynamicColors,
                    { onEventClick(event) }
                )

                PersonalizedTransitListType.Direction -> PersonalizedDirectionTransitItem2(
                    event,
                    dynamicColors,
                    { onEventClick(event) }
                )


            }

            // Dividers go only between rows, so 3 events get 2 dividers, and an empty or
            // single-item list gets none.
            if (index != events.lastIndex) {
                // The divider is inset 64.dp from the start and 16.dp from the end, so it never
                // spans the full card width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 64.dp, end = 16.dp)
                        .height(0.8.dp)
                        .background(dynamicColors.borderColor.copy(alpha = 0.7f))
                )
            }
        }
    }
}
