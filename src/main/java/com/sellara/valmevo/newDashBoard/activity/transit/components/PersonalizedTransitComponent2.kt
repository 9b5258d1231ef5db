/*
 * Renders personalized transit items in two forms: long-term event cards, chosen by the item's
 * event type (aspect, house entry or direction change), and weekly lists, laid out as a table for
 * each list type. PersonalLongTermEventCard2 lowercases event_type and hands the item to one of
 * three private cards. PersonalizedTransitWeeklyList2 branches on PersonalizedTransitListType to a
 * table, and each table row wraps one item with its own click callback. Every view takes its
 * strings from the private extension helpers at the bottom of the file. These helpers pick
 * metadata fields with fallbacks, format moments parsed by toTransitDateTime, and map planet, sign
 * and direction names to drawables, accent colours and abbreviations. Missing values show as "--"
 * or as the transit placeholder.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem
import com.sellara.valmevo.theme.CustomThemeColors
import java.util.Locale
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.orTransitPlaceholder
import com.sellara.valmevo.newDashBoard.activity.transit.model.global.aspectIconUrl
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import com.sellara.valmevo.newDashBoard.activity.transit.model.common.toTransitDateTime
import java.time.Duration
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * The event_type values are matched after lowercasing with Locale.US, so these constants must stay
 * lowercase or the card dispatch below never matches.
 */
private const val PERSONAL_EVENT_ASPECT = "transit_aspects"

private const val PERSONAL_EVENT_DIRECTION = "direction_changes"

private const val PERSONAL_EVENT_HOUSE = "house_transits"

/**
 * Public entry point for one long-term card. It reports the slide animation as played once per
 * distinct event key, then draws the card that matches event_type. Any other type, including a
 * null one, draws nothing, but the callback still fires.
 */
@Composable
fun PersonalLongTermEventCard2(
    event: PersonalizedTransitTimelineItem,
    dynamicColors: CustomThemeColors,
    animationKey: Any = Unit,
    playSlideAnimation: Boolean = true,
    onSlideAnimationPlayed: () -> Unit = {}
) {
    // The key comes from the item's identifying fields. The effect therefore runs again only when
    // a different event is bound to this call site. Recomposing with the same event does not call
    // onSlideAnimationPlayed a second time.
    LaunchedEffect(event.personalLongTermAnimationKey2()) {
        onSlideAnimationPlayed()
    }

    // Lowercasing with Locale.US keeps locale-specific case rules, such as the Turkish dotless i,
    // from breaking the match against the constants.
    when (event.event_type?.lowercase(Locale.US)) {
        PERSONAL_EVENT_ASPECT -> LongTermAspectEventCard2(event, dynamicColors)
        PERSONAL_EVENT_HOUSE -> LongTermHouseEventCard2(event, dynamicColors)
        PERSONAL_EVENT_DIRECTION -> LongTermDirectionEventCard2(event, dynamicColors)
    }
}

/**
 * Aspect card layout: the progress timeline sits on the left. The right column holds the applying
 * row, the title, an optional description, the exact moment with the transit sign, and the
 * separating row.
 */
@Composable
private fun LongTermAspectEventCard2(event: PersonalizedTransitTimelineItem, dynamicColors: CustomThemeColors) {
    // With IntrinsicSize.Min the row's height is taken from its children's intrinsic heights. The
    // timeline Box, which fills max height, then stretches exactly as tall as the text column.
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        LongTermAspectTimeline2(item = event, colors = dynamicColors)
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The start moment is shown with its year. An absent or unparseable start_moment_local
            // shows as "--".
            LongTermAspectEdgeRow2(
                label = stringResource(R.string.transit_applying),
                date = event.metadata?.start_moment_local.longTermFullDateTime2(),
                dynamicColors = dynamicColors
            )
            Spacer(modifier = Modifier.height(18.dp))
            LongTermAspectTitle2(item = event, colors = dynamicColors)
            // The description and both of its spacers sit inside the let. A null description
            // therefore leaves no extra gap between the title and the exact label.
            longTermDescription2(event)?.let {
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = it,
                    color = dynamicColors.textColorLight,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            // The exact moment prefers the metadata value and falls back to the item's own
            // moment_local before formatting.
            LongTermExactLabel2(
                item = event,
                date = (event.metadata?.exact_moment_local ?: event.moment_local).longTermExactDateTime2(),
                colors = dynamicColors
            )
            Spacer(modifier = Modifier.height(18.dp))
            // The end moment uses the same full format as the start row, so the two edge rows line
            // up visually.
            LongTermAspectEdgeRow2(
                label = stringResource(R.string.transit_separating),
                date = event.metadata?.end_moment_local.longTermFullDateTime2(),
                dynamicColors = dynamicColors
            )
        }
    }
}

