/*
 * Renders a lunar-nodes report screen. Whenever a non-null profile is passed in, it asks the
 * calculator view model to fetch nodes for that profile's id, then draws the observed LiveData
 * result as a loader, an error message or the node cards. A fixed header offers a back action and
 * a profile picker sheet. Choosing a profile only hands it to onProfileSelected; if the caller
 * then passes a different selectedProfile, the keyed effect fetches again. A second sheet explains
 * the nodes, each sheet is shown by its own remembered flag, and two plain helpers turn a
 * profile's birth fields into readable date and time strings.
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.calculators.model.KnowYourNodesResponse
import com.sellara.valmevo.calculators.model.NodeSection
import com.sellara.valmevo.calculators.viewmodel.CalculatorViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.SharedComposeProfileSelectionBottomSheet
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.NetworkResult
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KnowYourNodesScreen(
    modifier: Modifier,
    viewModel: CalculatorViewModel,
    selectedProfile: NewProfileListModel?,
    userProfileList: List<NewProfileListModel>,
    astroViewModel: AstroDetailViewModel,
    onBackClicked: () -> Unit,
    onProfileSelected: (NewProfileListModel) -> Unit
) {


    var context = LocalContext.current
    val dynamicColors = LocalCustomThemeColors.current
    val coroutineScope = rememberCoroutineScope()

    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded state, so hide() animates from fully expanded to hidden.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

// Create a mutableStateOf to track whether the BottomSheet is visible or not
    val isBottomSheetVisible = remember { mutableStateOf(false) }

    // The info sheet gets its own state and flag so it can be shown and dismissed independently of
    // the profile picker; both flags start false, so neither sheet is composed on first display.
    val infoSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showInfoSheet = remember { mutableStateOf(false) }

    // observeAsState yields null until the LiveData holds a value; null falls into the empty else
    // branch below, so only the header and title show until the first result arrives.
    val getYourNodesResponse by viewModel.getYourNodesResponse.observeAsState()

    // Keyed on selectedProfile, so this runs on first composition and again each time a different
    // profile is passed, cancelling the previous run; with a null profile no request is made and
    // the screen keeps whatever the LiveData already holds.
    LaunchedEffect(selectedProfile){
        selectedProfile?.let {
            Log.d("Know_your_nodes","Selected Profile ID: ${it.id}")
            viewModel.getYourNodes(it.id)
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(dynamicColors.backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // A null profile becomes an empty name, which ProfileComponent replaces with the
            // select_profile string.
            ProfileComponent(
                userName = selectedProfile?.name ?: "",
                onProfileSelectCLick = {
                    coroutineScope.launch {
                        // Only the flag is set here; the ModalBottomSheet further down enters
                        // composition on the next recomposition because it reads this flag.
                        isBottomSheetVisible.value = true
                    }
                },
                onClick = onBackClicked,
                premium = false
            )

            // Only this inner column scrolls, so the ProfileComponent header above stays fixed
            // while the report scrolls under it.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                // Title Row (Text + Info Icon)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.your_lunar_nodes_report),
                        color = dynamicColors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    // The weighted spacer takes all leftover width in the row, pushing the info
                    // icon to the right edge.
                    Spacer(modifier = Modifier.weight(1f))

                    // Info Icon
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
                        // AsyncImage is given a drawable resource id as its model; if loading it
                        // fails or is still pending, the profile icon painter is drawn instead,
                        // tinted with the theme text color.
                        AsyncImage(
                            model = R.drawable.info_icon,
                            contentDescription = "Info",
                            modifier = Modifier.size(24.dp),
                            placeholder = painterResource(R.drawable.new_profile_icon),
                            error = painterResource(R.drawable.new_profile_icon),
                            colorFilter = ColorFilter.tint(dynamicColors.textColor)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))

                // Handle different loading states
                when (val nodesResponse = getYourNodesResponse) {
                    is NetworkResult.Loading -> {
                        // A fixed 600dp height is used because the parent scrolls vertically and
                        // so gives unbounded height, where fillMaxSize could not center the
                        // loader; this gives it a bounded area to center in.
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
                        // A Success whose data is null draws nothing, leaving just the title
                        // above.
                        nodesResponse.data?.let { data ->
                            KnowYourNodeContent(data, dynamicColors)
                        }

                    }

                    is NetworkResult.Error -> {
                        // Same fixed-height box as the loading state, so switching from loading to
                        // error does not change the layout height.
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
    // The sheet exists only while the flag is true; a swipe down or scrim tap triggers
    // onDismissRequest, which clears the flag and removes it.
    if (isBottomSheetVisible.value) {
        ModalBottomSheet(
            onDismissRequest = {
                isBottomSheetVisible.value = false
            },
            sheetState = bottomSheetState,
            containerColor = dynamicColors.bottomSheetBackgroundColor,
        ) {
            ComposeProfileSelectionBottomSheet(
                bottomSheetState = bottomSheetState,
                coroutineScope = coroutineScope,
                dynamicColors = dynamicColors,
                profileList = userProfileList,
                viewModel = astroViewModel,
                onBottomSheetExit = {
                    coroutineScope.launch {
                        // hide() suspends until the closing animation ends; clearing the flag only
                        // in invokeOnCompletion keeps the sheet composed for that animation, and
                        // because completion also fires on cancellation the flag is cleared even
                        // if hide is interrupted.
                        bottomSheetState.hide()
                    }.invokeOnCompletion {
                        isBottomSheetVisible.value = false
                    }
                },
                onProfileSelect = { profile ->
                    coroutineScope.launch {
                        // The parent is told about the new profile before the sheet starts hiding,
                        // so the refetch keyed on selectedProfile can begin while the sheet
                        // animates away.
                        onProfileSelected(profile)
                        bottomSheetState.hide()
                    }.invokeOnCompletion {
                        isBottomSheetVisible.value = false
                    }
                }
            )

        }

    }

    // Info Bottom Sheet
    if (showInfoSheet.value) {
        // Shown only while showInfoSheet is true; the scrim or swipe dismissal clears that flag
        // and removes the sheet from composition.
        ModalBottomSheet(
            onDismissRequest = { showInfoSheet.value = false },
            sheetState = infoSheetState,
            containerColor = dynamicColors.bottomSheetBackgroundColor,
            contentColor = dynamicColors.textColor
        ) {
            InfoBottomSheet(
                onDismiss = { showInfoSheet.value = false }, dynamicColors = dynamicColors
            )
        }
    }

}

/**
 * Draws the screen header: a back button and title row, a hint line, and a fixed-size rounded card
 * showing the profile name with a dropdown arrow; tapping anywhere on the card calls
 * onProfileSelectCLick.
 */
