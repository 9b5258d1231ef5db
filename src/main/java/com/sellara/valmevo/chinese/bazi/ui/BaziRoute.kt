/*
 * Shows a BaZi chart that the caller has already loaded, and sends the user's choices back through
 * callbacks; the screen keeps no chart data of its own. BaziRoute holds only three local flags,
 * one for each modal sheet (profile, settings, info). A sheet is composed while its flag is true,
 * and the flag is cleared once the sheet's hide animation has finished. On a successful state,
 * BaziChartContent builds one lazy column of sections, and each section appears only when its part
 * of the response is present. Chart settings are edited in a local draft that reaches the caller
 * only when the user saves.
 */
package com.sellara.valmevo.chinese.bazi.ui

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.chinese.bazi.model.BaziAnnualPillar
import com.sellara.valmevo.chinese.bazi.model.BaziAnnualRange
import com.sellara.valmevo.chinese.bazi.model.BaziChartResponse
import com.sellara.valmevo.chinese.bazi.model.BaziLuckPillar
import com.sellara.valmevo.chinese.bazi.model.BaziOptions
import com.sellara.valmevo.chinese.bazi.model.BaziPillar
import com.sellara.valmevo.chinese.bazi.viewmodel.BaziUiState
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.SharedComposeProfileSelectionBottomSheet
import com.sellara.valmevo.theme.LocalCustomThemeColors
import kotlinx.coroutines.launch

/**
 * The BaZi chart screen: header with back, info and settings; the chosen profile, which opens
 * the profile picker; then the chart of [uiState] (four pillars, day master, five elements, luck
 * pillars and annual pillars). The settings sheet edits a copy of [chartOptions] and hands it to
 * [onSaveOptions] on save; [onRetryChart] is null when there is nothing to retry.
 */
