package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.aspectIconUrl
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors

// Draws one aspect row of the transit table: icon and title, then the start, exact and end dates.
@Composable
private fun PersonalizedAspectTransitTableRow2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights 1.55 : 0.90 : 0.90 : 0.90 sum to 4.25, so the title takes about 36% of the row
        // width and each date column about 21%.
        Row(
            modifier = Modifier.weight(1.55f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description; the title text beside it names the aspect.
            AsyncImage(
                model = aspectIconUrl(item.aspectIconId2()),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(colors.orangeTextColor),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = item.aspectTableTitle2(),
                color = colors.textColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                lineHeight = 18.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // The parentheses make compactAspectDateTime2 run on the nullable result, so it also gets
        // null when metadata is missing. Without them the safe call would skip it and yield a
        // String?, which value cannot take.
        AspectDateCell(
            value = (item.metadata?.start_moment_local).compactAspectDateTime2(),
            colors = colors,
            modifier = Modifier.weight(0.90f),
        )
        // Only the exact column falls back, to item.moment_local, when metadata or its exact
        // moment is null. Start and end have no fallback.
        AspectDateCell(
            value = (item.metadata?.exact_moment_local ?: item.moment_local).compactAspectDateTime2(),
            colors = colors,
            modifier = Modifier.weight(0.90f),
        )
        AspectDateCell(
            value = (item.metadata?.end_moment_local).compactAspectDateTime2(),
            colors = colors,
            modifier = Modifier.weight(0.90f),
        )
    }
}

/**
 * The caller passes the weight in modifier because Modifier.weight is only available inside the
 * RowScope.
 */
@Composable
private fun AspectDateCell(
    value: String,
    colors: CustomThemeColors,
    modifier: Modifier,
) {
    Text(
        text = value,
        modifier = modifier,
        color = colors.textColorLight,
        fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.josefregular)),
        textAlign = TextAlign.Center,
        lineHeight = 16.sp,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}