// Long-term aspect timeline: a vertical track with start, current and end dots, and an
// animated shimmer that runs over the filled part once the aspect has started.
@Composable
private fun LongTermAspectTimeline2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors
) {
    // The fraction of the start-to-end window already elapsed, from 0 to 1. It sets how far down
    // the track the current-position dot sits.
    val progress = item.longTermApplyingProgress2()
    // isStarted gates both the filled track and the shimmer. Without a parseable start moment it
    // is false, so only the faint track and the three dots are drawn.
    val isStarted = item.longTermStarted2()
    val density = LocalDensity.current
    // 14dp matches the outlined dot size in LongTermTimelineDot2. dotRadiusPx is half of the 10dp
    // filled dot, so the lines start at the centre of the top dot.
    val dotSizePx = with(density) { 14.dp.toPx() }
    val dotRadiusPx = with(density) { 10.dp.toPx() } / 2f
    // Holds the measured Box height in pixels, written by onGloballyPositioned. It starts at 0, so
    // the first pass computes zero range and zero fill. The measured value then triggers a
    // recomposition because it is snapshot state.
    val timelineHeightPx = remember { mutableStateOf(0) }
    // This is how far the top edge of the 14dp current dot may travel while its bottom stays
    // inside the box. Example at density 3: a height of 300px minus 42px gives a range of 258px.
    val progressRangePx = (timelineHeightPx.value.toFloat() - dotSizePx).coerceAtLeast(0f)
    // Continuing the example, a progress of 0.5 puts the dot's top edge at 129px from the top of
    // the track.
    val progressOffsetPx = progressRangePx * progress
    val progressOffsetDp = with(density) { progressOffsetPx.toDp() }
    // The fill runs down to the centre of the current dot: 129 + 21 = 150px in the example. The
    // clamp to 0..height keeps it inside the box.
    val progressFillPx = (progressOffsetPx + dotSizePx / 2f).coerceIn(0f, timelineHeightPx.value.toFloat())
    val progressFillDp = with(density) { progressFillPx.toDp() }
    // The shimmer band is 44dp tall, which is 132px at density 3. The gradient stops inside this
    // band are placed relative to its height.
    val shimmerHeightPx = with(density) { 44.dp.toPx() }
    val infiniteTransition = rememberInfiniteTransition(label = "longTermTimelineShimmer")
    // Top edge of the shimmer band, sweeping from above the track down past the filled part
    val shimmerStartPx by infiniteTransition.animateFloat(
        initialValue = -shimmerHeightPx,
        targetValue = if (isStarted && progressFillPx > 1f) (progressFillPx + shimmerHeightPx).coerceAtLeast(shimmerHeightPx) else 0f,
        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1300, easing = FastOutLinearInEasing), repeatMode = RepeatMode.Restart),
        label = "longTermTimelineShimmerShift"
    )
    // The faint track ends at the centre of the 14dp bottom dot, which is height minus 7dp: 300 -
    // 21 = 279px in the example. Before measurement the height is 0, and the coercion keeps the
    // end at or below the start point.
    val trackBottomPx = (timelineHeightPx.value.toFloat() - dotSizePx / 2f).coerceAtLeast(dotRadiusPx)

    // The 16dp width is wider than the largest 14dp dot, so every centred child fits. The measured
    // height feeds the geometry computed above.
    Box(modifier = Modifier.width(16.dp).fillMaxHeight().onGloballyPositioned { coordinates ->
        timelineHeightPx.value = coordinates.size.height
    }) {
        // The background track is a 2dp line at 20% alpha running from the top dot's centre to the
        // bottom dot's centre. It is always drawn, started or not.
        Canvas(modifier = Modifier.width(2.dp).fillMaxHeight().align(Alignment.Center)) {
            drawLine(color = colors.orangeTextColor.copy(alpha = 0.2f), start = Offset(x = size.width / 2f, y = dotRadiusPx), end = Offset(x = size.width / 2f, y = trackBottomPx), strokeWidth = size.width, cap = androidx.compose.ui.graphics.StrokeCap.Square)
        }
        // The solid fill and the shimmer are drawn only after the start moment and once more than
        // one pixel of fill exists.
        if (isStarted && progressFillPx > 1f) {
            // This canvas is as tall as the fill, and both lines inside it end at progressFillPx,
            // the current dot's centre.
            Canvas(modifier = Modifier.width(2.dp).height(progressFillDp).align(Alignment.TopCenter)) {
                drawLine(color = colors.orangeTextColor, start = Offset(x = size.width / 2f, y = dotRadiusPx), end = Offset(x = size.width / 2f, y = progressFillPx), strokeWidth = size.width, cap = androidx.compose.ui.graphics.StrokeCap.Square)
                // The gradient is placed in absolute pixels from shimmerStartPx across the band.
                // It runs transparent, then near-white at 35%, then transparent again from 55%, so
                // only a short bright streak shows. Under the default clamp tile mode the area
                // outside the band takes the transparent end colours. The stroke is 1.1 times the
                // line width, so it covers the orange line beneath.
                drawLine(brush = Brush.verticalGradient(colorStops = arrayOf(0f to Color.Transparent, 0.35f to Color.White.copy(alpha = 0.98f), 0.55f to Color.Transparent), startY = shimmerStartPx, endY = shimmerStartPx + shimmerHeightPx), start = Offset(x = size.width / 2f, y = dotRadiusPx), end = Offset(x = size.width / 2f, y = progressFillPx), strokeWidth = size.width * 1.1f, cap = androidx.compose.ui.graphics.StrokeCap.Square)
            }
        }
        // The dots are composed after the canvases, so they draw over the line ends. This solid
        // 10dp dot marks the start of the window.
        LongTermTimelineDot2(filled = true, dynamicColors = colors, modifier = Modifier.align(Alignment.TopCenter))
        // Positional arguments here: filled false, hasPulse set to isStarted, and centerFilled
        // true. This current-position dot is shifted down by the computed offset, and its halo
        // pulses only once the window has started.
        LongTermTimelineDot2(false, colors, isStarted, Modifier.align(Alignment.TopCenter).offset(y = progressOffsetDp), true)
        // The outlined bottom dot marks the end of the window and is pinned to the bottom of the
        // measured box.
        LongTermTimelineDot2(filled = false, dynamicColors = colors, modifier = Modifier.align(Alignment.BottomCenter))
    }
}

/**
 * Draws a 10dp filled dot or a 14dp outlined dot with an orange 1dp border. It can add a 6dp
 * centre point and a pulsing halo, but the halo appears only when both hasPulse and centerFilled
 * are set.
 */