@Composable
fun BaziRoute(
    dashboardTitle: String?,
    profiles: List<NewProfileListModel>,
    selectedProfile: NewProfileListModel?,
    uiState: BaziUiState,
    profileSelectionViewModel: AstroDetailViewModel,
    onBackClicked: () -> Unit,
    onSelectProfile: (NewProfileListModel) -> Unit,
    chartOptions: BaziOptions,
    onSaveOptions: (BaziOptions) -> Unit,
    onRetryChart: (() -> Unit)?,
) {
    val colors = LocalCustomThemeColors.current
    // The scope belongs to this composition and runs the sheets' hide animations. When BaziRoute
    // leaves composition the scope is cancelled, and invokeOnCompletion still fires on
    // cancellation, so a flag can never stay stuck at true.
    val scope = rememberCoroutineScope()
    // These are plain remember calls, not rememberSaveable, so every sheet starts closed again
    // after the activity is recreated.
    var showProfileSheet by remember { mutableStateOf(false) }
    var showSettingsSheet by remember { mutableStateOf(false) }
    var showInfoSheet by remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes each sheet open fully, and hide() moves it straight to hidden
    // without stopping halfway.
    val profileSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val settingsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val infoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // statusBarsPadding sits after background, so the background colour runs under the status bar
    // while the header starts below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .statusBarsPadding()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBackClicked) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = colors.textColor)
            }
            // weight(1f) gives the title all the width the three icon buttons leave, which pins
            // the info and settings buttons to the right end.
            Text(
                text = dashboardTitle ?: "BaZi",
                color = colors.textColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            // The buttons only set flags; the sheets themselves are composed after the root
            // Column, so they overlay the whole screen.
            IconButton(onClick = { showInfoSheet = true }) {
                Icon(Icons.Outlined.Info, contentDescription = "Info", tint = colors.textColor)
            }
            IconButton(onClick = { showSettingsSheet = true }) {
                Icon(Icons.Filled.Settings, contentDescription = stringResource(R.string.bazi_chart_settings), tint = colors.textColor)
            }
        }
        // The first padding works as an outer margin outside the rounded background. The clickable
        // area covers the clipped chip, and the last padding is inner spacing that still lies
        // inside the tap target.
        Row(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(colors.cardBackgroundColor)
                .clickable { showProfileSheet = true }
                .padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no profile chosen yet, the chip shows the localized prompt in place of a name.
            Text(text = selectedProfile?.name ?: stringResource(R.string.select_profile), color = colors.textColor)
            Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = colors.textColor)
        }
        Spacer(modifier = Modifier.height(12.dp))

        // weight(1f) hands the box all the height left under the header and the chip. This gives
        // the LazyColumn inside a bounded height to scroll in.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            when (uiState) {
                // Idle and Loading look the same here: a spinner centred in the body.
                BaziUiState.Idle, BaziUiState.Loading -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.textColor
                )
                is BaziUiState.Error -> Column(
                    modifier = Modifier.align(Alignment.Center).padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = uiState.message, color = colors.textColor, textAlign = TextAlign.Center)
                    // The retry button is drawn only when the caller passes a callback; a null
                    // callback leaves just the error message.
                    if (onRetryChart != null) {
                        Spacer(modifier = Modifier.height(12.dp))
                        Button(onClick = onRetryChart) { Text(text = stringResource(R.string.retry)) }
                    }
                }
                is BaziUiState.Success -> BaziChartContent(uiState.chart)
            }
        }
    }

    // The sheet is composed only while the flag is true. A swipe or scrim tap goes through
    // onDismissRequest and clears the flag directly.
    if (showProfileSheet) {
        ModalBottomSheet(
            onDismissRequest = { showProfileSheet = false },
            sheetState = profileSheetState,
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            // On select, the caller's callback runs before the hide animation starts, so the
            // choice is delivered even if the hide is cancelled. The flag is cleared in
            // invokeOnCompletion, after the animation, so the sheet is not removed mid-slide.
            SharedComposeProfileSelectionBottomSheet(
                bottomSheetState = profileSheetState,
                coroutineScope = scope,
                dynamicColors = colors,
                profileList = profiles,
                viewModel = profileSelectionViewModel,
                onBottomSheetExit = {
                    scope.launch { profileSheetState.hide() }.invokeOnCompletion { showProfileSheet = false }
                },
                onProfileSelect = { profile ->
                    onSelectProfile(profile)
                    scope.launch { profileSheetState.hide() }.invokeOnCompletion { showProfileSheet = false }
                }
            )
        }
    }

    if (showSettingsSheet) {
        // The draft lives inside the if-block, so it is dropped whenever the sheet closes and
        // starts from chartOptions each time the sheet opens. It is also keyed on chartOptions, so
        // if the caller changes the options while the sheet is open, any unsaved edits are thrown
        // away.
        var draft by remember(chartOptions) { mutableStateOf(chartOptions) }
        ModalBottomSheet(
            onDismissRequest = { showSettingsSheet = false },
            sheetState = settingsSheetState,
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            // Each change replaces the draft with a copied value. Reset installs the BaziOptions()
            // defaults only in the draft, and Cancel or a dismiss discards the draft without
            // calling onSaveOptions. The annual range is rebuilt as a new BaziAnnualRange, with
            // both years taken together from the sheet.
            BaziSettingsSheet(
                earlyZiNewDay = draft.earlyZiNewDay,
                useSolarTime = draft.useSolarTime,
                luckPillars = draft.luckPillars,
                annualFromYear = draft.annualPillars.fromYear,
                annualToYear = draft.annualPillars.toYear,
                onEarlyZiNewDayChanged = { draft = draft.copy(earlyZiNewDay = it) },
                onUseSolarTimeChanged = { draft = draft.copy(useSolarTime = it) },
                onLuckPillarsChanged = { draft = draft.copy(luckPillars = it) },
                onAnnualRangeChanged = { from, to -> draft = draft.copy(annualPillars = BaziAnnualRange(from, to)) },
                onResetDefaults = { draft = BaziOptions() },
                onCancel = {
                    scope.launch { settingsSheetState.hide() }.invokeOnCompletion { showSettingsSheet = false }
                },
                onSave = {
                    onSaveOptions(draft)
                    scope.launch { settingsSheetState.hide() }.invokeOnCompletion { showSettingsSheet = false }
                }
            )
        }
    }

    // The info sheet has no result; its only action is to close after the hide animation.
    if (showInfoSheet) {
        ModalBottomSheet(
            onDismissRequest = { showInfoSheet = false },
            sheetState = infoSheetState,
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            BaziInfoSheet(
                onClose = { scope.launch { infoSheetState.hide() }.invokeOnCompletion { showInfoSheet = false } }
            )
        }
    }
}