@Composable
fun ProfileComponent(
    userName: String,
    onProfileSelectCLick: () -> Unit,
    onClick: () -> Unit, premium: Boolean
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
                text = stringResource(R.string.know_your_nodes),
                modifier = Modifier.padding(start = 8.dp),
                color = dynamicColors.textColor, fontSize = 25.sp, fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
        }
        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = stringResource(R.string.tap_to_change_profile),
            modifier = Modifier.padding(start = 2.dp, bottom = 8.dp),
            color = dynamicColors.textColor, fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )

        // clip comes before clickable so the touch ripple is bounded by the same 12dp rounded
        // shape as the card.
        Card(
            modifier = Modifier
                .width(256.dp)
                .height(55.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickable { onProfileSelectCLick() }, shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = dynamicColors.cardBackgroundColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // An empty userName shows the select_profile string instead; weight(1f) gives the
                // name all width not used by the arrow, and with maxLines = 1 a long name is cut
                // with an ellipsis rather than pushing the icon out of the 256dp card.
                Text(
                    text = userName.ifEmpty { stringResource(R.string.select_profile) },
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 4.dp), color = dynamicColors.textColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    overflow = TextOverflow.Ellipsis, maxLines = 1
                )

                Icon(
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = "Dropdown",
                    modifier = Modifier.padding(top = 6.dp), tint = dynamicColors.textColor
                )
            }
        }
    }
}

/**
 * Draws the node report from a successful response: a heading, one themed card each for the north
 * and south node texts, then six colored cards built from the response's six fixed list entries,
 * each showing a heading, a title and a description.
 */
@Composable
fun KnowYourNodeContent(
    data: KnowYourNodesResponse,
    dynamicColors: CustomThemeColors
) {

    val know = data.response.know_your_nodes

    val north = know.north
    val south = know.south

    // The six fixed fields are gathered into a list so they can be paired by index with
    // colorLogic; both lists must keep the same length, since colorLogic[index] throws
    // IndexOutOfBoundsException for any extra item.
    val items = listOf(
        know.list.first,
        know.list.second,
        know.list.third,
        know.list.fourth,
        know.list.fifth,
        know.list.sixth
    )

    val nodeSign = data.response.node_sign
    val title = nodeSign.replaceFirstChar { it.uppercase() }

    // Each pair is (card background, accent for heading and title); for example, index 0, the
    // first list entry, gets a F4EAD7 background with A0772C text, and index 5, the sixth, gets
    // F3E8FF with 6300CC.
    val colorLogic = listOf(
        Color(0xFFF4EAD7) to Color(0xFFA0772C),
        Color(0xFFF8D3DD) to Color(0xFFB01C43),
        Color(0xFFD4F3F7) to Color(0xFF209CAC),
        Color(0xFFFEF3C7) to Color(0xFFC8A104),
        Color(0xFFDCFCE7) to Color(0xFF0EA443),
        Color(0xFFF3E8FF) to Color(0xFF6300CC)
    )

    Column(
        modifier = Modifier
    ) {
        Text(
            text = stringResource(R.string.your_node_insights),
            modifier = Modifier.padding(bottom = 16.dp),
            color = dynamicColors.textColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )

        // North and south cards take their background from the theme, but each keeps a fixed title
        // color that does not follow the theme.
        NodeCard(stringResource(R.string.north_node), north, Color(0xFF4ADE80), dynamicColors)
        NodeCard(stringResource(R.string.south_node), south, Color(0xFFFBBF24), dynamicColors)

        items.forEachIndexed { index, item ->
            val (bg, accent) = colorLogic[index]
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                shape = RoundedCornerShape(6.dp),
                colors = CardDefaults.cardColors(containerColor = bg)
            ) {
                Column(modifier = Modifier.padding(14.dp)) {
                    Text(
                        item.title_head,
                        color = accent,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )                    
Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        item.title,
                        color = accent,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    // The description stays black instead of using the theme text color, so it
                    // keeps contrast on the fixed light card backgrounds in both light and dark
                    // themes.
                    Text(
                        item.desc,
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        lineHeight = 21.6.sp
                    )
                }
            }
        }
    }
}

