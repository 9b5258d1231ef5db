/*
 * Renders the Chinese zodiac report screen: a header with a back button and a profile picker card,
 * above a scrollable report whose content follows the view model's network state. Each time
 * selectedProfile changes, a request is made with that profile's id. The observed LiveData then
 * picks what is shown: a loader, the report, an error text, or nothing. Tapping the picker card
 * raises a local flag that composes a modal bottom sheet. Choosing a profile there forwards it to
 * the caller, animates the sheet closed, and only then clears the flag. The report is built from
 * small card composables that receive their texts and colors as arguments, and trait strings are
 * split on commas into chips.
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
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.calculators.model.ChineseZodiacResponse
import com.sellara.valmevo.calculators.viewmodel.CalculatorViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.NetworkResult
import kotlinx.coroutines.launch

/**
 * The caller owns both the selected profile and the profile list; this screen only reports a pick
 * through onProfileSelected. It refetches only when the selectedProfile it receives changes, so a
 * pick shows a new report only if the caller passes that profile back in.
 */
@Composable
fun ChineseCalculatorScreen(
    modifier: Modifier,
    viewModel: CalculatorViewModel,
    selectedProfile: NewProfileListModel?,
    userProfileList: List<NewProfileListModel>,
    astroViewModel: AstroDetailViewModel,
    onBackClicked: () -> Unit,
    onProfileSelected: (NewProfileListModel) -> Unit
) {
    // The theme colors come from the composition local, so every card below follows whatever
    // palette the enclosing theme provides.
    val colors = localCustomThemeColors.current
    val coroutineScope = rememberCoroutineScope()
    // With skipPartiallyExpanded set to true, the sheet opens straight to full height. hide() then
    // animates directly to hidden, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A plain remember does not survive activity recreation, so after a configuration change the
    // sheet starts closed even if it was open before.
    var showBottomSheet by remember { mutableStateOf(false) }

    // No initial value is given, so this is null until the LiveData first emits. A null value
    // falls through to the empty else branch, and only the heading shows.
    val chineseCalculatorState by viewModel.chineseCalculatorResponse.observeAsState()

    // Call API when profile changes
    LaunchedEffect(selectedProfile) {
        // The effect is keyed on the profile object, so it runs once on first composition and
        // again each time a different profile is passed in. A null profile issues no request and
        // leaves the previous state in place.
        selectedProfile?.let { profile ->
            Log.d("ChineseCalculator", "Selected Profile ID: ${profile.id}")
            viewModel.getChineseCalculator(profile.id)
        }
    }

    // Remembering the lambda keeps the same instance across recompositions as long as the scope is
    // unchanged, so the header card is not handed a new callback on every frame.
    val onProfileSelectClick: () -> Unit = remember(coroutineScope) {
        {
            coroutineScope.launch {
                showBottomSheet = true
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // An absent profile is mapped to an empty name, and the header turns an empty name
            // into the select-profile placeholder.
            ChineseCalculatorProfileComponent(
                userName = selectedProfile?.name ?: "",
                onProfileSelectCLick = onProfileSelectClick,
                onClick = onBackClicked
            )

            // Scrollable content
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                Text(
                    text = stringResource(R.string.chinese_zodiac_sign_report),
                    color = colors.textColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                )
                Spacer(modifier = Modifier.height(16.dp))

                // Handle different states
                when (val state = chineseCalculatorState) {
                    is NetworkResult.Loading -> {
                        // The fixed 600dp height gives the loader a tall area inside the scrolling
                        // column, where fillMaxHeight would have no bounded height to fill.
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
                        // A Success whose data is null renders nothing beneath the heading, the
                        // same as the initial null state.
                        state.data?.let { data ->
                            ChineseCalculatorContent(
                                data = data,
                                dynamicColors = colors
                            )
                        }
                    }

                    is NetworkResult.Error -> {
                        // Every error shows the same generic localized message; the error payload
                        // in the state is not read here.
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

        // The sheet exists in the composition only while the flag is true. Clearing the flag
        // removes it at once, which is why the two wrappers below clear it only after hide()
        // finishes.
        if (showBottomSheet) {
            // A swipe-down or scrim tap arrives through onDismissRequest, and the flag is cleared
            // directly there.
            ModalBottomSheet(
                onDismissRequest = { showBottomSheet = false },
                sheetState = sheetState,
                containerColor = colors.bottomSheetBackgroundColor
            ) {
                // The keys are the scope and the sheet state, so this closure is rebuilt only if
                // either of them is replaced.
                val onDismissSheet: () -> Unit = remember(coroutineScope, sheetState) {
                    {
                        // invokeOnCompletion runs whether hide() finishes normally or its
                        // coroutine is cancelled, so the flag is cleared in both cases and the
                        // sheet cannot stay composed while hidden.
                        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                            showBottomSheet = false
                        }
                    }
                }
                // onProfileSelected is a key here, so a new callback from the parent rebuilds the
                // closure instead of calling a stale one.
                val onSelectProfile: (NewProfileListModel) -> Unit =
                    remember(coroutineScope, onProfileSelected, sheetState) {
                        { profile ->
                            coroutineScope.launch {
                                // The selection is handed to the caller before the hide animation
                                // starts, so the parent can begin updating its selected profile
                                // while the sheet is still sliding away.
                                onProfileSelected(profile)
                                sheetState.hide()
                            }.invokeOnCompletion {
                                showBottomSheet = false
                            }
                        }
                    }

                // The same sheet state and scope are passed down with the two wrappers, so
                // whichever callback the sheet content calls, the flag is cleared only after the
                // hide has completed.
                ComposeProfileSelectionBottomSheet(
                 bottomSheetState = sheetState,
                 coroutineScope = coroutineScope,
                 dynamicColors = colors,
                 profileList = userProfileList,
                 viewModel = astroViewModel,
                 onBottomSheetExit = onDismissSheet,
                 onProfileSelect = onSelectProfile
                )
            }
        }
    }
}

/**
 * A stateless header: it shows the name it is given and passes taps to the two callbacks. It reads
 * nothing but the theme colors.
 */
@Composable
fun ChineseCalculatorProfileComponent(
    userName: String,
    onProfileSelectCLick: () -> Unit,
    onClick: () -> Unit

) {
    val colors = localCustomThemeColors.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.backgroundColor)
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 16.dp,
                bottom = 8.dp
            )
    ) {
        // Title Row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back button is given onClick directly; this component does nothing else on back.
            CalculatorHeaderBackButton(onClick = onClick)

            Text(
                text = stringResource(R.string.chinese_zodiac),
                modifier = Modifier.padding(start = 8.dp),
                color = colors.textColor,
                fontSize = 25.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // Label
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
            colors = CardDefaults.cardColors(
                containerColor = colors.cardBackgroundColor
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Show placeholder text if no user selected
                val displayText = if (userName.isEmpty())
                    // An empty string is the only signal for "no profile", so a profile whose name
                    // is empty also shows this placeholder.
                    stringResource(R.string.select_profile)
                else
                    userName


                // weight(1f) lets the name take all the width the icon leaves free, and a long
                // name is cut to one line with an ellipsis so the icon stays visible inside the
                // fixed 256dp card.
                Text(
                    text = displayText,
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

                // Show dropdown icon regardless of selection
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
 * Lays out the whole report from one response, top to bottom: the name card, two rows of quick
 * facts, compatibility, traits, then one card per report section. Every text comes from
 * data.response.chinese except the headings, which are string resources.
 */
@Composable
fun ChineseCalculatorContent(
    data: ChineseZodiacResponse,
    dynamicColors: CustomThemeColors
) {
    // Each field below is read from this nested object, so its shape decides what every card
    // displays.
    val response = data.response.chinese
    val zodiacName = data.response.chinese_zodiac_name
    val element = data.response.chinese_zodiac_element

    Column(modifier = Modifier) {
        // Main Zodiac Card
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFFF3E8FF), // Light purple background
            ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Name Section
                Text(
                    text = stringResource(R.string.name),
                    color = Color.Black.copy(alpha = 0.8f),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular)),
                    textAlign = TextAlign.Center
                )

                // Main zodiac name
                Text(
                    text = response.name,
                    color = Color(0xFF6300CC), // Purple color
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    textAlign = TextAlign.Center
                )

                // Year
                Text(
                    text = "${stringResource(R.string.year)} ${response.year}",
                    modifier = Modifier.padding(top = 8.dp),
                    color = Color.Black.copy(alpha = 0.8f),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }
        }

        Spacer(modifier = Modifier.height(26.dp))

        // Quick Info Row - Force and Element
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both cards in a row carry weight(1f), so each takes half of the width left after the
            // 12dp gap. On a 328dp-wide column, each is 158dp.
            QuickInfoCard(
                title = stringResource(R.string.force),
                value = response.force,
                color = dynamicColors.cardBackgroundColor,
                modifier = Modifier.weight(1f)
            )
            QuickInfoCard(
                title = stringResource(R.string.element),
                value = response.element,
                color = dynamicColors.cardBackgroundColor,
                modifier = Modifier.weight(1f)
            )

        }

        Spacer(modifier = Modifier.height(12.dp))

        // Second Quick Info Row - Hours Ruled and Color
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // All four quick-info cards use the theme card color rather than a fixed color, so
            // they change with the theme, unlike the compatibility and traits cards.
            QuickInfoCard(
                title = stringResource(R.string.hours_ruled),
                value = response.hours_ruled,
                color = dynamicColors.cardBackgroundColor,
                modifier = Modifier.weight(1f)
            )
            QuickInfoCard(
                title = stringResource(R.string.color),
                value = response.colour,
                color = dynamicColors.cardBackgroundColor,
                modifier = Modifier.weight(1f)
            )
        }

        Spacer(modifier = Modifier.height(26.dp))

        // Best Compatibility Card
        CompatibilityCard(
            title = stringResource(R.string.best_compatibility),
            animals = response.best_compatibility,
            color = Color(0xFFDCFCE7), // Light green
            textColor = Color(0xFF0EA443) // Green
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Worst Compatibility Card
        CompatibilityCard(
            title = stringResource(R.string.worst_compatibility),
            animals = response.worst_compatibility,
            color = Color(0xFFF8D3DD), // Light pink
            textColor = Color(0xFFB01C43) // Dark red
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Positive Traits Card
        TraitsCard(
            title = stringResource(R.string.positive_traits),
            traits = response.positive_traits,
            color = Color(0xFFDCFCE7), // Light green
            textColor = Color(0xFF0EA443) // Green
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Negative Traits Card
        TraitsCard(
            title = stringResource(R.string.negative_traits),
            traits = response.negative_traits,
            color = Color(0xFFF8D3DD), // Light pink
            textColor = Color(0xFFB01C43) // Dark red
        )

        Spacer(modifier = Modifier.height(34.dp))

        // Detailed Report Section
        Text(
            text = stringResource(R.string.detailed_report_text),
            modifier = Modifier.padding(bottom = 16.dp),
            color = dynamicColors.textColor,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )

        // Individual Report Cards
        response.report.forEach { reportItem ->
            ReportCard(
                title = reportItem.title,
                description = reportItem.description,
                colors = dynamicColors
            )
            // A spacer follows every card, including the last, so the scroll content ends with
            // 12dp of extra space.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

/**
 * The caller supplies both the container color and the modifier, which is how the parent rows give
 * each card its equal weight. The text colors still come from the theme.
 */
@Composable
fun QuickInfoCard(
    title: String,
    value: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    val colors = localCustomThemeColors.current

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = color,
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is drawn at 60% alpha of the theme text color, so it reads as a label
            // above the bolder value.
            Text(
                text = title,
                color = colors.textColor.copy(alpha = 0.6f),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = value,
                color = colors.textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The icon direction depends only on the title text, for example a title "Best Compatibility"
 * gives an upright thumb and "Worst Compatibility" gives one rotated 180°.
 */
@Composable
fun CompatibilityCard(
    title: String,
    animals: String,
    color: Color,
    textColor: Color
) {
    // The match is case-insensitive and works on the displayed, already-localized title. Any title
    // that contains "best" counts as the best card.
    val isBest = title.contains("Best", ignoreCase = true)

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = color,
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A single thumb-up drawable serves both cards. The rotation flips it to point down
            // when isBest is false.
            Icon(
                painter = painterResource(R.drawable.ic_thumb_up_filled),
                contentDescription = title,
                modifier = Modifier
                    .size(24.dp)
                    .rotate(if (isBest) 0f else 180f),
                tint = textColor
            )

            Spacer(modifier = Modifier.width(12.dp))

            // weight(1f) makes the text column take the space to the right of the icon, so long
            // animal lists wrap within the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = textColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.josefbold))
                )
                // The animals string is shown as received, in black regardless of theme, because
                // the card background is a fixed light color.
                Text(
                    text = animals,
                    modifier = Modifier.padding(top = 4.dp),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }
        }
    }
}

/**
 * Shows a title and the traits as rounded chips: the first two on one row and all the rest on a
 * second row. Neither row wraps, so many traits share one line.
 */
@Composable
fun TraitsCard(
    title: String,
    traits: String,
    color: Color,
    textColor: Color
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = color,
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 8.dp),
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )

            // Split traits by commas and create chips
            val traitsList = traits.split(",").map { it.trim() }

            // First row with 2 traits
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                verticalAlignment = Alignment.Top
            ) {
                // take(2) returns fewer items when the list is shorter, so one trait gives a
                // single chip here and no second row.
                traitsList.take(2).forEach { trait ->
                    Surface(
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 2.dp),
                        shape = RoundedCornerShape(20.dp),
                        color = textColor.copy(alpha = 0.3f)
                    ) {
                        Text(
                            text = trait,
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            color = Color.Black,
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular))
                        )
                    }
                }
            }

            // Second row with remaining traits (if any)
            if (traitsList.size > 2) {
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                    verticalAlignment = Alignment.Top
                ) {
                    // drop(2) puts every remaining trait in this one Row. There is no further
                    // split, so with many traits the chips get squeezed or pushed beyond the row's
                    // width.
                    traitsList.drop(2).forEach { trait ->
                        Surface(
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 2.dp),
                            shape = RoundedCornerShape(20.dp),
                            color = textColor.copy(alpha = 0.3f)
                        ) {
                            Text(
                                text = trait,
                                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                                color = Color.Black,
                                fontSize = 15.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular))
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Used once per report section. Both the card color and the text colors come from the theme passed
 * in, not from the composition local.
 */
@Composable
fun ReportCard(
    title: String,
    description: String,
    colors: CustomThemeColors,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = colors.cardBackgroundColor,
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 8.dp),
                color = colors.textColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
            // The description is slightly dimmed at 90% alpha, and the 21sp line height on 15sp
            // text spaces out long paragraphs.
            Text(
                text = description,
                color = colors.textColor.copy(alpha = 0.9f),
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                lineHeight = 21.sp
            )
        }
    }
}
