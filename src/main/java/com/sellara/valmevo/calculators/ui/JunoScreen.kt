/*
 * Shows a Juno report for one selected profile, and offers two bottom sheets: one to switch
 * profile and one explaining what Juno means. JunoScreen watches the view model's junoResponse
 * LiveData and asks getJuno for the current profile's id each time the selected profile changes.
 * The loading, success and error states from that response decide what fills the scrollable area
 * below the header. Choosing a profile in the sheet reports it to the caller through
 * onProfileSelected, and the caller then passes back a new selectedProfile, which starts the next
 * fetch. Two local booleans control whether each sheet is in the composition at all.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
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
import com.sellara.valmevo.calculators.model.JunoResponse
import com.sellara.valmevo.calculators.viewmodel.CalculatorViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.launch

/**
 * Holds no report data itself: the report arrives through viewModel.junoResponse, and the selected
 * profile is owned by the caller and changed only by calling onProfileSelected.
 */
@Composable
fun JunoScreen(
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
    // Both sheets skip the half-open state and open fully; each sheet has its own state object, so
    // hiding one never animates the other.
    val profileSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // While this is false the profile ModalBottomSheet is not composed at all; remember keeps the
    // value across recompositions but not across configuration changes.
    var showProfileSheet by remember { mutableStateOf(false) }

    val infoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showInfoSheet by remember { mutableStateOf(false) }

    // With no initial value, junoState is null until the LiveData first emits, and null falls into
    // the else branch below, so the area stays blank rather than showing the loader.
    val junoState by viewModel.junoResponse.observeAsState()

    // Fetch Juno when profile changes
    LaunchedEffect(selectedProfile) {
        // The effect is keyed on selectedProfile, so it restarts whenever the caller passes a
        // profile that is not equal to the last one. A null profile triggers no fetch and leaves
        // whatever state the view model already holds on screen.
        selectedProfile?.let { profile ->
            Log.d("Juno", "Selected Profile ID: ${profile.id}")
            // Only starts the request; the result comes back through junoResponse, which
            // recomposes this screen through junoState.
            viewModel.getJuno(profile.id)
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colors.backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // A null profile is passed as an empty name, and the header then shows the "select
            // profile" text in its place.
            JunoProfileComponent(
                userName = selectedProfile?.name ?: "",
                onProfileSelectCLick = { coroutineScope.launch { showProfileSheet = true } },
                onClick = onBackClicked
            )

            // Only this inner column scrolls, so the back button and profile selector above it
            // stay in place while the report moves.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                // Title Section with Info Icon
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.your_juno_report),
                        color = colors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )

                    // The weighted spacer takes all spare width, which pushes the info icon to the
                    // right end of the row whatever the title's length.
                    Spacer(modifier = Modifier.weight(1f))

                    Box(
                        modifier = Modifier
                            .padding(4.dp)
                            .clickable {
                                coroutineScope.launch {
                                    showInfoSheet = true
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Loads a local drawable through Coil; if that load is pending or fails,
                        // the profile icon is drawn instead, and both are tinted with the theme's
                        // text color.
                        AsyncImage(
                            model = R.drawable.info_icon,
                            contentDescription = "Info",
                            modifier = Modifier.size(24.dp),
                            placeholder = painterResource(R.drawable.new_profile_icon),
                            error = painterResource(R.drawable.new_profile_icon),
                            colorFilter = ColorFilter.tint(colors.textColor)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Content based on state
                when (val state = junoState) {
                    is NetworkResult.Loading -> {
                        // Inside verticalScroll the height limit is unbounded, so fillMaxSize
                        // cannot center anything; the fixed 600 dp box gives the loader a definite
                        // area to sit in the middle of.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(600.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CommonAppLoader()
                        }
                    }

                    is NetworkResult.Success -> {
                        // A Success whose data is null renders nothing, the same as the initial
                        // null state.
                        state.data?.let {
                            JunoContent(it, colors)
                        }
                    }

                    is NetworkResult.Error -> {
                        // Uses the same fixed-height box as the loading case, so the message lands
                        // where the loader was.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(600.dp),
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
    }

    // Profile Selection Bottom Sheet
    if (showProfileSheet) {
        // Tapping outside the sheet or dragging it away only clears the flag; this path removes
        // the sheet with no explicit hide() call.
        ModalBottomSheet(
            onDismissRequest = { showProfileSheet = false },
            sheetState = profileSheetState,
            containerColor = colors.bottomSheetBackgroundColor
        ) {
            // Receives the sheet state and scope so the sheet content can run its own hide
            // animations with them; the two callbacks below decide when the flag is cleared.
            ComposeProfileSelectionBottomSheet(
                bottomSheetState = profileSheetState,
                coroutineScope = coroutineScope,
                dynamicColors = colors,
                profileList = userProfileList,
                viewModel = astroViewModel,
                onBottomSheetExit = {
                    coroutineScope.launch { profileSheetState.hide() }.invokeOnCompletion {
                        // The flag is cleared in invokeOnCompletion, so the sheet leaves the
                        // composition only after hide() finishes. Clearing it earlier would cut
                        // off the closing animation, and invokeOnCompletion also runs if the
                        // coroutine is cancelled.
                        showProfileSheet = false
                    }
                },
                onProfileSelect = { profileModel ->
                    coroutineScope.launch {
                        // The caller is told first, so it can update selectedProfile, and that
                        // restarts the LaunchedEffect above and fetches the new report while the
                        // sheet is still animating closed.
                        onProfileSelected(profileModel)
                        profileSheetState.hide()
                    }.invokeOnCompletion {
                        // As with exit, the sheet is removed only after hide() has completed or
                        // the coroutine has ended.
                        showProfileSheet = false
                    }
                }
            )
        }
    }

    // Info Bottom Sheet
    if (showInfoSheet) {
        // Unlike the profile sheet, this one also sets contentColor, so text inside it that has no
        // explicit color takes the theme's text color.
        ModalBottomSheet(
            onDismissRequest = { showInfoSheet = false },
            sheetState = infoSheetState,
            containerColor = colors.bottomSheetBackgroundColor,
            contentColor = colors.textColor
        ) {
            // This sheet is closed only through onDismissRequest here; the flag drops at once,
            // with no hide() call.
            JunoInfoBottomSheet(
                onDismiss = { showInfoSheet = false },
                dynamicColors = colors
            )
        }
    }
}

/**
 * Draws the header: a back button with the title, a hint line, and a fixed-size card that opens
 * the profile picker when tapped. It keeps no state; the name and both callbacks come from the
 * caller.
 */
@Composable
fun JunoProfileComponent(
    userName: String,
    onProfileSelectCLick: () -> Unit,
    onClick: () -> Unit,
) {
    val colors = LocalCustomThemeColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.backgroundColor)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onClick is the back action, passed straight to the shared calculator back button.
            CalculatorHeaderBackButton(onClick)

            Text(
                text = stringResource(R.string.juno_title),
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

        // Profile Selector Card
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
                // An empty name falls back to the localized "select profile" text. The weight lets
                // a long name take only the width left after the icon and end in an ellipsis on
                // one line, so the dropdown arrow always stays visible.
                Text(
                    text = userName.ifEmpty { stringResource(R.string.select_profile) },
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
 * Lays out one loaded report: a highlighted card with juno.title, then two pairs of cards that
 * show the title and the description taken from the first and second members of juno.list. It
 * reads data.response directly, so it expects those fields to be present whenever a Success
 * carries data.
 */
@Composable
fun JunoContent(
    data: JunoResponse,
    dynamicColors: CustomThemeColors
) {
    val juno = data.response.juno
    val junoSign =
        data.response.juno_sign_key.replaceFirstChar { it.uppercase() }

    Column {
        // Main Juno Section
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFFF8D3DD)
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = juno.title,
                    color = Color(0xFFB01C43),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    textAlign = TextAlign.Center
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))

        // Analysis Section
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(containerColor = dynamicColors.cardBackgroundColor)
        ) {
            Column(
                modifier = Modifier.padding(14.dp)
            ) {
                // Title
                Text(
                    text = juno.list.first.title,
                    color = dynamicColors.textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            }
        }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(containerColor = dynamicColors.cardBackgroundColor)
        ) {
            Column(
                modifier = Modifier.padding(14.dp)
            ) {

                // Description Text
                Text(
                    text = juno.list.first.desc,
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = dynamicColors.textColor,
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }
        }
        // This adds 8 dp to the card padding, which sets the first entry's group apart from the
        // second's.
        Spacer(modifier = Modifier.height(8.dp))
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(containerColor = dynamicColors.cardBackgroundColor)
        ) {
            Column(
                modifier = Modifier.padding(14.dp)
            ) {
                // Title
                Text(
                    text = juno.list.second.title,
                    color = dynamicColors.textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
            }
        }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(containerColor = dynamicColors.cardBackgroundColor)
        ) {
            Column(
                modifier = Modifier.padding(14.dp)
            ) {

                // Description Text
                Text(
                    text = juno.list.second.desc,
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = dynamicColors.textColor,
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }
        }
    }
}

/**
 * Shows fixed explanatory text from string resources inside the info sheet; nothing in it depends
 * on the loaded report or the selected profile.
 */
@Composable
fun JunoInfoBottomSheet(
    onDismiss: () -> Unit,
    dynamicColors: CustomThemeColors
) {
    // No top padding is set, so the title starts right under the sheet's own top area, while the
    // sides and bottom get 22 dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 22.dp, end = 22.dp, bottom = 22.dp)
    ) {
        // Title
        Text(
            text = stringResource(R.string.what_does_juno_signify),
            color = dynamicColors.textColor,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )

        // The divider uses the text color at 30 percent alpha, so it follows the theme while
        // staying lighter than the text.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 12.dp),
            thickness = 1.dp,
            color = dynamicColors.textColor.copy(alpha = 0.3f)
        )

        // The bottom padding keeps the end of a long description clear of the sheet's lower edge.
        Text(
            text = stringResource(R.string.juno_description),
            modifier = Modifier.padding(bottom = 24.dp),
            color = dynamicColors.textColor,
            fontSize = 16.sp,
            lineHeight = 24.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }
}