/**
 * Static explanation content for the info sheet: a title, a faint divider and a description, all
 * from string resources with theme text color; closing is handled by the enclosing
 * ModalBottomSheet.
 */
@Composable
fun InfoBottomSheet(onDismiss: () -> Unit, dynamicColors: CustomThemeColors) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 22.dp, end = 22.dp, bottom = 22.dp)
    ) {

        Text(
            text = stringResource(R.string.what_are_the_lunar_nodes),
            color = dynamicColors.textColor,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )

        // The divider uses the theme text color at 30% alpha so it reads as a light separator in
        // any theme.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 12.dp),
            thickness = 1.dp,
            color = dynamicColors.textColor.copy(alpha = 0.3f)
        )

        Text(
            text = stringResource(R.string.lunar_nodes_description), color = dynamicColors.textColor,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
            modifier = Modifier.padding(bottom = 24.dp),
            lineHeight = 24.sp
        )
    }
}

/**
 * Builds a year-month-day string from the profile's birth fields, parses it with yyyy-MM-dd and
 * reformats it with an English month name; for example year 1990, month 3, day 7 gives "1990-3-7",
 * which parses to March 7 and returns "March 7, 1990".
 */
fun formatDate(profile: NewProfileListModel): String {
    val birthDate = "${profile.birthYear}-${profile.birthMonth}-${profile.birthDate}"
    // Locale.ENGLISH fixes month names and digits so the result does not change with the device
    // locale.
    val parser = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val formatter = SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH)

    // parse throws ParseException for text it cannot match; because SimpleDateFormat is lenient by
    // default, out-of-range values roll over instead, so month 13 of 1990 becomes January 1991.
    val date = parser.parse(birthDate)!!
    val formattedBirthDate = formatter.format(date)

    println(formattedBirthDate)
    return formattedBirthDate
}

/**
 * Converts the profile's 24-hour birth time into 12-hour text; the hour is not zero-padded, but
 * the minute is padded to two digits, so 0:05 gives "12:05 AM", 12:00 gives "12:00 PM" and 13:30
 * gives "1:30 PM".
 */
fun formatTime(profile: NewProfileListModel): String {
    var hour = profile.birthHour
    val minute = profile.birthMin
    // AM or PM is decided from the unadjusted 24-hour value, so this must stay before the hour is
    // changed below.
    val amPm = if (hour < 12) "AM" else "PM"

// Adjust hour for 12-hour format
    when {
        hour == 0 -> hour = 12
        hour > 12 -> hour -= 12
    }

// Format the time in 12-hour format
    val formattedTime = "$hour:${minute.toString().padStart(2, '0')} $amPm"
    return formattedTime
}

/**
 * Wraps the shared profile selection sheet, supplying this screen's theme text color for metadata
 * icons and a white shimmer highlight, and logs the chosen profile's id before forwarding it to
 * onProfileSelect; exit handling goes through unchanged.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeProfileSelectionBottomSheet(
    bottomSheetState: SheetState,
    coroutineScope: CoroutineScope,
    dynamicColors: CustomThemeColors,
    profileList: List<NewProfileListModel>,
    viewModel: AstroDetailViewModel,
    onBottomSheetExit: () -> Unit,
    onProfileSelect: (NewProfileListModel) -> Unit
) {
    SharedComposeProfileSelectionBottomSheet(
        bottomSheetState = bottomSheetState,
        coroutineScope = coroutineScope,
        dynamicColors = dynamicColors,
        metadataIconColor = dynamicColors.textColor,
        shimmerHighlightColor = Color.White.copy(alpha = 0.8f),
        profileList = profileList,
        viewModel = viewModel,
        onBottomSheetExit = onBottomSheetExit,
        onProfileSelect = {
            Log.d("Know_your_nodes", "${it.id}")

            onProfileSelect(it)
        }
    )


}

/**
 * Draws one full-width card with a colored bold title over body text; the background and body
 * color come from the theme, while the title color is passed in by the caller.
 */
@Composable
fun NodeCard(title: String, text: String, titleColor: Color, dynamicColors: CustomThemeColors) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors(containerColor = dynamicColors.cardBackgroundColor)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                title,
                color = titleColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text,
                color = dynamicColors.textColor,
                fontSize = 16.sp,
                lineHeight = 22.sp
            )
        }
    }
}