@Composable
private fun LongTermTimelineDot2(
    filled: Boolean,
    dynamicColors: CustomThemeColors,
    hasPulse: Boolean = false,
    modifier: Modifier = Modifier,
    centerFilled: Boolean = false,
) {
    // The pulse transition is created for every dot. Its value is read only when the halo is
    // drawn.
    val pulseTransition = rememberInfiniteTransition(label = "longTermTimelineDotPulse")
    val pulseScale by pulseTransition.animateFloat(
        initialValue = 1.3f,
        targetValue = 1.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 900),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "longTermTimelineDotPulseScale",
    )

    // Outlined dots are filled with the page background colour, which hides the track line passing
    // underneath them.
    val primaryColor = if (filled) dynamicColors.orangeTextColor else dynamicColors.backgroundColor
    val size = if (filled) 10.dp else 14.dp

    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(primaryColor)
            .border(1.dp, dynamicColors.orangeTextColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Pulsing halo scaled from the dot size
        if (hasPulse && centerFilled) {
            // For a 14dp dot the halo grows from 18.2dp to 23.8dp over 900ms, then shrinks back,
            // at 18% alpha.
            Box(
                modifier = Modifier
                    .size(size * pulseScale)
                    .clip(CircleShape)
                    .background(dynamicColors.orangeTextColor.copy(alpha = 0.18f)),
            )
        }
        // The 6dp centre is composed after the halo, so it stays on top of it. It marks the
        // current position inside the outlined dot.
        if (centerFilled) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(dynamicColors.orangeTextColor),
            )
        }
    }
}

/**
 * One line each for the label and the date. The date uses the lighter text colour, which sets it
 * apart from the label.
 */
@Composable
private fun LongTermAspectEdgeRow2(
    label: String,
    date: String,
    dynamicColors: CustomThemeColors,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = dynamicColors.textColor,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josemedium)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = date,
            color = dynamicColors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

// Title row of a long-term aspect: transiting planet, tinted aspect icon, natal planet.
@Composable
private fun LongTermAspectTitle2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = item.transiting_planet.orTransitPlaceholder(),
            color = colors.textColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.width(5.dp))
        // aspectIconId2 always returns a value, falling back to "conjunction". The icon URL is
        // therefore always built, even when no aspect data is present.
        val iconId = item.aspectIconId2()
        // Coil loads the icon asynchronously and tints it with the orange theme colour. The 18dp
        // slot stays empty until the image arrives.
        AsyncImage(
            model = aspectIconUrl(iconId),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(colors.orangeTextColor)
        )
        Spacer(Modifier.width(5.dp))
        // The natal planet name, or the placeholder, is inserted as the format argument of the
        // transit_your_planet string resource.
        Text(
            text = "${stringResource(R.string.transit_your_planet, item.natal_planet.orTransitPlaceholder())}",
            color = colors.textColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Shows the exact moment label and date next to the transit sign. The inner row takes the
 * remaining width through its weight, so the sign label keeps its natural width and the date
 * ellipsizes first.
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
        // The sign label draws nothing when transit_sign is null or blank, leaving only the exact
        // date on this line.
        LongTermTransitSignLabel2(item.metadata?.transit_sign, colors)
    }
}

/**
 * House entry card: a planet icon with the "enters" title, the weekday and date of the exact
 * moment, the from-to house line, and an optional description of up to three lines.
 */
@Composable
private fun LongTermHouseEventCard2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon is looked up by transiting_planet_id, with an initial letter as the
            // fallback. The title text sits directly beside it with no spacer.
            LongTermHousePlanetIcon2(item, colors)

            Text(
                text = stringResource(
                    R.string.transit_planet_enters,
                    item.transiting_planet.orTransitPlaceholder()
                ),
                color = colors.textColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // Prefer the exact moment from the metadata, falling back to the item's own moment
        Text(
            text = (item.metadata?.exact_moment_local
                    ?: item.moment_local).longTermWeekDateTime2(),
            color = colors.textColor,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(6.dp))

        // The move label shows the from house, an animated arrow and the target house. Its
        // fallbacks are resolved inside LongTermHouseMoveLabel2.
        LongTermHouseMoveLabel2(item, colors)

        // The description is computed once and checked for null, so the spacer above it appears
        // only together with the text.
        val description = longTermDescription2(item)

        if (description != null) {

            Spacer(modifier = Modifier.height(6.dp))

            Text(
                text = description,
                color = colors.textColorLight,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
    }
}

/**
 * Shows the house move as two resource-formatted labels with a nudging arrow between them. Each
 * house value is passed as a format argument, and missing values become "--".
 */
@Composable
private fun LongTermHouseMoveLabel2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors
) {

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // from_house has no fallback except the "--" placeholder.
        Text(
            text = stringResource(
                R.string.transit_from_house,
                item.metadata?.from_house
                    ?: "--"
            ),
            color = colors.textColor,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(modifier = Modifier.width(5.dp))

        LongTermAnimatedArrow2(
            tint = colors.orangeTextColor,
            modifier = Modifier.size(18.dp)
        )

        Spacer(modifier = Modifier.width(5.dp))

        // Target house falls back to the natal house of the transit, then to a placeholder
        Text(
            text = stringResource(
                R.string.transit_to_house,
                item.metadata?.to_house
                    ?: item.metadata?.transit_natal_house
                    ?: "--"
            ),
            color = colors.textColor,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

// Planet icon for a long-term event; falls back to the planet's initial when no drawable exists.
@Composable
private fun LongTermHousePlanetIcon2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
) {
    // When a drawable exists, the icon is drawn and the function returns early, so the
    // initial-letter fallback below composes only for unmapped ids. The lookup uses
    // transiting_planet_id, but the fallback letter comes from the transiting_planet name.
    chartDrawableForPlanetId2(item.transiting_planet_id)?.let { res ->
        Box(
            modifier = Modifier.size(28.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            Image(
                painter = painterResource(res),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                colorFilter = ColorFilter.tint(colors.orangeTextColor),
            )
        }
        return
    }

    Box(
        modifier = Modifier.size(28.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Takes the first character of the name, or of the placeholder, and uppercases it with
        // Locale.ENGLISH.
        Text(
            text = item.transiting_planet.orTransitPlaceholder().take(1).uppercase(Locale.ENGLISH),
            color = colors.orangeTextColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
        )
    }
}

/**
 * Direction change card: the title and the exact date sit stacked on the left with the sign label
 * on the right. Below come an optional description and a from-to direction line.
 */
@Composable
private fun LongTermDirectionEventCard2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Bottom alignment lines the sign label up with the date line rather than with the larger
        // title above it.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {
            // The weight lets the title and date column take all width not used by the sign label,
            // so long titles ellipsize instead of pushing the sign off screen.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.directionTableTitle2(),
                    color = colors.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Uses the weekday format, preferring the metadata exact moment and falling back
                // to moment_local.
                Text(
                    text = (item.metadata?.exact_moment_local ?: item.moment_local).longTermWeekDateTime2(),
                    color = colors.textColor,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            LongTermSignLabel2(item = item, colors = colors)
        }

        // The description and its 10dp spacer appear only when longTermDescription2 returns a
        // value.
        longTermDescription2(item)?.let { desc ->
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = desc,
                color = colors.textColorLight,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The transition label always renders. Unknown directions show "--" on one or both sides.
        LongTermDirectionTransitionLabel2(item = item, colors = colors)
    }
}

/**
 * Shows where the motion changes from and to. The "from" side uses metadata.from, or else the
 * opposite of the target direction. Example: target "retrograde" with no from value shows "Dx",
 * the arrow, then "Rx".
 */
@Composable
private fun LongTermDirectionTransitionLabel2(item: PersonalizedTransitTimelineItem, colors: CustomThemeColors) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.fromDirectionAbbreviation2(),
            color = colors.textColor,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(5.dp))
        LongTermAnimatedArrow2(
            tint = colors.textColor,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = item.toDirectionAbbreviation2(),
            color = colors.textColor,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            maxLines = 1
        )
    }
}

