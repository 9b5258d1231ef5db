/*
 * Shows, for the chosen profile, three placements from the `big3` list as tappable cards, with a
 * header for switching profiles and a bottom sheet of details. Changing `selectedProfile` triggers
 * `viewModel.getBig3`. The observed `big3Response` then decides whether the loader, the cards or
 * an error message is shown. Tapping a card stores the item and its list position, and that
 * position picks the colours, the small icon and the subtitle through matching `when` tables in
 * several functions. `convertToDMS` formats each placement's `normDegree` as degrees, minutes and
 * seconds.
 */
package com.sellara.valmevo.calculators.ui

import android.util.Log
import androidx.compose.foundation.Image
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
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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

import com.sellara.valmevo.R
import com.sellara.valmevo.calculators.model.Big3Item
import com.sellara.valmevo.calculators.model.Big3Response
import com.sellara.valmevo.calculators.viewmodel.CalculatorViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.NetworkResult

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

/**
 * Owns all screen state: two sheet flags plus the tapped item and its index. Both sheets are
 * declared after the `Box`, so they draw above the content. Each sheet is part of the composition
 * only while its flag is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Big3Screen(
    modifier: Modifier,
    viewModel: CalculatorViewModel,
    selectedProfile: NewProfileListModel?,
    userProfileList: List<NewProfileListModel>,
    astroViewModel: AstroDetailViewModel,
    onBackClicked: () -> Unit,
    onProfileSelected: (NewProfileListModel) -> Unit
) {
    val context = LocalContext.current
    val dynamicColors = localCustomThemeColors.current
    // Tied to this composition and used to run the suspending `hide()` calls of the sheets, so the
    // pending jobs end if the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Profile Selection Sheet
    val profileSelectionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // When false, the profile sheet is removed from composition entirely rather than merely
    // hidden; the callbacks reset it only after the hide animation completes.
    val showProfileSelectionSheet = remember { mutableStateOf(false) }

    // Details Sheet
    val detailsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showDetailsSheet = remember { mutableStateOf(false) }
    // The item and index are set together on each card tap. The index starts at 0, but the details
    // sheet is also guarded by this item being non-null, so that default is never shown on its
    // own.
    val selectedBig3Item = remember { mutableStateOf<Big3Item?>(null) }
    val selectedBig3Index = remember { mutableStateOf(0) }

    // `observeAsState` yields null until the LiveData first emits, so the `when` below falls into
    // `else` and only the header is drawn at first.
    val big3Response by viewModel.big3Response.observeAsState()

    // Keyed on the profile object, so a new request runs only when the profile changes by
    // equality, not on every recomposition. A null profile sends no request and leaves the
    // previous response on screen.
    LaunchedEffect(selectedProfile) {
        selectedProfile?.let {
            Log.d("Big3", "Selected Profile ID: ${it.id}")
            viewModel.getBig3(it.id)
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(dynamicColors.backgroundColor)
    ) {
        // The header is drawn in every response state. A null profile passes an empty name, which
        // makes the header card show its select-profile prompt instead.
        Column(modifier = Modifier.fillMaxSize()) {
            // Header
            Big3ProfileComponent(
                userName = selectedProfile?.name ?: "",
                onProfileSelectCLick = { coroutineScope.launch { showProfileSelectionSheet.value = true } },
                onClick = onBackClicked
            )

            // Content
            when (val result = big3Response) {
                is NetworkResult.Loading -> {
                    // `weight(1f)` gives the loader only the height left under the header inside
                    // the parent `Column`, so the header is not pushed off screen.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        CommonAppLoader()
                    }
                }
                is NetworkResult.Success -> {
                    // A `Success` carrying null data draws nothing below the header; no error text
                    // appears in that case.
                    result.data?.let { data ->
                        Column(
                            modifier = Modifier
                                .verticalScroll(rememberScrollState())
                                .padding(16.dp)
                        ) {
                            // The item and index are written before the flag is raised, because
                            // the details sheet condition reads the item in the same recomposition
                            // that sees the flag.
                            Big3Content(
                                data = data,
                                dynamicColors = dynamicColors,
                                onCardClick = { item, index ->
                                    selectedBig3Item.value = item
                                    selectedBig3Index.value = index
                                    coroutineScope.launch {
                                        // Set inside a launched coroutine, so the flag flips after
                                        // the click handler returns and the sheet appears on the
                                        // next recomposition.
                                        showDetailsSheet.value = true
                                    }
                                }
                            )
                        }
                    }
                }
                is NetworkResult.Error -> {
                    // Every `NetworkResult.Error` shows the same generic string; nothing from the
                    // error itself is displayed.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.something_went_wrong),
                            color = dynamicColors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular))
                        )
                    }
                }
                else -> {}
            }
        }
    }

    // Profile Selection Bottom Sheet
    if (showProfileSelectionSheet.value) {
        // A swipe or scrim tap clears the flag directly; the sheet's own dismissal has already
        // animated it away by then.
        ModalBottomSheet(
            onDismissRequest = { showProfileSelectionSheet.value = false },
            sheetState = profileSelectionSheetState,
            containerColor = dynamicColors.bottomSheetBackgroundColor
        ) {
            ComposeProfileSelectionBottomSheet(
                bottomSheetState = profileSelectionSheetState,
                coroutineScope = coroutineScope,
                dynamicColors = dynamicColors,
                profileList = userProfileList,
                viewModel = astroViewModel,
                onBottomSheetExit = {
                    coroutineScope.launch {
                        // `hide()` suspends until the slide-out finishes, and `invokeOnCompletion`
                        // clears the flag afterwards. Removing the sheet earlier would cut the
                        // animation short. The completion also runs if the job is cancelled, so
                        // the flag still resets.
                        profileSelectionSheetState.hide()
                    }.invokeOnCompletion {
                        showProfileSelectionSheet.value = false
                    }
                },
                onProfileSelect = { profile ->
                    coroutineScope.launch {
                        // The selection is reported before the hide animation starts, so the new
                        // profile reaches the caller even if the sheet's job is cancelled
                        // mid-animation.
                        onProfileSelected(profile)
                        profileSelectionSheetState.hide()
                    }.invokeOnCompletion {
                        showProfileSelectionSheet.value = false
                    }
                }
            )
        }
    }

    // Details Bottom Sheet
    if (showDetailsSheet.value && selectedBig3Item.value != null) {
        // The non-null check here is what makes the `!!` on the item safe, since both are read in
        // the same composition pass.
        ModalBottomSheet(
            onDismissRequest = { showDetailsSheet.value = false },
            sheetState = detailsSheetState,
            containerColor = dynamicColors.bottomSheetBackgroundColor,
            contentColor = dynamicColors.textColor
        ) {
            Big3DetailBottomSheet(
                item = selectedBig3Item.value!!,
                index = selectedBig3Index.value,
                dynamicColors = dynamicColors
            )
        }
    }
}

/**
 * Stateless header: it shows a back button, the title and a fixed 256×55 dp card that reports taps
 * through `onProfileSelectCLick`. It reads theme colours itself rather than taking them as
 * parameters.
 */
