/*
 * Formats a profile's stored birth date and time for display, and builds Compose bottom sheets
 * that list profiles, filter them by name and let the user pick one.
 * SharedProfileSelectionBottomSheet is a modal sheet driven entirely by its caller: the caller
 * passes in the profiles and the selected and disabled ids, and taps come back through callbacks.
 * ProfileSelectionSheetContent loads profiles itself through ProfileListManager, keeps the
 * selection in local state, preselects the default profile and passes the chosen profile to
 * onConfirm when its button is pressed. ChatProfileSelectionBottomSheet connects that content to
 * AstroDetailViewModel, so confirming copies the profile into the view model, starts a chat
 * session and records the profile id in shared preferences. Both lists keep profiles whose name
 * contains the search text, ignoring case, and show each one through SelectableCard with a date
 * line built from formatDate and formatTime.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.component.SelectableCard
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.ThemePreference
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * Builds an unpadded "year-month-day" string from the profile's numeric fields and reformats it
 * with English month names. For example, year 1990, month 3 and day 7 give "1990-3-7", which
 * becomes "March 7, 1990". The parse accepts single-digit month and day because SimpleDateFormat
 * ignores the pattern letter count for numeric fields when parsing.
 */
fun formatDate(profile: NewProfileListModel): String {
    val dateStr = "${profile.birthYear}-${profile.birthMonth}-${profile.birthDate}"
    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    // SimpleDateFormat.parse(String) throws ParseException on text it cannot read instead of
    // returning null.
    val date = inputFormat.parse(dateStr)
    // Locale.ENGLISH keeps month names in English whatever the device language is.
    val outputFormat = SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH)
    val formatted = outputFormat.format(date!!)
    println(formatted)
    return formatted

}

/**
 * Converts a 24-hour birth time into 12-hour text, with an unpadded hour and a two-digit minute.
 * For example, 0:05 becomes "12:05 AM", 12:30 becomes "12:30 PM" and 15:07 becomes "3:07 PM".
 */
fun formatTime(profile: NewProfileListModel): String {
    var hour = profile.birthHour
    val minute = profile.birthMin
    // AM or PM is chosen from the original hour, before it is rewritten, because after conversion
    // both 0 and 12 become 12.
    val ampm = if (hour < 12) "AM" else "PM"
    hour = when {
        hour == 0 -> 12
        hour > 12 -> hour - 12
        else -> hour
    }
    // Pads single-digit minutes, so 7 becomes "07".
    val minuteStr = minute.toString().padStart(2, '0')
    return "$hour:$minuteStr $ampm"
}

/**
 * A controlled search field: it keeps no text of its own, so the caller must store each value from
 * onSearchTextChanged and pass it back as searchText, or typing will not show. The field takes all
 * the row width left by its siblings.
 */
@Composable
fun SearchBarWithAddProfile(
    modifier: Modifier = Modifier,
    searchText: String,
    onSearchTextChanged: (String) -> Unit,
    onAddProfileClick: () -> Unit
) {
    val customColors = LocalCustomThemeColors.current
    val context = LocalContext.current
    // Light mode is read from ThemePreference on every composition, and in light mode the text,
    // hint and icon colours come from color resources instead of the custom theme.
    val isLightTheme = ThemePreference.isLightTheme(context)
    val cardBackgroundColor = customColors.cardBackgroundColor
    val textColor = if (isLightTheme) colorResource(R.color.settings_light_text_primary) else customColors.textColor
    val hintColor = if (isLightTheme) colorResource(R.color.settings_light_hint) else customColors.textColorLight
    val iconColor = if (isLightTheme) colorResource(R.color.settings_light_icon) else customColors.textColorLight

    // In light mode the text, hint and icon colours come from color resources instead of the
    // custom theme.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        TextField(
            value = searchText,
            onValueChange = onSearchTextChanged,
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 56.dp),
            textStyle = TextStyle(color = textColor),
            placeholder = { Text(text = stringResource(R.string.search_your_profile), color = hintColor) },
            leadingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.search),
                    contentDescription = "Search",
                    modifier = Modifier.size(24.dp),
                    tint = iconColor
                )
            },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = cardBackgroundColor,
                unfocusedContainerColor = cardBackgroundColor,
                disabledContainerColor = cardBackgroundColor,
                cursorColor = textColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text)
        )

    }
}

/**
 * The caller owns the profile list and the selection. The only state held here is the search text,
 * and a tap is only reported through onProfileSelect, so the caller must update selectedProfileId
 * for the highlight to move.
 */