/**
 * Delegates to the shared sign label with the item's transit_sign, the same label used in the
 * aspect card's exact row.
 */
@Composable
private fun LongTermSignLabel2(item: PersonalizedTransitTimelineItem, colors: CustomThemeColors) {
    LongTermTransitSignLabel2(item.metadata?.transit_sign, colors)
}

@Composable
private fun LongTermTransitSignLabel2(sign: String?, colors: CustomThemeColors) {
    // The drawable lookup normalises case, whitespace, hyphens and underscores. The visible text
    // still shows the sign string exactly as received.
    val signDrawable = chartDrawableForSignName2(sign)
    // Null or blank signs skip the whole row, so callers get no space or spacer for the sign.
    if (!sign.isNullOrBlank()) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = sign,
                color = colors.orangeTextColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The icon is added only when the name matches one of the twelve signs. Unknown names
            // still show as text alone.
            if (signDrawable != null) {
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(id = signDrawable),
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                    colorFilter = ColorFilter.tint(colors.orangeTextColor)
                )
            }
        }
    }
}

// Arrow that nudges back and forth horizontally in an endless loop.
@Composable
private fun LongTermAnimatedArrow2(
    tint: Color,
    modifier: Modifier = Modifier
) {
    val transition = rememberInfiniteTransition(label = "longTermArrowNudge")
    // The arrow moves between -1.5dp and +1.5dp, which is 3dp of travel, taking 650ms in each
    // direction with reverse repeat.
    val offsetX by transition.animateFloat(
        initialValue = -1.5f,
        targetValue = 1.5f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 650,
                easing = FastOutLinearInEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "longTermArrowNudgeOffset"
    )

    // The offset is applied after the caller's size modifier. Offset shifts only the drawing, so
    // neighbouring text does not move while the arrow nudges.
    Icon(
        imageVector = Icons.Rounded.ArrowForward,
        contentDescription = null,
        modifier = modifier.offset(x = offsetX.dp),
        tint = tint
    )
}

/**
 * Renders events in the order given, with no sorting or filtering. Each row's click passes that
 * row's own item to onEventClick. An empty list in any table shows the header row alone.
 */
@Composable
fun PersonalizedTransitWeeklyList2(
    events: List<PersonalizedTransitTimelineItem>,
    listType: PersonalizedTransitListType,
    dynamicColors: CustomThemeColors,
    onEventClick: (PersonalizedTransitTimelineItem) -> Unit = {}
) {
    // Each list type has its own table layout; the card list below is only a fallback.
    if (listType == PersonalizedTransitListType.Aspects) {
        PersonalizedAspectTransitTable2(events, dynamicColors, onEventClick)
        return
    }

    if (listType == PersonalizedTransitListType.Planets) {
        PersonalizedPlanetTransitTable2(events, dynamicColors, onEventClick)
        return
    }
    if (listType == PersonalizedTransitListType.Direction) {
        PersonalizedDirectionTransitTable2(events, dynamicColors, onEventClick)
        return
    }



    // Card-style list: compact rows inside a rounded, bordered container, with inset dividers
    // between them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(dynamicColors.cardBackgroundColor)
            .border(
                width = 0.8.dp,
                color = dynamicColors.borderColor,
                shape = RoundedCornerShape(18.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each branch wraps the click so the lambda captures the current event rather than the
        // list.
        events.forEachIndexed { index, event ->
            when (listType) {
                PersonalizedTransitListType.Aspects -> PersonalizedAspectTransitItem2(
                    event,
                    dynamicColors,
                    { onEventClick(event) }
                )

                PersonalizedTransitListType.Planets -> PersonalizedPlanetTransitItem2(
                    event,
                    dynamicColors,
                    { onEventClick(event) }
                )

                PersonalizedTransitListType.Direction -> PersonalizedDirectionTransitItem2(
                    event,
                    dynamicColors,
                    { onEventClick(event) }
                )


            }

            // Dividers start at 64dp. This clears the row's 14dp padding, 34dp icon and 14dp
            // spacer, which total 62dp, so the line begins just past where the title text starts.
            if (index != events.lastIndex) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 64.dp, end = 16.dp)
                        .height(0.8.dp)
                        .background(dynamicColors.borderColor.copy(alpha = 0.7f))
                )
            }
        }
    }
}

