/*
 * Draws a Compose month calendar in which each day cell shows its number and, when the data list
 * has an entry for that day, an image, a moon day number, a zodiac symbol and an animated score
 * for the selected filter. CustomCalendarView keeps the shown month in its own Calendar state,
 * reset from displayMonth and displayYear whenever the parent changes them. The arrow buttons move
 * that state one month and report the new 1-based month and year through onMonthChange. Weeks
 * start on Monday, so the grid is padded with blank cells before day 1. SmallScoreBar turns a
 * score out of 5 into a five-segment bar, and getZodiacSign turns a sign index into a drawable.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.Data
import com.sellara.valmevo.theme.LocalCustomThemeColors
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Grid item content that only reserves a 48 dp square; it takes the item index but does not use
 * it.
 */
val itemSpacer: @Composable (LazyGridItemScope.(index: Int) -> Unit) = {
    Spacer(modifier = Modifier.size(48.dp))
}

/**
 * displayMonth is 1-based, like the months passed to onMonthChange and onDateClick; it is
 * converted to Calendar's 0-based month internally.
 */
@Composable
fun CustomCalendarView(
    dataList: List<Data>,
    selectedFilterKey: String?,
    displayMonth: Int,
    displayYear: Int,
    onMonthChange: (Int, Int) -> Unit,       // month 1–12
    onDateClick: (day: Int, month: Int, year: Int) -> Unit
) {
    // remember has no keys, so this initializer only runs on first composition; later changes to
    // displayMonth or displayYear reach the state through the LaunchedEffect below.
    var currentDate by remember {
        mutableStateOf(Calendar.getInstance()
            .apply { set(Calendar.YEAR, displayYear); set(Calendar.MONTH, displayMonth - 1); set(Calendar.DAY_OF_MONTH, 1) })
    }
    // Sync when parent changes month/year
    LaunchedEffect(displayMonth, displayYear) {
        // Keyed on both values, so the effect runs once on entry and again whenever either
        // changes, always landing on the first of the requested month.
        currentDate = Calendar.getInstance().apply { set(Calendar.YEAR, displayYear); set(Calendar.MONTH, displayMonth - 1); set(Calendar.DAY_OF_MONTH, 1) }
    }

    // Computed once per composition lifetime, so a locale change while this is shown does not
    // relabel the header.
    val days = remember {
        DateFormatSymbols(Locale.getDefault()).shortWeekdays.let {
            // Calendar.MONDAY..SUNDAY are 2..7 and 1, which index shortWeekdays directly; listing
            // Monday first matches the offset computed for the grid.
            listOf(it[Calendar.MONDAY], it[Calendar.TUESDAY], it[Calendar.WEDNESDAY],
                it[Calendar.THURSDAY], it[Calendar.FRIDAY], it[Calendar.SATURDAY], it[Calendar.SUNDAY])
        }
    }

    // "MMMM yyyy" gives the full month name and four-digit year in the default locale.
    val monthFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
    val themeColors = LocalCustomThemeColors.current

    // The lookup is by day of month only; month and year of the entries are not checked. If two
    // entries share a day, associateBy keeps the last one.
    val dataMap = dataList.associateBy { it.day }

    // ── Current date for "today" highlight ────────────────────────────────────
    val todayCal    = remember { Calendar.getInstance() }
    // todayCal is remembered, so "today" is fixed at the moment this composable first entered
    // composition.
    val todayDay    = todayCal.get(Calendar.DAY_OF_MONTH)
    // Calendar.MONTH is 0-based; adding 1 makes it comparable with the 1-based month used in the
    // isToday check.
    val todayMonth  = todayCal.get(Calendar.MONTH) + 1   // 1–based
    val todayYear   = todayCal.get(Calendar.YEAR)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(themeColors.backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(themeColors.backgroundColor)
                .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cloning before add gives the state a new object; changing currentDate in place
                // would leave the state holding the same instance and not trigger recomposition.
                // add rolls the year, so from January 2024 the callback receives (12, 2023).
                IconButton(
                    onClick = {
                        val prev = currentDate.clone() as Calendar
                        prev.add(Calendar.MONTH, -1)
                        currentDate = prev
                        onMonthChange(prev.get(Calendar.MONTH) + 1, prev.get(Calendar.YEAR))
                    }
                ) {
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .background(themeColors.cardBackgroundColor, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowLeft,
                            contentDescription = "Prev",
                            tint = themeColors.textColor
                        )
                    }
                }
                // The title follows the local currentDate, so it changes immediately on an arrow
                // click even before the parent reacts.
                Text(
                    text = monthFormat.format(currentDate.time),
                    color = themeColors.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josemedium))
                )
                // Mirrors the previous-month button; from December 2024 it moves to January 2025
                // and reports (1, 2025).
                IconButton(
                    onClick = {
                        val next = currentDate.clone() as Calendar
                        next.add(Calendar.MONTH, 1)
                        currentDate = next
                        onMonthChange(next.get(Calendar.MONTH) + 1, next.get(Calendar.YEAR))
                    }
                ) {
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .background(themeColors.cardBackgroundColor, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowRight,
                            contentDescription = "Next",
                            tint = themeColors.textColor
                        )
                    }
                }
            }

            // Day header row
            Spacer(modifier = Modifier.height(16.dp))
            // Each label takes weight 1f, splitting the width into seven equal slots that line up
            // with the seven fixed grid columns.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                days.forEach { day ->
                    Text(
                        text = day,
                        modifier = Modifier.weight(1f),
                        color = themeColors.textColorLight,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        textAlign = TextAlign.Center
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))

            // getActualMaximum gives the real length of the shown month, e.g. 29 for February
            // 2024.
            val daysInMonth = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)
            val firstDayOfMonth = (currentDate.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
            val startDayOfWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs Sunday=1 to Saturday=7; this maps Monday to 0 blank cells, Saturday
            // to 5 and Sunday to 6. A month starting on Wednesday (4) gets 2 blank cells.
            val offset = if (startDayOfWeek == Calendar.SUNDAY) 6 else startDayOfWeek - Calendar.MONDAY

            LazyVerticalGrid(columns = GridCells.Fixed(7), modifier = Modifier.fillMaxHeight()) {
                // Leading blank cells have no content; they only push day 1 into its weekday
                // column.
                items(offset) { Box(modifier = Modifier.padding(horizontal = 0.dp, vertical = 2.dp)) {} }
                items(daysInMonth) { index ->
                    val day = index + 1

                    // True only when the shown month and year match today's and the cell's day
                    // equals today's day.
                    val isToday = currentDate.get(Calendar.MONTH) + 1 == todayMonth &&
                            currentDate.get(Calendar.YEAR) == todayYear &&
                            day == todayDay


                    val dayData = dataMap[day]
                    // takeIf drops null and blank strings, so only a non-blank value reaches the
                    // image request.
                    val icon = dayData?.icon.takeIf { !it.isNullOrBlank() }
                    val moonDay = dayData?.moon_day
                    val signId = dayData?.sign_id
                    // The score is read from the day's recommendations under selectedFilterKey,
                    // using "" when no key is selected; no entry, no recommendations or no
                    // matching key gives null and hides the bar.
                    val score = dayData?.recommendations?.get(selectedFilterKey ?: "")?.score

                    Column(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 2.dp)
                            .clickable {
                                // The click reports the shown month as 1-based, matching
                                // onMonthChange.
                                onDateClick(day, currentDate.get(Calendar.MONTH) + 1, currentDate.get(Calendar.YEAR))
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Only today's cell gets a border and, below, a gradient from dividerColor
                        // to the background; other cells use a fully transparent gradient.
                        Surface(
                            shape = RoundedCornerShape(8.dp),
                            color = Color.Transparent,
                            border = if (isToday) BorderStroke(1.dp, themeColors.borderColor) else null
                        ) {
                            Box(
                                modifier = Modifier
                                    .background(
                                        brush = if (isToday) Brush.linearGradient(
                                            listOf(
                                                themeColors.dividerColor,
                                                themeColors.backgroundColor
                                            )
                                        )
                                        else Brush.linearGradient(
                                            listOf(
                                                Color.Transparent,
                                                Color.Transparent
                                            )
                                        ),
                                        shape = RoundedCornerShape(8.dp)
                                    ),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Column(
                                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 14.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Day number
                                    Text(
                                        text = day.toString(),
                                        color = themeColors.textColor,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.josefregular))
                                    )

                                    Spacer(modifier = Modifier.height(5.dp))

                                    // Day icon
                                    if (icon?.isNotEmpty() == true) {
                                        val context = LocalContext.current
                                        // The later crossfade(300) call sets the fade to 300 ms.
                                        val imageRequest = ImageRequest.Builder(context)
                                            .data(icon)
                                            .crossfade(true)
                                            .crossfade(300)
                                            .build()
                                        // When loading fails, moon_filled_new_icon is drawn in the
                                        // same 22 dp slot.
                                        AsyncImage(
                                            model = imageRequest,
                                            contentDescription = null,
                                            modifier = Modifier.size(22.dp),
                                            error = painterResource(R.drawable.moon_filled_new_icon),
                                            contentScale = ContentScale.Fit
                                        )
                                    }

                                    Spacer(modifier = Modifier.height(5.dp))

                                    // Moon day + zodiac row
                                    Row(
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // The moon day number and its 4 dp gap appear only when
                                        // the day has a moon day.
                                        if(moonDay!=null){
                                            Text(
                                                text = "$moonDay",
                                                color = themeColors.textColor,
                                                fontSize = 12.sp,
                                                fontFamily = FontFamily(Font(R.font.josefregular))
                                            )
                                            Spacer(modifier = Modifier.width(4.dp))
                                        }


                                        // getZodiacSign falls back to the moon drawable for ids
                                        // outside 0–11.
                                        if(signId!=null){
                                            Icon(
                                                painter = painterResource(id = getZodiacSign(signId)),
                                                contentDescription = null,
                                                modifier = Modifier.size(14.dp),
                                                tint = themeColors.textColor
                                            )
                                        }
                                    }
                                    // The score area keeps a fixed 16 dp height whether or not a
                                    // score exists, so cells with and without a score stay the
                                    // same height.
                                    Spacer(modifier = Modifier.height(4.dp))
                                    // Recommendation score bar (5-bar ScoreBar with animation)
                                    Column(
                                        modifier = Modifier.height(16.dp),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        if (score!=null) {
                                            SmallScoreBar(
                                                score = score,
                                                fillColor = themeColors.buttonGreenBackgroundColor,
                                                backgroundColor = themeColors.cardBackgroundColor
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A compact 5-segment score bar that fills progressively left→right with a smooth animation.
 */
@Composable
private fun SmallScoreBar(
    score: Double,
    fillColor: Color,
    backgroundColor: Color
) {
    // Five segments, each standing for one point of a score out of 5.
    val totalSteps = 5
    // The score is scaled to 0..1 and clamped: 3.5 gives 0.7, 7 gives 1 and a negative score gives
    // 0.
    val targetProgress = (score / 5).coerceIn(0.0, 1.0).toFloat()

    val animatedProgress = remember { Animatable(0f) }

    LaunchedEffect(targetProgress) {
        // Snapping to 0 first makes every new score replay the fill from empty instead of
        // animating from the previous value.
        animatedProgress.snapTo(0f)
        animatedProgress.animateTo(
            targetValue = targetProgress,
            animationSpec = tween(durationMillis = 900, easing = FastOutSlowInEasing)
        )
    }

    // Whole numbers print without decimals (4.0 shows "4"); others get one decimal in the default
    // locale's format (3.5 shows "3.5"). The text shows the raw score, so 7 reads "7" over a bar
    // that is only full.
    val scoreText = if (score % 1.0 == 0.0) {
        score.toInt().toString()
    } else {
        String.format(Locale.getDefault(), "%.1f", score)
    }

    Row(
        modifier = Modifier
            .height(2.dp)
            .width(44.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each segment fills by its share of the scaled progress: at 0.7 the value 3.5 fills
        // segments 0–2 fully, segment 3 half and segment 4 not at all (−0.5 clamped to 0).
        repeat(totalSteps) { index ->
            val segmentProgress = ((animatedProgress.value * totalSteps) - index).coerceIn(0f, 1f)

            // The outer box is the unfilled track for one segment; the inner box covers
            // segmentProgress of its width in fillColor.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(
                        backgroundColor
                    )
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(segmentProgress)
                        .background(
                            fillColor
                        )
                )
            }
        }
    }

    // SmallScoreBar has no root layout, so this spacer and the text below are placed by the
    // caller's Column, stacking under the bar.
    Spacer(modifier = Modifier.height(2.dp))

    Text(
        text = scoreText,
        modifier = Modifier.padding(top = 2.dp),
        color = fillColor,
        fontSize = 9.sp,
        fontFamily = FontFamily(Font(R.font.josefregular))
    )
}

/**
 * Maps sign ids 0–11 in zodiac order, Aries to Pisces, to their chart drawables; any other id gets
 * chart_moon.
 */
fun getZodiacSign(signKey: Int): Int {
    return when (signKey) {
        0 -> R.drawable.chart_aries
        1 -> R.drawable.chart_taurus
        2 -> R.drawable.chart_gemini
        3 -> R.drawable.chart_cancer
        4 -> R.drawable.chart_leo
        5 -> R.drawable.chart_virgo
        6 -> R.drawable.chart_libra
        7 -> R.drawable.chart_scorpio
        8 -> R.drawable.chart_sagittarius
        9 -> R.drawable.chart_capricorn
        10 -> R.drawable.chart_aquarius
        11 -> R.drawable.chart_pisces
        else -> R.drawable.chart_moon // fallback icon
    }
}
