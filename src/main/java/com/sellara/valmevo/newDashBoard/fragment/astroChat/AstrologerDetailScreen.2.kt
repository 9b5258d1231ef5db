package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.Modifier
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
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList.chatFreeTextColor
import com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList.freeChatGoldBackground
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.ThemePreference

/**
 * An activity, so the composable below can call finish() directly for the back button.
 */
class AstrologerDetailScreen : BaseActivity() {

    /**
     * Opt-in is required for ModalBottomSheet and its sheet state, which are experimental in
     * Material 3.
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
        // The factory is only used when no AstroDetailViewModel exists yet for the current
        // ViewModelStoreOwner. Later recompositions get the same instance and its flows.
        val detailViewModel: AstroDetailViewModel = viewModel(
            factory = viewModelFactory {
                initializer { AstroDetailViewModel(RetroApiClient, RetroApiClient.baseUrlLambda) }
            }
        )
        val colors = localCustomThemeColors.current
        val context = LocalContext.current
        // Read from the stored preference on each recomposition and passed to the tab row for its
        // styling.
        val isLightTheme = ThemePreference.isLightTheme(context)

        val astrologers by detailViewModel.astrologers.collectAsState()
        // Null until the astrologer list arrives, or when no entry has this id. Every field read
        // below falls back to an empty string or 0 for that case.
        val astrologer = astrologers?.find { it.id == astrologerId }

        val astroReviews = detailViewModel.astroReviews.collectAsState().value
        // A missing reviews response is treated as an empty list, so the reviews tab never sees
        // null.
        val reviews: List<Review> = astroReviews?.response ?: emptyList()

        val isLoading = detailViewModel.isLoading.collectAsState().value
        val errorMessage = detailViewModel.errorMessage.collectAsState().value
        // Kept as a State rather than its value so syncChatSession can read the latest session id
        // when it runs, not a snapshot from this composition.
        val sessionIdState = detailViewModel.sessionId.collectAsState()

        val coroutineScope = rememberCoroutineScope()
        // Skipping the partially expanded state makes the sheet open straight to full height and
        // collapse straight to hidden.
        val bottomSheetState =  rememberModalBottomSheetState(skipPartiallyExpanded = true)
        var showSheet = remember { mutableStateOf(false) }
        var chattingNowList = remember { mutableStateMapOf<String, Boolean>() }
        val chartButtonText = if (isFreeChat) {
            // A blank or missing CTA text falls back to the standard chat label, so the button is
            // never empty.
            freeChatCtaText?.takeIf { it.isNotBlank() } ?: stringResource(R.string.chat_now)
        } else {
            stringResource(R.string.chat_now)
        }
        val chartButtonTextColor = if (isFreeChat) chatFreeTextColor else Color.White
        // Transparent in free chat so the gold background from chartButtonFreeModifier shows
        // through the button container.
        val chartButtonBackground = if (isFreeChat) {
            Color.Transparent
        } else {
            colors.buttonBackgroundColor2
        }
        // The gold background is clipped to the same 8dp rounded shape the button uses, so it does
        // not show square corners behind it.
        val chartButtonFreeModifier = if (isFreeChat) {
            freeChatGoldBackground(Modifier.clip(RoundedCornerShape(8.dp)))
        } else {
            Modifier
        }

        // Keyed on astrologerId so recompositions do not reload. A different id cancels any
        // running load and starts a fresh one.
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
        val sessionId = sessionIdState.value

        // Reruns whenever the session id or the error message changes. A change while a previous
        // run is still suspended cancels that run before starting the new one.
        LaunchedEffect(sessionId, errorMessage) {
            syncChatSession(
                errorMessage,
                sessionIdState,
                coroutineScope,
                context,
                detailViewModel,
                selectedProfileName,
                chattingNowList,
                bottomSheetState,
                showSheet
            )
        }

        // Index 0 selects the About tab and 1 the Reviews tab, matching the order of tabs below.
        val selectedTabIndex = remember { mutableIntStateOf(0) }
        // Order matters: positions here are the values selectedTabIndex takes.
        val tabs = listOf(stringResource(R.string.about), stringResource(R.string.reviews))
        val listState = rememberLazyListState()

        // The sheet is only in the composition while the flag is true. Dismissing it by swipe or
        // scrim clears the flag, which removes it.
        if (isSheetOpen(showSheet)) {
            ModalBottomSheet(
                onDismissRequest = { setSheetOpen(showSheet, false) },
                sheetState = bottomSheetState,
                containerColor = colors.bottomSheetBackgroundColor

            ) {
                sheetContent(bottomSheetState, coroutineScope, colors, detailViewModel, showSheet)
            }
        }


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
                            // Closes this activity, returning to whatever screen launched it.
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


            // Top padding of 40dp clears the 40dp back button row above, since both sit in the
            // same Box. Bottom padding of 90dp keeps the last item scrollable past the overlaid
            // chat button, which takes 56dp height plus 14dp bottom padding, so 70dp, leaving 20dp
            // of gap.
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
                    // Shares chattingNowList and showSheet with the bottom button, so both chat
                    // entry points stay in the same state.
                    profileActions(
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
                            // Shows "0" followed by the review label while the astrologer is not
                            // yet known.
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
                                // Weight without fill lets a long rating shrink and ellipsize, so
                                // the star icon always keeps its 16dp. A short rating still takes
                                // only its natural width, staying centred with the star.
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
                    tabsItem(colors, selectedTabIndex, tabs, isLightTheme)
                }
                item{
                    reviewsItem(isLoading, selectedTabIndex, astrologer, colors, reviews, context)
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            // Aligned to the bottom of the outer Box, so it floats over the scrolling list rather
            // than following it.
            Button(
                onClick = {
                    startChat(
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
                // Receives the same chattingNowList as the enabled check, so the label can reflect
                // an ongoing chat for this astrologer.
                chatButtonContent(chattingNowList, astrologer, chartButtonTextColor, chartButtonText)
            }



        }
    }

}