/**
 * Aspect table with a header and one row per event. Header and rows share the weights 1.55, 0.9,
 * 0.9 and 0.9, which total 4.25. The aspect column therefore takes about 36.5% of the inner width,
 * and each date column about 21.2%, keeping the columns aligned.
 */
@Composable
private fun PersonalizedAspectTransitTable2(
    events: List<PersonalizedTransitTimelineItem>,
    colors: CustomThemeColors,
    onEventClick: (PersonalizedTransitTimelineItem) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(colors.cardBackgroundColor)
            .border(0.8.dp, colors.borderColor, RoundedCornerShape(18.dp))
    ) {
        // The header uses the page background colour, setting it apart from the card background of
        // the rows below.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.backgroundColor)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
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

        // Each row's click lambda captures its own item, so tapping a row reports the right event
        // regardless of position.
        events.forEachIndexed { index, item ->
            PersonalizedAspectTransitTableRow2(item, colors, { onEventClick(item) })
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

/**
 * The header cell shared by all three tables. It is centred by default, and each table's first
 * column passes TextAlign.Start.
 */
@Composable
private fun AspectTableHeaderText(
    text: String,
    modifier: Modifier,
    colors: CustomThemeColors,
    textAlign: TextAlign = TextAlign.Center
) {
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

// Draws one aspect row of the transit table: icon and title, then the start, exact and end dates.
@Composable
private fun PersonalizedAspectTransitTableRow2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the whole padded row is the touch target. With indication
    // set to null, no ripple is shown.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 1.55 weight here must match the header's first column, or the date cells drift out
        // of line with their headings.
        Row(
            modifier = Modifier.weight(1.55f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                model = aspectIconUrl(item.aspectIconId2()),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(colors.orangeTextColor),
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The title may wrap to two lines with an 18sp line height. Longer titles end with an
            // ellipsis.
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

        // The start and end cells have no fallback and show "--" when missing. Only the exact cell
        // falls back to moment_local.
        AspectDateCell(
            value = (item.metadata?.start_moment_local).compactAspectDateTime2(),
            colors = colors,
            modifier = Modifier.weight(0.90f),
        )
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
 * Centred date cell that allows two lines, matching compactAspectDateTime2's date-newline-time
 * output. A missing moment shows a single "--".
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

// This excerpt holds the planet transit table and its rows. It relies on
// AspectTableHeaderText, AspectDateCell, PlanetTransitPlainIcon2,
// compactAspectDateTime2 and planetTransitTableTitle2, declared elsewhere
// in the same file.

@Composable
private fun PersonalizedPlanetTransitTable2(
    items: List<PersonalizedTransitTimelineItem>,
    colors: CustomThemeColors,
    onEventClick: (PersonalizedTransitTimelineItem) -> Unit
) {
    // Same card frame as the aspect table, with two columns: the transit title and the exact
    // moment.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(colors.cardBackgroundColor)
            .border(0.8.dp, colors.borderColor, RoundedCornerShape(18.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The exact column is a fixed 88dp in both header and rows, which keeps the columns
        // aligned whatever the title length.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.backgroundColor)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            AspectTableHeaderText(
                stringResource(R.string.transit_planet_transit),
                Modifier.weight(1f),
                colors,
                TextAlign.Start
            )
            AspectTableHeaderText(
                stringResource(R.string.transit_exact_at),
                Modifier.width(88.dp),
                colors
            )
        }

        // A divider sits between rows only, so the last row ends flush with the card's rounded
        // bottom.
        items.forEachIndexed { index, item ->
            PersonalizedPlanetTransitTableRow2(item = item, colors = colors, onClick = { onEventClick(item) })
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

@Composable
private fun PersonalizedPlanetTransitTableRow2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The plain icon has no circular backdrop. The tint comes from the planet accent, not the
        // theme.
        PlanetTransitPlainIcon2(item)

        Spacer(modifier = Modifier.width(6.dp))

        // The title takes the weighted remaining width and may wrap to two lines with a 21sp line
        // height.
        Text(
            text = item.planetTransitTableTitle2(),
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
            (item.metadata?.exact_moment_local ?: item.moment_local).compactAspectDateTime2(),
            colors,
            Modifier.width(88.dp)
        )
    }
}

/**
 * Draws a 24dp planet icon centred in a 28dp box and tinted with the planet's accent colour.
 * Unmapped ids get the uppercased initial in the same accent.
 */
@Composable
private fun PlanetTransitPlainIcon2(item: PersonalizedTransitTimelineItem) {
    // The accent is looked up by transiting_planet_id. Unknown or null ids get the default accent
    // colour.
    val accent = item.transiting_planet_id.planetAccentColor()
    val iconRes = chartDrawableForPlanetId2(item.transiting_planet_id)
    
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

/**
 * Direction table: a header with a weighted direction column and a fixed 88dp exact column, then
 * one clickable row per item.
 */
@Composable
private fun PersonalizedDirectionTransitTable2(
    rows: List<PersonalizedTransitTimelineItem>,
    colors: CustomThemeColors,
    onEventClick: (PersonalizedTransitTimelineItem) -> Unit
) {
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
            AspectTableHeaderText(
                stringResource(R.string.transit_exact_at),
                Modifier.width(88.dp),
                colors = colors
            )
        }

        // Each row's click passes its own item, and dividers appear between rows only.
        rows.forEachIndexed { index, direction ->
            PersonalizedDirectionTransitTableRow2(item = direction, colors = colors, onClick = { onEventClick(direction) })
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

@Composable
private fun PersonalizedDirectionTransitTableRow2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed-width glyph icon is drawn the same way for every direction row, whatever the
        // item.
        DirectionTransitIcon2()
        Spacer(Modifier.width(10.dp))
        // The weighted column holds the title and the from-to label, giving the fixed 88dp date
        // cell its space.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.directionTableTitle2(),
                color = colors.textColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.josemedium)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The small from-to line sits directly under the title, with no spacer.
            DirectionTransitionLabel2(item, colors)
        }
        // Prefer the exact moment, fall back to the event's own moment.
        AspectDateCell(
            (item.metadata?.exact_moment_local ?: item.moment_local).compactAspectDateTime2(),
            colors,
            Modifier.width(88.dp)
        )
    }
}

/**
 * Shows the from abbreviation, a static arrow and the to abbreviation in the light text colour.
 * Unlike the card version, the arrow does not animate.
 */
@Composable
private fun DirectionTransitionLabel2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        DirectionStateText2(item.fromDirectionAbbreviation2(), colors)
        Icon(
            imageVector = Icons.Rounded.ArrowForward,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colors.textColorLight
        )
        DirectionStateText2(item.toDirectionAbbreviation2(), colors)
    }
}

@Composable
private fun DirectionStateText2(
    text: String,
    colors: CustomThemeColors,
) {
    Text(
        text = text,
        color = colors.textColorLight,
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.josefregular)),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Draws a single glyph at 28sp in a fixed colour that does not follow the theme, centred in a
 * 28dp-wide slot.
 */
@Composable
private fun DirectionTransitIcon2() {
    Text(
        text = "\u21c4",
        modifier = Modifier.width(28.dp),
        color = Color(0xFF16B86F),
        fontSize = 28.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
        textAlign = TextAlign.Center
    )
}

/**
 * Aspect list item. The date uses exactTransitDateTimeLabel, which shows "Today" plus a 24-hour
 * time for today's events and the day and month otherwise, unlike the 12-hour table cells.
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

/**
 * Planet list item whose title comes from houseListTitle, for example "Mars in the 7th House".
 */
@Composable
private fun PersonalizedPlanetTransitItem2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
    onClick: () -> Unit,
) {
    PersonalizedTransitListRow2(item, item.houseListTitle(), item.exactTransitDateTimeLabel(), colors, onClick)
}

