/*
 * Renders a stateless Compose settings sheet with two on/off switches, a single-value slider, a
 * two-handle year range slider, and reset, cancel and save actions. Every value arrives as a
 * parameter and every edit leaves through a callback, so nothing is held here, and a switch or
 * slider only moves once the caller passes the new value back in. The two sliders draw on a Canvas
 * and read their own drag gestures, turning a touch's x position into a whole-number step. Both
 * paint through the shared drawSettingsTrack. The remaining private composables only lay out
 * titles, descriptions and buttons in the theme's colours.
 */
package com.sellara.valmevo.chinese.bazi.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.theme.LocalCustomThemeColors
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Top-level font families are built once per process instead of on each recomposition; every text
 * in the sheet uses one of these two.
 */
private val BaziRegularFont = FontFamily(Font(R.font.josefregular))
private val BaziBoldFont = FontFamily(Font(R.font.josefbold))

@Composable
fun BaziSettingsSheet(
    earlyZiNewDay: Boolean,
    useSolarTime: Boolean,
    luckPillars: Int,
    annualFromYear: Int,
    annualToYear: Int,
    onEarlyZiNewDayChanged: (Boolean) -> Unit,
    onUseSolarTimeChanged: (Boolean) -> Unit,
    onLuckPillarsChanged: (Int) -> Unit,
    onAnnualRangeChanged: (Int, Int) -> Unit,
    onResetDefaults: () -> Unit,
    onCancel: () -> Unit,
    onSave: () -> Unit
) {
    val colors = LocalCustomThemeColors.current
    // The whole sheet is a single lazy item, so it scrolls as one block, and the navigation bar
    // padding keeps the buttons clear of the system bar.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        contentPadding = PaddingValues(start = 18.dp, top = 8.dp, end = 18.dp, bottom = 24.dp)
    ) {
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.bazi_chart_settings),
                    modifier = Modifier.weight(1f),
                    color = colors.textColor,
                    fontSize = 22.sp,
                    fontFamily = BaziBoldFont,
                    lineHeight = 28.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Reset only calls the callback; the sheet shows the defaults only once the caller
                // supplies them as new parameters.
                Text(
                    text = stringResource(R.string.chinese_reset_defaults),
                    modifier = Modifier.clickable(onClick = onResetDefaults),
                    color = colors.textColorLight,
                    fontSize = 14.sp,
                    fontFamily = BaziRegularFont,
                    lineHeight = 18.sp
                )
            }

            Spacer(modifier = Modifier.height(36.dp))
            SettingsSectionHeading(
                title = stringResource(R.string.chinese_time_calculation),
                description = stringResource(R.string.bazi_time_calculation_description)
            )
            Spacer(modifier = Modifier.height(30.dp))
            BaziSettingSwitch(
                title = stringResource(R.string.chinese_early_zi_new_day),
                description = stringResource(R.string.chinese_early_zi_description),
                checked = earlyZiNewDay,
                onCheckedChange = onEarlyZiNewDayChanged
            )
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 22.dp),
                color = colors.borderColor
            )
            BaziSettingSwitch(
                title = stringResource(R.string.chinese_use_solar_time),
                description = stringResource(R.string.chinese_solar_time_description),
                checked = useSolarTime,
                onCheckedChange = onUseSolarTimeChanged
            )
            Spacer(modifier = Modifier.height(44.dp))
            SettingsSectionHeading(
                title = stringResource(R.string.bazi_forecast_range),
                description = stringResource(R.string.bazi_forecast_range_description)
            )
            Spacer(modifier = Modifier.height(28.dp))
            // The shown number is the incoming value as given; the slider below clamps what a
            // touch can produce to 1..8 but does not clamp what it is handed.
            BaziSliderSetting(
                title = stringResource(R.string.bazi_luck_pillars),
                valueText = luckPillars.toString()
            ) {
                BaziReferenceSlider(
                    value = luckPillars,
                    valueRange = 1..8,
                    onValueChange = onLuckPillarsChanged
                )
            }
            Spacer(modifier = Modifier.height(28.dp))
            BaziSliderSetting(
                title = stringResource(R.string.bazi_annual_pillars),
                valueText = "$annualFromYear–$annualToYear"
            ) {
                // The selectable years are fixed at 2021 through 2030, a span of 9 steps; a value
                // outside this span is drawn pinned to the nearer end of the track.
                BaziReferenceRangeSlider(
                    startValue = annualFromYear,
                    endValue = annualToYear,
                    range = 2021..2030,
                    onValueChange = onAnnualRangeChanged
                )
            }
            Spacer(modifier = Modifier.height(34.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                BaziSettingsActionButton(
                    title = stringResource(R.string.cancel),
                    filled = false,
                    onClick = onCancel,
                    modifier = Modifier.weight(1f)
                )
                BaziSettingsActionButton(
                    title = stringResource(R.string.save),
                    filled = true,
                    onClick = onSave,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
private fun SettingsSectionHeading(title: String, description: String) {
    val colors = LocalCustomThemeColors.current
    Text(
        text = title,
        color = colors.textColor,
        fontSize = 16.sp,
        fontFamily = BaziBoldFont,
        lineHeight = 20.sp
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = description,
        color = colors.textColorLight,
        fontSize = 14.sp,
        fontFamily = BaziRegularFont,
        lineHeight = 19.sp
    )
}

@Composable
private fun BaziSettingSwitch(
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    val colors = LocalCustomThemeColors.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = colors.textColor,
                fontSize = 17.sp,
                fontFamily = BaziBoldFont,
                lineHeight = 21.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = description,
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = BaziRegularFont,
                lineHeight = 18.sp
            )
        }
        // The whole switch is clickable on its own, while the title and description beside it take
        // no clicks.
        BaziSettingsSwitch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

@Composable
private fun BaziSliderSetting(
    title: String,
    valueText: String,
    content: @Composable () -> Unit
) {
    val colors = LocalCustomThemeColors.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = colors.textColor,
                fontSize = 16.sp,
                fontFamily = BaziBoldFont,
                lineHeight = 21.sp
            )
            Text(
                text = valueText,
                color = colors.buttonBackgroundColor2,
                fontSize = 16.sp,
                fontFamily = BaziBoldFont,
                lineHeight = 22.sp
            )
        }
        content()
    }
}

