/*
 * Shows a Black Moon Lilith report for one profile and lets the user switch profiles or open an
 * explanation sheet. Whenever the selected profile changes, a launched effect asks
 * CalculatorViewModel.getLilith for that profile's id. The screen then draws from the
 * lilithResponse LiveData: a loader, the report, or an error text. Two boolean flags, each paired
 * with its own ModalBottomSheet state, decide whether the profile-selection sheet and the info
 * sheet are in the composition. Picking a profile only reports it to the caller, so a new fetch
 * happens only once the caller passes a different selectedProfile back in.
 */
package com.sellara.valmevo.calculators.ui

import android.util.Log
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.calculators.model.LilithHouseItem
import com.sellara.valmevo.calculators.model.LilithResponse
import com.sellara.valmevo.calculators.model.LilithSignItem
import com.sellara.valmevo.calculators.viewmodel.CalculatorViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.launch

/**
 * Holds only the UI state for the two sheets; the profile list, the current selection and the
 * fetched report all come from the caller and the view models, so this screen never changes the
 * selection itself.
 */
@Composable
fun BlackMoonLilithScreen(
    modifier: Modifier,
    viewModel: CalculatorViewModel,
    selectedProfile: NewProfileListModel?,
    userProfileList: List<NewProfileListModel>,
    astroViewModel: AstroDetailViewModel,
    onBackClicked: () -> Unit,
    onProfileSelected: (NewProfileListModel) -> Unit
) {
    val context = LocalContext.current
    val colors = LocalCustomThemeColors.current
    val coroutineScope = rememberCoroutineScope()
    // With skipPartiallyExpanded set to true the sheet opens straight to full height, and a later
    // hide() moves it from expanded directly to hidden with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet composable exists only while this flag is true, so the flag and sheetState must be
    // cleared together; plain remember keeps the flag across recompositions but not across
    // activity recreation.
    val showBottomSheet = remember { mutableStateOf(false) }
    val infoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showInfoSheet = remember { mutableStateOf(false) }

    // With no initial value this state is null until the LiveData emits, and null falls to the
    // empty else branch below, so nothing but the header and title shows before the first result.
    val lilithResponse = viewModel.lilithResponse.observeAsState()

    // Fetch lilith whenever the selected profile changes
    LaunchedEffect(selectedProfile) {
        // A null profile sends no request, so whatever response the view model last held stays on
        // screen.
        if (selectedProfile != null) {
            Log.d("BlackMoonLilith", "Selected Profile ID: ${selectedProfile.id}")
            // The effect restarts only when selectedProfile is not equal to the previous key, so
            // choosing a profile equal to the current one does not trigger a second request.
            viewModel.getLilith(selectedProfile.id)
        }
    }

    Box(
        modifier = modifier.fillMaxSize().background(colors.backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The profile header sits outside the scrolling column, so it stays fixed while the report
        // scrolls beneath it.
        Column(modifier = Modifier.fillMaxSize()) {

            BlackMoonLilithProfileComponent(
                userName = selectedProfile?.name ?: "",
                onProfileSelectCLick = {
                    coroutineScope.launch {
                        showBottomSheet.value = true
                    }
                },
                onClick = onBackClicked
            )

            // Title and Info
            Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.your_black_moon_lilith_report),
                        color = colors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    // The weighted spacer takes up all free width in the row, which pushes the
                    // info icon to the far end.
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .padding(4.dp)
                            .clickable {
                                coroutineScope.launch {
                                    showInfoSheet.value = true
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Coil loads a local drawable here; the tint is applied to whatever is
                        // drawn, so the placeholder and error fallback get the text colour too.
                        AsyncImage(
                            model = R.drawable.info_icon,
                            contentDescription = "Info",
                            modifier = Modifier.size(24.dp),
                            placeholder = painterResource(id = R.drawable.new_profile_icon),
                            error = painterResource(id = R.drawable.new_profile_icon),
                            colorFilter = ColorFilter.tint(
                                colors.textColor
                            )
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Content
                when (val result = lilithResponse.value) {
                    is NetworkResult.Loading -> {
                        // The height is fixed at 600dp because inside verticalScroll the maximum
                        // height is unbounded, so a fill-height modifier would not give the loader
                        // an area to centre in.
                        Box(
                            modifier = Modifier.fillMaxWidth().height(600.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CommonAppLoader()
                        }
                    }
                    is NetworkResult.Success -> {
                        // A Success with null data draws nothing, and the screen looks the same as
                        // it does before the first emission.
                        result.data?.let { lilithResponse ->
                            BlackMoonLilithContent(
                                data = lilithResponse,
                                dynamicColors = colors
                            )
                        }
                    }
                    is NetworkResult.Error -> {
                        // Any Error shows the same generic string, and the result's own message is
                        // not displayed.
                        Box(
                            modifier = Modifier.fillMaxWidth().height(600.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(R.string.something_went_wrong),
                                color = Color.Red,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            )
                        }
                    }
                    else -> {}
                }
            }

        }

        // Bottom Sheet for profile selection
        if (showBottomSheet.value) {
            val bottomSheetBackgroundColor = colors.bottomSheetBackgroundColor

            ModalBottomSheet(
                onDismissRequest = { showBottomSheet.value = false },
                sheetState = sheetState,
                containerColor = bottomSheetBackgroundColor
            ) {
                ComposeProfileSelectionBottomSheet(
                    bottomSheetState = sheetState,
                    coroutineScope = coroutineScope,
                    dynamicColors = colors,
                    profileList = userProfileList,
                    viewModel = astroViewModel,
                    onBottomSheetExit = {
                        coroutineScope.launch {
                            // The flag is cleared in invokeOnCompletion, which runs after the hide
                            // animation ends or is cancelled; clearing it first would remove the
                            // sheet mid-animation, and the completion handler makes sure the flag
                            // resets even on cancellation.
                            sheetState.hide()
                        }.invokeOnCompletion {
                            showBottomSheet.value = false
                        }
                    },
                    onProfileSelect = { profile ->
                        coroutineScope.launch {
                            // The caller hears about the selection before the hide animation
                            // starts, so it can update selectedProfile, and the effect above can
                            // begin fetching, while the sheet is still sliding away.
                            onProfileSelected(profile)
                            sheetState.hide()
                        }.invokeOnCompletion {
                            showBottomSheet.value = false
                        }
                    }
                )
            }
        }
        // This sheet closes only through onDismissRequest, such as a swipe or a tap on the scrim,
        // which clears the flag directly with no hide() call on infoSheetState.
        if (showInfoSheet.value) {
            val bottomSheetBackgroundColor = colors.bottomSheetBackgroundColor
            val textColor = colors.textColor

            ModalBottomSheet(
                onDismissRequest = { showInfoSheet.value = false },
                sheetState = infoSheetState,
                containerColor = bottomSheetBackgroundColor,
                contentColor = textColor
            ) {
                BlackMoonLilithInfoBottomSheet(
                    onDismiss = { showInfoSheet.value = false },
                    dynamicColors = colors
                )
            }
        }
    }
}

/**
 * Shows a back button, the screen title and a card naming the current profile; tapping the card
 * calls onProfileSelectCLick, and onClick is passed through to the back button.
 */
@Composable
fun BlackMoonLilithProfileComponent(userName : String, onProfileSelectCLick : () -> Unit, onClick: () -> Unit) {
    val colors = LocalCustomThemeColors.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colors.backgroundColor)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CalculatorHeaderBackButton(onClick)

            Text(
                text = stringResource(R.string.black_moon_lilith),
                modifier = Modifier.padding(start = 8.dp),
                color = colors.textColor,
                fontSize = 25.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.tap_to_change_profile),
            modifier = Modifier.padding(start = 2.dp, bottom = 8.dp),
            color = colors.textColor,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )

        // The clip comes before clickable, so the press ripple stays inside the rounded corners
        // instead of filling the card's square bounds.
        Card(
            modifier = Modifier
                .width(256.dp)
                .height(55.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickable { onProfileSelectCLick() },
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = colors.cardBackgroundColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The screen passes an empty string when no profile is selected, so that case
                // shows the localized select-profile prompt instead of a blank card.
                val displayName = if (userName.isEmpty()) stringResource(R.string.select_profile) else userName
                // weight(1f) with one line and ellipsis keeps the dropdown icon visible however
                // long the name is; a long name is cut off, not wrapped.
                Text(
                    text = displayName,
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 4.dp),
                    color = colors.textColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = "Dropdown",
                    modifier = Modifier.padding(top = 6.dp),
                    tint = colors.textColor
                )
            }
        }
    }
}

