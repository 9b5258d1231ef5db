package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.orTransitPlaceholder
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Card for a long-term house transit. Top to bottom: icon and planet title, moment, house move,
 * then an optional description.
 */
@Composable
private fun LongTermHouseEventCard2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            LongTermHousePlanetIcon2(item, colors)

            // Held to one line with an ellipsis so a long title cannot push the icon row onto two
            // lines.
            Text(
                text = stringResource(
                    R.string.transit_planet_enters,
                    orTransitPlaceholder(item.transiting_planet)
                ),
                color = colors.textColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Prefer the exact moment from the metadata, falling back to the item's own moment
        Text(
            text = longTermWeekDateTime2(
                item.metadata?.exact_moment_local
                    ?: item.moment_local
            ),
            color = colors.textColor,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(6.dp))

        LongTermHouseMoveLabel2(item, colors)

        val description = longTermDescription2(item)

        // When there is no description, the spacer is skipped too, so the card ends at the
        // house-move row with no trailing gap.
        if (description != null) {

            Spacer(modifier = Modifier.height(6.dp))

            // Capped at three lines so a long description cannot stretch the card without limit.
            Text(
                text = description,
                color = colors.textColorLight,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
    }
}

/**
 * Renders one row as "from house, animated arrow, to house", with equal 5dp gaps on both sides of
 * the arrow.
 */
@Composable
private fun LongTermHouseMoveLabel2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors
) {

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // "--" is shown when metadata is missing or has no from_house, so the row always keeps its
        // from-arrow-to shape.
        Text(
            text = stringResource(
                R.string.transit_from_house,
                item.metadata?.from_house
                    ?: "--"
            ),
            color = colors.textColor,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(modifier = Modifier.width(5.dp))

        LongTermAnimatedArrow2(
            color = colors.orangeTextColor,
            modifier = Modifier.size(18.dp)
        )

        Spacer(modifier = Modifier.width(5.dp))

        // Target house falls back to the natal house of the transit, then to a placeholder
        Text(
            text = stringResource(
                R.string.transit_to_house,
                item.metadata?.to_house
                    ?: item.metadata?.transit_natal_house
                    ?: "--"
            ),
            color = colors.textColor,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
