package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.component.CategoryChip
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.component.CategoryList
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.Filter
import com.sellara.valmevo.theme.CustomThemeColors

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.min

/** Parses the leading `yyyy-MM-dd` part of [value]; null when missing or malformed. */
internal fun parseThresholdDate(value: String?): LocalDate? {
    // Strings shorter than 10 characters are rejected up front. Anything after the first 10
    // characters, such as a time part, is ignored.
    if (value.isNullOrBlank() || value.length < 10) return null
    return runCatching { LocalDate.parse(value.take(10)) }.getOrNull()
}

/**
 * Returns (month 1 to 12, year) in the default locale and time zone, or null when parsing fails.
 */
internal fun parseApiDateMonthYear(dateString: String): Pair<Int, Int>? {
    return try {
        // Created on each call because SimpleDateFormat instances are not safe to share across
        // threads. It is lenient, so out-of-range fields roll over instead of failing.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = format.parse(dateString) ?: return null
        val cal = Calendar.getInstance().apply { time = date }
        // Calendar.MONTH is zero-based, hence the +1.
        Pair(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR))
    } catch (e: Exception) {
        null
    }
}

@Composable
internal fun MonthlyMoonFilterDock(
    modifier: Modifier = Modifier,
    filters: List<Filter>,
    selectedFilterKey: String,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    onFilterSelected: (Filter) -> Unit,
    dynamicColors: CustomThemeColors
) {
    val density = LocalDensity.current
    // The threshold follows screen density, for example 48 px at density 2.0.
    val dragThresholdPx = with(density) { 24.dp.toPx() }
    // Sums the drag over one gesture and is reset on end or cancel, so each gesture is judged on
    // its own.
    var dragDelta by remember { mutableFloatStateOf(0f) }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .pointerInput(isExpanded) {
                // The pointerInput key is isExpanded, so this detector restarts whenever it flips;
                // without the key the drag callbacks would keep reading the value captured when
                // the gesture handling first started.
                detectVerticalDragGestures(
                    onVerticalDrag = { _, dragAmount -> dragDelta += dragAmount },
                    onDragCancel = { dragDelta = 0f },
                    onDragEnd = {
                        when {
                            // Screen y grows downward, so a negative total means an upward drag.
                            // Collapsed opens only on an upward drag past the threshold, expanded
                            // closes only on a downward one, and shorter drags do nothing.
                            !isExpanded && dragDelta < -dragThresholdPx -> onToggle()
                            isExpanded && dragDelta > dragThresholdPx -> onToggle()
                        }
                        dragDelta = 0f
                    }
                )
            }
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp),
            color = dynamicColors.bottomSheetBackgroundColor,
            tonalElevation = 0.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 14.dp)
            ) {
                if (isExpanded) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 14.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Surface(
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { onToggle() },
                            shape = RoundedCornerShape(24.dp),
                            color = dynamicColors.cardBackgroundColor,
                            border = BorderStroke(1.dp, dynamicColors.borderColor),
                        ) {
                            Icon(
                                imageVector = Icons.Default.KeyboardArrowDown,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(36.dp)
                                    .padding(6.dp),
                                tint = dynamicColors.textColor
                            )
                        }
                    }
                }

                if (isExpanded) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 6.dp)
                            .heightIn(max = 220.dp)
                            .verticalScroll(rememberScrollState())
                    ) {
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            filters.forEach { filter ->
                                val iconRes = if (!filter.icon.isNullOrBlank()) {
                                    filter.icon
                                } else {
                                    R.drawable.subscription_icon_3
                                }
                                // A filter without a label gets no chip; return@forEach skips only
                                // that filter.
                                val title = filter.label ?: return@forEach

                                CategoryChip(
                                    title = title,
                                    iconRes = iconRes,
                                    isSelected = filter.recommendation_key == selectedFilterKey,
                                    onClick = { onFilterSelected(filter) },
                                    dynamicColors = dynamicColors
                                )
                            }
                        }
                    }
                } else {
                    CategoryList(
                        filters = filters,
                        selectedFilterKey = selectedFilterKey,
                        onFilterSelected = onFilterSelected,
                        dynamicColors = dynamicColors
                    ) {
                        Surface(
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { onToggle() },
                            shape = RoundedCornerShape(24.dp),
                            color = dynamicColors.cardBackgroundColor,
                            border = BorderStroke(1.dp, dynamicColors.borderColor),
                        ) {
                            Icon(
                                imageVector = Icons.Default.KeyboardArrowUp,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(40.dp)
                                    .padding(6.dp),
                                tint = dynamicColors.textColor
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Clips drawing to a rounded rect that grows from startRect, given in this element's local pixels,
 * at progress 0 to the whole element at 1. Layout and touch input are unaffected.
 */
internal fun Modifier.boundedReveal(progress: Float, startRect: Rect): Modifier {
    return this.then(
        Modifier.drawWithContent {
            // Clamped so that an overshooting animation value cannot push the clip past the bounds
            // or make the radius negative.
            val revealProgress = progress.coerceIn(0f, 1f)
            val targetRect = Rect(0f, 0f, size.width, size.height)
            // Each edge moves linearly from startRect to the full bounds. For a start of (100,
            // 200, 140, 240), a size of 400 x 800 and progress 0.5, the clip is (50, 100, 270,
            // 520).
            val left = startRect.left + (targetRect.left - startRect.left) * revealProgress
            val top = startRect.top + (targetRect.top - startRect.top) * revealProgress
            val right = startRect.right + (targetRect.right - startRect.right) * revealProgress
            val bottom = startRect.bottom + (targetRect.bottom - startRect.bottom) * revealProgress
            // The corner radius starts at 34% of the shorter side of startRect and shrinks to 0,
            // so the fully revealed content has square corners. For a 40 x 40 start it is 13.6 px
            // at progress 0 and 6.8 px at 0.5.
            val radius = (min(startRect.width, startRect.height) * 0.34f) * (1f - revealProgress)
            val revealPath = Path().apply {
                addRoundRect(
                    RoundRect(
                        rect = Rect(left, top, right, bottom),
                        topLeft = CornerRadius(radius),
                        topRight = CornerRadius(radius),
                        bottomRight = CornerRadius(radius),
                        bottomLeft = CornerRadius(radius)
                    )
                )
            }
            // Intersect draws only what lies inside the path; content outside it is skipped.
            clipPath(revealPath, ClipOp.Intersect) {
                this@drawWithContent.drawContent()
            }
        }
    )
}