@Composable
fun Big3ProfileComponent(
    userName: String,
    onProfileSelectCLick: () -> Unit,
    onClick: () -> Unit
) {
    val dynamicColors = localCustomThemeColors.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = dynamicColors.backgroundColor)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CalculatorHeaderBackButton(onClick = onClick)
            Text(
                text = stringResource(R.string.the_big_3_calculator),
                modifier = Modifier.padding(start = 8.dp),
                color = dynamicColors.textColor,
                fontSize = 25.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.josefbold)),
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = stringResource(R.string.tap_to_change_profile),
            modifier = Modifier.padding(start = 2.dp, bottom = 8.dp),
            color = dynamicColors.textColor,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.josefregular)),
        )

        // `clip` comes before `clickable`, so the touch ripple is confined to the same 12 dp
        // rounded shape as the card.
        Card(
            modifier = Modifier
                .width(256.dp)
                .height(55.dp)
                .clip(RoundedCornerShape(12.dp))
                .clickable(onClick = onProfileSelectCLick),
            shape = RoundedCornerShape(12.dp),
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
                // `weight(1f)` with a single ellipsized line lets a long name shrink without
                // pushing the dropdown icon out of the fixed-width card.
                Text(
                    text = if (userName.isEmpty()) stringResource(R.string.select_profile) else userName,
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 4.dp),
                    color = dynamicColors.textColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )

                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = "Dropdown",
                    modifier = Modifier.padding(top = 6.dp),
                    tint = dynamicColors.textColor
                )
            }
        }
    }
}

