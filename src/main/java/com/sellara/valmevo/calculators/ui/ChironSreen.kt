/*
 * Shows a profile's Chiron report and lets the user switch profiles from a bottom sheet.
 * ChironScreen asks the view model to fetch the report whenever selectedProfile changes. It then
 * observes the view model's chironResponse LiveData and picks a loader, the report or an error
 * text by NetworkResult subtype. Choosing a profile in the sheet only reports it upward through
 * onProfileSelected, so a new fetch happens when the caller passes a different selectedProfile
 * back in. ChironContent unpacks the response into headings, description cards and coloured bullet
 * sections drawn by ChironSection.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.calculators.model.ChironHouse
import com.sellara.valmevo.calculators.model.ChironResponse
import com.sellara.valmevo.calculators.model.ChironSign
import com.sellara.valmevo.calculators.viewmodel.CalculatorViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.launch

/**
 * Composes the header, the scrolling report body and, while its flag is set, the profile bottom
 * sheet. The sheet state, the visibility flag and the coroutine scope all live here, so both sheet
 * callbacks close it the same way.
 */
@Composable
fun ChironScreen(
    modifier: Modifier,
    viewModel: CalculatorViewModel,
    selectedProfile: NewProfileListModel?,
    userProfileList: List<NewProfileListModel>,
    astroViewModel: AstroDetailViewModel,
    onBackClicked: () -> Unit,
    onProfileSelected: (NewProfileListModel) -> Unit
) {
    val context = LocalContext.current
    val dynamicColors = LocalCustomThemeColors.current
    val coroutineScope = rememberCoroutineScope()

    // With skipPartiallyExpanded set, the sheet opens straight to full height and hide() animates
    // directly to hidden, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet is composed only while this flag is true, and it is separate from sheetState.
    // Closing therefore needs two steps: animate the sheet away, then clear the flag, or the sheet
    // would vanish without its hide animation.
    val isModalBottomSheetVisible = remember { mutableStateOf(false) }

    // observeAsState yields null until the LiveData first emits, and null matches none of the
    // result branches below, so before any fetch only the title is shown.
    val chironDataState = viewModel.chironResponse.observeAsState()

    // Track selected profile and fetch data
    LaunchedEffect(selectedProfile) {
        // The effect is keyed on selectedProfile, so a different profile cancels the running block
        // and starts a new one. A null profile fetches nothing and leaves the last result on
        // screen.
        selectedProfile?.let { profile ->
            Log.d("Chiron", "Selected Profile ID: ${profile.id}")
            // The result does not come back from this call; it arrives through chironResponse,
            // which recomposes the body below.
            viewModel.getChiron(profile.id)
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(dynamicColors.backgroundColor)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Profile Header Component
            ChironProfileComponent(
                userName = selectedProfile?.name ?: "",
                onProfileSelectCLick = {
                    coroutineScope.launch { isModalBottomSheetVisible.value = true }
                },
                onClick = onBackClicked
            )

            // Chiron Content
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                // Report Title
                Text(
                    text = stringResource(R.string.your_chiron_report),
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    color = dynamicColors.textColor,
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Loading, Success and Error are checked in turn, and any other value, including
                // the initial null, draws nothing under the title. A Success whose data is null
                // also draws nothing.
                val chironResponse = chironDataState.value
                if (chironResponse is NetworkResult.Loading) {
                    // Inside verticalScroll the available height is unbounded, so the loader box
                    // gets a fixed 600dp height to give Alignment.Center a real area to centre in;
                    // the error box below does the same.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(600.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CommonAppLoader()
                    }
                } else if (chironResponse is NetworkResult.Success) {
                    chironResponse.data?.let { data ->
                        ChironContent(data, dynamicColors)
                    }
                } else if (chironResponse is NetworkResult.Error) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(600.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.something_went_wrong),
                            fontSize = 16.sp,

                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            color = Color.Red
                        )
                    }
                }
            }
        }

        // ModalBottomSheet is only in the composition while the flag is true; its own dismiss, by
        // swipe or scrim tap, just clears the flag.
        if (isModalBottomSheetVisible.value) {
            ModalBottomSheet(
                onDismissRequest = { isModalBottomSheetVisible.value = false },
                sheetState = sheetState,
                containerColor = dynamicColors.bottomSheetBackgroundColor
            ) {
                ComposeProfileSelectionBottomSheet(
                    bottomSheetState = sheetState,
                    coroutineScope = coroutineScope,
                    dynamicColors = dynamicColors,
                    profileList = userProfileList,
                    viewModel = astroViewModel,
                    onBottomSheetExit = {
                        coroutineScope.launch {
                            // invokeOnCompletion runs whether hide() finishes or is cancelled, so
                            // the flag is cleared and the sheet removed even if the animation is
                            // interrupted.
                            sheetState.hide()
                        }.invokeOnCompletion {
                            isModalBottomSheetVisible.value = false
                        }
                    },
                    onProfileSelect = { profile ->
                        coroutineScope.launch {
                            // The selection is passed up before the hide animation starts, so the
                            // caller can switch the profile, and with it the LaunchedEffect key,
                            // while the sheet is still closing.
                            onProfileSelected(profile)
                            sheetState.hide()
                        }.invokeOnCompletion {
                            isModalBottomSheetVisible.value = false
                        }
                    }
                )
            }
        }
    }
}

/**
 * Draws the back button and title row, a hint text and a tappable profile card. Tapping the card
 * calls onProfileSelectCLick, which ChironScreen uses to open the profile sheet.
 */
