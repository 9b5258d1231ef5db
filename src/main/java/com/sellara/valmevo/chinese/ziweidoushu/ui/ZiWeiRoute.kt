/*
 * Shows the Zi Wei Dou Shu screen from the caller's state. It also offers a full-screen palace
 * timeline that replaces the whole screen while it is open. ZiWeiRoute keeps local flags for the
 * profile, settings and info sheets and for the timeline, plus the palace whose detail sheet is
 * open; a null palace means that sheet is closed. ZiWeiChartContent shows a summary card, a button
 * that opens the timeline and one clickable PalaceTimelineItem per palace, and a click opens that
 * palace's detail sheet. The detail sheet reuses PalaceTimelineItem with both rail segments
 * hidden. Chart settings reach the caller only on save.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiChartResponse
import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiOptions
import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiPalace
import com.sellara.valmevo.chinese.ziweidoushu.model.ZiWeiStar
import com.sellara.valmevo.chinese.ziweidoushu.viewmodel.ZiWeiUiState
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.SharedComposeProfileSelectionBottomSheet
import com.sellara.valmevo.theme.LocalCustomThemeColors
import kotlinx.coroutines.launch

/**
 * The Zi Wei Dou Shu screen: header with back, info and settings; the chosen profile, which
 * opens the profile picker; the chart of [state] (bureau, four transformations and the palaces,
 * each palace opening its sheet); and the da-xian timeline of the palaces. The settings sheet
 * edits a copy of [options] and hands it to [onOptionsChanged] on save.
 */
