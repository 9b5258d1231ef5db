/*
 * Compose UI for one selected day of the moon calendar, plus the drawing of its affirmation as a
 * shareable image. MoonDetailSheetContent reads the day's MoonCalendarResponse and builds filter
 * chips from its filters. It shows the chosen chip's tip for that day from the monthly forecast in
 * moonState, and calls onLoadMore when the loaded forecast covers another month. Opened guidance
 * cards and the affirmation sheet are held in local state and drawn after the scrolling column, as
 * a Dialog and a ModalBottomSheet over the page. The sheet's share buttons run the share helpers
 * in a coroutine.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.model.MonthlyMoonResponse
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui.parseThresholdDate
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.MoonCalendarRequest
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.MoonCalendarResponse
import com.sellara.valmevo.astropulse.viewmodel.Resource
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.NetworkResult
import com.sellara.valmevo.utils.ThemePreference
import java.time.LocalDate
import kotlinx.coroutines.launch

/** The moon tab's loader, centred over the page. */
@Composable
fun NewHomeLoader() {
    // Fills all available space with the page background and centres the common loader in it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCustomThemeColors.current.backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        CommonAppLoader()
    }
}

/**
 * The selected day of the moon calendar home: the moon's sign, phase and illumination, the
 * day's affirmation (opened at once when [showDetails] is set), the lunar tip of each filter from
 * the month's forecast, and the daily guidance cards. A locked day shows its lock and
 * [onUnlockClick] instead of the guidance.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoonDetailSheetContent(
    lunarData: NetworkResult<MoonCalendarResponse>,
    context: Context,
    showDetails: Boolean,
    date: Int,
    month: Int,
    year: Int,
    request: MoonCalendarRequest?,
    moonState: Resource<MonthlyMoonResponse>?,
    onLoadMore: (Int, Int) -> Unit,
    onUnlockClick: () -> Unit
) {
    val colors = LocalCustomThemeColors.current
    val scope = rememberCoroutineScope()
    // When lunarData has no data or no response, the function returns before composing anything.
    // The caller must show its own loading or error UI in that case.
    val response = lunarData.data?.response ?: return
    // Only an explicit true locks the day; a null flag counts as unlocked.
    val isLocked = response.is_content_locked == true
    // This is keyed on the response, so the guidance list is rebuilt only when a new response
    // arrives, not on every recomposition.
    val guidanceItems = remember(response) { response.toDailyGuidanceItems() }
    var openedItem by remember { mutableStateOf<DailyGuidanceItem?>(null) }
    // The text is the first non-blank entry of the affirmation's data list. If there is none, it
    // falls back to the description, and then to an empty string. Blank text hides both the banner
    // and the sheet.
    val affirmationText = response.affirmation?.data?.value?.firstOrNull { it.isNotBlank() }
        ?: response.affirmation?.description.orEmpty()
    // This is keyed on the response, so each new day resets it. The sheet opens at once only when
    // showDetails is set and there is affirmation text.
    var showAffirmation by remember(response) { mutableStateOf(showDetails && affirmationText.isNotBlank()) }
    // Filters without a recommendation_key are dropped. A missing label falls back to the key, and
    // a missing icon becomes an empty string.
    val filters = remember(response) {
        response.filters.orEmpty().mapNotNull { filter ->
            val key = filter.recommendation_key ?: return@mapNotNull null
            LunarTipFilter(key, filter.label ?: key, filter.icon.orEmpty())
        }
    }
    // The selection resets to the first filter whenever the response changes. It is null when
    // there are no filters, and then the whole chip and tip block is skipped.
    var selectedFilterKey by remember(response) { mutableStateOf(filters.firstOrNull()?.recommendationKey) }

    // The month's forecast is asked for whenever the shown month differs from the selected day's.
    val loadedMonth = moonState?.data?.response?.data?.firstOrNull()?.date
        ?.let { parseMonthYear(it) }
    // The effect restarts only when month or year change. Example: a forecast whose first entry is
    // "2024-03-01", with month 4 and year 2024, gives (3, 2024) != (4, 2024), so it calls
    // onLoadMore(4, 2024).
    LaunchedEffect(month, year) {
        // Nothing is requested while a load is running. A null moonState has no loaded month and
        // is not Loading, so it also triggers a request.
        if (loadedMonth != month to year && moonState !is Resource.Loading<*>) onLoadMore(month, year)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 40.dp)
    ) {
        MoonDayHeader(response.moonZodiac, response.moonPhase?.title, response.percentage,
            response.age, response.moonPhase?.icon, request)

        if (affirmationText.isNotBlank()) {
            Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                AffirmationBanner(
                    title = response.affirmation?.title,
                    affirmation = affirmationText,
                    onClick = { showAffirmation = true }
                )
            }
        }

        if (filters.isNotEmpty()) {
            // This finds the forecast entry whose date parses to exactly the selected day. Entries
            // with missing or unparsable dates never match.
            val dayData = moonState?.data?.response?.data?.firstOrNull { entry ->
                entry.date?.let { parseDayMonthYear(it) } == Triple(date, month, year)
            }
            val monthly = moonState?.data?.response
            val threshold = parseThresholdDate(monthly?.threshold_date)
            // A day is locked only when the monthly forecast is locked, and then only if there is
            // no threshold, the date is invalid, or the day is after the threshold. With threshold
            // 2024-04-10, day 10 stays open and day 11 is locked. An invalid date such as 31
            // February gives null, and null != false, so it counts as locked.
            val dayLocked = monthly?.is_content_locked == true &&
                (threshold == null || runCatching { LocalDate.of(year, month, date) }.getOrNull()?.isAfter(threshold) != false)
            LazyRow(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp)
            ) {
                items(filters) { filter ->
                    val selected = filter.recommendationKey == selectedFilterKey
                    Text(
                        text = filter.label,
                        color = if (selected) colors.backgroundColor else colors.textColor,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.josemedium)),
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .background(if (selected) colors.buttonBackgroundColor else colors.cardBackgroundColor)
                            .clickable { selectedFilterKey = filter.recommendationKey }
                            .padding(horizontal = 14.dp, vertical = 8.dp)
                    )
                }
            }
            // The tip is null when the day is not in the forecast, no filter is selected, or that
            // day has no recommendation for the selected key.
            val tip = dayData?.recommendations?.get(selectedFilterKey)
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 10.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(colors.cardBackgroundColor)
                    .padding(16.dp)
            ) {
                // The branch order is the priority: a day lock beats a tip, and a tip beats the
                // loading state. The error text shows only when moonState is neither loading nor
                // null and no tip was found.
                when {
                    dayLocked -> LockedNotice(onUnlockClick)
                    tip != null -> {
                        // The focus area gets a capital first letter and is followed by the score
                        // to one decimal. For example, "career" and 3.46 give "Career  3.5". The
                        // score is formatted in the device's default locale, so the decimal
                        // separator can be a comma.
                        Text(
                            text = "${tip.focus_area.orEmpty().replaceFirstChar { it.uppercase() }}  ${tip.score?.let { "%.1f".format(it) } ?: ""}",
                            color = colors.textColor,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                        // Only the first best_for label is shown, and only when it is non-null.
                        tip.best_for?.firstOrNull()?.label?.let {
                            Spacer(Modifier.height(6.dp))
                            Text(it, color = colors.textColorLight, fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)))
                        }
                    }
                    // A null moonState shows the loader as well, because the effect above requests
                    // the month in that case.
                    moonState is Resource.Loading<*> || moonState == null -> CommonAppLoader()
                    else -> Text(
                        text = moonState?.message ?: stringResource(R.string.something_went_wrong),
                        color = colors.textColorLight,
                        fontSize = 14.sp
                    )
                }
            }
        }

        // A locked day response replaces the whole guidance section with the unlock notice. This
        // is separate from the per-day forecast lock in the tip card.
        if (isLocked) {
            Column(modifier = Modifier.padding(16.dp)) { LockedNotice(onUnlockClick) }
        } else {
            Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                // The light theme gets the V2 guidance layout. Both layouts report a tapped card
                // through the same callback, which opens it in the dialog below.
                if (ThemePreference.isLightTheme(context)) {
                    DailyGuidanceSectionV2(guidanceItems, colors) { openedItem = it }
                } else {
                    DailyGuidanceSection(guidanceItems, colors) { openedItem = it }
                }
            }
        }
    }

    // The dialog is composed outside the scrolling column so it overlays the page. Both a dismiss
    // and the card's back action clear openedItem, which closes it.
    openedItem?.let { item ->
        Dialog(
            onDismissRequest = { openedItem = null },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            MoonDailyGuidanceContent(item = item, onBack = { openedItem = null })
        }
    }

    if (showAffirmation) {
        // The share data is rebuilt on each composition while the sheet is open, so it always
        // matches the shown response.
        val sheetData = MoonAffirmationSheetData(
            affirmation = affirmationText,
            moonZodiac = response.moonZodiac,
            moonPhaseIcon = response.moonPhase?.icon,
            affirmationBackground = response.affirmation?.affirmation_bg
        )
        // skipPartiallyExpanded makes the sheet open fully instead of stopping at half height.
        ModalBottomSheet(
            onDismissRequest = { showAffirmation = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = response.affirmation?.title ?: stringResource(R.string.moon_affirmation_title),
                    color = colors.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = affirmationText,
                    color = colors.textColor,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
                Spacer(Modifier.height(24.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    SheetButton(stringResource(R.string.share)) {
                        // Both share actions run in this composable's remembered scope, so leaving
                        // the composition cancels a share still in progress.
                        scope.launch { shareMoonAffirmationWithToast(context, sheetData) }
                    }
                    SheetButton(stringResource(R.string.instagram)) {
                        scope.launch { shareMoonAffirmationToInstagramStoryWithToast(context, sheetData) }
                    }
                }
            }
        }
    }
}

@Composable
private fun MoonDayHeader(
    moonZodiac: String?,
    phase: String?,
    percentage: Int?,
    age: String?,
    phaseIcon: String?,
    request: MoonCalendarRequest?
) {
    val colors = LocalCustomThemeColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The phase icon and its spacer appear only when the icon URL is non-blank; the image is
        // loaded asynchronously.
        if (!phaseIcon.isNullOrBlank()) {
            AsyncImage(model = phaseIcon, contentDescription = phase, modifier = Modifier.size(64.dp))
            Spacer(Modifier.size(12.dp))
        }
        Column {
            phase?.let {
                Text(it, color = colors.textColor, fontSize = 20.sp, fontFamily = FontFamily(Font(R.font.josefbold)))
            }
            moonZodiac?.let {
                Text(stringResource(R.string.moon_in_sign, it), color = colors.textColorLight, fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)))
            }
            // Missing facts are dropped, and the rest are joined with middle dots. For example,
            // 72, "8 days" and a request for 5/4/2024 give "72%  ·  8 days  ·  5/4/2024". With no
            // facts at all, the line is hidden.
            val facts = listOfNotNull(percentage?.let { "$it%" }, age,
                request?.let { "${it.day}/${it.month}/${it.year}" })
            if (facts.isNotEmpty()) {
                Text(facts.joinToString("  ·  "), color = colors.textColorLight, fontSize = 13.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)))
            }
        }
    }
}

/**
 * This notice is used both inside the tip card and in place of the whole guidance section.
 */
