/*
 * Shows the Tai Sui screen from the caller's state, as either a reading of the year for everyone
 * or the chosen profile's personal reading. Changes to the year, the mode and the profile go back
 * through callbacks. TaiSuiRoute owns only two sheet flags, one for the profile picker and one for
 * the year picker, and each flag is cleared after its sheet's hide animation ends. The state picks
 * the body: a spinner, an error text, TaiSuiGlobalContent with the year's affected animals, or
 * TaiSuiPersonalContent with the profile's offences. Both content views are lazy columns that end
 * with bottom spacing.
 */
package com.sellara.valmevo.chinese.taisui.ui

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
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
import com.sellara.valmevo.chinese.taisui.model.AffectedAnimal
import com.sellara.valmevo.chinese.taisui.model.PersonalTaiSuiResponse
import com.sellara.valmevo.chinese.taisui.model.TaiSuiOffense
import com.sellara.valmevo.chinese.taisui.model.TaiSuiResponse
import com.sellara.valmevo.chinese.taisui.viewmodel.TaiSuiUiState
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.SharedComposeProfileSelectionBottomSheet
import com.sellara.valmevo.theme.LocalCustomThemeColors
import kotlinx.coroutines.launch

/** The fixed colour of the header band; the status bar takes it too. */
val TaiSuiHeaderBackground = Color(0xFF7A1F1F)

/**
 * The Tai Sui screen: the header band with back, the year (which opens the year picker) and the
 * switch between the year's reading for everyone and the chosen profile's own offences; then the
 * reading of [state].
 */
@Composable
fun TaiSuiRoute(
    dashboardTitle: String?,
    profiles: List<NewProfileListModel>,
    selectedProfile: NewProfileListModel?,
    selectedYear: Int,
    personalizedMode: Boolean,
    state: TaiSuiUiState,
    profileSelectionViewModel: AstroDetailViewModel,
    onBackClick: () -> Unit,
    onCurrentFateProfileSelected: (NewProfileListModel) -> Unit,
    onTaiSuiModeChange: (Boolean) -> Unit,
    onTaiSuiYearSelected: (Int) -> Unit,
) {
    val colors = LocalCustomThemeColors.current
    // Runs the sheets' hide animations. The scope is cancelled when the screen leaves composition,
    // and the completion handlers that clear the flags still run then.
    val scope = rememberCoroutineScope()
    var showProfileSheet by remember { mutableStateOf(false) }
    var showYearSheet by remember { mutableStateOf(false) }
    val profileSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val yearSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The outer column has no statusBarsPadding; the header column below adds its own.
    Column(modifier = Modifier.fillMaxSize().background(colors.backgroundColor)) {
        // background comes before statusBarsPadding, so the header colour fills the status-bar
        // area while the header's content sits below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(TaiSuiHeaderBackground)
                .statusBarsPadding()
                .padding(bottom = 12.dp)
        ) {
            // The header is drawn in white on the fixed header colour, not in the theme's text
            // colour.
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBackClick) {
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = Color.White)
                }
                Text(
                    text = dashboardTitle ?: "Tai Sui",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                // The year chip is tinted with 15% white over the header. Tapping it opens the
                // year sheet and changes nothing by itself.
                Row(
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.White.copy(alpha = 0.15f))
                        .clickable { showYearSheet = true }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = selectedYear.toString(), color = Color.White)
                    Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = Color.White)
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the name text is clickable, and weight(1f) makes it fill the row up to the
                // switch. Tapping the switch therefore never opens the profile picker.
                Text(
                    text = selectedProfile?.name ?: stringResource(R.string.select_profile),
                    color = Color.White,
                    modifier = Modifier
                        .weight(1f)
                        .clickable { showProfileSheet = true }
                )
                // The switch is controlled from outside: it shows personalizedMode and only
                // reports the new value. It does not move until the caller passes the changed flag
                // back in.
                Switch(checked = personalizedMode, onCheckedChange = onTaiSuiModeChange)
            }
        }

        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            when (state) {
                // Idle and Loading both show a centred spinner. An Error has no retry action on
                // this screen.
                TaiSuiUiState.Idle, TaiSuiUiState.Loading -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.textColor
                )
                is TaiSuiUiState.Error -> Text(
                    text = state.message,
                    color = colors.textColor,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.align(Alignment.Center).padding(24.dp)
                )
                is TaiSuiUiState.GlobalSuccess -> TaiSuiGlobalContent(state.data)
                is TaiSuiUiState.PersonalSuccess -> TaiSuiPersonalContent(state.data)
            }
        }
    }

    if (showProfileSheet) {
        ModalBottomSheet(
            onDismissRequest = { showProfileSheet = false },
            sheetState = profileSheetState,
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            // On select, the caller's callback runs before the hide animation starts. The flag is
            // cleared in invokeOnCompletion, once the sheet has finished hiding or the job has
            // been cancelled.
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
                    onCurrentFateProfileSelected(profile)
                    scope.launch { profileSheetState.hide() }.invokeOnCompletion { showProfileSheet = false }
                }
            )
        }
    }

    if (showYearSheet) {
        ModalBottomSheet(
            onDismissRequest = { showYearSheet = false },
            sheetState = yearSheetState,
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            LazyColumn(modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
                // The list always holds eleven years, from selectedYear - 5 to selectedYear + 5
                // inclusive; for selectedYear 100 that is 95 to 105. The current year is in bold,
                // and the window is rebuilt around the new selectedYear each time the sheet opens.
                items((selectedYear - 5..selectedYear + 5).toList()) { year ->
                    Text(
                        text = year.toString(),
                        color = colors.textColor,
                        fontWeight = if (year == selectedYear) FontWeight.Bold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The selection reaches the caller first; only then does the sheet
                                // hide and its flag clear.
                                onTaiSuiYearSelected(year)
                                scope.launch { yearSheetState.hide() }.invokeOnCompletion { showYearSheet = false }
                            }
                            .padding(vertical = 12.dp)
                    )
                }
            }
        }
    }
}

