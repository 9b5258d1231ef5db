package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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

@Composable
private fun PersonalizedTransitListRow2(
    item: PersonalizedTransitTimelineItem,
    title: String,
    dateTime: String,
    colors: CustomThemeColors,
    onClick: () -> Unit,
) {
    // Kept across recompositions and paired with a null indication, so taps on the row run onClick
    // without a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 14.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PersonalizedTransitPlanetIcon2(item = item)
        Spacer(modifier = Modifier.width(14.dp))
        Text(
            text = title,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            color = colors.textColor,
            modifier = Modifier.weight(1f),
            lineHeight = 20.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = dateTime,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            color = colors.textColorLight,
            lineHeight = 15.sp,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
            imageVector = Icons.Rounded.KeyboardArrowRight,
            contentDescription = null,
            tint = colors.textColorLight,
            modifier = Modifier.size(18.dp)
        )
    }
}

@Composable
private fun PersonalizedTransitPlanetIcon2(item: PersonalizedTransitTimelineItem) {
    // One colour drives the circle at 12% alpha, the drawable tint and the fallback initial.
    val tint = item.transiting_planet_id.planetAccentColor()
    val drawableRes = chartDrawableForPlanetId2(item.transiting_planet_id)
    Box(
        modifier = Modifier
            .size(34.dp)
            .clip(CircleShape)
            .background(tint.copy(alpha = 0.12f)),
        contentAlignment = Alignment.Center
    ) {
        if (drawableRes != null) {
            Image(
                painter = painterResource(drawableRes),
                contentDescription = null,
                modifier = Modifier.size(25.dp),
                colorFilter = ColorFilter.tint(tint)
            )
        } else {
            // No drawable for this planet: show its initial instead
            Text(
                text = item.transiting_planet.orTransitPlaceholder().take(1)
                    .uppercase(Locale.ENGLISH),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                color = tint
            )
        }
    }
}

private fun PersonalizedTransitTimelineItem.aspectIconId2(): String {
    // Checked in order: metadata aspect_id, then event_subtype, then the metadata aspect name. The
    // result is never null and ends at "conjunction" when all three are missing.
    return metadata?.aspect_id ?: event_subtype ?: metadata?.aspect ?: "conjunction"
}

// Joins the event's identifying fields into a "|"-separated key, skipping missing ones
private fun PersonalizedTransitTimelineItem.personalLongTermAnimationKey2(): String {
    // Planet ids are preferred over names. Because missing fields are dropped rather than left
    // empty, different items can share a key: event_type "x" with only subtype "y" and event_type
    // "x" with only planet "y" both give "x|y".
    return listOfNotNull(
        event_type,
        event_subtype,
        transiting_planet_id ?: transiting_planet,
        natal_planet_id ?: natal_planet,
        moment_local
    ).joinToString(separator = "|")
}

private fun PersonalizedTransitTimelineItem.aspectTableTitle2(): String {
    // Produces "<transiting> <abbreviation> Your <natal>". The metadata aspect name wins over
    // event_subtype, and missing planet names fall back to the transit placeholder.
    return "${transiting_planet.orTransitPlaceholder()} ${(metadata?.aspect ?: event_subtype).toAspectAbbreviation2()} Your ${natal_planet.orTransitPlaceholder()}"
}
