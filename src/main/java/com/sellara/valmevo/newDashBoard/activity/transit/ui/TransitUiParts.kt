/*
 * Compose pieces for the personal transit screen: a formatter that turns an ISO moment with offset
 * into a fixed English date label, a card that wraps PersonalLongTermEventCard2 in an enter
 * animation with an exact-time line under it, a centered placeholder for a tab with no content,
 * and a title header for the progressed chart. A blank exactLabel, which is what exactTimeLabel
 * gives for an unreadable moment, hides the time line instead of showing a bare prefix. The header
 * reads its colors from LocalCustomThemeColors, while the other two composables take them as a
 * parameter.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.components.PersonalLongTermEventCard2
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.toTransitDateTime
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Text for the personal transit cards.
 */
object PersonalTransitUiFormatters {
    /**
     * Locale.US keeps month abbreviations in English whatever the device language, and HH is the
     * 24-hour clock, so 2:05 pm prints as 14:05. DateTimeFormatter is immutable, so one shared
     * instance serves every call.
     */
    private val exactFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy, HH:mm", Locale.US)

    /** "12 Mar 2026, 14:05" from an ISO moment with offset; empty when it can't be read. */
    fun exactTimeLabel(exactMoment: String): String =
        exactMoment.toTransitDateTime()?.format(exactFormatter).orEmpty()
}

/**
 * One long-term personal event with the moment it is exact. startVisible shows it at once;
 * otherwise it slides in, animated unless startAnimated says it already has.
 */
@Composable
fun PersonalTimelineCard(
    item: PersonalizedTransitTimelineItem,
    exactLabel: String,
    exactMoment: String,
    colors: CustomThemeColors,
    startVisible: Boolean,
    startAnimated: Boolean,
) {
    // Keyed on exactMoment, so the same card keeps its transition state across recompositions,
    // while a new moment creates a fresh state that starts at startVisible and can animate in
    // again.
    val visibleState = remember(exactMoment) { MutableTransitionState(startVisible) }
    // Setting the target to true after the first composition is what starts the enter animation;
    // when startVisible is already true the state is idle and nothing plays. It reruns only when a
    // new exactMoment yields a new state object.
    LaunchedEffect(visibleState) { visibleState.targetState = true }
    // With startAnimated only a fade plays; otherwise the card also slides in from the right,
    // offset by a third of its width, e.g. a 300 px wide card starts 100 px to the right.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = if (startAnimated) fadeIn() else slideInHorizontally { it / 3 } + fadeIn()
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            // playSlideAnimation is the inverse of startAnimated, so the inner card skips its own
            // slide once it has been shown animated; animationKey ties that animation to the same
            // moment that keys the outer state.
            PersonalLongTermEventCard2(
                event = item,
                dynamicColors = colors,
                animationKey = exactMoment,
                playSlideAnimation = !startAnimated
            )
            // isNotBlank also hides a whitespace-only label.
            if (exactLabel.isNotBlank()) {
                Text(
                    text = "${stringResource(R.string.transit_exact_at)}: $exactLabel",
                    color = colors.textColorLight,
                    fontSize = 13.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    modifier = Modifier.padding(top = 6.dp)
                )
            }
        }
    }
}

/**
 * Fills a tab that has no data yet with one centered bold line, padded 48 dp above and below.
 */
@Composable
fun PersonalTransitComingSoonTabContent(colors: CustomThemeColors) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 48.dp, horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.coming_soon),
            color = colors.textColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ProgressionHeader() {
    // Colors come from the composition local, so this header takes no parameters and follows
    // whatever CustomThemeColors the enclosing screen provides.
    val colors = LocalCustomThemeColors.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            text = stringResource(R.string.transit_your_progressed_chart),
            color = colors.textColor,
            fontSize = 24.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}