@Composable
fun ZiWeiRoute(
    title: String?,
    profiles: List<NewProfileListModel>,
    selectedProfile: NewProfileListModel?,
    state: ZiWeiUiState,
    profileSelectionViewModel: AstroDetailViewModel,
    onBack: () -> Unit,
    onProfileSelected: (NewProfileListModel) -> Unit,
    options: ZiWeiOptions,
    onOptionsChanged: (ZiWeiOptions) -> Unit,
) {
    val colors = LocalCustomThemeColors.current
    // Runs the hide animations of all four sheets, and is cancelled when the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    var showProfileSheet by remember { mutableStateOf(false) }
    var showSettingsSheet by remember { mutableStateOf(false) }
    var showInfoSheet by remember { mutableStateOf(false) }
    // While true, and while a chart is loaded, the timeline takes over the whole screen.
    var showListing by remember { mutableStateOf(false) }
    // This value is both the open flag of the detail sheet and its content. It keeps the palace
    // object it was given, so a newer chart does not update an open sheet.
    var openPalace by remember { mutableStateOf<ZiWeiPalace?>(null) }
    val profileSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val settingsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val infoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val palaceSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The chart is non-null only in the Success state; every other state yields null.
    val chart = (state as? ZiWeiUiState.Success)?.chart
    // The early return means that, while the timeline is shown, nothing below is composed: no
    // header, no body and no sheets. The remember calls above still run, so their state survives.
    // If the state leaves Success while showListing is true, the main screen comes back but the
    // flag stays set, and the timeline returns with the next chart.
    if (showListing && chart != null) {
        // BackHandler is registered only on this branch, so the system back gesture closes the
        // timeline instead of leaving the screen.
        BackHandler { showListing = false }
        ZiWeiPalaceListingScreen(chart = chart, onBack = { showListing = false })
        return
    }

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
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = colors.textColor)
            }
            Text(
                text = title ?: "Zi Wei Dou Shu",
                color = colors.textColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            // The buttons only set flags; the sheets are composed after the root Column, so they
            // overlay the whole screen.
            IconButton(onClick = { showInfoSheet = true }) {
                Icon(Icons.Outlined.Info, contentDescription = "Info", tint = colors.textColor)
            }
            IconButton(onClick = { showSettingsSheet = true }) {
                Icon(Icons.Filled.Settings, contentDescription = "Settings", tint = colors.textColor)
            }
        }
        // The first padding sits outside the rounded background as a margin, and the last padding
        // is inner spacing inside the tap target.
        Row(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(colors.cardBackgroundColor)
                .clickable { showProfileSheet = true }
                .padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = selectedProfile?.name ?: stringResource(R.string.select_profile), color = colors.textColor)
            Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = colors.textColor)
        }
        Spacer(modifier = Modifier.height(12.dp))

        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            when (state) {
                // Idle and Loading both show a centred spinner. An Error shows only its message,
                // with no retry.
                ZiWeiUiState.Idle, ZiWeiUiState.Loading -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.textColor
                )
                is ZiWeiUiState.Error -> Text(
                    text = state.message,
                    color = colors.textColor,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.align(Alignment.Center).padding(24.dp)
                )
                is ZiWeiUiState.Success -> ZiWeiChartContent(
                    chart = state.chart,
                    onPalaceClick = { openPalace = it },
                    onOpenTimeline = { showListing = true }
                )
            }
        }
    }

    // On select, the caller's callback runs before the hide animation. The flag clears only once
    // hiding has finished or been cancelled.
    if (showProfileSheet) {
        ModalBottomSheet(
            onDismissRequest = { showProfileSheet = false },
            sheetState = profileSheetState,
            containerColor = colors.bottomSheetBackgroundColor
        ) {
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
                    onProfileSelected(profile)
                    scope.launch { profileSheetState.hide() }.invokeOnCompletion { showProfileSheet = false }
                }
            )
        }
    }

    if (showSettingsSheet) {
        // The draft is created when the sheet opens and dropped when it closes, so each opening
        // starts from options. Because it is keyed on options, a change from the caller while the
        // sheet is open discards unsaved edits.
        var draft by remember(options) { mutableStateOf(options) }
        ModalBottomSheet(
            onDismissRequest = { showSettingsSheet = false },
            sheetState = settingsSheetState,
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            // Only the two day-boundary and solar-time switches are edited here. Reset installs
            // the ZiWeiOptions() defaults only in the draft, and Cancel or a dismiss never calls
            // onOptionsChanged.
            ZiWeiSettingsSheet(
                earlyZiNewDay = draft.earlyZiNewDay,
                useSolarTime = draft.useSolarTime,
                onEarlyZiNewDayChanged = { draft = draft.copy(earlyZiNewDay = it) },
                onUseSolarTimeChanged = { draft = draft.copy(useSolarTime = it) },
                onResetDefaults = { draft = ZiWeiOptions() },
                onCancel = {
                    scope.launch { settingsSheetState.hide() }.invokeOnCompletion { showSettingsSheet = false }
                },
                onSave = {
                    onOptionsChanged(draft)
                    scope.launch { settingsSheetState.hide() }.invokeOnCompletion { showSettingsSheet = false }
                }
            )
        }
    }

    if (showInfoSheet) {
        ModalBottomSheet(
            onDismissRequest = { showInfoSheet = false },
            sheetState = infoSheetState,
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            ZiWeiInfoSheet(
                onClose = { scope.launch { infoSheetState.hide() }.invokeOnCompletion { showInfoSheet = false } }
            )
        }
    }

    // The detail sheet is shown whenever a palace is set. A swipe or scrim tap clears the palace
    // directly, with no animation step of its own.
    openPalace?.let { palace ->
        ModalBottomSheet(
            onDismissRequest = { openPalace = null },
            sheetState = palaceSheetState,
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                // Both rail flags are false because a single palace in a sheet has no neighbours
                // to connect to.
                PalaceTimelineItem(palace, false, false)
                TextButton(
                    onClick = { scope.launch { hidePalaceSheet(palaceSheetState) }.invokeOnCompletion { openPalace = null } },
                    modifier = Modifier.align(Alignment.End)
                ) { Text(text = stringResource(R.string.close), color = colors.textColor) }
            }
        }
    }
}

/**
 * Lays out a successful chart as a lazy list: a summary card with the timeline button under it,
 * then one clickable row per palace with a divider, then bottom space. A null palaces list leaves
 * only the summary and the spacer.
 */
