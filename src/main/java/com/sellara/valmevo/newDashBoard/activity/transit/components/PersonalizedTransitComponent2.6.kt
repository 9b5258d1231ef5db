package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.orTransitPlaceholder
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors
import java.util.Locale

// Planet icon for a long-term event; falls back to the planet's initial when no drawable exists.
@Composable
private fun LongTermHousePlanetIcon2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
) {
    // When a drawable exists for the planet id, the tinted icon is drawn and the composable
    // returns early, so the initial-letter fallback below is never drawn as well.
    chartDrawableForPlanetId2(item.transiting_planet_id)?.let { res ->
        Box(
            modifier = Modifier.size(28.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            Image(
                painter = painterResource(res),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                colorFilter = ColorFilter.tint(colors.orangeTextColor),
            )
        }
        // Without this return, both the icon and the letter fallback would be drawn in the same
        // slot.
        return
    }

    Box(
        modifier = Modifier.size(28.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        // take(1) gives an empty string if the placeholder text is empty. The fixed Locale.ENGLISH
        // keeps the uppercasing independent of the device locale.
        Text(
            text = orTransitPlaceholder(item.transiting_planet).take(1).uppercase(Locale.ENGLISH),
            color = colors.orangeTextColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
        )
    }
}

/**
 * A long-term event card with a title and date row, the sign label on the right, an optional
 * description and a transition label.
 */
@Composable
private fun LongTermDirectionEventCard2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            // weight(1f) lets the sign label keep its full width, so long titles and dates shrink
            // and ellipsize instead.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = directionTableTitle2(item),
                    color = colors.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The exact moment from metadata is preferred. moment_local is used when metadata
                // or that field is null.
                Text(
                    text = longTermWeekDateTime2(item.metadata?.exact_moment_local ?: item.moment_local),
                    color = colors.textColor,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            LongTermSignLabel2(item = item, colors = colors)
        }

        // The spacer sits inside let, so no gap is left when there is no description.
        longTermDescription2(item)?.let { desc ->
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = desc,
                color = colors.textColorLight,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        LongTermDirectionTransitionLabel2(item = item, colors = colors)
    }
}
