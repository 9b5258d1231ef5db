/*
 * Shows a profile's prediction for a chosen period and keeps it in step with profile and tab
 * picks. The activity loads the saved profiles, picks an id and feeds name, tab and id to
 * DailyPredictionScreen. The screen asks DailyPredictionViewModel for tasks when the tab changes
 * and renders the Result as a spinner, an error text or a LazyColumn of sections found by
 * page_type. A profile picked in ProfileListBottomSheetFragment returns through onProfileClicked,
 * which clears and refetches. Through RemedyCompletionAction a remedy tap can fill selectedTask
 * and showBottomSheet, which opens RemedyTaskSheet; completing a task there refetches the same
 * profile and tab.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.google.gson.Gson
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import androidx.compose.foundation.lazy.LazyItemScope
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.DataItem
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.Insight
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Keeps the name and tab the screen shows in the two states below, outside the composition, so
 * that the ProfileClickListener callback can change them when the profile sheet reports a pick.
 */
class PersonalizedDailyPrediction : AppCompatActivity(), ProfileClickListener {
    /**
     * Shared with the screen: the screen collects its userTasks, and both this class and the
     * screen call clearTasks and fetchUserTasks on it.
     */
    private val dailyPredictionViewModel: DailyPredictionViewModel by viewModels()
    private val viewModel: ProfileFlowViewModel by viewModels()
    /**
     * A plain Int, not state. The screen gets it as an argument each time the setContent lambda
     * recomposes, so a new id reaches the screen only with a recomposition, such as the one a new
     * profile name triggers.
     */
    var selectedProfileId: Int = -1
    /**
     * Filled once in onCreate, where it is used to choose the default id and to look up that
     * profile's name.
     */
    private var userProfileList: List<NewProfileListModel> = emptyList()

    /**
     * Backs the name in the header. The "sam" start value is replaced in onCreate before the first
     * frame, with an empty string when no profile carries the chosen id.
     */
    private val _selectedProfile = mutableStateOf("sam")
    val selectedProfile: State<String> get() = _selectedProfile

    /**
     * Holds one of the tab labels "Today", "Tomorrow" or "Monthly". The same string goes as is to
     * fetchUserTasks, so it also names the requested period; it starts as "Today", so the first
     * load is for today.
     */
    private val _selectedTab = mutableStateOf("Today")
    val selectedTab: State<String> get() = _selectedTab


    /**
     * The steps run in order: the id is chosen from the freshly loaded list, and the name lookup
     * needs that id. All of this happens before setContent, so the first frame already shows the
     * right name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userProfileList = ProfileListManager.getUserProfiles(this)
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfileList)
        // find takes the first profile with that id. A miss, or a profile whose name is null,
        // leaves the header blank.
        _selectedProfile.value = userProfileList.find { it.id == selectedProfileId }?.name ?: ""
        // The lambda reads both state values, so writing either one recomposes the screen with the
        // new name or tab. onTabSelected writes the tab state back from the tab clicks.
        setContent {
            ValmeVoTheme(dynamicColor = true) {
                // The activity is passed so the screen can show the profile sheet on its
                // supportFragmentManager and register the activity as the sheet's listener.
                DailyPredictionScreen(
                    viewModel = dailyPredictionViewModel,
                    activity = this,
                    selectedProfile = _selectedProfile.value,
                    onProfileSelected = { _selectedProfile.value = it },
                    selectedTab = _selectedTab.value,
                    onTabSelected = { _selectedTab.value = it },
                    selectedProfileId = selectedProfileId
                )
            }
        }
    }

    /**
     * Called by ProfileListBottomSheetFragment after the screen registers this activity as its
     * listener. A null name shows as "sam" here, while onCreate shows an empty string for a
     * missing name.
     */
    override fun onProfileClicked(profile: NewProfileListModel) {
        // The id is set before the name state changes, so the recomposition that this change
        // schedules passes the new id to the screen.
        selectedProfileId = profile.id
        _selectedProfile.value = profile.name ?: "sam"
        _selectedTab.value = selectedTab.value
        Log.d("DATA_OF_DAILY", "onProfileClicked: ${profile.id} $selectedTab")
        // Clearing first drops the old profile's result, and then the fetch uses the new id with
        // the current tab. The screen's LaunchedEffect does not rerun here, because it is keyed
        // only on the tab.
        dailyPredictionViewModel.clearTasks()
        dailyPredictionViewModel.fetchUserTasks(profile.id, selectedTab.value)
    }
}