@Composable
private fun ZiWeiChartContent(
    chart: ZiWeiChartResponse,
    onPalaceClick: (ZiWeiPalace) -> Unit,
    onOpenTimeline: () -> Unit
) {
    val colors = LocalCustomThemeColors.current
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp)) {
        item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(colors.cardBackgroundColor)
                    .padding(14.dp)
            ) {
                // The bureau and year-pillar lines appear only when present, and their missing
                // parts are dropped before joining with spaces.
                chart.bureau?.let {
                    Text(text = listOfNotNull(it.hanzi, it.name).joinToString(" "), color = colors.textColor, fontWeight = FontWeight.Bold)
                }
                chart.yearPillar?.let {
                    Text(text = listOfNotNull(it.hanzi, it.stem, it.branch).joinToString(" "), color = colors.textColor)
                }
                // The four transformations always come in this fixed order under their fixed
                // labels. A null transformation is skipped, and each line reads "label  hanzi
                // star" with any missing part left out.
                chart.fourTransformations?.let { four ->
                    listOf("化祿" to four.huaLu, "化權" to four.huaQuan, "化科" to four.huaKe, "化忌" to four.huaJi)
                        .forEach { (label, transformation) ->
                            transformation?.let {
                                Text(text = "$label  ${listOfNotNull(it.hanzi, it.star).joinToString(" ")}", color = colors.textColorLight, fontSize = 14.sp)
                            }
                        }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Button(onClick = onOpenTimeline, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.ziwei_life_timeline))
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The whole palace column is the click target, divider included. It hands the palace
        // object itself to onPalaceClick.
        items(chart.palaces.orEmpty()) { palace ->
            Column(modifier = Modifier.clickable { onPalaceClick(palace) }) {
                PalaceTimelineItem(palace, false, false)
                HorizontalDivider(color = colors.dividerColor)
            }
        }
        item { Spacer(Modifier.height(28.dp)) }
    }
}

/**
 * One palace on the timeline: its age range, name, body-palace mark and stars. The rail above
 * and below the dot shows when [showTopLine] and [showBottomLine] are true.
 */
@Composable
fun PalaceTimelineItem(palace: ZiWeiPalace, showTopLine: Boolean, showBottomLine: Boolean) {
    val colors = LocalCustomThemeColors.current
    Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp)) {
        // The rail column is 16dp wide: a 12dp top segment, a 10dp dot and a 72dp bottom segment.
        // A hidden segment is painted fully transparent, so it still takes its space and the dots
        // line up whether the rails show or not.
        Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(16.dp)) {
            Box(
                Modifier
                    .width(2.dp)
                    .height(12.dp)
                    .background(if (showTopLine) ZiWeiAccentColors.GoldLight else colors.backgroundColor.copy(alpha = 0f))
            )
            Box(Modifier.size(10.dp).clip(CircleShape).background(ZiWeiAccentColors.Purple))
            Box(
                Modifier
                    .width(2.dp)
                    .height(72.dp)
                    .background(if (showBottomLine) ZiWeiAccentColors.GoldLight else colors.backgroundColor.copy(alpha = 0f))
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.padding(vertical = 8.dp)) {
            // age is null only when daXian is null, and then the age pill is left out. A daXian
            // with both ages null still makes a pill reading "–".
            val age = palace.daXian?.let { "${it.fromAge ?: ""}–${it.toAge ?: ""}" }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = listOfNotNull(palace.hanzi, palace.name).joinToString(" "),
                    color = colors.textColor,
                    fontWeight = FontWeight.Bold
                )
                // Comparing with == true treats a null isBodyPalace the same as false.
                if (palace.isBodyPalace == true) {
                    Spacer(Modifier.width(6.dp))
                    Text(text = "身", color = ZiWeiAccentColors.Gold, fontWeight = FontWeight.Bold)
                }
                if (age != null) {
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = age,
                        color = ZiWeiAccentColors.GoldWash,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .background(ZiWeiAccentColors.AgePill)
                            .padding(horizontal = 6.dp, vertical = 2.dp)
                    )
                }
            }
            // Stem and branch are joined with no separator. When both are null an empty line is
            // still drawn.
            Text(
                text = listOfNotNull(palace.stemHanzi, palace.branchHanzi).joinToString(""),
                color = colors.textColorLight,
                fontSize = 13.sp
            )
            // Major stars come first, then auxiliary stars, with a null list counting as empty.
            // The star line is left out when both are empty.
            val stars = palace.majorStars.orEmpty() + palace.auxiliaryStars.orEmpty()
            if (stars.isNotEmpty()) {
                Text(text = stars.joinToString(", ") { it.label() }, color = colors.textColor, fontSize = 14.sp)
            }
        }
    }
}

/**
 * Uses hanzi when present and the star name otherwise, then adds brightness and transformation,
 * dropping any that are null. For example, with no hanzi, star "A" and brightness "B", the label
 * is "A B".
 */
private fun ZiWeiStar.label(): String =
    listOfNotNull(hanzi ?: star, brightness, transformation).joinToString(" ")