/**
 * Direction list item whose title comes from directionListTitle, for example "Mars Retrograde".
 */
@Composable
private fun PersonalizedDirectionTransitItem2(
    item: PersonalizedTransitTimelineItem,
    colors: CustomThemeColors,
    onClick: () -> Unit,
) {
    PersonalizedTransitListRow2(item, item.directionListTitle(), item.exactTransitDateTimeLabel(), colors, onClick)
}

/**
 * List row: planet icon, then transiting planet, aspect icon and natal planet in one weighted
 * line, then the date and a chevron.
 */
@Composable
private fun PersonalizedAspectTransitListRow2(
    item: PersonalizedTransitTimelineItem,
    dateTimeLabel: String,
    colors: CustomThemeColors,
    onClick: () -> Unit,
) {
    // The interaction source is remembered, so it survives recomposition of this row.
    val interactionSource = remember { MutableInteractionSource() }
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
        // The weighted inner row shrinks first, so the date and chevron keep their natural widths.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = item.transiting_planet.orTransitPlaceholder(),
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
            // This aspect icon is drawn without a colour filter, unlike the tinted icons in the
            // card title and the table rows.
            AsyncImage(
                model = aspectIconUrl(item.aspectIconId2()),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = stringResource(R.string.transit_your_natal_planet, item.natal_planet.orTransitPlaceholder()),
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
        // The date label is not weighted and keeps its natural width. It has no overflow setting
        // beyond a single line.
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

/**
 * Generic list row with a planet icon, a single-line weighted title, the date and a chevron. It is
 * shared by the planet and direction list items.
 */
@Composable
private fun PersonalizedTransitListRow2(
    item: PersonalizedTransitTimelineItem,
    title: String,
    dateTime: String,
    colors: CustomThemeColors,
    onClick: () -> Unit,
) {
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
        // Uses the circular accent icon, which has a 12% alpha backdrop, rather than the plain
        // table icon.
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

/**
 * Draws a 34dp circle filled with the planet accent at 12% alpha, holding a 25dp tinted drawable
 * or the planet's initial.
 */
@Composable
private fun PersonalizedTransitPlanetIcon2(item: PersonalizedTransitTimelineItem) {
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

/**
 * Takes the first non-null of metadata aspect_id, event_subtype and metadata aspect. If all are
 * null it returns "conjunction", so it never returns null.
 */
private fun PersonalizedTransitTimelineItem.aspectIconId2(): String {
    return metadata?.aspect_id ?: event_subtype ?: metadata?.aspect ?: "conjunction"
}

// Joins the event's identifying fields into a "|"-separated key, skipping missing ones
private fun PersonalizedTransitTimelineItem.personalLongTermAnimationKey2(): String {
    // Null fields are dropped, not left blank. Example: type "transit_aspects", no subtype,
    // transiting id "mars", no natal id, natal name "Venus" and moment M give the key
    // "transit_aspects|mars|Venus|M".
    return listOfNotNull(
        event_type,
        event_subtype,
        transiting_planet_id ?: transiting_planet,
        natal_planet_id ?: natal_planet,
        moment_local
    ).joinToString(separator = "|")
}

/**
 * Builds a single-line table title such as "Mars Conj Your Venus". The word "Your" is literal text
 * rather than a string resource.
 */
private fun PersonalizedTransitTimelineItem.aspectTableTitle2(): String {
    return "${transiting_planet.orTransitPlaceholder()} ${(metadata?.aspect ?: event_subtype).toAspectAbbreviation2()} Your ${natal_planet.orTransitPlaceholder()}"
}

/**
 * Normalises the value by trimming, lowercasing, and turning underscores and hyphens into spaces.
 * For example "Semi_Square" becomes "semi square" and maps to "Semi-square". Unknown values go
 * through orTransitPlaceholder using the original string, not the normalised one.
 */
fun String?.toAspectAbbreviation2(): String {
    return when (this?.trim()?.lowercase(Locale.US)?.replace("_", " ")?.replace("-", " ")) {
        "conjunction" -> "Conj"
        "opposition" -> "Opp"
        "square" -> "Square"
        "trine" -> "Trine"
        "sextile" -> "Sextile"
        "semi sextile" -> "Semi-sextile"
        "semisextile" -> "Semi-sextile"
        "sesquiquadrate" -> "Sesqui-square"
        "sesqui square" -> "Sesqui-square"
        "sesquisquare" -> "Sesqui-square"
        "quincunx" -> "Quincunx"
        "inconjunct" -> "Quincunx"
        "semi square" -> "Semi-square"
        "semisquare" -> "Semi-square"
        else -> this.orTransitPlaceholder()
    }
}

/**
 * Returns the date as "d MMM" on one line and the time as "h:mm a" on the next, both in the
 * default locale. Null or unparseable input gives "--" on one line.
 */
private fun String?.compactAspectDateTime2(): String {
    val dateTime = this.toTransitDateTime() ?: return "--"
    return "${dateTime.format(DateTimeFormatter.ofPattern("d MMM", Locale.getDefault()))}\n${dateTime.format(DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault()))}"
}

/**
 * Full form with the year and a 12-hour time, used for the applying and separating rows. It
 * returns "--" when the moment cannot be parsed.
 */
private fun String?.longTermFullDateTime2(): String {
    val dateTime = this.toTransitDateTime() ?: return "--"
    return dateTime.format(
        DateTimeFormatter.ofPattern("d MMM yyyy, h:mm a", Locale.getDefault()),
    )
}

/**
 * Exact moment without the year, as "d MMM h:mm a". It returns "--" when unparseable.
 */
private fun String?.longTermExactDateTime2(): String {
    val dateTime = this.toTransitDateTime() ?: return "--"
    return dateTime.format(DateTimeFormatter.ofPattern("d MMM h:mm a", Locale.getDefault()))
}

/**
 * Adds the short weekday name before the date and time, as "EEE, d MMM h:mm a". It is used by the
 * house and direction cards.
 */
private fun String?.longTermWeekDateTime2(): String {
    val dateTime = this.toTransitDateTime() ?: return "--"
    return dateTime.format(DateTimeFormatter.ofPattern("EEE, d MMM h:mm a", Locale.getDefault()))
}

/**
 * True once the current time has reached the start, with the exact start instant counting as
 * started. A missing or unparseable start gives false.
 */
private fun PersonalizedTransitTimelineItem.longTermStarted2(): Boolean {
    val startDateTime = metadata?.start_moment_local.toTransitDateTime() ?: return false
    return !OffsetDateTime.now(startDateTime.offset).isBefore(startDateTime)
}

// Fraction of the start-to-end window already elapsed, clamped to 0..1.
private fun PersonalizedTransitTimelineItem.longTermApplyingProgress2(): Float {
    val start = metadata?.start_moment_local.toTransitDateTime()
    val end = metadata?.end_moment_local.toTransitDateTime()
    // The offset only sets how now is expressed. Duration.between compares instants, so the choice
    // does not change the result.
    val now = OffsetDateTime.now((start?.offset ?: end?.offset ?: OffsetDateTime.now().offset))
    // If either bound is missing, progress is 0 and the current dot stays at the top of the track.
    if (start == null || end == null) return 0f
    // Clamping the span to at least 1ms avoids dividing by zero when the end equals or precedes
    // the start.
    val totalMillis = Duration.between(start, end).toMillis().coerceAtLeast(1L)
    val elapsedMillis = Duration.between(start, now).toMillis()
    // Example: a 10-day window with 4 days elapsed gives 0.4. A time before the start gives 0, and
    // a time after the end clamps to 1.
    return (elapsedMillis.toFloat() / totalMillis.toFloat()).coerceIn(0f, 1f)
}

/**
 * Prefers transit_natal_house over to_house, the opposite order from planetTransitTableTitle2 and
 * the house move label. Example: "Mars in the 7th House".
 */
private fun PersonalizedTransitTimelineItem.houseListTitle(): String {
    val planetLabel = transiting_planet.orTransitPlaceholder()
    val house = metadata?.transit_natal_house ?: metadata?.to_house
    return "$planetLabel in the ${house.toOrdinalHouseLabel()} House"
}

/**
 * Example: from house 6 and to house 7 give "Mars enters from 6th House to 7th House". Missing
 * houses appear as "--".
 */
private fun PersonalizedTransitTimelineItem.planetTransitTableTitle2(): String {
    val planetLabel = transiting_planet.orTransitPlaceholder()
    val fromHouse = metadata?.from_house.toOrdinalHouseLabel()
    val toHouse = (metadata?.to_house ?: metadata?.transit_natal_house).toOrdinalHouseLabel()
    return "$planetLabel enters from $fromHouse House to $toHouse House"
}

/**
 * The direction comes from metadata.to, or else event_subtype. Example: "retrograde" gives "Mars
 * Retrograde", and a missing direction gives "Mars --".
 */
private fun PersonalizedTransitTimelineItem.directionTableTitle2(): String {
    val planetLabel = transiting_planet.orTransitPlaceholder()
    val direction = metadata?.to ?: event_subtype
    return "$planetLabel ${direction.toDirectionLabel2()}"
}

/**
 * Explicit metadata.from wins. Otherwise the opposite of the target direction is used, and an
 * unknown target leaves null, which becomes "--".
 */
private fun PersonalizedTransitTimelineItem.fromDirectionAbbreviation2(): String {
    val direction = metadata?.to ?: event_subtype
    val fromDirection = metadata?.from ?: direction.oppositeDirection2()
    return fromDirection.toDirectionAbbreviation2()
}

/**
 * Abbreviates the target direction, taken from metadata.to or else event_subtype.
 */
private fun PersonalizedTransitTimelineItem.toDirectionAbbreviation2(): String {
    val direction = metadata?.to ?: event_subtype
    return direction.toDirectionAbbreviation2()
}

/**
 * Produces the same text as directionTableTitle2 from the same fields.
 */
private fun PersonalizedTransitTimelineItem.directionListTitle(): String {
    val planetLabel = transiting_planet.orTransitPlaceholder()
    val direction = metadata?.to ?: event_subtype
    return "$planetLabel ${direction.toDirectionLabel2()}"
}

/**
 * Examples: 1 gives "1st", 2 gives "2nd", 3 gives "3rd", and 4 gives "4th". A null house gives
 * "--".
 */
private fun Int?.toOrdinalHouseLabel(): String {
    val house = this ?: return "--"
    val suffix = when {
        // The teens check runs first so that 11, 12 and 13 become "11th", "12th" and "13th". 21
        // then falls through to "21st".
        house % 100 in 11..13 -> "th"
        house % 10 == 1 -> "st"
        house % 10 == 2 -> "nd"
        house % 10 == 3 -> "rd"
        else -> "th"
    }
    return "$house$suffix"
}

/**
 * Replaces underscores with spaces, lowercases the text, and titlecases only the first character.
 * A null value gives "--".
 */
private fun String?.toDirectionLabel2(): String {
    return this?.replace("_", " ")
        ?.lowercase(Locale.US)
        ?.replaceFirstChar { it.titlecase(Locale.US) }
        ?: "--"
}

/**
 * Accepts the full words or the short forms in any case, with surrounding whitespace, hyphens or
 * underscores. Any other value becomes "--".
 */
private fun String?.toDirectionAbbreviation2(): String {
    return when (this?.trim()?.lowercase(Locale.US)?.replace("_", " ")?.replace("-", " ")) {
        "retrograde", "rx" -> "Rx"
        "direct", "dx" -> "Dx"
        else -> "--"
    }
}

/**
 * Returns the full word of the opposite direction, which the caller abbreviates. It returns null
 * for values it does not recognise.
 */
private fun String?.oppositeDirection2(): String? {
    return when (this?.trim()?.lowercase(Locale.US)?.replace("_", " ")?.replace("-", " ")) {
        "retrograde", "rx" -> "direct"
        "direct", "dx" -> "retrograde"
        else -> null
    }
}

private fun PersonalizedTransitTimelineItem.exactTransitDateTimeLabel(): String {
    val dateTime =
        (metadata?.exact_moment_local ?: moment_local).toTransitDateTime() ?: return "--"
    // Uses a 24-hour time, while the table cells use a 12-hour clock with AM/PM.
    val timeLabel = dateTime.format(DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault()))
    // Compares the parsed moment's own date with today's date in the system default zone.
    val isToday = dateTime.toLocalDate() == LocalDate.now()
    return if (isToday) {
        "Today $timeLabel"
    } else {
        "${dateTime.format(DateTimeFormatter.ofPattern("d MMM", Locale.getDefault()))} $timeLabel"
    }
}

/**
 * Matches trimmed, lowercased ids exactly. Underscores are not normalised here, so only the
 * underscore forms of the node ids match, and anything else returns null for the text fallback.
 */
private fun chartDrawableForPlanetId2(planetId: String?): Int? {
    return when (planetId?.trim()?.lowercase(Locale.US)) {
        "sun" -> R.drawable.chart_sun
        "moon" -> R.drawable.chart_moon
        "mars" -> R.drawable.chart_mars
        "mercury" -> R.drawable.chart_mercury
        "jupiter" -> R.drawable.chart_jupiter
        "venus" -> R.drawable.chart_venus
        "saturn" -> R.drawable.chart_saturn
        "uranus" -> R.drawable.chart_uranus
        "neptune" -> R.drawable.chart_neptune
        "pluto" -> R.drawable.chart_pluto
        "chiron" -> R.drawable.chart_chiron
        "north_node" -> R.drawable.chart_north_node
        "south_node", "node" -> R.drawable.chart_north_node
        else -> null
    }
}

/**
 * Normalises case, whitespace, hyphens and underscores before matching the twelve sign names.
 * Unmatched names return null, and callers then show text only.
 */
private fun chartDrawableForSignName2(signName: String?): Int? {
    return when (signName?.trim()?.lowercase(Locale.US)?.replace("-", " ")?.replace("_", " ")) {
        "aries" -> R.drawable.chart_aries
        "taurus" -> R.drawable.chart_taurus
        "gemini" -> R.drawable.chart_gemini
        "cancer" -> R.drawable.chart_cancer
        "leo" -> R.drawable.chart_leo
        "virgo" -> R.drawable.chart_virgo
        "libra" -> R.drawable.chart_libra
        "scorpio" -> R.drawable.chart_scorpio
        "sagittarius" -> R.drawable.chart_sagittarius
        "capricorn" -> R.drawable.chart_capricorn
        "aquarius" -> R.drawable.chart_aquarius
        "pisces" -> R.drawable.chart_pisces
        else -> null
    }
}

/**
 * Matches trimmed, lowercased ids against a fixed palette. Null and unknown ids get the same
 * accent as "jupiter".
 */
private fun String?.planetAccentColor(): Color {
    return when (this?.trim()?.lowercase(Locale.US)) {
        "sun" -> Color(0xFFFF3D6E)
        "moon" -> Color(0xFF4CB6FF)
        "mars" -> Color(0xFFFF315F)
        "mercury" -> Color(0xFFFFB11B)
        "jupiter" -> Color(0xFFFF8A3D)
        "venus" -> Color(0xFF35C779)
        "saturn" -> Color(0xFFC6812A)
        "uranus" -> Color(0xFFFF477E)
        "neptune" -> Color(0xFF7B6DFF)
        "pluto" -> Color(0xFF8D64FF)
        "chiron" -> Color(0xFF7D6DFF)
        "north_node", "south_node", "node" -> Color(0xFF54C7FF)
        else -> Color(0xFFFF8A3D)
    }
}
