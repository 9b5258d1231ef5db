/*
 * Shared pieces for the personal transit screen: a test for slow-moving planets, a stable key for
 * a personal event, section headings with a count, an empty state, an intro card, a divider and an
 * event card. personalTransitKey joins the event type, subtype, transiting planet, natal planet
 * and local moment with bars. It prefers a planet id over a planet name and turns missing fields
 * into empty text, so items that differ only in null fields share a key. PersonalEventCard adds no
 * layout of its own; it forwards the event, colours, tab and animation flag to
 * PersonalLongTermEventCard2. Each text composable builds its font family inline rather than
 * sharing one.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors
import java.util.Locale

/** Planets slow enough that their transits count as long-term. */
private val LONG_TERM_PERSONAL_PLANETS = setOf("jupiter", "saturn", "uranus", "neptune", "pluto")

/**
 * Leading and trailing spaces are trimmed and the text is lowercased with Locale.US, so the match
 * does not depend on the device locale; " Saturn " is long-term. A null receiver gives null, which
 * is never in the set, so the result is false.
 */
fun String?.isLongTermPersonalPlanet(): Boolean =
    this?.trim()?.lowercase(Locale.US) in LONG_TERM_PERSONAL_PLANETS

/**
 * A key built from the fields that tell one event from another: type, planets and moment.
 */
fun personalTransitKey(item: PersonalizedTransitTimelineItem): String =
    listOf(
        item.event_type,
        item.event_subtype,
        item.transiting_planet_id ?: item.transiting_planet,
        item.natal_planet_id ?: item.natal_planet,
        item.moment_local
    ).joinToString("|") { it.orEmpty() }

@Composable
fun PersonalSectionTitle(text: String, colors: CustomThemeColors) {
    Text(
        text = text,
        color = colors.textColor,
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(R.font.josefbold))
    )
}

/**
 * A section title on the left and the item count on the right, separated by SpaceBetween and
 * spaced 16dp from the list below.
 */
@Composable
fun PersonalListHeader(title: String, count: Int, colors: CustomThemeColors) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PersonalSectionTitle(title, colors)
        Text(
            text = count.toString(),
            color = colors.textColorLight,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}

@Composable
fun PersonalEmptyState(message: String, subtitle: String, colors: CustomThemeColors) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            color = colors.textColorLight,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            textAlign = TextAlign.Center
        )
        // The second line is skipped for an empty or whitespace-only subtitle, so callers can pass
        // an empty string to show only the message.
        if (subtitle.isNotBlank()) {
            Text(
                text = subtitle,
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun PersonalTopTransitCard(colors: CustomThemeColors) {
    // The vertical padding before the clip acts as an outer margin, and the final padding spaces
    // the text inside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colors.cardBackgroundColor)
            .border(1.dp, colors.borderColor, RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(R.string.transit_your_transits),
            color = colors.textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
        Text(
            text = stringResource(R.string.transit_look_your_inner_wheel),
            color = colors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }
}

@Composable
fun PersonalTransitDivider(colors: CustomThemeColors) {
    HorizontalDivider(
        modifier = Modifier.padding(vertical = 20.dp),
        thickness = 1.dp,
        color = colors.dividerColor
    )
}

/**
 * One personal event; the slide-in plays once per event and tab.
 */
@Composable
fun PersonalEventCard(
    event: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
    selectedTab: Int,
    shouldAnimate: Boolean,
    onAnimationEnd: () -> Unit,
) {
    // The selected tab is passed as the animation key, so a new tab gives the card a fresh key
    // while shouldAnimate and onAnimationEnd let the caller record that the slide has played.
    PersonalLongTermEventCard2(
        event = event,
        dynamicColors = colors,
        animationKey = selectedTab,
        playSlideAnimation = shouldAnimate,
        onSlideAnimationPlayed = onAnimationEnd
    )
}
