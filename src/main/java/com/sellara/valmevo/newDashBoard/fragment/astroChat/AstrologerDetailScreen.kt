/*
 * Shows one astrologer's profile in an activity. The activity reads the astrologer id, the user's
 * birth profile and the free-chat options from its intent, then hands them to one Compose page.
 * The page gets an AstroDetailViewModel, loads astrologers and reviews once per astrologer id, and
 * draws from the view model's flows: astrologers, reviews, loading flag, error and session id.
 * Both chat buttons store the astrologer in the view model and then raise a shared flag that shows
 * the profile-selection bottom sheet. A map keyed by astrologer id drives the button loader, and a
 * change in session id or error restarts the chat-session step.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import com.sellara.valmevo.newDashBoard.fragment.astroChat.history.formatDateTime
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList.chatFreeTextColor
import com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList.freeChatGoldBackground
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.theme.localCustomThemeColors
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.sellara.valmevo.theme.CustomThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.TabRow
import androidx.compose.material3.Tab
import com.sellara.valmevo.utils.CommonAppLoader
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.State

/**
 * Intent extras use fixed keys, so callers must put the same keys. Missing extras fall back to -1
 * for ids, 0 for birth date and time parts, 0.0 for coordinates and timezone, null for strings and
 * false for IS_FREE_CHAT.
 */
class AstrologerDetailScreen : BaseActivity() {
    private var selectedProfileName: String? = null

    /**
     * -1 means no astrologer id was passed, and loadAstrologerDetails then skips the review fetch
     * for it.
     */
    private var astrologerId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Kept in a field so the page can pass it on to startChatSession.
        selectedProfileName = intent.getStringExtra("SELECTED_PROFILE_NAME")
        astrologerId = intent.getIntExtra("ASTROLOGER_ID", -1)

        // Retrieve user profile data
        val profileId = intent.getIntExtra("PROFILE_ID", -1)
        // These values are only passed through to the page. loadAstrologerDetails gives them to
        // the view model, and only when profileId is not -1.
        val profileName = intent.getStringExtra("PROFILE_NAME")
        val profileGender = intent.getStringExtra("PROFILE_GENDER")
        val birthDate = intent.getIntExtra("PROFILE_BIRTH_DATE", 0)
        val birthMonth = intent.getIntExtra("PROFILE_BIRTH_MONTH", 0)
        val birthYear = intent.getIntExtra("PROFILE_BIRTH_YEAR", 0)
        val birthHour = intent.getIntExtra("PROFILE_BIRTH_HOUR", 0)
        val birthMin = intent.getIntExtra("PROFILE_BIRTH_MIN", 0)
        val birthLat = intent.getDoubleExtra("PROFILE_BIRTH_LAT", 0.0)
        val birthLon = intent.getDoubleExtra("PROFILE_BIRTH_LON", 0.0)
        val birthPlace = intent.getStringExtra("PROFILE_BIRTH_PLACE")
        val birthTimezone = intent.getDoubleExtra("PROFILE_BIRTH_TIMEZONE", 0.0)
        val birthCountry = intent.getStringExtra("PROFILE_BIRTH_COUNTRY")

        // Chat launch options passed by the caller
        val isFreeChat = intent.getBooleanExtra("IS_FREE_CHAT", false)
        // A null or blank CTA text makes the page fall back to the chat_now string, even in
        // free-chat mode.
        val freeChatCtaText = intent.getStringExtra("FREE_CHAT_CTA_TEXT")

        Log.d(
            "ASTROLOGER_DETAIL",
            "AstrologerDetailScreen: profileId: $astrologerId"
        )

