package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.orTransitPlaceholder
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors
import java.util.Locale

@Composable
private fun PlanetTransitPlainIcon2(item: PersonalizedTransitTimelineItem) {
    // One accent colour serves both the tinted icon and the fallback letter, so a planet looks the
    // same either way.
    val accent = item.transiting_planet_id.planetAccentColor()
    val iconRes = chartDrawableForPlanetId2(item.transiting_planet_id)
    
    // The 28.dp box is 4.dp larger than the 24.dp icon, leaving 2.dp on each side.
    Box(
        modifier = Modifier.size(28.dp),
        contentAlignment = Alignment.Center
    ) {
        if (iconRes != null) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(accent)
            )
        } else {
            // No drawable for this planet: show the first letter of its name instead.
            Text(
                text = item.transiting_planet.orTransitPlaceholder().take(1).uppercase(Locale.ENGLISH),
                color = accent,
                fontSize = 17.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
        }
    }
}

@Composable
private fun PersonalizedDirectionTransitTable2(
    rows: List<PersonalizedTransitTimelineItem>,
    colors: CustomThemeColors
) {
    // Clipping comes before the background so the fill stays inside the 18.dp rounded corners. The
    // border reuses the same shape so its outline matches the clipped edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(colors.cardBackgroundColor)
            .border(0.8.dp, colors.borderColor, RoundedCornerShape(18.dp))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.backgroundColor)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AspectTableHeaderText(
                text = stringResource(R.string.transit_direction),
                modifier = Modifier.weight(1f),
                colors = colors,
                textAlign = TextAlign.Start
            )
            // This header column keeps a fixed 88.dp width, while the direction column takes all
            // remaining width through weight(1f).
            AspectTableHeaderText(
                stringResource(R.string.transit_exact_at),
                Modifier.width(88.dp),
                colors = colors
            )
        }

        rows.forEachIndexed { index, direction ->
            PersonalizedDirectionTransitTableRow2(item = direction, colors = colors)
            // Dividers go only between rows, so none follows the last one. An empty list draws
            // just the header, because lastIndex is then -1 and the loop body never runs.
            if (index != rows.lastIndex) {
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