/**
 * Lays out a successful chart as one lazy list in a fixed order: pillars, day master, five
 * elements, luck pillars, annual pillars, then a closing item. Every section after the pillars is
 * skipped when its data is null or empty, and its trailing divider item is skipped with it.
 */
@Composable
private fun BaziChartContent(chart: BaziChartResponse) {
    val colors = LocalCustomThemeColors.current
    // The year the chart was made in marks the luck pillar that is running now.
    val generatedYear = chart.meta?.generatedAt?.take(4)?.toIntOrNull()
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp)) {
        item {
            // spacedBy puts an 8dp gap between the cards.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // ordered() yields (label, pillar) pairs that are destructured here. A null
                // pillars field gives an empty list, and the row is still emitted, empty.
                // weight(1f) gives every card the same width however long its text is.
                chart.pillars?.ordered().orEmpty().forEach { (label, pillar) ->
                    BaziPillarCard(label, pillar, Modifier.weight(1f))
                }
            }
        }
        // This item's content is a shared composable lambda taken from
        // ComposableSingletonsBaziChartActivityKt, not an inline block, and it is added even when
        // the pillars row is empty.
        item(content = ComposableSingletonsBaziChartActivityKt.dividerAfterPillars)
        chart.dayMaster?.let { dayMaster ->
            item {
                Column {
                    Text(text = "Day Master", color = colors.textColor, fontWeight = FontWeight.Bold, fontSize = 18.sp)
                    // listOfNotNull drops missing fields before joining, so no stray separators
                    // appear. For example, with only stem and element present the line reads "stem
                    // · element".
                    Text(
                        text = listOfNotNull(dayMaster.stem, dayMaster.element, dayMaster.polarity, dayMaster.strength).joinToString(" · "),
                        color = colors.textColor
                    )
                    dayMaster.note?.let { Text(text = it, color = colors.textColorLight, fontSize = 14.sp) }
                    // takeIf(isNotEmpty) turns an empty list into null as well, so neither a null
                    // list nor an empty one produces a bare "+ " or "− " line.
                    dayMaster.favorableElements?.takeIf { it.isNotEmpty() }?.let {
                        Text(text = "+ " + it.joinToString(", "), color = colors.textColor, fontSize = 14.sp)
                    }
                    dayMaster.unfavorableElements?.takeIf { it.isNotEmpty() }?.let {
                        Text(text = "− " + it.joinToString(", "), color = colors.textColor, fontSize = 14.sp)
                    }
                }
            }
            item(content = ComposableSingletonsBaziChartActivityKt.dividerAfterDayMaster)
        }
        chart.fiveElements?.let { elements ->
            item {
                Column {
                    // ordered() yields (name, share) pairs.
                    elements.ordered().forEach { (name, share) ->
                        Text(
                            text = "${name.replaceFirstChar { it.uppercase() }}: ${share.percent?.let { "%.0f%%".format(it) } ?: "-"}",
                            color = colors.textColor
                        )
                    }
                }
            }
            item(content = ComposableSingletonsBaziChartActivityKt.dividerAfterFiveElements)
        }
        // The list is read from inside the luckPillars wrapper. A null wrapper and a null or empty
        // list all lead to the same result: no heading, no items and no divider.
        val luckPillars = chart.luckPillars?.pillars.orEmpty()
        if (luckPillars.isNotEmpty()) {
            item {
                Text(text = stringResource(R.string.bazi_luck_pillars), color = colors.textColor, fontWeight = FontWeight.Bold, fontSize = 18.sp)
            }
            // The luck pillars are added by index. For each index a new LuckPillarItemContent is
            // built from the whole list and generatedYear, and its Item is called in that
            // receiver. generatedYear comes from the first four characters of meta.generatedAt
            // parsed as an Int. It is null when meta or generatedAt is missing or when those
            // characters are not a number, and that null is passed on unchanged.
            items(luckPillars.size) { i -> with(LuckPillarItemContent(luckPillars, generatedYear)) { Item(i) } }
            item(content = ComposableSingletonsBaziChartActivityKt.dividerAfterLuckPillars)
        }
        // annualPillars is a plain nullable list, so a null or empty list leaves out both the
        // heading and the rows.
        val annualPillars = chart.annualPillars.orEmpty()
        if (annualPillars.isNotEmpty()) {
            item {
                Text(text = stringResource(R.string.bazi_annual_pillars), color = colors.textColor, fontWeight = FontWeight.Bold, fontSize = 18.sp)
            }
            items(annualPillars) { pillar -> BaziAnnualPillarRow(pillar) }
        }
        // This closing item is always the last entry, whichever sections came before it.
        item(content = ComposableSingletonsBaziChartActivityKt.bottomSpacer)
    }
}