/**
 * Draws two sections, Lilith sign and Lilith house, from data.response; in each list the first
 * item supplies only the section title and every later item becomes its own card.
 */
@Composable
fun BlackMoonLilithContent(data: LilithResponse, dynamicColors: CustomThemeColors) {
    val lilithSign = data.response.lilith_sign
    val lilithHouse = data.response.lilith_house

    // Container card colour, chosen by background brightness
    val containerCardColor = if (dynamicColors.backgroundColor.red > 0.5f)
        // Only the red channel is tested, so a background with red 0.6 and no green or blue still
        // takes the first colour, and red exactly 0.5 takes the second.
        Color(0xFFFFF3C4) else Color(0xFF4F383E)
    // Container title colour, chosen by background brightness
    val containerTitleColor = if (dynamicColors.backgroundColor.red > 0.5f)
        Color(0xFF8A6B00) else Color(0xFFF6D66B)

    // Body text and card backgrounds follow the theme, while accents and section headers use the
    // fixed colours declared here.
    val textBody = dynamicColors.textColor
    val card = dynamicColors.cardBackgroundColor

    // (accentColor, cardBg) pairs
    val signColors = listOf(
        Pair(Color(0xFFDBBDFC), card),
        Pair(Color(0xFFF897B1), card),
        Pair(Color(0xFF8EFFB5), card)
    )
    // Houses cycle through two accent colours and signs through three; every entry in both lists
    // uses the theme card colour as its background.
    val houseColors = listOf(
        Pair(Color(0xFFC08CFA), card),
        Pair(Color(0xFFF8E07E), card)
    )

    Column {
        // These local composables capture containerCardColor, containerTitleColor and textBody
        // from the enclosing function, so they pick up a theme change whenever
        // BlackMoonLilithContent recomposes.
        @Composable
        fun SectionHeader(title: String) {
            Card(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                shape = RoundedCornerShape(6.dp),
                colors = CardDefaults.cardColors(
                    containerColor = containerCardColor
                )
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = title,
                        color = containerTitleColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.josefbold)),
                        textAlign = TextAlign.Center
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }

        @Composable
        fun SignCard(item: LilithSignItem, accentColor: Color, cardBg: Color) {
            Card(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                shape = RoundedCornerShape(6.dp),
                colors = CardDefaults.cardColors(containerColor = cardBg)
            ) {
                Column(modifier = Modifier.padding(14.dp)) {
                    Text(item.title, color = accentColor, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.josefbold)))
                    // The interpretation is checked at runtime: a String becomes one paragraph, a
                    // List gives one bulleted line per String element and skips any other element,
                    // and any other value, null included, draws no body.
                    when (val interpretation = item.interpretation) {
                        is String -> Text(interpretation, modifier = Modifier.padding(vertical = 12.dp),
                            color = textBody, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular)), lineHeight = 22.sp)
                        is List<*> -> Column(modifier = Modifier.padding(vertical = 12.dp)) {
                            interpretation.forEach { point ->
                                if (point is String) Text("• $point", modifier = Modifier.padding(bottom = 8.dp),
                                    color = textBody, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular)), lineHeight = 22.sp)
                            }
                        }
                        else -> {}
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }

        @Composable
        fun HouseCard(item: LilithHouseItem, accentColor: Color, cardBg: Color) {
            Card(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                shape = RoundedCornerShape(6.dp),
                colors = CardDefaults.cardColors(containerColor = cardBg)
            ) {
                Column(modifier = Modifier.padding(14.dp)) {
                    Text(item.title, color = accentColor, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.josefbold)))
                    when (val interpretation = item.interpretation) {
                        is String -> Text(interpretation, modifier = Modifier.padding(vertical = 12.dp),
                            color = textBody, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular)), lineHeight = 22.sp)
                        is List<*> -> Column(modifier = Modifier.padding(vertical = 12.dp)) {
                            // House points follow the same rules as sign points but have no bullet
                            // prefix and more space below each line.
                            interpretation.forEach { point ->
                                if (point is String) Text(point, modifier = Modifier.padding(bottom = 12.dp),
                                    color = textBody, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefregular)), lineHeight = 22.sp)
                            }
                        }
                        else -> {}
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }

        // Lilith Sign Section
        if (lilithSign.isNotEmpty()) {
            // The first sign item gives only its title, and its own interpretation is never shown.
            // After drop(1) the index restarts at 0, so five sign items give four cards with
            // accent indices 0, 1, 2, 0.
            SectionHeader(title = lilithSign[0].title)
            lilithSign.drop(1).forEachIndexed { index, item ->
                val (accentColor, cardBg) = signColors[index % signColors.size]
                SignCard(item, accentColor, cardBg)
            }
        }

        // This spacer is drawn even when both lists are empty, so an empty report still adds 16dp
        // of blank space.
        Spacer(modifier = Modifier.height(16.dp))

        // Lilith House Section
        if (lilithHouse.isNotEmpty()) {
            SectionHeader(title = lilithHouse[0].title)
            // Works the same way as the sign section with a two-colour cycle: four house items
            // give a header and three cards with accent indices 0, 1, 0.
            lilithHouse.drop(1).forEachIndexed { index, item ->
                val (accentColor, cardBg) = houseColors[index % houseColors.size]
                HouseCard(item, accentColor, cardBg)
            }
        }
    }
}

/**
 * Shows fixed explanatory text from string resources; onDismiss is accepted but this composable
 * has no control that calls it.
 */
@Composable
fun BlackMoonLilithInfoBottomSheet(onDismiss: () -> Unit, dynamicColors: CustomThemeColors) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 22.dp, end = 22.dp, bottom = 22.dp)
    ) {
        // Title
        Text(
            text = stringResource(R.string.what_is_black_moon_lilith),
            color = dynamicColors.textColor,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.josefbold)),

            )

        // The divider reuses the text colour at 30% alpha, so it follows the theme but stays
        // fainter than the text.
        HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp), thickness = 1.dp,
            color = dynamicColors.textColor.copy(alpha = 0.3f))
        Text(
            text = stringResource(R.string.black_moon_lilith_description),
            modifier = Modifier.padding(bottom = 24.dp),
            color = dynamicColors.textColor,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            lineHeight = 24.sp
        )
    }
}