@Composable
fun ChironProfileComponent(
    userName: String,
    onProfileSelectCLick: () -> Unit,
    onClick: () -> Unit
) {
    val dynamicColors = LocalCustomThemeColors.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(dynamicColors.backgroundColor)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CalculatorHeaderBackButton(onClick = onClick)

            Text(
                text = stringResource(R.string.chiron),
                color = dynamicColors.textColor,
                fontSize = 25.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                modifier = Modifier.padding(start = 8.dp)
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = stringResource(R.string.tap_to_change_profile),
            color = dynamicColors.textColor,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            modifier = Modifier.padding(start = 2.dp, bottom = 8.dp)
        )

        // The card is fixed at 256 by 55 dp. clip comes before clickable so the press ripple is
        // cut to the same 12dp rounded corners as the card.
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = dynamicColors.cardBackgroundColor
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            modifier = Modifier
                .width(256.dp)
                .height(55.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickable { onProfileSelectCLick() }
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
            ) {
                // ChironScreen passes an empty name when no profile is selected, and ifEmpty then
                // shows the select_profile prompt instead. weight(1f) gives the name all width
                // left after the icon, and single-line ellipsis keeps a long name from pushing the
                // dropdown arrow out of the card.
                Text(
                    text = userName.ifEmpty { stringResource(R.string.select_profile) },
                    color = dynamicColors.textColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    softWrap = false,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 4.dp)
                )
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = "Dropdown",
                    tint = dynamicColors.textColor,
                    modifier = Modifier
                        .padding(top = 6.dp)
                )
            }
        }
    }
}

/**
 * Lays out the report top to bottom: wounded and healed bullet sections, the sign heading and
 * description, the house heading and description, and a closing affirmation section.
 */
@Composable
fun ChironContent(
    data: ChironResponse,
    dynamicColors: CustomThemeColors
) {
    // A missing response or missing sign or house object is replaced by a default-constructed
    // instance, so the code below reads its nullable fields with ?: fallbacks instead of branching
    // on the parent.
    val chironSign = data.response?.chiron_sign ?: ChironSign()
    val chironHouse = data.response?.chiron_house ?: ChironHouse()

    // The caller's column already scrolls and pads, so this column adds no modifier of its own.
    Column(modifier = Modifier) {
        // Wounded Chiron Feels (amber tones)
        ChironSection(
            title = stringResource(R.string.wounded_chiron_feels),
            items = chironSign.wounded ?: emptyList(),
            backgroundColor = Color(0xFFFEF3C7),
            textColor = Color(0xFFC8A104)
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Healed Chiron Feels (Green tones)
        ChironSection(
            title = stringResource(R.string.healed_chiron_feels),
            items = chironSign.healded ?: emptyList(),
            backgroundColor = Color(0xFFDCFCE7),
            textColor = Color(0xFF0EA443)
        )
        // The heading below fills the your_chiron_is_in_sign resource with the sign name. A null
        // sign is passed as an empty string so the format still gets its argument.
        Spacer(modifier = Modifier.height(26.dp))

        // Chiron in Your Chart - Sign and House
        Text(
            text = stringResource(R.string.your_chiron_is_in_sign, chironSign.sign ?: ""),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            color = dynamicColors.textColor,
            modifier = Modifier.padding(bottom = 12.dp)
        )

        // Chiron Sign Description
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = dynamicColors.cardBackgroundColor,
            )
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                // Each description string becomes its own paragraph with 12dp below it. A null
                // list leaves the card empty apart from its 16dp padding.
                chironSign.desc?.forEach { desc ->
                    Text(
                        text = desc,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        color = dynamicColors.textColor,
                        lineHeight = 22.sp,
                        modifier = Modifier.padding(bottom = 12.dp)
                    )
                }
            }
        }

        // A null house title renders as empty text, which still keeps its 12dp bottom padding
        // above the card.
        Spacer(modifier = Modifier.height(22.dp))

        // Chiron House Title
        Text(
            text = chironHouse.title ?: "",
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            color = dynamicColors.textColor,
            modifier = Modifier.padding(bottom = 12.dp)
        )

        // Chiron House Description
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = dynamicColors.cardBackgroundColor
            )
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                // Mirrors the sign description: one Text per string, and nothing inside the
                // padding when desc is null.
                chironHouse.desc?.forEach { desc ->
                    Text(
                        text = desc,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        lineHeight = 22.sp,
                        color = dynamicColors.textColor,
                        modifier = Modifier.padding(bottom = 12.dp)
                    )
                }
            }
        }

        // The closing section reads its lines from the sign object's say list, not from the house,
        // even though it follows the house card.
        Spacer(modifier = Modifier.height(18.dp))

        // Say This to Yourself
        ChironSection(
            title = stringResource(R.string.say_this_to_yourself),
            items = chironSign.say ?: emptyList(),
            backgroundColor = Color(0xFFF3E8FF),
            textColor = Color(0xFF6300CC)
        )
    }
}

/**
 * Draws one rounded card with a bold title in textColor followed by a bullet per item. The
 * background comes from the caller, but the bullet and item text are always black, whatever the
 * theme.
 */
@Composable
fun ChironSection(
    title: String,
    items: List<String>,
    backgroundColor: Color,
    textColor: Color
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundColor)
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(
                text = title,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                color = textColor,
                modifier = Modifier.padding(bottom = 8.dp)
            )

            // An empty list leaves just the title. Each item sits in its own Row so the wrapped
            // lines stay to the right of the bullet instead of flowing under it.
            items.forEach { item ->
                Row(
                    modifier = Modifier.padding(vertical = 4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // With Alignment.Top in the Row, the bullet lines up with the first line of a
                    // multi-line item rather than its middle.
                    Text(
                        text = "• ",
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        color = Color.Black
                    )
                    // weight(1f) limits the item to the width left after the bullet, so long text
                    // wraps inside the card instead of being measured past its edge.
                    Text(
                        text = item,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        color = Color.Black,
                        lineHeight = 21.6.sp,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}