/**
 * One pillar as a rounded card. Missing hanzi, stem, branch or animal values render as empty
 * lines, but the ten-god line is left out entirely when it is null. Cards in the same row can
 * therefore differ in height.
 */
@Composable
private fun BaziPillarCard(label: String, pillar: BaziPillar, modifier: Modifier = Modifier) {
    val colors = LocalCustomThemeColors.current
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(colors.cardBackgroundColor)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = label, color = colors.textColorLight, fontSize = 12.sp)
        Text(text = pillar.hanzi.orEmpty(), color = colors.textColor, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(text = pillar.stem.orEmpty(), color = colors.textColor, fontSize = 12.sp)
        Text(text = pillar.branch.orEmpty(), color = colors.textColor, fontSize = 12.sp)
        Text(text = pillar.animal.orEmpty(), color = colors.textColorLight, fontSize = 12.sp)
        pillar.tenGod?.let { Text(text = it, color = colors.textColorLight, fontSize = 11.sp) }
    }
}

/**
 * One annual pillar on a single line: the year in bold, then its hanzi, then its ten god. Missing
 * values render as empty strings, and the 12dp spacers stay in place.
 */
@Composable
private fun BaziAnnualPillarRow(pillar: BaziAnnualPillar) {
    val colors = LocalCustomThemeColors.current
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = pillar.year?.toString().orEmpty(), color = colors.textColor, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = pillar.ganzhi?.hanzi.orEmpty(), color = colors.textColor)
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) lets the ten-god text take the remaining width, so long text wraps there.
        Text(text = pillar.tenGod.orEmpty(), color = colors.textColorLight, modifier = Modifier.weight(1f))
    }
}

/** One decade luck pillar; the one running now is outlined by its stronger background. */
@Composable
fun LuckPillarCard(pillar: BaziLuckPillar, isCurrent: Boolean) {
    val colors = LocalCustomThemeColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (isCurrent) colors.buttonBackgroundColor2.copy(alpha = 0.3f) else colors.cardBackgroundColor)
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = pillar.ganzhi?.hanzi.orEmpty(), color = colors.textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = "${pillar.fromYear ?: ""} – ${pillar.toYear ?: ""}",
                color = colors.textColor,
                modifier = Modifier.weight(1f)
            )
            Text(text = pillar.tenGod.orEmpty(), color = colors.textColorLight)
        }
        // The keyword line appears only for a non-empty list.
        pillar.keywords?.takeIf { it.isNotEmpty() }?.let {
            Text(text = it.joinToString(", "), color = colors.textColorLight, fontSize = 13.sp)
        }
    }
}

/** The line between the chart's sections. */
@Composable
fun BaziDivider() {
    // The divider gets 14dp of padding above and below it, and its colour comes from the theme.
    HorizontalDivider(
        modifier = Modifier.padding(vertical = 14.dp),
        color = LocalCustomThemeColors.current.dividerColor
    )
}
