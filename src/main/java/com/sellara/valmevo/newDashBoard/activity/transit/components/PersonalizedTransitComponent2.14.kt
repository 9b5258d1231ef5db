package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.orTransitPlaceholder
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.aspectIconUrl
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Aspect items get their own row layout, with the transiting planet, an aspect icon and the natal
 * planet side by side, instead of the single-title row used for planet and direction items.
 */
@Composable
private fun PersonalizedAspectTransitItem2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
    onClick: () -> Unit,
) {
    PersonalizedAspectTransitListRow2(
        item = item,
        dateTimeLabel = item.exactTransitDateTimeLabel(),
        colors = colors,
        onClick = onClick,
    )
}

@Composable
private fun PersonalizedPlanetTransitItem2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
    onClick: () -> Unit,
) {
    // Planet and direction items share one row layout and differ only in the title they pass.
    PersonalizedTransitListRow2(item, item.houseListTitle(), item.exactTransitDateTimeLabel(), colors, onClick)
}

@Composable
private fun PersonalizedDirectionTransitItem2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
    onClick: () -> Unit,
) {
    PersonalizedTransitListRow2(item, item.directionListTitle(), item.exactTransitDateTimeLabel(), colors, onClick)
}

@Composable
private fun PersonalizedAspectTransitListRow2(
    item: PersonalizedTransitTimelineItem,
    dateTimeLabel: String,
    colors: CustomThemeColors,
    onClick: () -> Unit,
) {
    // remember keeps the same interaction source across recompositions, so the click state is not
    // reset each time the row redraws.
    val interactionSource = remember { MutableInteractionSource() }
    // With indication = null, tapping the row shows no ripple or other press feedback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() },
            )
            .padding(horizontal = 14.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PersonalizedTransitPlanetIcon2(item)
        Spacer(modifier = Modifier.width(14.dp))
        // A weighted child is measured after its unweighted siblings, so the date label and
        // chevron get their full width first. The planet texts share whatever is left and are cut
        // with an ellipsis at one line.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = orTransitPlaceholder(item.transiting_planet),
                color = colors.textColor,
                fontSize = TextUnit(16F, TextUnitType.Sp),
                fontWeight = null,
                fontStyle = null,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                letterSpacing = TextUnit.Unspecified,
                textDecoration = null,
                textAlign = null,
                lineHeight = TextUnit(20F, TextUnitType.Sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1,

                )
            Spacer(modifier = Modifier.width(6.dp))
            // The fixed 16dp size reserves the icon's space before the image loads, so the row
            // does not shift when it arrives.
            AsyncImage(
                model = aspectIconUrl(item.aspectIconId2()),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(R.string.transit_your_natal_planet, orTransitPlaceholder(item.natal_planet)),
                color = colors.textColor,
                fontSize = TextUnit(16F, TextUnitType.Sp),
                fontWeight = null,
                fontStyle = null,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                letterSpacing = TextUnit.Unspecified,
                textDecoration = null,
                textAlign = null,
                lineHeight = TextUnit(20F, TextUnitType.Sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1,

                )
        }
        Spacer(modifier = Modifier.width(10.dp))
        // This label sets no overflow, so a long label takes width from the planet texts rather
        // than being cut itself.
        Text(
            text = dateTimeLabel,
            color = colors.textColorLight,
            fontSize = TextUnit(12F, TextUnitType.Sp),
            fontWeight = null,
            fontStyle = null,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            letterSpacing = TextUnit.Unspecified,
            textDecoration = null,
            textAlign = null,
            lineHeight = TextUnit(15F, TextUnitType.Sp),
            maxLines = 1,
            minLines = 1,

            )
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
            imageVector = Icons.Rounded.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = colors.textColorLight,
        )
    }
}