/**
 * Which card counts as Sun, Moon or Rising depends only on its position in `data.response.big3`,
 * not on any field of the item. Entries past position 2 reuse the position-0 colours.
 */
@Composable
fun Big3Content(
    data: Big3Response,
    dynamicColors: CustomThemeColors,
    onCardClick: (Big3Item, Int) -> Unit
) {
    val big3List = data.response.big3

    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(R.string.the_big_3),
            color = dynamicColors.textColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )

        // The index is passed through to `onCardClick`, so the details sheet can repeat this
        // card's colour, icon and subtitle choice.
        big3List.forEachIndexed { index, item ->
            val (backgroundColor, textColor) = when (index) {
                0 -> Pair(Color(0xFFFFF8E1), Color(0xFFF9A825)) // Sun
                1 -> Pair(Color(0xFFFFE0E0), Color(0xFFFF5252)) // Moon
                2 -> Pair(Color(0xFFE8F5E9), Color(0xFF66BB6A)) // Rising
                else -> Pair(Color(0xFFFFF8E1), Color(0xFFF9A825))
            }

            Big3Card(
                item = item,
                index = index,
                backgroundColor = backgroundColor,
                textColor = textColor,
                onClick = { onCardClick(item, index) }
            )
        }
    }
}



/**
 * Draws one placement. The passed-in colour tints both icons and the label, while the sign title
 * and degree text are always black, whatever the theme.
 */
@Composable
fun Big3Card(
    item: Big3Item,
    index: Int,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 30.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left Side - Content
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Planet Name with Icon
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The small icon follows the list position through `getSignTypeIconByIndex`.
                    // The large icon on the right follows `item.sign_key` instead.
                    Image(
                        painter = painterResource(id = getSignTypeIconByIndex(index)),
                        contentDescription = item.name,
                        modifier = Modifier.size(20.dp),
                        colorFilter = ColorFilter.tint(textColor)
                    )
                    Text(
                        text = "${item.name} ${stringResource(R.string.sign)}",
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                }

                // Sign Name
                Text(
                    text = item.response.title,
                    color = Color.Black,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )

                // Degree
                Text(
                    text = "${stringResource(R.string.at)} ${
                        convertToDMS(item.normDegree)
                    }",
                    color = Color.Black.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )

                // Link to details
                Text(
                    text = stringResource(R.string.know_more_about_your_sign),
                    color = textColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }

            // Right Side - Large Zodiac Icon
            Image(
                painter = painterResource(id = getZodiacDrawable(item.sign_key)),
                contentDescription = item.sign,
                modifier = Modifier.size(110.dp),
                colorFilter = ColorFilter.tint(textColor)
            )
        }
    }
}

/**
 * This colour table must match the second element of each pair in `Big3Content`, or the sheet's
 * accent will differ from the card that opened it.
 */