/**
 * Draws the whole page from hoisted values: name, tab and id come from the activity, and tab
 * clicks are sent back through onTabSelected instead of being changed here. From top to bottom it
 * shows a header row with the back arrow and the profile picker, the period tabs, then a box that
 * fills the rest with the tasks result.
 */
@Composable
fun DailyPredictionScreen(
    viewModel: DailyPredictionViewModel,
    activity: PersonalizedDailyPrediction,
    selectedProfile: String,
    onProfileSelected: (String) -> Unit,
    selectedTab: String,
    onTabSelected: (String) -> Unit,
    selectedProfileId: Int
) {
    val context = LocalContext.current
    val appColors = LocalCustomThemeColors.current
    val gson = Gson()
    // showBottomSheet and selectedTask are shared with RemediesSection, which sets them on a
    // remedy tap. They are read at the end of this function to decide whether RemedyTaskSheet is
    // composed.
    val showBottomSheet = remember { mutableStateOf(false) }
    val selectedTask = remember { mutableStateOf<Task?>(null) }

    // Collect userTasks from ViewModel
    val userTasksResponse by viewModel.userTasks.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val name = remember { mutableStateOf("") }
    val interactionSource = remember { MutableInteractionSource() }

    // Fetch tasks when the tab changes, but only if a profile is selected
    LaunchedEffect(selectedTab) {
        // Keyed on the tab alone, this runs at first composition and on each tab change, not on a
        // profile change, which onProfileClicked handles itself. An id of 0 counts as no profile
        // here and in the first branch of the when below, so nothing is fetched for it.
        if (selectedProfileId != 0) {
            viewModel.clearTasks() // Clear previous tasks
            viewModel.fetchUserTasks(selectedProfileId, selectedTab) // Fetch new tasks
        }
    }

    // Outer column: the header and the tab row take their natural height, and the result box below
    // takes what is left through weight(1f).
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(appColors.backgroundColor)
    ) {
            val interactionSource = remember { MutableInteractionSource() }
            Column {
                Row(
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            top = 18.dp,
                            end = 20.dp,
                            bottom = 0.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The safe cast means the arrow does nothing if the composition's context is
                    // not an Activity. Here it is the hosting activity, and finishing it closes
                    // the screen.
                    Icon(
                        painter = painterResource(R.drawable.ic_keyboard_arrow_left_black_24dp),
                        contentDescription = "Back",
                        modifier = Modifier.clickable { (context as? Activity)?.finish() },
                        tint = appColors.textColor
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    // Tapping the name box opens the profile sheet, and indication = null removes
                    // the ripple. The pick does not come back through a Compose callback but
                    // through the fragment's listener, which is the activity's onProfileClicked.
                    Box(
                        modifier = Modifier
                            .height(50.dp)
                            .fillMaxWidth()
                            .background(appColors.cardBackgroundColor, RoundedCornerShape(8.dp))
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // A new fragment is made for each tap. The activity is set as its
                                // listener before show, so the listener is in place before the
                                // user can pick.
                                val bottomSheetFragment = ProfileListBottomSheetFragment()
                                bottomSheetFragment.setProfileClickListener(activity)
                                // The fragment's tag is read before the fragment is added and is
                                // still null then, so the sheet is shown without a tag.
                                bottomSheetFragment.show(
                                    activity.supportFragmentManager,
                                    bottomSheetFragment.tag
                                )
                            }
                            .padding(horizontal = 12.dp, vertical = 0.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) lets the name take the row's free width and pushes the
                            // arrow to the right edge. Name and arrow are white whatever the
                            // theme.
                            Text(
                                text = selectedProfile,
                                color = Color.White,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                modifier = Modifier.weight(1f)
                            )
                            androidx.compose.material3.Icon(
                                imageVector = Icons.Default.ArrowDropDown,
                                contentDescription = "Dropdown",
                                tint = Color.White,
                                modifier = Modifier.size(20.dp)
                            )
                        }
                    }
                }
            }

        // Maps the tab label to an index; "Monthly" falls to else and gives 0. Because the
        // indicator and divider are emptied, each tab's highlighted look comes from its own
        // selectedTab check, not from this index.
        TabRow(
            selectedTabIndex = when (selectedTab) {
                "Today" -> 0
                "Tomorrow" -> 1
                else -> 0
            },
            modifier = Modifier
                .height(78.dp)
                .fillMaxWidth()
                .padding(start = 18.dp, end = 18.dp, top = 18.dp, bottom = 6.dp)
                .background(appColors.cardBackgroundColor, RoundedCornerShape(12.dp))
                .border(1.dp, appColors.borderColor, RoundedCornerShape(12.dp)),
            backgroundColor = Color.Transparent,
            indicator = { },
            divider = { },
            tabs = {
                Tab(
                    selected = selectedTab == "Today",
                    onClick = remember(onTabSelected) { { onTabSelected("Today") } },
                    modifier = Modifier
                        .padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (selectedTab == "Today") appColors.selectedBarBackgroundColor else Color.Transparent),
                    text = {
                        Text(
                            text = "Today",
                            fontSize = 14.sp,
                            color = if (selectedTab == "Today") appColors.buttonTextColor else appColors.textColor,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    }
                )
                Tab(
                    selected = selectedTab == "Tomorrow",
                    onClick = remember(onTabSelected) { { onTabSelected("Tomorrow") } },
                    modifier = Modifier
                        .padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (selectedTab == "Tomorrow") appColors.selectedBarBackgroundColor else Color.Transparent),
                    text = {
                        Text(
                            text = "Tomorrow",
                            fontSize = 14.sp,
                            color = if (selectedTab == "Tomorrow") appColors.buttonTextColor else appColors.textColor,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    }
                )
                Tab(
                    selected = selectedTab == "Monthly",
                    onClick = remember(onTabSelected) { { onTabSelected("Monthly") } },
                    modifier = Modifier
                        .padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (selectedTab == "Monthly") appColors.selectedBarBackgroundColor else Color.Transparent),
                    text = {
                        Text(
                            text = "Monthly",
                            fontSize = 14.sp,
                            color = if (selectedTab == "Monthly") appColors.buttonTextColor else appColors.textColor,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    }
                )
            }
        )

        // weight(1f) gives this box the height left under the tabs, so spinners and messages are
        // centred in the free area.
        Box(modifier = Modifier
            .weight(1f)
            .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The branches run in order: the profile check, then no result yet, then the "Loading"
            // failure, then any other failure, and success last. For example,
            // Result.failure(Exception("Loading")) shows a spinner, Exception("timeout") shows
            // "Error: timeout", and a failure with no message shows "Error: Unknown error".
            when {
                selectedProfileId == 0 -> {
                    // Show message if no profile is selected
                    Text(
                        text = "Please select a profile to view tasks",
                        color = appColors.textColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        modifier = Modifier.padding(20.dp)
                    )
                }
                // A null result, before any value has arrived, also shows the spinner. The !! in
                // the branches below are reached only after this branch has ruled null out.
                userTasksResponse == null -> {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(48.dp)
                            .align(Alignment.Center),
                        color = appColors.buttonBackgroundColor
                    )
                }
                // A failure whose message is exactly "Loading" is a progress marker, not an error.
                // If this branch moved below the next one, the screen would print "Error:
                // Loading".
                userTasksResponse!!.isFailure && (userTasksResponse!!.exceptionOrNull()?.message == "Loading") -> {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(48.dp)
                            .align(Alignment.Center),
                        color = appColors.buttonBackgroundColor
                    )
                }
                userTasksResponse!!.isFailure -> {
                    // Show error message
                    val errorMessage = userTasksResponse!!.exceptionOrNull()?.message ?: "Unknown error"
                    Text(
                        text = "Error: $errorMessage",
                        color = Color.Red,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        modifier = Modifier.padding(20.dp)
                    )
                }
                // Success is the only case left for a non-null Result, so this branch always
                // matches when it is reached.
                userTasksResponse!!.isSuccess -> {
                    // Each section found in the response gets its own lazy item
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // If the result value, its response or its dataItems is null, the list
                        // gets no items and the area stays empty. Each page_type below is looked
                        // up with find, so only the first item of each type is drawn, and the
                        // screen order is the fixed order of these blocks, not the order in the
                        // response.
                        userTasksResponse?.getOrNull()?.response?.dataItems?.let { dataItems ->
                            // Header Text
                            dataItems.find { it.page_type == "header_text" }?.let { headerData ->
                                item {
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 18.dp, vertical = 24.dp),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        // A null title shows nothing. A titleColor that does not
                                        // parse, such as "blue-ish", makes safeParseColor fall
                                        // back to white.
                                        Text(
                                            text = headerData.headerContent?.title ?: "",
                                            color = safeParseColor(headerData.headerContent?.titleColor ?: "#FFFFFF"),
                                            fontSize = 28.sp,
                                            fontFamily = FontFamily(Font(R.font.josefbold))
                                        )
                                        Spacer(modifier = Modifier.height(8.dp))
                                        // The light-green default applies only when taglineColor
                                        // is null. An empty taglineColor passes the ?:, hits
                                        // safeParseColor's empty check and comes out white.
                                        Text(
                                            text = headerData.headerContent?.tagline ?: "",
                                            color = safeParseColor(headerData.headerContent?.taglineColor ?: "#90EE90"),
                                            fontSize = 14.sp,
                                            fontFamily = FontFamily(Font(R.font.josefsemibold))
                                        )
                                    }
                                }
                            }

                            // Border Image Text Card
                            dataItems.find { it.page_type == "border_image_text_card" }?.let { pairItem ->
                                item {
                                    // Each card gets weight(1f). With both cards present they
                                    // split the width left after the 16 dp gap equally; if one
                                    // side is null, the other card fills the row.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(vertical = 16.dp, horizontal = 18.dp),
                                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // Left card: sizes and text colours come from leftContent
                                        // with fallbacks (border 1 dp, image 30 dp, corner radius
                                        // 4 dp, title 16 sp, body 14 sp, paddings 12/12/12/16 dp),
                                        // while the card fill and border colour come from the
                                        // theme.
                                        pairItem.leftContent?.let { left ->
                                            Card(
                                                modifier = Modifier
                                                    .weight(1f)
                                                    .wrapContentHeight(),
                                                shape = RoundedCornerShape(12.dp),
                                                colors = CardDefaults.cardColors(
                                                    containerColor = appColors.cardBackgroundColor
                                                ),
                                                border = BorderStroke(
                                                    width = left.borderWidth?.dp ?: 1.dp,
                                                    color = appColors.borderColor
                                                )
                                            ) {
                                                // Leaves 8 dp above the content and 2 dp on the
                                                // other sides, between the card border and the
                                                // content.
                                                Box(
                                                    modifier = Modifier
                                                        .wrapContentHeight()
                                                        .padding(top = 8.dp, start = 2.dp, end = 2.dp, bottom = 2.dp)
                                                ) {
                                                    Column(
                                                        modifier = Modifier
                                                            .fillMaxWidth()
                                                            .wrapContentHeight()
                                                    ) {
                                                        Row(
                                                            modifier = Modifier
                                                                .fillMaxWidth()
                                                                .padding(start = 16.dp, end = 16.dp, top = 8.dp),
                                                            verticalAlignment = Alignment.CenterVertically,
                                                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                                                        ) {
                                                            // size takes only imageSize.width, so the image is
                                                            // square: a width of 40 gives 40 by 40 dp.
                                                            // ContentScale.Fit keeps the whole picture inside
                                                            // that square.
                                                            AsyncImage(
                                                                model = left.imageUrl ?: "",
                                                                contentDescription = "Card Image",
                                                                modifier = Modifier
                                                                    .size((left.imageSize?.width ?: 30).dp)
                                                                    .clip(RoundedCornerShape((left.imageBorderRadius ?: 4).dp)),
                                                                contentScale = ContentScale.Fit
                                                            )
                                                            // The title line height is 1.2 times the font size:
                                                            // with no titleFontSize, 16 sp gives 19.2 sp.
                                                            Text(
                                                                text = left.title ?: "",
                                                                color = safeParseColor(left.titleColor ?: "#00FF00"),
                                                                fontSize = (left.titleFontSize ?: 16).sp,
                                                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                                                lineHeight = (left.titleFontSize ?: 16).sp * 1.2f,
                                                                modifier = Modifier.weight(1f)
                                                            )
                                                        }
                                                        // Line height: if lineSpacing is set, it is
                                                        // lineSpacing times the font size (2 and 15 give 30
                                                        // sp). Without it, it is 1.2 times contentFontSize
                                                        // (15 gives 18 sp). With neither, it is a flat 14
                                                        // sp, not 1.2 times the 14 sp default. Text past 12
                                                        // lines ends in an ellipsis.
                                                        Text(
                                                            text = left.content ?: "",
                                                            color = safeParseColor(left.contentColor ?: "#FFFFFF"),
                                                            fontSize = (left.contentFontSize ?: 14).sp,
                                                            lineHeight = (left.lineSpacing?.times(left.contentFontSize ?: 14))?.sp ?: (left.contentFontSize?.times(1.2f)?.sp ?: 14.sp),
                                                            modifier = Modifier
                                                                .fillMaxWidth()
                                                                .padding(
                                                                    start = ((left.leftPadding ?: 12)).dp,
                                                                    end = ((left.rightPadding ?: 12)).dp,
                                                                    top = ((left.topPadding ?: 12)).dp,
                                                                    bottom = ((left.bottomPadding ?: 16)).dp
                                                                )
                                                                .wrapContentHeight(),
                                                            maxLines = 12,
                                                            overflow = TextOverflow.Ellipsis
                                                        )
                                                    }
                                                }
                                            }
                                        }

                                        // Right card: built from rightContent with the same
                                        // fallbacks and theme colours as the left one.
                                        pairItem.rightContent?.let { right ->
                                            Card(
                                                modifier = Modifier
                                                    .weight(1f)
                                                    .wrapContentHeight(),
                                                shape = RoundedCornerShape(12.dp),
                                                colors = CardDefaults.cardColors(
                                                    containerColor = appColors.cardBackgroundColor
                                                ),
                                                border = BorderStroke(
                                                    width = right.borderWidth?.dp ?: 1.dp,
                                                    color = appColors.borderColor
                                                )
                                            ) {
                                                Box(
                                                    modifier = Modifier.wrapContentHeight().padding(top = 8.dp,   start = 2.dp,
                                                        end = 2.dp, bottom = 2.dp)
                                                        ) {
                                                    Column(
                                                        modifier = Modifier
                                                            .fillMaxWidth()
                                                            .wrapContentHeight()
                                                    ) {
                                                        // This header row also pads 8 dp below, which the
                                                        // left card's row does not, so the right card's body
                                                        // text starts 8 dp lower.
                                                        Row(
                                                            modifier = Modifier
                                                                .fillMaxWidth()
                                                                .padding(start = 16.dp,
                                                                bottom = 8.dp,
                                                                end = 16.dp,
                                                                top = 8.dp),
                                                            verticalAlignment = Alignment.CenterVertically,
                                                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                                                        ) {
                                                            AsyncImage(
                                                                model = right.imageUrl ?: "",
                                                                contentDescription = "Card Image",
                                                                modifier = Modifier
                                                                    .size((right.imageSize?.width ?: 30).dp)
                                                                    .clip(RoundedCornerShape((right.imageBorderRadius ?: 4).dp)),
                                                                contentScale = ContentScale.Fit
                                                            )
                                                            Text(
                                                                text = right.title ?: "",
                                                                color = safeParseColor(right.titleColor ?: "#00FF00"),
                                                                fontSize = (right.titleFontSize ?: 16).sp,
                                                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                                                lineHeight = (right.titleFontSize ?: 16).sp * 1.2f,
                                                                modifier = Modifier.weight(1f)
                                                            )
                                                        }
                                                        // Uses the same line-height rules as the left body:
                                                        // lineSpacing times the font size, else 1.2 times
                                                        // contentFontSize, else 14 sp.
                                                        Text(
                                                            text = right.content ?: "",
                                                            color = safeParseColor(right.contentColor ?: "#FFFFFF"),
                                                            fontSize = (right.contentFontSize ?: 14).sp,
                                                            lineHeight = (right.lineSpacing?.times(right.contentFontSize ?: 14))?.sp ?: (right.contentFontSize?.times(1.2f)?.sp ?: 14.sp),
                                                            modifier = Modifier
                                                                .fillMaxWidth()
                                                                .padding(
                                                                    start = ((right.leftPadding ?: 12)).dp,
                                                                    end = ((right.rightPadding ?: 12)).dp,
                                                                    top = ((right.topPadding ?: 12)).dp,
                                                                    bottom = ((right.bottomPadding ?: 16)).dp
                                                                )
                                                                .wrapContentHeight(),
                                                            maxLines = 12,
                                                            overflow = TextOverflow.Ellipsis
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Focus Area
                            dataItems.find { it.page_type == "focus_area" }?.let { item ->
                                item {
                                    // Card Container
                                    Card(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 18.dp, vertical = 4.dp),
                                        colors = CardDefaults.cardColors(containerColor = Color(0xFF1E304C)), // Dark blue
                                        shape = RoundedCornerShape(8.dp),
                                        border = BorderStroke(1.dp, Color(0xFF32A852)) // Green outline
                                    ) {
                                        // The 2 dp inset keeps this box's fill off the card's
                                        // green border, so the outline stays visible around it.
                                        Box(
                                            modifier = Modifier
                                                .padding(start = 2.dp,
                                                bottom = 2.dp, end = 2.dp, top = 2.dp)
                                                .wrapContentHeight()
                                                .background(Color(0xFF1E304C),
                                                RoundedCornerShape(8.dp))
                                        ) {
                                            Column(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .background(
                                                        color = Color.Transparent, // No additional background
                                                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                                                    )
                                            ) {
                                                // Header row: the fixed "Your Focus Area" label,
                                                // which does not come from the response, takes the
                                                // free width and pushes the arrow box to the end.
                                                Row(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .padding(16.dp),
                                                    verticalAlignment = Alignment.CenterVertically,
                                                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                                                ) {
                                                    Text(
                                                        text = "Your Focus Area",
                                                        color = Color.White,
                                                        fontSize = 16.sp,
                                                        fontFamily = FontFamily(Font(R.font.josefsemibold)),
                                                        lineHeight = 24.sp,
                                                        modifier = Modifier.weight(1f)
                                                    )
                                                    // Dropdown Menu Trigger
                                                    Box(modifier = Modifier.wrapContentSize()) {
                                                        Icon(
                                                            imageVector = Icons.Default.ArrowDropDown,
                                                            contentDescription = "Dropdown",
                                                            tint = Color.White,
                                                            modifier = Modifier
                                                                .size(24.dp)
                                                                .clickable { }
                                                        )
                                                        DropdownMenu(
                                                            expanded = false,
                                                            onDismissRequest = { },
                                                            modifier = Modifier.wrapContentSize()
                                                        ) {
                                                        }
                                                    }
                                                }
                                                // Main Content
                                                val contentText = item.content ?: "N/A"
                                                // heightIn(max = 300.dp) caps this box, and the
                                                // verticalScroll on the text inside lets longer
                                                // content scroll within it instead of growing the
                                                // list item. Missing content shows "N/A".
                                                Box(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .background(Color(0xFF2A67AA), RoundedCornerShape(8.dp))
                                                        .padding(2.dp)
                                                        .heightIn(max = 300.dp)
                                                ) {
                                                    Text(
                                                        text = contentText,
                                                        color = Color.White,
                                                        fontSize = 14.sp,
                                                        fontFamily = FontFamily(Font(R.font.josefregular)),
                                                        lineHeight = 20.4.sp,
                                                        modifier = Modifier
                                                            .fillMaxWidth()
                                                            .padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
                                                            .verticalScroll(rememberScrollState())
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    // This spacer is inside the same list item, so the 8 dp gap
                                    // stays with the card.
                                    Spacer(modifier = Modifier.height(8.dp)) // Space before next section
                                }
                            }
                            // Today’s Insights
                            dataItems.find { it.page_type == "today_insights" }?.let { item ->
                                item {
                                    // TodayInsightsSection draws the insights page inside this
                                    // item's LazyItemScope, using the theme colours.
                                    TodayInsightsSection(insightsData = item, appColors = appColors)
                                }
                            }

                            // Favorable Section
                            dataItems.find { it.page_type == "favorable" }?.let { item ->
                                item {
                                    // FavorableSection gets only the data. Its colours come from
                                    // the response with fixed fallbacks, not from the theme.
                                    FavorableSection(favorableData = item)
                                }
                            }

                            // Remedies
                            dataItems.find { it.page_type == "remedies" }?.let { item ->
                                val toPerform = item.to_perform
                                val remedies = item.remedies
                                // Builds a one-line summary of each remedy for the log. A null
                                // list logs "null or empty", while an empty list joins to an empty
                                // string.
                                val remediesLog = remedies?.joinToString("; ") {
                                    "id=${it.id}, title=${it.title ?: "null"}, name=${it.name ?: "null"}, status=${it.status ?: "null"}, karma_points=${it.karma_points ?: "null"}"
                                } ?: "null or empty"
                                Log.d("remedies_LOG", "Raw Remedies: to_perform=$toPerform, remedies=$remediesLog")
                                item {
                                    // selectedTask and showBottomSheet are passed as MutableState
                                    // objects, so writes in RemediesSection change the values read
                                    // at the end of DailyPredictionScreen.
                                    RemediesSection(
                                        remediesData = item,
                                        appColors = appColors,
                                        selectedTask = selectedTask,
                                        showBottomSheet = showBottomSheet
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // A tap on an assigned or started remedy (RemedyCompletionAction) sets the task and raises the
    // flag: the task sheet, where the task starts and ends.
    val task = selectedTask.value
    // The sheet is composed only while the flag is set and a task exists. Dismissing clears the
    // flag but keeps the task, and the next qualifying remedy tap replaces it.
    if (showBottomSheet.value && task != null) {
        // onCompleted hides the sheet and asks for the list again with the same profile id and
        // tab. It does not call clearTasks first, unlike the tab and profile paths.
        RemedyTaskSheet(
            task = task,
            viewModel = viewModel,
            appColors = appColors,
            onDismiss = { showBottomSheet.value = false },
            onCompleted = {
                showBottomSheet.value = false
                viewModel.fetchUserTasks(selectedProfileId, selectedTab)
            }
        )
    }
}

/** The text colour of the selected period tab; TodayTabText draws it black too. */
private val CustomThemeColors.buttonTextColor: Color get() = Color.Black

/**
 * Safe color parsing function
 */
fun safeParseColor(colorString: String?, defaultColor: String = "#FFFFFF"): Color {
    // Uses android.graphics.Color.parseColor, which accepts forms such as #RRGGBB and #AARRGGBB;
    // for example, "#80FFFFFF" gives half-transparent white.
    return try {
        // Null and "" skip parsing and go straight to the default.
        if (colorString.isNullOrEmpty()) {
            Color(android.graphics.Color.parseColor(defaultColor))
        } else {
            Color(android.graphics.Color.parseColor(colorString))
        }
    } catch (e: Exception) {
        // Any parse error, for example on "#12", falls back to the default. defaultColor must
        // parse by itself, because this second call is outside the try.
        Color(android.graphics.Color.parseColor(defaultColor))
    }
}

/** The today_insights page: its title, the insight cards in a row and one dot per card. */
@Composable
fun LazyItemScope.TodayInsightsSection(insightsData: DataItem, appColors: CustomThemeColors) {
    // Builds an InsightsColumnContent from the page and the theme colours, then runs its Content
    // with that object as receiver, still inside this LazyItemScope.
    with(InsightsColumnContent(insightsData, appColors)) { Content() }
}

/** One insight card of the row, for InsightsRowContent. */
internal fun InsightItemContent(
    insights: List<Insight>,
    colors: CustomThemeColors
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val insight = insights[index]
    Card(
        modifier = Modifier.width(220.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = safeParseColor(insight.card_color, "#1E304C")),
        border = BorderStroke(1.dp, safeParseColor(insight.card_border_color, "#32A852"))
    ) {
        // The returned lambda draws the card at index, which must lie within insights; an index
        // outside the list throws at the lookup. The card is 220 dp wide, and its fill and border
        // fall back to #1E304C and #32A852 when they are missing or do not parse.
        Column(modifier = Modifier.padding(14.dp)) {
            // Header row: the icon, then the text, whose weight(1f) takes the free width, then the
            // percentage pinned at the end.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon has no content description; it loads from insight.icon at 24 dp.
                AsyncImage(model = insight.icon, contentDescription = null, modifier = Modifier.size(24.dp))
                Spacer(modifier = Modifier.width(8.dp))
                // The text and description colours fall back to white, and the percentage colour
                // falls back to light green #90EE90.
                Text(
                    text = insight.text,
                    color = safeParseColor(insight.text_color),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    modifier = Modifier.weight(1f)
                )
                Text(
                    text = insight.percentage,
                    color = safeParseColor(insight.percentage_color, "#90EE90"),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.josefsemibold))
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = insight.description,
                color = safeParseColor(insight.description_color),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
        }
    }
}

/** The favorable page: one card per favourable thing (time, colour, number...), its title and text. */
@Composable
fun FavorableSection(favorableData: DataItem) {
    // Holds the section title and one card per entry, 8 dp apart.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // There is no title row when text is null. Its colour is favorableData.color, or white
        // when that is missing or does not parse.
        favorableData.text?.let {
            Text(
                text = it,
                color = safeParseColor(favorableData.color),
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )
        }
        // A null cards list draws only the title. Each card falls back to a #1E304C fill and a
        // #32A852 border.
        favorableData.cards?.forEach { card ->
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = safeParseColor(card.card_bg_color, "#1E304C")),
                border = BorderStroke(1.dp, safeParseColor(card.card_border_color, "#32A852"))
            ) {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(model = card.image, contentDescription = null, modifier = Modifier.size(28.dp))
                    Spacer(modifier = Modifier.width(10.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        // The title falls back to the card's key when the card has no title.
                        Text(
                            text = card.title ?: card.key,
                            color = safeParseColor(card.text_color),
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                        // The time line appears only when the card has a time.
                        card.time?.let {
                            Text(text = it, color = safeParseColor(card.text_color), fontSize = 13.sp)
                        }
                    }
                    // The value text is drawn as a pill on the right, filled with text_bg_color or
                    // #2A67AA.
                    card.text?.let {
                        Text(
                            text = it,
                            color = safeParseColor(card.text_color),
                            fontSize = 14.sp,
                            modifier = Modifier
                                .background(safeParseColor(card.text_bg_color, "#2A67AA"), RoundedCornerShape(8.dp))
                                .padding(horizontal = 10.dp, vertical = 4.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * The remedies page: each remedy task with its karma points. A tap goes to RemedyCompletionAction:
 * a completed task only says so, an assigned or started one becomes the screen's selected task.
 */
@Composable
fun RemediesSection(
    remediesData: DataItem,
    appColors: CustomThemeColors,
    selectedTask: MutableState<Task?>,
    showBottomSheet: MutableState<Boolean>
) {
    // The context is handed to RemedyCompletionAction, which builds each card's click handler.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The heading falls back to "Remedies" when the page has no text.
        Text(
            text = remediesData.text ?: "Remedies",
            color = appColors.textColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
        // Status decides the click flags: "completed" sets isCompleted, and "assigned" or
        // "started" sets the third flag. Any other status, null included, passes false for both.
        remediesData.remedies?.forEach { remedy ->
            val isCompleted = remedy.status == "completed"
            // RemedyCompletionAction is called during composition, and the function it returns
            // becomes onClick, so a new handler is built on each recomposition.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = RemedyCompletionAction(
                            isCompleted,
                            context,
                            remedy.status == "assigned" || remedy.status == "started",
                            remedy,
                            selectedTask,
                            showBottomSheet
                        )
                    ),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = appColors.cardBackgroundColor),
                border = BorderStroke(1.dp, appColors.borderColor)
            ) {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        // Shows the title, else the name, else nothing.
                        Text(
                            text = remedy.title ?: remedy.name ?: "",
                            color = appColors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                        remedy.short_description?.let {
                            Text(text = it, color = appColors.textColorLight, fontSize = 14.sp)
                        }
                        // Karma points show as "+N karma"; for example, 5 gives "+5 karma". There
                        // is no line when the points are absent.
                        remedy.karma_points?.let {
                            Text(text = "+$it karma", color = appColors.textColorLight, fontSize = 13.sp)
                        }
                    }
                    // RoundedCornerShape(50) means corners of 50 percent, so the button fill is
                    // round or pill-shaped. RemedyPlayIcon receives the completed flag.
                    Box(Modifier.background(appColors.buttonBackgroundColor, RoundedCornerShape(50)).padding(6.dp)) { RemedyPlayIcon(isCompleted) }
                }
            }
        }
    }
}
