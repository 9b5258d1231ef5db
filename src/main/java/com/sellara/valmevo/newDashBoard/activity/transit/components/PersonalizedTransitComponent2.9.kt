package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

@Composable
private fun PersonalizedAspectTransitTable2(
    events: List<PersonalizedTransitTimelineItem>,
    colors: CustomThemeColors
) {
    // Clipping comes before the background so the card fill and the header row's background both
    // follow the 18dp corners that the border also uses.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(colors.cardBackgroundColor)
            .border(0.8.dp, colors.borderColor, RoundedCornerShape(18.dp))
    ) {
        // Weights total 1.55 + 3 × 0.9 = 4.25, so the aspect column takes about 36% of the width
        // and each date column about 21%.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.backgroundColor)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the aspect label is start-aligned; the date headers use the centered default.
            AspectTableHeaderText(
                text = stringResource(R.string.aspects),
                modifier = Modifier.weight(1.55f),
                colors = colors,
                textAlign = TextAlign.Start
            )
            AspectTableHeaderText(
                text = stringResource(R.string.start_date),
                modifier = Modifier.weight(0.9f),
                colors = colors
            )
            AspectTableHeaderText(
                text = stringResource(R.string.transit_exact_at),
                modifier = Modifier.weight(0.9f),
                colors = colors
            )
            AspectTableHeaderText(
                text = stringResource(R.string.end_date),
                modifier = Modifier.weight(0.9f),
                colors = colors
            )
        }

        // With an empty list only the header row is drawn, and no dividers appear.
        events.forEachIndexed { index, item ->
            PersonalizedAspectTransitTableRow2(item, colors)
            // Divider between rows, none after the last one
            if (index != events.lastIndex) {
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

@Composable
private fun AspectTableHeaderText(
    text: String,
    modifier: Modifier,
    colors: CustomThemeColors,
    textAlign: TextAlign = TextAlign.Center
) {
    // The label is kept to one ellipsized line so a long translated header cannot wrap and make
    // the header row taller.
    Text(
        text = text,
        modifier = modifier,
        color = colors.textColorLight,
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.josemedium)),
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