@Composable
fun SharedProfileSelectionBottomSheet(
    title: String,
    profiles: List<NewProfileListModel>,
    selectedProfileId: Int? = null,
    disabledProfileId: Int? = null,
    onDismiss: () -> Unit,
    onAddProfileClick: () -> Unit,
    onProfileSelect: (NewProfileListModel) -> Unit
) {
    val customColors = LocalCustomThemeColors.current
    val context = LocalContext.current
    val isLightTheme = ThemePreference.isLightTheme(context)
    val searchText = remember { mutableStateOf("") }
    // Keyed on both the list and the query, so filtering reruns only when one of them changes. An
    // empty query matches every profile, because every string contains "".
    val filteredProfiles = remember(profiles, searchText.value) {
        profiles.filter { it.name.contains(searchText.value, ignoreCase = true) }
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = customColors.bottomSheetBackgroundColor
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 20.dp)) {
            Text(
                text = title,
                color = customColors.textColor,
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
            Row(
                modifier = Modifier.padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The search bar takes weight(1f), so the add-profile button keeps its fixed 48 dp
                // square at the end of the row.
                SearchBarWithAddProfile(
                    modifier = Modifier.weight(1f),
                    searchText = searchText.value,
                    onSearchTextChanged = { searchText.value = it },
                    onAddProfileClick = {}
                )
                // Tapping this square calls the caller's onAddProfileClick.
                Column(
                    modifier = Modifier
                        .background(
                            color = if (isLightTheme) customColors.singleBackgroundColor else customColors.cardBackgroundColor,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clickable(onClick = onAddProfileClick)
                ) {
                    AsyncImage(
                        model = R.drawable.plus,
                        contentDescription = "Add profile",
                        modifier = Modifier
                            .size(48.dp)
                            .padding(12.dp),
                        placeholder = painterResource(id = R.drawable.taro_card_img),
                        error = painterResource(id = R.drawable.taro_card_img),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            ) {
                // A profile matching disabledProfileId is drawn in muted colours and its taps are
                // dropped. It can still be drawn as selected if it also matches selectedProfileId.
                items(filteredProfiles) { item ->
                    val disableItem = disabledProfileId != null && disabledProfileId == item.id
                    val isSelected = selectedProfileId != null && selectedProfileId == item.id
                    com.sellara.valmevo.component.SelectableCard(
                        title = item.name,
                        description = if (item.birthPlace.isNotEmpty()) item.birthPlace else "Location not available",
                        dateTime = "${formatDate(item)} at ${formatTime(item)}",
                        isSelected = isSelected,
                        disableSection = disableItem,
                        iconRes = null,
                        paddingBefore = Pair(true, 16.dp),
                        paddingAfter = Pair(true, 16.dp),
                        onClick = {
                            if (!disableItem) {
                                onProfileSelect(item)
                            }
                        },
                        cardBackgroundColor = if (disableItem) {
                            if (isLightTheme) customColors.backgroundColor else customColors.cardBackgroundColor.copy(alpha = 0.6f)
                        } else null,
                        textTitleColor = if (disableItem) {
                            colorResource(R.color.list_text_primary_light)
                        } else customColors.textColor,
                        textDescriptionColor = if (disableItem) {
                            colorResource(R.color.list_text_secondary_light)
                        } else customColors.textColorLight,
                        textDateTimeColor = if (disableItem) {
                            colorResource(R.color.list_text_primary_light)
                        } else customColors.textColor,
                        strokeBrush = if (disableItem) {
                            listOf(Color.Transparent)
                        } else null
                    )
                }
                // The message depends on the filtered list, so it also appears when the search
                // matches nothing.
                if (filteredProfiles.isEmpty()) {
                    item {
                        Text(
                            text = "No profiles found",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            color = customColors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

/**
 * Collects the view model's loading flow, so the confirm button shows a loader and stays disabled
 * while a request is running.
 */
@Composable
fun ChatProfileSelectionBottomSheet(
    bottomSheetState: SheetState,
    coroutineScope: CoroutineScope,
    dynamicColors: CustomThemeColors,
    viewModel: AstroDetailViewModel,
    onBottomSheetExit: () -> Unit
) {
    val context = LocalContext.current
    val isloading = viewModel.isLoading.collectAsState()
    val start_new_chat = stringResource(R.string.start_new_chat)
    // On confirm, the profile's fields are copied into the view model before createChatSession is
    // called. Latitude, longitude and timezone are passed as strings.
    ProfileSelectionSheetContent(
        dynamicColors = dynamicColors,
        buttonText = start_new_chat,
        isLoading = isloading.value,
        onBottomSheetExit = onBottomSheetExit,
        onConfirm = { profile ->
            viewModel.setSelectedProfile(
                profile.id,
                profile.name,
                profile.gender,
                profile.birthDate,
                profile.birthMonth,
                profile.birthYear,
                profile.birthHour,
                profile.birthMin,
                profile.birthLat.toString(),
                profile.birthLon.toString(),
                profile.birthPlace,
                profile.birthTimezone.toString(),
                profile.birthPlace
            )
            viewModel.createChatSession()
            val sharedPreferences = context.getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
            with(sharedPreferences.edit()) {
                // Stores the chosen id under "selected_profile_id" in the "SELECTED_PROFILE_SF"
                // preferences. apply() writes to disk in the background without blocking the
                // click.
                putInt("selected_profile_id", profile.id)
                apply()
            }
        }
    )
}

/**
 * Manages its own profile list and selection. The confirm button reports the selected profile
 * through onConfirm, and the plus square opens the add-profile screen.
 */
@Composable
fun ProfileSelectionSheetContent(
    dynamicColors: CustomThemeColors,
    buttonText: String,
    isLoading: Boolean,
    onBottomSheetExit: () -> Unit,
    onConfirm: (NewProfileListModel) -> Unit
) {
    val context = LocalContext.current
    val cardBackgroundColor = dynamicColors.cardBackgroundColor
    // The selection lives only while this content is in composition, and it starts empty until the
    // default lookup below fills it.
    var selectedProfile by remember { mutableStateOf<NewProfileListModel?>(null) }
    val profiles = remember { mutableStateListOf<NewProfileListModel>() }
    // Both effects are keyed on Unit, so each runs once when the content enters composition. The
    // list is cleared before loading, so profiles are not added twice.
    LaunchedEffect(Unit) {
        profiles.clear()
        profiles.addAll(ProfileListManager.getUserProfiles(context))
    }
    LaunchedEffect(Unit) {
        // Looks up the default profile id against the loaded list and selects the matching
        // profile. If no profile has that id, find returns null and nothing is selected, which
        // leaves the confirm button disabled.
        val defaultProfile = ProfileListManager.getOrSetDefaultProfileId(context, profiles)
        Log.d("CHAT_PROFILE", "ChatProfileSelectionBottomSheet: $defaultProfile")
        selectedProfile = profiles.find { it.id == defaultProfile }
    }


    // Main container for bottom sheet content
    Box {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 20.dp)
        ) {

            // The search text is remembered here, so it resets to empty whenever this content
            // leaves composition.
            val searchText = remember { mutableStateOf("") }
            Row(
                modifier = Modifier.padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Uses the shared SearchBarWithAddProfile composable.
                SearchBarWithAddProfile(
                    modifier = Modifier.weight(1f),
                    searchText = searchText.value,
                    onSearchTextChanged = { searchText.value = it },
                    onAddProfileClick = {}
                )
                // Opens the NewAddProfile activity and closes the sheet. The list is loaded only
                // by the effect above, so a newly added profile appears the next time the sheet is
                // composed.
                Column(
                    modifier = Modifier
                        .background(
                            color = cardBackgroundColor,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clickable(onClick = {
                            val intent = Intent(context, NewAddProfile::class.java)
                            context.startActivity(intent)
                            onBottomSheetExit()
                        })
                ) {
                    AsyncImage(
                        model = R.drawable.plus,
                        contentDescription = "Selected Tarot Card",
                        modifier = Modifier
                            .size(48.dp)
                            .padding(12.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Not wrapped in remember, so the filter reruns on every recomposition. Because it
            // reads the snapshot list and the search state, changes to either cause a
            // recomposition.
            val filteredProfiles = profiles.filter { it.name.contains(searchText.value, ignoreCase = true) }
            // weight(1f) lets the list fill the height left over, which keeps the confirm button
            // at the bottom.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(bottom = 16.dp)
            ) {
                // Tapping a card makes it the local selection, replacing any earlier one, and
                // nothing is reported until the button is pressed.
                items(filteredProfiles) { item ->
                    SelectableCard(
                        title = item.name,
                        description = if (item.birthPlace.isNotEmpty()) item.birthPlace else "Location not available",
                        dateTime = "${formatDate(item)} at ${formatTime(item)}",
                        isSelected = selectedProfile?.id == item.id,
                        disableSection = false,
                        iconRes = null,
                        paddingBefore = Pair(true, 16.dp),
                        paddingAfter = Pair(true, 16.dp),
                        onClick = { selectedProfile = item },
                    )
                }
                // This checks the full profile list rather than the filtered one, so the message
                // appears only when no profiles are loaded at all, not when a search simply
                // matches nothing.
                if (profiles.isEmpty()) {
                    item {
                        Text(
                            text = "No profiles found",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            color = dynamicColors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            // Pressing the button passes the current selection to onConfirm. The button is enabled
            // only when a profile is selected and no load is in progress.
            Button(
                onClick = {
                    selectedProfile?.let { onConfirm(it) } ?: Toast.makeText(context, "Please select a profile", Toast.LENGTH_SHORT).show()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled = selectedProfile != null && !isLoading,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = dynamicColors.buttonBackgroundColor2,
                    contentColor = dynamicColors.textColor,
                    disabledContainerColor = dynamicColors.buttonBackgroundColor2.copy(alpha = 0.2f),
                    disabledContentColor = Color.LightGray.copy(alpha = 0.1f)
                )
            ) {
                // While loading, the loader takes the place of the label inside the button.
                if (isLoading) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Transparent),
                        contentAlignment = Alignment.Center
                    ) {
                        CommonAppLoader(
                            lineColor = Color.White.copy(alpha = 0.5f),
                            iconTint = Color.White
                        )
                    }
                } else {
                    Text(
                        text = buttonText,
                        color = if (selectedProfile != null) Color.White else Color.White.copy(alpha = 0.3f),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
