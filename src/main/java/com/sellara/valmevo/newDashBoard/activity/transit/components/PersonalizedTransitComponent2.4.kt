package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.orTransitPlaceholder
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.aspectIconUrl
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors

// Title row of a long-term aspect: transiting planet, tinted aspect icon, natal planet.
@Composable
private fun LongTermAspectTitle2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Both planet names stay on one line and are ellipsized, keeping the title row a single
        // line high.
        Text(
            text = orTransitPlaceholder(item.transiting_planet),
            color = colors.textColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.width(5.dp))
        // The icon URL comes from the item's aspect id, and the icon is tinted with the theme's
        // orange so it matches the "exact" caption.
        val iconId = item.aspectIconId2()
        AsyncImage(
            model = aspectIconUrl(iconId),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(colors.orangeTextColor)
        )
        Spacer(Modifier.width(5.dp))
        Text(
            text = "${stringResource(R.string.transit_your_planet, orTransitPlaceholder(item.natal_planet))}",
            color = colors.textColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Bottom line of a long-term aspect card: the "exact" caption and date on the left, the transit
 * sign at the far end.
 */
@Composable
private fun LongTermExactLabel2(
    item: PersonalizedTransitTimelineItem,
    date: String,
    colors: CustomThemeColors
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weighting this inner row lets it take only the width left after the sign label, so a
        // long date is cut off with an ellipsis instead of pushing the sign label out of view.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.transit_exact),
                color = colors.orangeTextColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                maxLines = 1
            )
            Spacer(Modifier.width(5.dp))
            Text(
                text = date,
                color = colors.textColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // When metadata is missing, null is passed straight through as the sign.
        LongTermTransitSignLabel2(item.metadata?.transit_sign, colors)
    }
}