/**
 * The year-wide reading: a title line about the year's Tai Sui, one entry per affected animal, an
 * optional line of clear entries, and bottom space.
 */
@Composable
private fun TaiSuiGlobalContent(data: TaiSuiResponse) {
    val colors = LocalCustomThemeColors.current
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            Spacer(Modifier.height(12.dp))
            // The title is emitted only when taiSui is present. Its missing fields are dropped
            // before joining, so no empty separators appear.
            data.taiSui?.let {
                Text(
                    text = listOfNotNull(it.hanzi, it.generalName, it.animal).joinToString(" · "),
                    color = colors.textColor,
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp
                )
            }
        }
        val affected = data.affected.orEmpty()
        // The affected animals are added by index. For each index a new AffectedAnimalItem is
        // built from the whole list and invoked with the LazyItemScope receiver and that index.
        items(affected.size) { i -> AffectedAnimalItem(affected).invoke(this, i) }
        // The line of clear entries is left out when the list is null or empty. Otherwise it joins
        // the entries with commas after a check mark.
        if (!data.clear.isNullOrEmpty()) {
            item { Text(text = "✓ " + data.clear.joinToString(", "), color = colors.textColorLight) }
        }
        item { Spacer(Modifier.height(28.dp)) }
    }
}

/**
 * The profile's own reading: a title with the birth animal and status, optional keywords, one
 * entry per offence, an optional remedies note, and bottom space.
 */
@Composable
private fun TaiSuiPersonalContent(data: PersonalTaiSuiResponse) {
    val colors = LocalCustomThemeColors.current
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            Spacer(Modifier.height(12.dp))
            // This title is always emitted. If both birthAnimal and status are null it is an empty
            // bold line that still takes up space.
            Text(
                text = listOfNotNull(data.birthAnimal, data.status).joinToString(" · "),
                color = colors.textColor,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
            data.keywords?.takeIf { it.isNotEmpty() }?.let {
                Text(text = it.joinToString(", "), color = colors.textColorLight)
            }
        }
        val offenses = data.offenses.orEmpty()
        // The offences are added by index in the same way as the affected animals. For each index
        // a new PersonalOffenseItem is built from the whole list and invoked with the item scope
        // and that index.
        items(offenses.size) { i -> PersonalOffenseItem(offenses).invoke(this, i) }
        // The remedies note becomes its own list item only when it is non-null.
        data.remediesNote?.let { item { Text(text = it, color = colors.textColor) } }
        item { Spacer(Modifier.height(28.dp)) }
    }
}

/** An animal that clashes with the year, with the kinds of offence it meets. */
@Composable
fun AffectedAnimalCard(item: AffectedAnimal) {
    val colors = LocalCustomThemeColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.cardBackgroundColor)
            .padding(12.dp)
    ) {
        // A null offenseTypes gives an empty second line rather than no line at all.
        Text(text = item.animal.orEmpty(), color = colors.textColor, fontWeight = FontWeight.Bold)
        Text(text = item.offenseTypes.orEmpty().joinToString(", "), color = colors.textColorLight, fontSize = 14.sp)
    }
}

/** One of the profile's offences against the year, its severity told by colour. */
@Composable
fun PersonalOffenseCard(item: TaiSuiOffense) {
    val colors = LocalCustomThemeColors.current
    // Matches the name of Severity.Severe with case ignored, so "severe" and "SEVERE" both count.
    // A null severity, or any other value, gets the second badge colour.
    val severe = item.severity.equals(Severity.Severe.name, ignoreCase = true)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.cardBackgroundColor)
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = item.hanzi.orEmpty(), color = colors.textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            // The two leading spaces in the string separate the type from the hanzi, because there
            // is no spacer between them. weight(1f) pushes the badge to the right end.
            Text(
                text = "  ${item.type.orEmpty()}",
                color = colors.textColor,
                modifier = Modifier.weight(1f)
            )
            // The badge shows the raw severity text. A null severity still draws an empty padded
            // badge.
            Text(
                text = item.severity.orEmpty(),
                color = Color.White,
                fontSize = 12.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (severe) Color(0xFFB23B3B) else Color(0xFFA9762F))
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            )
        }
        // The keyword line appears only for a non-empty list.
        item.keywords?.takeIf { it.isNotEmpty() }?.let {
            Text(text = it.joinToString(", "), color = colors.textColorLight, fontSize = 14.sp)
        }
    }
}