        setContent {

            // Read when this content composes. It decides whether the status and navigation bar
            // icons are dark.
            val isLight = ThemePreference.isLightTheme(this)

            ValmeVoTheme {
                // Scaffold painted with the custom theme background; system bars follow the same colour
                val navController = rememberNavController()
                val systemUiController = rememberSystemUiController()
                val customTheme = LocalCustomThemeColors.current
                // SideEffect runs after every successful composition, so the system bars are
                // repainted with the theme background whenever the theme colours change.
                SideEffect {
                    systemUiController.setStatusBarColor(color = customTheme.backgroundColor, darkIcons = isLight)
                    systemUiController.setNavigationBarColor(
                        color = customTheme.backgroundColor,
                        darkIcons = isLight,
                    )
                }
                // The background is applied before the Scaffold's inner padding, so the page
                // colour also fills the padded edge area.
                Scaffold { innerPadding ->
                    AstrologerDetailScreenPage(
                        modifier = Modifier
                            .background(customTheme.backgroundColor)
                            .padding(innerPadding),
                        navController = navController,
                        selectedProfileName = selectedProfileName,
                        astrologerId = astrologerId,
                        profileId = profileId,
                        profileName = profileName,
                        profileGender = profileGender,
                        profileBirthDate = birthDate,
                        profileBirthMonth = birthMonth,
                        profileBirthYear = birthYear,
                        profileBirthHour = birthHour,
                        profileBirthMin = birthMin,
                        profileBirthLat = birthLat,
                        profileBirthLon = birthLon,
                        profileBirthPlace = birthPlace,
                        profileBirthTimezone = birthTimezone,
                        profileBirthCountry = birthCountry,
                        isFreeChat = isFreeChat,
                        freeChatCtaText = freeChatCtaText
                    )
                }
            }
        }

    }

    /**
     * Back always finishes the activity, the same as the on-screen back box. The nav controller
     * given to the page is not used for it.
     */
    override fun onBackPressed() {
        finish()
    }


    /**
     * Builds the whole screen from the view model's flows and the launch values. A Box stacks a
     * top back button, a scrolling list and a bottom chat button in the same area.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun AstrologerDetailScreenPage(
        modifier: Modifier,
        navController: NavController,
        selectedProfileName: String?,
        astrologerId: Int,
        profileId: Int,
        profileName: String?,
        profileGender: String?,
        profileBirthDate: Int,
        profileBirthMonth: Int,
        profileBirthYear: Int,
        profileBirthHour: Int,
        profileBirthMin: Int,
        profileBirthLat: Double,
        profileBirthLon: Double,
        profileBirthPlace: String?,
        profileBirthTimezone: Double,
        profileBirthCountry: String?,
        isFreeChat: Boolean = false,
        freeChatCtaText: String? = null
    ) {
        // viewModel() returns the instance already stored for this activity if there is one. The
        // factory therefore runs only on first creation, and loaded data survives recomposition
        // and configuration changes.
        val detailViewModel: AstroDetailViewModel = viewModel(
            factory = viewModelFactory {
                initializer { AstroDetailViewModel(RetroApiClient, RetroApiClient.baseUrlLambda) }
            }
        )
        val colors = localCustomThemeColors.current
        val context = LocalContext.current
        val isLightTheme = ThemePreference.isLightTheme(context)

        // collectAsState makes each new emission recompose the page.
        val astrologers by detailViewModel.astrologers.collectAsState()
        // This is null until fetchAstrologers fills the list, or when no astrologer has the passed
        // id. Every field shown below then falls back to an empty string or 0.
        val astrologer = astrologers?.find { it.id == astrologerId }

        val astroReviews = detailViewModel.astroReviews.collectAsState().value
        // A null response gives an empty list, so the reviews tab then shows only the add-review
        // button.
        val reviews: List<Review> = astroReviews?.response ?: emptyList()

        // isLoading only switches the About tab between a loader and its text.
        val isLoading = detailViewModel.isLoading.collectAsState().value
        val errorMessage = detailViewModel.errorMessage.collectAsState().value
        // Kept as a State rather than its value so startChatSession can read the latest session id
        // when it runs, not a snapshot from this composition.
        val sessionIdState = detailViewModel.sessionId.collectAsState()

        val coroutineScope = rememberCoroutineScope()
        // skipPartiallyExpanded makes the sheet open straight to its full height.
        val bottomSheetState =  rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // This flag alone decides whether the ModalBottomSheet is in composition. Both chat
        // buttons set it true; dismissing sets it false.
        var showSheet = remember { mutableStateOf(false) }
        // Keyed by astrologer id as a string. A true value disables that astrologer's chat buttons
        // and shows a loader in place of their text. The buttons only read it; it is also handed
        // to startChatSession.
        var chattingNowList = remember { mutableStateMapOf<String, Boolean>() }
        // For example, free chat with CTA "  " shows the chat_now string, and free chat with a
        // non-blank CTA shows that CTA. A non-free chat ignores the CTA.
        val chartButtonText = if (isFreeChat) {
            freeChatCtaText?.takeIf { it.isNotBlank() } ?: stringResource(R.string.chat_now)
        } else {
            stringResource(R.string.chat_now)
        }
        val chartButtonTextColor = if (isFreeChat) chatFreeTextColor else Color.White
        // In free-chat mode the container is transparent so the gold background from
        // chartButtonFreeModifier shows through. Otherwise the theme's second button colour is
        // used.
        val chartButtonBackground = if (isFreeChat) {
            Color.Transparent
        } else {
            colors.buttonBackgroundColor2
        }
        val chartButtonFreeModifier = if (isFreeChat) {
            freeChatGoldBackground(Modifier.clip(RoundedCornerShape(8.dp)))
        } else {
            Modifier
        }

        // Keyed on astrologerId, so the fetches run once when the page enters composition. They
        // run again only if a different id is passed, not on every recomposition.
        LaunchedEffect(astrologerId) {
            loadAstrologerDetails(
                profileId,
                profileName,
                profileGender,
                profileBirthPlace,
                profileBirthCountry,
                detailViewModel,
                profileBirthDate,
                profileBirthMonth,
                profileBirthYear,
                profileBirthHour,
                profileBirthMin,
                profileBirthLat,
                profileBirthLon,
                profileBirthTimezone,
                astrologerId
            )

        }
        // Reading the value here makes the effect below restart whenever the session id changes.
        val sessionId = sessionIdState.value

        // Runs once on first composition with the initial values. It restarts, cancelling the
        // previous run, whenever the session id or the error message changes.
        LaunchedEffect(sessionId, errorMessage) {
            startChatSession(
                detailViewModel,
                context,
                selectedProfileName,
                coroutineScope,
                bottomSheetState,
                chattingNowList,
                errorMessage,
                showSheet,
                sessionIdState
            )
        }

        // Held with remember, not rememberSaveable, so the chosen tab goes back to index 0 if the
        // activity is recreated.
        val selectedTabIndex = remember { mutableIntStateOf(0) }
        // The order sets the indices AstrologerDetailScreenItem switches on: 0 is About, 1 is
        // Reviews.
        val tabs = listOf(stringResource(R.string.about), stringResource(R.string.reviews))
        val listState = rememberLazyListState()

        if (isSheetVisible(showSheet)) {
            // A swipe down or a tap outside the sheet clears the flag directly. That removes the
            // sheet from composition.
            ModalBottomSheet(
                onDismissRequest = { setSheetVisible(showSheet, false) },
                sheetState = bottomSheetState,
                containerColor = colors.bottomSheetBackgroundColor

            ) {
                ChatProfileSheet(bottomSheetState, coroutineScope, colors, detailViewModel, showSheet)
            }
        }


        // Children of this Box overlap rather than flow. The back row sits at the top, the list
        // fills the area, and the chat button is aligned to the bottom over the list.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(colors.backgroundColor)
                .padding(start = 20.dp, top = 14.dp, end = 20.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, colors.borderColor, RoundedCornerShape(8.dp))
                        .background(
                            color = colors.cardBackgroundColor,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clickable {
                            // Closes the activity, the same as the system back action.
                            finish()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Rounded.KeyboardArrowLeft,
                        contentDescription = "Back",
                        modifier = Modifier.size(20.dp),
                        tint = colors.textColor
                    )
                }
            }


            // The 40dp top padding starts the list below the 40dp back box. The 90dp bottom
            // content padding lets the last item scroll clear of the 56dp button and its 14dp
            // bottom margin, which total 70dp.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 40.dp),
                state = listState,
                contentPadding = PaddingValues(bottom = 90.dp)
            ) {
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // With no astrologer loaded, the model is null and no image is loaded into
                        // the 100dp circle.
                        AsyncImage(
                            model = astrologer?.profileUrl ?: null,
                            contentDescription = "Profile Image",
                            modifier = Modifier
                                .size(100.dp)
                                .clip(CircleShape)
                                .align(Alignment.CenterHorizontally)
                                .padding(top = 16.dp)
                        )
                    }
                }
                item{
                    // Gets the same text, colours and gold modifier as the bottom button, so both
                    // chat buttons look alike in free-chat mode.
                    AstrologerProfileItem(
                        astrologer,
                        colors,
                        chartButtonFreeModifier,
                        chartButtonBackground,
                        detailViewModel,
                        coroutineScope,
                        chattingNowList,
                        showSheet,
                        chartButtonTextColor,
                        chartButtonText
                    )
                }
                item{
                    Spacer(modifier = Modifier.height(4.dp))


                    // Three equal-weight columns split by 1dp dividers. Each value falls back to
                    // an empty string until the astrologer loads.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // ---------- LEFT: Experience ----------
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(R.string.experience),
                                color = colors.textColorLight,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = astrologer?.experience ?: "",
                                color = colors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }

                        // ---------- DIVIDER ----------
                        VerticalDivider(
                            modifier = Modifier
                                .height(32.dp)
                                .width(1.dp),
                            color = colors.dividerColor
                        )

                        // ---------- CENTER: Insights Given ----------
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(R.string.insights_given),
                                color = colors.textColorLight,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = astrologer?.totalInsights ?: "",
                                color = colors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }

                        // ---------- DIVIDER ----------
                        VerticalDivider(
                            modifier = Modifier
                                .height(32.dp)
                                .width(1.dp),
                            color = colors.dividerColor
                        )

                        // ---------- RIGHT: Reviews ----------
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The count comes before the review string and falls back to 0, so an
                            // unloaded astrologer reads as zero reviews.
                            Text(
                                text = "${astrologer?.totalReviews
                                    ?: 0} ${stringResource(R.string.review)}",
                                color = colors.textColorLight,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            Spacer(Modifier.height(4.dp))
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // weight with fill = false lets a long rating ellipsize and still
                                // leave room for the 16dp star. A short rating takes only its own
                                // width, so the rating and star stay centred together.
                                Text(
                                    text = astrologer?.reviewRating ?: "",
                                    color = colors.textColor,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josefbold)),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    modifier = Modifier.weight(1f, fill = false)
                                )
                                Icon(
                                    imageVector = Icons.Default.Star,
                                    contentDescription = "Star",
                                    modifier = Modifier.size(16.dp),
                                    tint = Color(0xFFFFC107)
                                )
                            }
                        }

                    }
                }
                item{
                    // isLightTheme is passed as the isOnline argument, which picks the text colour
                    // of the selected tab.
                    TabsItemContent(colors, selectedTabIndex, tabs, isLightTheme)
                }
                item{
                    AstrologerDetailScreenItem(isLoading, selectedTabIndex, astrologer, colors, reviews, context)
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            // Does the same as the profile button. It is enabled unless the map marks this
            // astrologer true. With no astrologer loaded the key is the string "null", and
            // selectProfile then does nothing.
            Button(
                onClick = {
                    selectProfile(
                        astrologer,
                        detailViewModel,
                        coroutineScope,
                        showSheet
                    )
                },
                modifier = Modifier
                    .padding(start = 14.dp, end = 14.dp, bottom = 14.dp)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(56.dp)
                    .then(chartButtonFreeModifier),
                enabled = !(chattingNowList[astrologer?.id.toString()] ?: false),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = chartButtonBackground,
                    contentColor = Color.White,
                    disabledContainerColor = chartButtonBackground.copy(alpha = 0.2f),
                    disabledContentColor = Color.LightGray.copy(alpha = 0.1f)
                )
            ) {
                ButtonLabel(chattingNowList, astrologer, chartButtonTextColor, chartButtonText)
            }



        }
    }


    /**
     * Stores the profile the chat is for, then loads the astrologers and this astrologer's
     * reviews.
     */
    private fun loadAstrologerDetails(
        profileId: Int,
        profileName: String?,
        profileGender: String?,
        profileBirthPlace: String?,
        profileBirthCountry: String?,
        model: AstroDetailViewModel,
        birthDate: Int,
        birthMonth: Int,
        birthYear: Int,
        birthHour: Int,
        birthMin: Int,
        birthLat: Double,
        birthLon: Double,
        birthTimezone: Double,
        astrologerId: Int
    ) {
        // When profileId is -1, setSelectedProfile is not called. Otherwise null strings become
        // empty and doubles go as their text; for example, a timezone of 5.5 becomes "5.5" and a
        // missing one "0.0".
        if (profileId != -1) {
            model.setSelectedProfile(
                profileId, profileName.orEmpty(), profileGender.orEmpty(), birthDate, birthMonth, birthYear,
                birthHour, birthMin, birthLat.toString(), birthLon.toString(), profileBirthPlace.orEmpty(),
                birthTimezone.toString(), profileBirthCountry.orEmpty()
            )
        }
        // The whole astrologer list is fetched each time, and the page picks this astrologer out
        // of it by id. Reviews are fetched only for a real id.
        model.fetchAstrologers()
        if (astrologerId != -1) model.fetchAstroReviews(astrologerId)
    }

    /**
     * Thin wrappers over the state holders. Reading state.value inside a composable still
     * subscribes the caller to changes.
     */
    private fun isSheetVisible(state: MutableState<Boolean>): Boolean = state.value

    private fun setSheetVisible(state: MutableState<Boolean>, v: Boolean) { state.value = v }

    private fun selectedIndex(state: MutableIntState): Int = state.intValue

    // =================== BOTTOM SHEET ===================
    @Composable
    private fun ColumnScope.ChatProfileSheet(
        sheetState: SheetState,
        scope: CoroutineScope,
        colors: CustomThemeColors,
        model: AstroDetailViewModel,
        visible: MutableState<Boolean>
    ) {
        // Passes the shared sheet state, scope and view model to ChatProfileSelectionBottomSheet.
        // Its exit callback animates the sheet away before clearing the visibility flag.
        ChatProfileSelectionBottomSheet(
            bottomSheetState = sheetState,
            coroutineScope = scope,
            dynamicColors = colors,
            viewModel = model,
            onBottomSheetExit = { onSheetDismissed(scope, sheetState, visible) }
        )
    }

    /**
     * Runs the hide animation first and clears the flag only after that coroutine completes, so
     * the sheet is not removed in the middle of the animation. invokeOnCompletion also fires on
     * cancellation; the isVisible check then keeps the flag true while the sheet still shows.
     */
    private fun onSheetDismissed(
        scope: CoroutineScope,
        sheetState: SheetState,
        visible: MutableState<Boolean>
    ) {
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                setSheetVisible(visible, false)
            }
        }
    }

    // =================== CHAT PROFILE ITEM ===================
    @Composable
    private fun LazyItemScope.AstrologerProfileItem(
        profile: AstroProfile?,
        colors: CustomThemeColors,
        profileModifier: Modifier,
        defaultColor: Color,
        model: AstroDetailViewModel,
        scope: CoroutineScope,
        chatStateMap: SnapshotStateMap<String, Boolean>,
        isSheetVisible: MutableState<Boolean>,
        selectedColor: Color,
        buttonText: String
    ) {
        // Shows the astrologer's name, role and a compact chat button. An unloaded profile shows
        // empty texts and a disabled button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Name
            Text(
                text = profile?.fullName ?: "",
                color = colors.textColor,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.josefbold))
            )

            Spacer(modifier = Modifier.height(4.dp))

            // Role
            Text(
                text = profile?.role ?: "",
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Stores the astrologer in the view model before raising the sheet flag, in the same
            // order as selectProfile. The button is enabled only for a loaded profile that the
            // chat map does not mark true.
            Button(
                onClick = {
                    profile?.let {
                        model.setSelectedAstrologer(it)
                        // The flag is set in a launched coroutine, so the sheet appears after the
                        // click handler returns.
                        scope.launch { isSheetVisible.value = true }
                    }

                },
                enabled = profile?.let { !(chatStateMap[it.id.toString()] ?: false) } ?: false,
                modifier = Modifier
                    .height(40.dp)
                    .then(profileModifier),

                shape = RoundedCornerShape(8.dp),
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = defaultColor
                    )
            ) {
                // Button label
                ButtonLabel(
                    loadingConnect = chatStateMap,
                    profile = profile,
                    textColor = selectedColor,
                    buttonText = buttonText
                )
            }

            Spacer(modifier = Modifier.height(4.dp))
        }
    }





    /**
     *  Composable to display the profile label text.
     */
    @Composable
    fun ProfileLabelContent(profileDetailsMap: Map<String, Boolean?>, astroProfile: AstroProfile?, fontColor:Color, textActual:String) {
        // Makes the same choice as ButtonLabel, keyed by the profile id as a string. Only a value
        // of exactly true shows the loader, so a null or missing entry shows the text.
        Box(contentAlignment = Alignment.Center) {
            if (profileDetailsMap[astroProfile?.id.toString()] == true) {
                CommonAppLoader(
                    lineColor = fontColor.copy(alpha = 0.5f),
                    iconTint = fontColor
                )
            } else {
                Text(
                    text = textActual,
                    color = fontColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.josefbold)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

    }

    /**
     *  Composable to display the tab row; the selected tab gets a highlighted background.
     */
    @Composable
    fun TabsItemContent(customColors: CustomThemeColors, selectedTabIndex:MutableIntState, tabs: List<String>, isOnline: Boolean = false) {
        // The spacer and the tab row are both emitted into the calling list item.
        Spacer(modifier = Modifier.height(16.dp))
        // The built-in indicator and divider are replaced by empty lambdas. Selection shows only
        // through each tab's background and text colour.
        TabRow(
            selectedTabIndex = selectedTabIndex.intValue,
            modifier = Modifier
                .height(54.dp)
                .fillMaxWidth()
                .background(
                    customColors.cardBackgroundColor,
                    RoundedCornerShape(12.dp)
                )
                .border(
                    width = 1.dp,
                    color = customColors.borderColor,
                    shape = RoundedCornerShape(12.dp)
                ),
            backgroundColor = Color.Transparent,
            indicator = {},
            divider = {}
        ) {
            tabs.forEachIndexed { index, tabText ->
                val buttonBackground = if (selectedTabIndex.intValue == index) {
                    customColors.selectedBarBackgroundColor
                } else {Color.Transparent}

                // A click writes the index into the state held by the page, which also switches
                // the content item below the tabs.
                Tab(
                    selected = selectedTabIndex.intValue == index,
                    onClick = { selectedTabIndex.intValue = index },
                    modifier = Modifier.padding(8.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(buttonBackground, RoundedCornerShape(8.dp)),
                    text = {
                        Text(
                            text = tabText,
                            color = if (selectedTabIndex.intValue == index) {
                                // For the selected tab, isOnline true keeps the normal text
                                // colour, while false uses the background colour against the
                                // highlighted tab.
                                if (isOnline) customColors.textColor else customColors.backgroundColor
                            } else {
                                customColors.textColor
                            },
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                            letterSpacing = 0.sp,
                        )
                    },
                    interactionSource = remember { MutableInteractionSource() }
                )
            }
        }
    }


    // One item of the astrologer detail list: tab 0 shows a loader while loading, otherwise the
    // about text and services; tab 1 shows the reviews and the add-review button.
    @Composable
    private fun LazyItemScope.AstrologerDetailScreenItem(
        loading: Boolean, state: MutableIntState, detail: AstroProfile?, colors: CustomThemeColors, reviews: List<Review>, context: Context
    ) {
        // Only indices 0 and 1 draw anything; any other value leaves this item empty.
        when (state.intValue) {
            0 -> {
                // Loading state
                if (loading) {
                    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        CommonAppLoader()
                    }
                } else {
                    // Missing about data gives an empty description, an empty services title and
                    // no bullet lines. Each service entry is prefixed with a bullet.
                    Column(modifier = Modifier.padding(top = 16.dp, bottom = 18.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // About text
                        Text(
                            text = detail?.about?.description ?: "",
                            color = colors.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefregular)),
                            lineHeight = 26.sp
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // Services title
                        Text(
                            text = detail?.about?.service?.title ?: "",
                            color = colors.textColor,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // Services list
                        detail?.about?.service?.list?.forEach { listLine ->
                            Text(
                                text = "• $listLine",
                                color = colors.textColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                                lineHeight = 28.sp
                            )
                        }
                    }
                }
            }

            // Each review becomes one bordered card. The add-review text below always appears,
            // even when there are no reviews.
            1 -> {
                // Reviews section
                Column(modifier = Modifier.padding(top = 16.dp, bottom = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // All reviews
                    reviews.forEach { review ->
                        Card(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 8.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = CardDefaults.cardColors(containerColor = colors.cardBackgroundColor),
                            border = BorderStroke(1.dp, colors.borderColor)
                        ) {
                            reviewCardContent(review = review, colors = colors)
                        }
                    }

                    // The order of modifiers matters here. Clip and background shape the chip, and
                    // clickable comes before the last padding, so taps anywhere on the padded chip
                    // register.
                    Text(
                        text = stringResource(R.string.add_review),
                        fontFamily = FontFamily(Font(R.font.josemedium)),
                        fontSize = 16.sp,
                        color = colors.textColor,
                        modifier = Modifier.padding(top = 16.dp).align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(8.dp)).background(colors.cardBackgroundColor, shape = RoundedCornerShape(8.dp))
                            .border(BorderStroke(1.dp, colors.borderColor), shape = RoundedCornerShape(8.dp)).clickable {
                                // Opens AstrologerReview for this astrologer. If no astrologer has
                                // loaded, the extra is -1.
                                val intent = Intent(context, AstrologerReview::class.java)
                                intent.putExtra("ASTROLOGER_ID", detail?.id ?: -1)
                                context.startActivity(intent)
                            }.padding(horizontal = 14.dp, vertical = 14.dp)
                    )
                }
            }
        }
    }

    /**
     * A review layout with the name, a text star rating, the formatted date in a 200dp end-aligned
     * box and then the message.
     */
    @Composable
    private fun AstrologerDetailScreenReviewContent(
        review: Review, colors: CustomThemeColors, modifier: Modifier = Modifier
    ) {
        Column(modifier = modifier.padding(8.dp).fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row {
                Spacer(modifier = modifier.width(8.dp))

                // The rating is clamped to 0..5 and drawn as filled stars then empty ones. For
                // example, 3 gives three filled and two empty, 7 gives five filled, and -2 gives
                // five empty.
                Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
                    // User name
                    Text(
                        text = review.userName,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josemedium)),
                        color = colors.textColor,
                    )

                    // Rating
                    Text(text = "★".repeat(review.rating.coerceIn(0, 5)) + "☆".repeat(5 - review.rating.coerceIn(0, 5)), color = Color(0xFFFFC107), fontSize = 14.sp, modifier = modifier.fillMaxWidth())
                }

                Spacer(modifier = modifier.weight(1f))

                // Review date
                Box(modifier = modifier.width(200.dp)) {
                    Text(
                        text = formatDateTime(review.createdAt),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        color = colors.textColor.copy(alpha = 0.7f),
                        textAlign = TextAlign.End,
                        modifier = modifier.align(Alignment.TopEnd)
                    )
                }
            }

            Spacer(modifier = modifier.height(12.dp))

            // Review text
            Text(
                text = review.reviewMessage,
                color = colors.textColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular)),
                lineHeight = 20.sp,
                textAlign = TextAlign.Start,
                modifier = modifier.fillMaxWidth()
            )
        }
    }






    // Contents of one review card: the reviewer's initials, name, location,
    // the review message and the star rating.
    @Composable
    private fun ColumnScope.reviewCardContent(review: Review,colors : CustomThemeColors) {

        // Card content: a row with an initials tile, the name and the location, then the message,
        // then one star icon per rating point.
        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            androidx.compose.foundation.layout.Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                Box(
                    modifier = Modifier
                        .size(52.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            color = colors.boxBackGroundColour,
                            shape = RoundedCornerShape(
                                12.dp
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {

                    // With two or more space-separated parts, the first letter of the first two is
                    // used, so "sun moon" gives SM. One part gives its first two letters, so "sun"
                    // gives SU. Splitting on single spaces turns a leading or doubled space into
                    // an empty part, so " sun" gives S, and an empty name gives no text.
                    val letter = if(review.userName.split(" ").size >1){
                        review.userName.split(" ")[0].take(1) + review.userName.split(" ")[1].take(1)
                    }else{
                        review.userName.split(" ")[0].take(2)
                    }

                    Text(
                        text = letter.uppercase(),
                        color = colors.textColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    Text(
                        text = review.userName,
                        color = colors.textColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josemedium))
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    // Kept to one line and cut with an ellipsis so a long location cannot push the
                    // card taller.
                    Text(
                        text = review.userLocation,
                        color = colors.textColorLight,
                        fontSize = 14.sp,

                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false, // Ensures single-line behavior
                        maxLines = 1
                    )
                }



            }

            Spacer(modifier = Modifier.height(8.dp))



            Text(
                text = review.reviewMessage,
                color = colors.textColorLight,
                fontSize = 14.sp,

                fontFamily = FontFamily(Font(R.font.josefregular))
            )

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {

                val star_color = Color(0xFFFFC107)

                // Only filled stars are drawn. A rating of 4 gives four icons, 0 or below gives
                // none, and values above 5 are not clamped, so 7 draws seven.
                for (i in 0 until review.rating) {
                    Icon(
                        imageVector = Icons.Default.Star,
                        contentDescription = "Star",
                        modifier = Modifier.size(20.dp),
                        tint = star_color
                    )
                }

            }
        }

    }


    // ─── Helpers ─────────────────────────────────────────────────────────────

    private fun selectProfile(profile: AstroProfile?, model: AstroDetailViewModel, scope: CoroutineScope, dialogState: MutableState<Boolean>, ) {
        // The astrologer is set in the view model before the flag that shows the sheet, so the
        // view model already holds it when the sheet composes. A null profile leaves both
        // unchanged.
        if (profile != null) {
            model.setSelectedAstrologer(profile)
            scope.launch { dialogState.value = true }
        }
    }

    /**
     * The RowScope receiver lets this sit directly in a Button's content. The Box fills the button
     * so the loader or the text is centred.
     */
    @Composable
    internal fun RowScope.ButtonLabel(
        loadingConnect: SnapshotStateMap<String, Boolean>,
        profile: AstroProfile?,
        textColor: Color,
        buttonText: String,
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Loader while this astrologer's connect request is pending
            if (loadingConnect[profile?.id.toString()] == true) {
                // Shown only while the map holds exactly true for this id. A missing key or false
                // shows the button text.
                CommonAppLoader(
                    lineColor = textColor.copy(alpha = 0.5f),
                    iconTint = textColor
                )
            } else {
                val fontFamily = FontFamily(Font(R.font.josefbold))
                Text(
                    buttonText, color = textColor, fontSize = 16.sp,
                    fontFamily = fontFamily, overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    /**
     * Returns a State<String>'s current value. Called during composition, it subscribes the caller
     * to that state.
     */
    fun getStateValue(something: State<String>): String = something.value

    /**
     * Writes the given index into the tab state, as a tab click does.
     */
    private fun getEvalState(index: MutableIntState, it: Int) {  index.intValue = it }

}
