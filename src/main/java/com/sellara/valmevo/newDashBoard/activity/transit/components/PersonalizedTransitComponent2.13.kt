package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * One row of the direction table: icon, title over a from-to label, then the date cell. Only the
 * middle column flexes, so date cells line up across rows.
 */
@Composable
private fun PersonalizedDirectionTransitTableRow2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DirectionTransitIcon2()
        Spacer(Modifier.width(10.dp))
        // The weight gives this column whatever width is left after the 28.dp icon, 10.dp gap and
        // 88.dp date, so long titles ellipsize instead of pushing the date out.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = directionTableTitle2(item),
                color = colors.textColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josemedium)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            DirectionTransitionLabel2(item, colors)
        }
        // Prefer the exact moment, fall back to the event's own moment.
        AspectDateCell(
            compactAspectDateTime2(item.metadata?.exact_moment_local ?: item.moment_local),
            colors,
            Modifier.width(88.dp)
        )
    }
}

@Composable
private fun DirectionTransitionLabel2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        DirectionStateText2(fromDirectionAbbreviation2(item), colors)
        // Decorative only; a null description keeps screen readers from announcing it between the
        // two direction texts.
        Icon(
            imageVector = Icons.Rounded.ArrowForward,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colors.textColorLight
        )
        DirectionStateText2(toDirectionAbbreviation2(item), colors)
    }
}

@Composable
private fun DirectionStateText2(
    text: String,
    colors: CustomThemeColors,
) {
    // A single ellipsized line keeps each row's height the same whatever the label length.
    Text(
        text = text,
        color = colors.textColorLight,
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.josefregular)),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
private fun DirectionTransitIcon2() {
    // The fixed 28.dp width keeps the title column starting at the same offset in every row.
    Text(
        text = "\u21c4",
        modifier = Modifier.width(28.dp),
        color = Color(0xFF16B86F),
        fontSize = 28.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
        textAlign = TextAlign.Center
    )
}