@Composable
private fun BaziSettingsSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    val colors = LocalCustomThemeColors.current
    // The track uses the accent colour when on and a fixed light grey when off, and the border
    // repeats the track colour so the outline blends in.
    val trackColor = if (checked) colors.buttonBackgroundColor2 else Color(0xFFC9C9C9)
    // Padding is applied after clip and clickable, so the full 48×28 dp pill takes taps while the
    // thumb sits inside a 42×22 dp area. The 28 dp thumb size is therefore held to 22 dp by the
    // incoming constraints (28 - 2×3).
    Box(
        modifier = Modifier
            .size(width = 48.dp, height = 28.dp)
            .clip(CircleShape)
            .background(trackColor)
            .border(1.dp, trackColor, CircleShape)
            .clickable { onCheckedChange(!checked) }
            .padding(3.dp),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(CircleShape)
                .background(colors.bottomSheetBackgroundColor)
        )
    }
}

@Composable
private fun BaziSettingsActionButton(
    title: String,
    filled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalCustomThemeColors.current
    // One shape is reused for clip and border so the outline follows the same 14 dp corners as the
    // fill.
    val shape = RoundedCornerShape(14.dp)
    Box(
        modifier = modifier
            .height(50.dp)
            .clip(shape)
            .background(if (filled) colors.buttonBackgroundColor2 else colors.backgroundColor)
            .border(
                0.5.dp,
                if (filled) colors.buttonBackgroundColor2 else colors.textColorLight,
                shape
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = title,
            color = if (filled) Color.White else colors.textColor,
            fontSize = 17.sp,
            fontFamily = BaziBoldFont,
            lineHeight = 21.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun BaziReferenceSlider(
    value: Int,
    valueRange: IntRange,
    onValueChange: (Int) -> Unit
) {
    val colors = LocalCustomThemeColors.current
    // The gesture coroutine below is restarted only when valueRange changes, so it reads the value
    // and callback through these updated states to see the newest ones mid-drag without being
    // cancelled.
    val currentValue by rememberUpdatedState(value)
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    // Forcing at least 1 keeps the later divisions finite when the range holds one value; for 1..8
    // it is 7.
    val rangeSize = (valueRange.last - valueRange.first).coerceAtLeast(1)
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(30.dp)
            .pointerInput(valueRange) {
                awaitEachGesture {
                    // Maps a horizontal touch position onto the nearest value of the range
                    fun valueAt(x: Float): Int {
                        // The 2 dp margin matches the drawing code, so a touch maps to the same
                        // spot where the handle is painted. Example: a width of 300 px at 3 px per
                        // dp gives margin 6 and span 288, and x=150 gives a fraction of 0.5,
                        // 0.5×7=3.5, rounded to 4, so the value is 5.
                        val margin = 2.dp.toPx()
                        val width = (size.width - 2 * margin).coerceAtLeast(1f)
                        val fraction = ((x - margin) / width).coerceIn(0f, 1f)
                        return valueRange.first + (fraction * rangeSize).roundToInt()
                    }

                    // A plain tap also sets the value, because the first down is reported before
                    // any movement.
                    val down = awaitFirstDown()
                    currentOnValueChange(valueAt(down.position.x))
                    down.consume()
                    while (true) {
                        // Only the pointer that started the gesture is followed; the loop ends
                        // when that pointer leaves the event or lifts. Each move reports a value,
                        // even one equal to the last, so the caller may get repeats.
                        val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                        if (!change.pressed) break
                        currentOnValueChange(valueAt(change.position.x))
                        change.consume()
                    }
                }
            }
    ) {
        // The drawn position is the value's share of rangeSize, clamped to 0..1, placed between
        // the same inset ends used for touch mapping.
        val margin = 2.dp.toPx()
        val start = margin
        val end = size.width - margin
        val fraction = ((currentValue - valueRange.first).toFloat() / rangeSize).coerceIn(0f, 1f)
        val x = start + (end - start) * fraction
        // Start and end of the active part are the same point, so the track shows the grey line
        // and a single handle tick at the value.
        drawSettingsTrack(
            start = start,
            end = end,
            activeStart = x,
            activeEnd = x,
            inactive = colors.borderColor.copy(alpha = 0.75f),
            active = colors.buttonBackgroundColor2
        )
    }
}

@Composable
private fun BaziReferenceRangeSlider(
    startValue: Int,
    endValue: Int,
    range: IntRange,
    onValueChange: (Int, Int) -> Unit
) {
    val colors = LocalCustomThemeColors.current
    // As in the single slider, the gesture coroutine is keyed only on the range, so both ends and
    // the callback are read through updated states.
    val currentStartValue by rememberUpdatedState(startValue)
    val currentEndValue by rememberUpdatedState(endValue)
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    // For 2021..2030 this is 9, so each year step takes one ninth of the inset width.
    val rangeSize = (range.last - range.first).coerceAtLeast(1)
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(30.dp)
            .pointerInput(range) {
                awaitEachGesture {
                    // Maps a horizontal touch position onto the nearest value of the range
                    fun valueAt(x: Float): Int {
                        val margin = 2.dp.toPx()
                        val width = (size.width - 2 * margin).coerceAtLeast(1f)
                        val fraction = ((x - margin) / width).coerceIn(0f, 1f)
                        return range.first + (fraction * rangeSize).roundToInt()
                    }

                    val down = awaitFirstDown()
                    // The first touch is turned into a year before the handle is chosen, so the
                    // choice compares years, not pixels.
                    val touched = valueAt(down.position.x)
                    // The handle closest to the first touch is the one being dragged. When the
                    // handles meet, the side of the touch decides; a touch on them picks end at the first year.
                    val moveStart =
                        abs(touched - currentStartValue) < abs(touched - currentEndValue) ||
                            (abs(touched - currentStartValue) == abs(touched - currentEndValue) &&
                                (touched < currentEndValue || (touched == currentEndValue && currentStartValue > range.first)))

                    // The handle picked on the first down stays fixed for the whole drag. Coercing
                    // against the other end keeps start at or below end, so a dragged handle stops
                    // where it meets the other instead of crossing it.
                    fun update(newValue: Int) {
                        if (moveStart) {
                            // The end passed back is the current end value, so only the start can
                            // change in this call.
                            currentOnValueChange(newValue.coerceAtMost(currentEndValue), currentEndValue)
                        } else {
                            currentOnValueChange(currentStartValue, newValue.coerceAtLeast(currentStartValue))
                        }
                    }

                    // The picked handle jumps to the touched year at once, before any drag.
                    update(touched)
                    down.consume()
                    while (true) {
                        val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                        if (!change.pressed) break
                        update(valueAt(change.position.x))
                        change.consume()
                    }
                }
            }
    ) {
        val margin = 2.dp.toPx()
        val start = margin
        val end = size.width - margin
        val widthSize = end - start
        // Both fractions are clamped, so years outside the range are painted at the track ends
        // rather than beyond them.
        val startFraction =
            ((currentStartValue - range.first).toFloat() / rangeSize).coerceIn(0f, 1f)
        val endFraction = ((currentEndValue - range.first).toFloat() / rangeSize).coerceIn(0f, 1f)
        // The accent segment runs between the two handle positions over the full grey track.
        drawSettingsTrack(
            start = start,
            end = end,
            activeStart = start + widthSize * startFraction,
            activeEnd = start + widthSize * endFraction,
            inactive = colors.borderColor.copy(alpha = 0.75f),
            active = colors.buttonBackgroundColor2
        )
    }
}

/**
 * Draws a 2 dp grey line from start to end, overlays an accent segment from activeStart to
 * activeEnd, then draws a 16 dp tall, 3 dp thick accent tick at each handle position. The callers
 * pass pixel positions already inset by their margins.
 */
private fun DrawScope.drawSettingsTrack(
    start: Float,
    end: Float,
    activeStart: Float,
    activeEnd: Float,
    inactive: Color,
    active: Color
) {
    // The track sits at half the canvas height, so in the 30 dp canvases the ticks, reaching 8 dp
    // above and below, stay inside.
    val y = size.height / 2f
    drawLine(
        color = inactive,
        start = Offset(start, y),
        end = Offset(end, y),
        strokeWidth = 2.dp.toPx(),
        cap = StrokeCap.Round
    )
    drawLine(
        color = active,
        start = Offset(activeStart, y),
        end = Offset(activeEnd, y),
        strokeWidth = 2.dp.toPx(),
        cap = StrokeCap.Round
    )
    // distinct drops the duplicate when both positions match, which the single slider always does
    // and the range slider does when its handles meet, so only one tick is drawn there.
    listOf(activeStart, activeEnd).distinct().forEach { x ->
        drawLine(
            color = active,
            start = Offset(x, y - 8.dp.toPx()),
            end = Offset(x, y + 8.dp.toPx()),
            strokeWidth = 3.dp.toPx(),
            cap = StrokeCap.Round
        )
    }
}