@Composable
fun Big3DetailBottomSheet(
    item: Big3Item,
    index: Int,
    dynamicColors: CustomThemeColors
) {
    val textColor = when (index) {
        0 -> Color(0xFFF9A825) // Sun
        1 -> Color(0xFFFF5252) // Moon
        2 -> Color(0xFF66BB6A) // Rising
        else -> Color(0xFFF9A825)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 22.dp, end = 22.dp, bottom = 22.dp)
    ) {
        // Header with Icon and Title
        Row(
            modifier = Modifier.padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Uses the same index-to-icon mapping as the card, but at 28 dp.
            Image(
                painter = painterResource(id = getSignTypeIconByIndex(index)),
                contentDescription = item.name,
                modifier = Modifier.size(28.dp),
                colorFilter = ColorFilter.tint(textColor)
            )
            Text(
                text = "${item.response.title} - ${stringResource(R.string.your)} ${item.name} ${stringResource(R.string.sign)}",
                color = textColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
        }

        HorizontalDivider(
            modifier = Modifier.padding(vertical = 12.dp),
            thickness = 1.dp,
            color = dynamicColors.textColor.copy(alpha = 0.3f)
        )

        // Subtitle based on type
        val subtitle = when (index) {
            0 -> stringResource(R.string.sun_sign_title)
            1 -> stringResource(R.string.moon_sign_title)
            2 -> stringResource(R.string.rising_sign_title)
            else -> ""
        }
        // An index outside 0..2 leaves the subtitle empty, but its 16 dp bottom padding still
        // applies.
        Text(
            text = subtitle,
            modifier = Modifier.padding(bottom = 16.dp),
            color = dynamicColors.textColor,
            fontSize = 16.sp,
            lineHeight = 24.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )

        // Description
        Text(
            text = item.response.description,
            modifier = Modifier.padding(bottom = 24.dp),
            color = dynamicColors.textColor,
            fontSize = 16.sp,
            lineHeight = 24.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
    }
}

/**
 * Maps a sign key to its symbol drawable. `lowercase()` is locale-independent, so "LEO" and "leo"
 * resolve alike on any device. Any unmatched key, including an empty one, falls back to the Aries
 * symbol.
 */
fun getZodiacDrawable(signKey: String): Int {
    return when (signKey.lowercase()) {
        "aquarius" -> R.drawable.ic_aquarius_symbol
        "capricorn" -> R.drawable.ic_capricorn_symbol
        "cancer" -> R.drawable.ic_cancer_symbol
        "gemini" -> R.drawable.ic_gemini_symbol
        "pisces" -> R.drawable.ic_pisces_symbol
        "taurus" -> R.drawable.ic_taurus_symbol
        "leo" -> R.drawable.ic_leo_symbol
        "aries" -> R.drawable.ic_aries_symbol
        "libra" -> R.drawable.ic_libra_symbol
        "virgo" -> R.drawable.ic_virgo_symbol
        "scorpio" -> R.drawable.ic_scorpion_symbol
        "sagittarius" -> R.drawable.ic_sagittarius_symbol
        else -> R.drawable.ic_aries_symbol
    }
}

/**
 * Shared by the card and the details sheet: position 0 gives the sun icon, 1 the moon icon and 2
 * the ascendant icon. Any other position falls back to the sun icon.
 */
fun getSignTypeIconByIndex(index: Int): Int {
   return when(index) {
        0 -> R.drawable.sun
        1 -> R.drawable.chart_moon
        2 -> R.drawable.chart_ascendant
        else -> R.drawable.sun
    }
}

/**
 * Formats a decimal angle as whole degrees, minutes and seconds. Degrees and minutes are truncated
 * and seconds are rounded. For example, 123.456 gives 123, then 0.456 × 60 = 27.36 gives 27
 * minutes, then 0.36 × 60 = 21.6 rounds to 22, producing 123°27'22".
 */
fun convertToDMS(decimalDegrees: Double): String {
    // Kotlin's `%` keeps the sign of the dividend, so -30.5 stays -30.5 here. The next line adds
    // 360 to give 329.5, and 725.0 becomes 5.0.
    val totalDegrees = decimalDegrees % 360
    val normalizedDegrees = if (totalDegrees < 0) totalDegrees + 360 else totalDegrees

    // The value is already non-negative, so `toInt()` truncation works as a floor.
    val degrees = normalizedDegrees.toInt()
    val minutes = ((normalizedDegrees - degrees) * 60).toInt()
    // Because seconds are rounded while minutes are truncated, seconds can come out as 60. For
    // example, 10.99999 gives 59 minutes, and 0.9994 × 60 = 59.96 rounds to 60.
    val seconds = ((((normalizedDegrees - degrees) * 60) - minutes) * 60).roundToInt()

    var finalMinutes = minutes
    var finalSeconds = seconds
    var finalDegrees = degrees

    // Carries a rounded-up 60 seconds into the minutes. This must run before the minutes check,
    // because the carry can itself push minutes to 60.
    if (finalSeconds == 60) {
        finalMinutes++
        finalSeconds = 0
    }

    if (finalMinutes == 60) {
        finalDegrees++
        finalMinutes = 0
        // Completes the carry chain. For example, 359.99999 becomes 359°59'60", then 359°60'0",
        // then 360°, which wraps here to 0°0'0".
        finalDegrees %= 360 // Wrap around 360°
    }

    // Fields are not zero-padded, so 5.0525 prints as 5°3'9".
    return "$finalDegrees°$finalMinutes'$finalSeconds\""
}
