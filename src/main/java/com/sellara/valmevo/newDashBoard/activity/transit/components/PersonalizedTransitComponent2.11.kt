package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors

// This excerpt holds the planet transit table and its rows. It relies on
// AspectTableHeaderText, AspectDateCell, PlanetTransitPlainIcon2,
// compactAspectDateTime2 and planetTransitTableTitle2, declared elsewhere
// in the same file.

@Composable
private fun PersonalizedPlanetTransitTable2(
    items: List<PersonalizedTransitTimelineItem>,
    colors: CustomThemeColors
) {
    // Clipping before the background rounds the card's fill to the same 18.dp shape the border
    // draws.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(colors.cardBackgroundColor)
            .border(0.8.dp, colors.borderColor, RoundedCornerShape(18.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.backgroundColor)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives this header the width the fixed column leaves, matching the title's
            // weight in each row.
            AspectTableHeaderText(
                stringResource(R.string.transit_planet_transit),
                Modifier.weight(1f),
                colors,
                TextAlign.Start
            )
            // Its 88.dp width matches the date cell in each row, so "exact at" stays aligned above
            // the dates; change both together.
            AspectTableHeaderText(
                stringResource(R.string.transit_exact_at),
                Modifier.width(88.dp),
                colors
            )
        }

        items.forEachIndexed { index, item ->
            PersonalizedPlanetTransitTableRow2(item = item, colors = colors)
            // Divider only between rows, so none follows the last one; an empty list shows just
            // the header, with no divider.
            if (index != items.lastIndex) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.8.dp)
                        .background(colors.borderColor.copy(alpha = 0.65f))
                )
            }
        }
    }
}

/**
 * One table row: icon, title and exact date, laid out to match the header columns.
 */
@Composable
private fun PersonalizedPlanetTransitTableRow2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        PlanetTransitPlainIcon2(item)

        Spacer(modifier = Modifier.width(6.dp))

        // At most two lines, ellipsized, so a long title cannot grow the row or push the
        // fixed-width date cell.
        Text(
            text = planetTransitTableTitle2(item),
            modifier = Modifier.weight(1f),
            color = colors.textColor,
            fontSize = 14.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            lineHeight = 21.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )

        // Falls back to the event moment when no exact moment is known
        AspectDateCell(
            compactAspectDateTime2(item.metadata?.exact_moment_local ?: item.moment_local),
            colors,
            Modifier.width(88.dp)
        )
    }
}
