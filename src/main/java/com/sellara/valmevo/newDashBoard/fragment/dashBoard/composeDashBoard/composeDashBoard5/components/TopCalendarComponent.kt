/*
 * Draws a top strip of weekday and date cells for a list of "yyyy-MM-dd" strings, with a moon
 * summary and a calendar button beside it. The date strings are parsed once per list into short
 * labels; if any entry fails, nothing is drawn. The selected index is kept across recompositions
 * and is changed only when the caller's onDateSelected callback agrees. An animated, fractional
 * copy of that index drives a Canvas shape that slides under the chosen cell. The Canvas and the
 * Row of cells use the same padding and gap, so the shape stays lined up with the cells.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.CommonFuctions

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@Composable
fun TopCalendarComponent(
    dateValues: List<String>,
    defaultDateIndex: Int,
    selectedProfileId: Int?,
    moonDescription: String?,
    moonSign: String?,
    moonIconUrl: String?,
    dynamicColors: CustomThemeColors,
    onMoonClick: () -> Unit,
    onCalendarClick: () -> Unit,
    onDateSelected: (Int, String) -> Boolean,
    modifier: Modifier = Modifier
) {
    // Only strictly valid "yyyy-MM-dd" values are accepted; any invalid entry yields an empty list.
    val days = remember(dateValues) {
        // The day and date labels use the device locale. Parsing uses Locale.US so that the digits
        // of the input format are read the same way on every device.
        val locale = Locale.getDefault()
        // All three formatters share the UTC time zone. The midnight produced by parsing is
        // formatted back in the same zone, so the weekday and day number cannot move to a
        // neighbouring day.
        val utcTimeZone = TimeZone.getTimeZone("UTC")
        val strictFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            // Non-lenient parsing rejects values such as "2024-02-30" instead of rolling them into
            // the next month.
            isLenient = false
            timeZone = utcTimeZone
        }
        val dayFormat = SimpleDateFormat("EEE", locale).apply {
            timeZone = utcTimeZone
        }
        val dateFormat = SimpleDateFormat("d", locale).apply {
            timeZone = utcTimeZone
        }

        // mapNotNull drops bad entries, and the later size check turns any drop into an empty
        // list. Because of that, days and dateValues always share indices when days is not empty.
        dateValues
            .mapNotNull { value ->
                val parsedDate = runCatching { strictFormat.parse(value) }.getOrNull() ?: return@mapNotNull null
                // Formatting again and comparing with the input rejects strings that parse but are
                // not in canonical form. For example, "2024-1-05" parses but formats as
                // "2024-01-05", so it is dropped.
                val normalizedValue = strictFormat.format(parsedDate)
                if (normalizedValue != value) return@mapNotNull null

                // The weekday is cut to its first letter and uppercased, so a Monday gives "M" in
                // an English locale.
                TopCalendarDay(
                    dayLabel = dayFormat.format(parsedDate).take(1).uppercase(locale),
                    dateLabel = dateFormat.format(parsedDate)
                )
            }
            .takeIf { it.isNotEmpty() && it.size == dateValues.size }
            .orEmpty()
    }

    // The early return protects the later divisions by days.size and the dateValues[index] lookups
    // in the click handlers.
    if (days.isEmpty()) return

    // Use defaultDateIndex if it is in range, otherwise 2 when there are at least three days,
    // otherwise 0. With five days and default 7 the result is 2; with two days and default -1 it
    // is 0.
    val initialIndex = defaultDateIndex.takeIf { it in days.indices }
        ?: 2.takeIf { it in days.indices }
        ?: 0
    // A result of 0 is treated below as "no icon", and both the moon text width and the Image
    // depend on that check.
    val moonIcon = remember(moonSign) { CommonFuctions.getChartZodiacImage(moonSign) }
    val remoteMoonIconUrl = moonIconUrl?.takeIf { it.isNotBlank() }
    // This label is used only as the content description of the remote moon image.
    val moonSourceLabel = moonDescription ?: "Moon calendar"
    val interactionSource = remember { MutableInteractionSource() }
    // Because of the keys, a new date list, a new initial index or a different profile resets the
    // selection to initialIndex. Without such a change, the chosen index is kept across
    // recomposition and saved state.
    val selectedIndex = rememberSaveable(
        dateValues,
        initialIndex,
        selectedProfileId
    ) { mutableIntStateOf(initialIndex) }
    // The animated value moves smoothly between whole indices, for example from 1.0 to 3.0 over
    // 360 ms. This lets the capsule glide across the cells in between instead of jumping.
    val selectedIndexAnimation by animateFloatAsState(
        targetValue = selectedIndex.intValue.toFloat(),
        animationSpec = tween(360, easing = FastOutSlowInEasing),
        label = "topCalendarSelectedDate"
    )
    val calendarLabelColor = dynamicColors.textColorLight

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .background(color = dynamicColors.backgroundColor),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The date area takes 0.62 of the row weight and the moon column takes 0.28. The Canvas
        // fills this Box behind the Row of cells.
        Box(
            modifier = Modifier
                .weight(0.62f)
                .padding(start = 12.dp, end = 8.dp)
        ) {
            // Selection capsule that slides under the selected day and flares out at the bottom.
            Canvas(
                modifier = Modifier.matchParentSize(),
            ) {
                val currentDays = days
                // These 6dp and 12dp values must match the padding and spacedBy of the cell Row
                // below; if they differ, the capsule drifts off its cell.
                val horizontalPadding = 6f.dp.toPx()
                val itemGap = 12f.dp.toPx()
                val usableWidth = (size.width - horizontalPadding * 2f).coerceAtLeast(0f)
                // Each cell's width is the padding-free width minus the gaps, divided evenly. At
                // 1px per dp with a 300px width and five days, the usable width is 288 and the
                // cell width is (288 - 48) / 5 = 48.
                val itemWidth =
                    ((usableWidth - (itemGap * (currentDays.size - 1).coerceAtLeast(0))) / currentDays.size)
                        .coerceAtLeast(0f)
                // The capsule is 12dp wider than a cell but never wider than the canvas.
                // Continuing the example, it is 60px wide.
                val capsuleWidth = (12f.dp.toPx() + itemWidth).coerceAtMost(size.width)
                // This is the centre of the cell at the animated index. For index 2 it is 6 + 24 +
                // 2 × 60 = 150, which gives left 120 and right 180 on the next lines.
                val centerOffset = horizontalPadding +
                        (itemWidth / 2f) +
                        (selectedIndexAnimation * (itemWidth + itemGap))
                val left = centerOffset - (capsuleWidth / 2f)
                val right = left + capsuleWidth
                val trackTop = 12f.dp.toPx()
                val trackBottom = size.height

                // The corner radius is capped at half the capsule width so the two top corner
                // curves cannot overlap on narrow cells.
                val arc = 16f.dp.toPx().coerceAtMost(capsuleWidth / 2f)
                val downT = 18f.dp.toPx()
                // The flare starts 28dp above the bottom, but never above the end of the top
                // corner curve, so the side lines never run upward.
                val downHeight = (trackBottom - 28f.dp.toPx()).coerceAtLeast(trackTop + arc)
                // The strength is 0.15 at index 0 and 1.0 for any index of 1 or more. It varies
                // only while the animation passes between 0 and 1, and it scales only the left
                // flare.
                val wobbleStrength = selectedIndexAnimation.coerceIn(0f, 1f) * 0.85f + 0.15f
                val wobble = 8f.dp.toPx() * wobbleStrength

                // The outline runs up the left side, rounds both top corners, comes down the right
                // side, and curves outward into a flare at the bottom right. It then runs along
                // the bottom and curves back up into the left side.
                val path = Path().apply {
                    moveTo(left, downHeight)
                    lineTo(left, trackTop + arc)
                    quadraticBezierTo(left, trackTop, left + arc, trackTop)
                    lineTo(right - arc, trackTop)
                    quadraticBezierTo(right, trackTop, right, trackTop + arc)
                    lineTo(right, downHeight)
                    cubicTo(
                        right,
                        trackBottom - 10f.dp.toPx(),
                        right + 8f.dp.toPx(),
                        trackBottom,
                        right + downT,
                        trackBottom
                    )
                    lineTo(left - downT * wobbleStrength, trackBottom)
                    cubicTo(
                        left - wobble,
                        trackBottom,
                        left,
                        trackBottom - 10f.dp.toPx(),
                        left,
                        downHeight
                    )
                    close()
                }

                drawPath(
                    path = path,
                    color = dynamicColors.cardBackgroundColor2
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Each cell is given weight 1 inside a Row with 12dp spacing, which is the same
                // split the Canvas computes.
                days.forEachIndexed { index, day ->
                    val dayInteractionSource = remember { MutableInteractionSource() }
                    Column(
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .weight(1f)
                            .clickable(
                                interactionSource = dayInteractionSource,
                                indication = null,
                                onClick = {
                                    if (onDateSelected(index, dateValues[index])) {
                                        // The selection changes only when the callback returns
                                        // true, so the caller can refuse a date and the capsule
                                        // stays where it is.
                                        selectedIndex.intValue = index
                                    }
                                }
                            )
                            .padding(top = 10.dp, bottom = 20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = day.dayLabel,
                            color = dynamicColors.textColorLight,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            textAlign = TextAlign.Center
                        )

                        Text(
                            text = day.dateLabel,
                            color = dynamicColors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(top = 6.dp)
                        )
                    }
                }
            }

        }

        // The moon column shows a text-and-icon row only when at least one of the two exists; the
        // calendar button is always shown.
        Column(
            modifier = Modifier
                .weight(0.28f)
                .padding(top = 4.dp)
                .padding(end = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val hasMoonInfo = !moonDescription.isNullOrBlank() || moonIcon != 0
            if (hasMoonInfo) {
                BoxWithConstraints(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // When the icon is shown, 20dp is reserved for it (18dp size plus 2dp start
                    // padding), so the ellipsized text never pushes it out.
                    val moonInfoWidth = (maxWidth - if (moonIcon != 0) 20.dp else 0.dp).coerceAtLeast(0.dp)
                    // This row and the remote moon image share one interaction source and the same
                    // onMoonClick handler.
                    Row(
                        modifier = Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onMoonClick
                        ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        if (!moonDescription.isNullOrBlank()) {
                            Text(
                                text = moonDescription,
                                color = Color(0xFFE75274),
                                fontSize = 13.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium)),
                                textAlign = TextAlign.Center,
                                modifier = Modifier.widthIn(max = moonInfoWidth),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                        if (moonIcon != 0) {
                            Image(
                                painter = painterResource(id = moonIcon),
                                contentDescription = moonSign,
                                modifier = Modifier
                                    .padding(start = 2.dp)
                                    .size(18.dp),
                                colorFilter = ColorFilter.tint(Color(0xFFE75274))
                            )
                        }
                    }
                }
            }

            Row(
                modifier = Modifier.padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // remoteMoonIconUrl has already had blank values mapped to null, so this check
                // only skips the image when no URL is set.
                if (!remoteMoonIconUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = remoteMoonIconUrl,
                        contentDescription = moonSourceLabel,
                        modifier = Modifier
                            .size(30.dp)
                            .clip(RoundedCornerShape(22.dp))
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = onMoonClick
                            ),
                        contentScale = ContentScale.Fit
                    )
                }
                val calendarInteractionSource = remember { MutableInteractionSource() }
                // The calendar button has its own interaction source and, like the other clickable
                // items here, shows no click indication.
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .clickable(
                            interactionSource = calendarInteractionSource,
                            indication = null,
                            onClick = onCalendarClick
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.calendar_new),
                        contentDescription = "Monthly moon calendar",
                        modifier = Modifier.size(30.dp),
                        colorFilter = ColorFilter.tint(calendarLabelColor)
                    )
                }
            }
        }
    }

}