@Composable
private fun LockedNotice(onUnlockClick: () -> Unit) {
    val colors = LocalCustomThemeColors.current
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.content_locked), color = colors.textColor, fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josemedium)))
        Spacer(Modifier.height(10.dp))
        SheetButton(stringResource(R.string.unlock_now), onUnlockClick)
    }
}

@Composable
private fun SheetButton(text: String, onClick: () -> Unit) {
    val colors = LocalCustomThemeColors.current
    // The modifier order is clip, background, border, clickable, padding. This keeps the ripple
    // inside the pill and makes the padded area part of the tap target.
    Text(
        text = text,
        color = colors.backgroundColor,
        fontSize = 15.sp,
        fontFamily = FontFamily(Font(R.font.josemedium)),
        modifier = Modifier
            .clip(RoundedCornerShape(24.dp))
            .background(colors.buttonBackgroundColor)
            .border(1.dp, colors.borderColor, RoundedCornerShape(24.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 22.dp, vertical = 10.dp)
    )
}

/** "yyyy-MM-dd" (a time part after it is ignored) as (day, month, year); null if unparsable. */
private fun parseDayMonthYear(value: String): Triple<Int, Int, Int>? = runCatching {
    // take(10) keeps the "yyyy-MM-dd" part of a timestamp, so "2024-04-05T00:00:00" gives (5, 4,
    // 2024). Any parse failure returns null through runCatching.
    val d = LocalDate.parse(value.take(10))
    Triple(d.dayOfMonth, d.monthValue, d.year)
}.getOrNull()

/**
 * Returns only (month, year), which is used to tell which month the loaded forecast covers.
 */
private fun parseMonthYear(value: String): Pair<Int, Int>? =
    parseDayMonthYear(value)?.let { it.second to it.third }

/**
 * The affirmation as a 1080 x 1920 story image: the theme gradient, the sign, and the text
 * wrapped in the middle.
 */
suspend fun createMoonAffirmationShareBitmap(context: Context, data: MoonAffirmationSheetData): Bitmap {
    // The image has a fixed 9:16 story size in pixels, whatever the screen. At ARGB_8888 that is
    // 1080 * 1920 * 4 = 8,294,400 bytes.
    val width = 1080
    val height = 1920
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val background = Paint().apply {
        // A vertical gradient from the top edge to the bottom edge, clamped at both ends.
        shader = LinearGradient(0f, 0f, 0f, height.toFloat(),
            0xFF2B1740.toInt(), 0xFF0E0717.toInt(), Shader.TileMode.CLAMP)
    }
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), background)
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textSize = 64f
        // If the bold font cannot be loaded, the failure is swallowed and the paint keeps its
        // default typeface.
        runCatching { typeface = context.resources.getFont(R.font.josefbold) }
    }
    // The wrap width is 880 px, which leaves the 100 px side margins used by the translate below.
    val layout = StaticLayout.Builder.obtain(data.affirmation, 0, data.affirmation.length, textPaint, width - 200)
        .setAlignment(Layout.Alignment.ALIGN_CENTER)
        .setLineSpacing(12f, 1.1f)
        .build()
    canvas.save()
    // This centres the text block vertically: a 400 px tall layout starts at (1920 - 400) / 2 =
    // 760.
    canvas.translate(100f, (height - layout.height) / 2f)
    layout.draw(canvas)
    canvas.restore()
    data.moonZodiac?.takeIf { it.isNotBlank() }?.let { sign ->
        val signPaint = TextPaint(textPaint).apply { textSize = 44f; textAlign = Paint.Align.CENTER; color = 0xFFE2B15F.toInt() }
        // The sign line's baseline sits 90 px above the top of the text block. With a 400 px
        // layout, that is 960 - 200 - 90 = 670. A null or blank sign draws nothing here.
        canvas.drawText(context.getString(R.string.moon_in_sign, sign), width / 2f, height / 2f - layout.height / 2f - 90f, signPaint)
    }
    return bitmap
}

/** Shares the affirmation image through the system chooser; false when that fails. */
fun shareMoonAffirmation(context: Context, bitmap: Bitmap): Boolean =
    shareDailyGuidanceBitmapWithChooser(context, bitmap)

/** Shares the affirmation image to an Instagram story, or opens the store page. */
fun shareMoonAffirmationToInstagramStory(context: Context, bitmap: Bitmap): Boolean =
    shareDailyGuidanceBitmapToInstagramStory(context, bitmap)
