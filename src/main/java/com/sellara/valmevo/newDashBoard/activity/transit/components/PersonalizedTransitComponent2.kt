package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors
import java.util.Locale

/**
 * The event type is lowercased before it is compared with these values, so they must stay
 * lowercase or they will never match.
 */
private const val PERSONAL_EVENT_ASPECT = "transit_aspects"

private const val PERSONAL_EVENT_DIRECTION = "direction_changes"

private const val PERSONAL_EVENT_HOUSE = "house_transits"

@Composable
fun PersonalLongTermEventCard2(
    event: PersonalizedTransitTimelineItem,
    dynamicColors: CustomThemeColors,
    animationKey: Any = Unit,
    playSlideAnimation: Boolean = true,
    onSlideAnimationPlayed: () -> Unit = {}
) {
    // Keyed on the event's animation key, so the callback runs once when the card enters
    // composition and again only when that key changes, not on every recomposition.
    LaunchedEffect(personalLongTermAnimationKey2(event)) {
        onSlideAnimationPlayed()
    }

    // Locale.US keeps the lowercasing independent of the device locale, so a Turkish "I" does not
    // break matching. A null or unrecognised type renders nothing.
    when (event.event_type?.lowercase(Locale.US)) {
        PERSONAL_EVENT_ASPECT -> LongTermAspectEventCard2(event, dynamicColors)
        PERSONAL_EVENT_HOUSE -> LongTermHouseEventCard2(event, dynamicColors)
        PERSONAL_EVENT_DIRECTION -> LongTermDirectionEventCard2(event, dynamicColors)
    }
}

@Composable
private fun LongTermAspectEventCard2(event: PersonalizedTransitTimelineItem, dynamicColors: CustomThemeColors) {
    // IntrinsicSize.Min gives the row a bounded height taken from its children, so a fill-height
    // timeline can match the text column.
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        LongTermAspectTimeline2(item = event, colors = dynamicColors)
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LongTermAspectEdgeRow2(
                label = stringResource(R.string.transit_applying),
                dateTime = longTermFullDateTime2(event.metadata?.start_moment_local),
                colors = dynamicColors
            )
            Spacer(modifier = Modifier.height(18.dp))
            LongTermAspectTitle2(item = event, colors = dynamicColors)
            // The description and its spacing appear only when a description exists.
            longTermDescription2(event)?.let {
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = it,
                    color = dynamicColors.textColorLight,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            LongTermExactLabel2(
                item = event,
                timestamp = longTermExactDateTime2(event.metadata?.exact_moment_local ?: event.moment_local),
                colors = dynamicColors
            )
            Spacer(modifier = Modifier.height(18.dp))
            LongTermAspectEdgeRow2(
                label = stringResource(R.string.transit_separating),
                dateTime = longTermFullDateTime2(event.metadata?.end_moment_local),
                colors = dynamicColors
            )
        }
    }
}
