package com.sellara.valmevo.features.coupled.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.PersonAddAlt1
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.features.coupled.model.CoupledInviteUiState
import com.sellara.valmevo.features.coupled.model.CoupledReadingArchiveItem
import com.sellara.valmevo.features.coupled.model.CoupledReadingUiState
import com.sellara.valmevo.features.coupled.viewmodel.CoupledReadingViewModel
import com.sellara.valmevo.theme.CustomThemeColors

class CoupledLandingActivity : BaseActivity() {
    /**
     * This is read by the archive branch and the result screen's reset action. It must be assigned
     * before either can compose or run, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var coupledReadingViewModel: CoupledReadingViewModel

    /**
     * Content of the coupled landing route: picks one of the landing, invite, reading and result
     * screens from the activity's state and draws it.
     */
    @Composable
    private fun coupledLandingRouteContent(
        activity: CoupledLandingActivity,
        inviterName: String,
        partnerName: String,
        inviteName: String,
        inviteLink: String,
        inviteState: CoupledInviteUiState,
        readingState: CoupledReadingUiState,
        colors: CustomThemeColors,
        isLightTheme: Boolean,
        scrollState: ScrollState,
        paddingValues: PaddingValues
    ) {
        // The branches are tested top to bottom and only the first true one is drawn, so the order
        // is a priority list. The manual form beats the invite-receiver landing, which beats the
        // invite screen, which beats the archive. Any reading in the Loading or Success state
        // hides the partner options and the landing screen below it. Moving a branch changes which
        // flag wins when several are set at once.
        when {
            showManualFlow -> {
                CompatibilityFormScreen(
                    modifier = Modifier.padding(paddingValues),
                    draft = manualFlowDraft,
                    target = manualFlowTarget,
                    currentStep = currentStep,
                    timezoneLoading = timezoneLoading,
                    isSaving = isSavingProfile,
                    onGenderChanged = remember(activity) { { gender: String -> manualFlowDraft = manualFlowDraft.copy(gender = gender) } },
                    onNameChanged = remember(activity) { { name: String -> manualFlowDraft = manualFlowDraft.copy(name = name) } },
                    onPickDate = remember(activity) { { activity.openDatePicker() } },
                    onPickTime = remember(activity) { { activity.openTimePicker() } },
                    onMeridiemChanged = remember(activity) { { meridiem: String -> manualFlowDraft = manualFlowDraft.copy(meridiem = meridiem) } },
                    onToggleUnknownTime = remember(activity) {
                        { manualFlowDraft = manualFlowDraft.copy(hour = "", minute = "00", meridiem = "AM", unknownTime = !manualFlowDraft.unknownTime) }
                    },
                    onPickLocation = remember(activity) { { activity.openLocationPicker() } },
                    onContinue = remember(activity) { { activity.handleContinue() } },
                    continueLabelOverride = if (isInviteReceiverFlow) "Review profile" else null
                )
            }

            showInviteReceiverLandingScreen -> {
                InviteReceiverLandingScreen(
                    modifier = Modifier.padding(paddingValues),
                    inviterName = inviterName,
                    youInitial = profileInitial(selectedYouProfile?.name ?: youDraft.name, "A"),
                    youName = selectedYouProfile?.name ?: youDraft.name,
                    youSummary = buildInviteProfileSummary(selectedYouProfile, youDraft),
                    hasInviteProfileSelectionLoadError = hasInviteReceiverProfileSelection(),
                    hasYouProfile = selectedYouProfile != null,
                    canCreateReadingWithSelectedProfile = selectedYouProfile == null && hasInviteReceiverProfileSelection(),
                    onChooseFromList = remember(activity) {
                        {
                            // The target is set before the sheet opens, so the sheet fills the
                            // "You" slot and not the partner slot.
                            profileSelectionTarget = ProfileSelectionTarget.YOU
                            showProfileSheet = true
                        }
                    },
                    onCreateReading = remember(activity) {
                        {
                            // The chosen profile is dropped first, so the landing name and summary
                            // fall back to the draft typed in the manual form.
                            selectedYouProfile = null
                            activity.startManualFlow(ProfileSelectionTarget.YOU)
                        }
                    },
                    onBack = remember(activity) { activity::finish }
                )
            }

            showInviteFlow -> {
                // The invite screen shows its busy state only for Creating. The partner counts as
                // done only in Waiting with partnerCompleted set; any other state, or a null flag,
                // reads as not done.
                val createBusy = inviteState is CoupledInviteUiState.Creating
                val isPartnerCompleted = (inviteState as? CoupledInviteUiState.Waiting)?.partnerCompleted == true
                InviteSentScreen(
                    modifier = Modifier.padding(paddingValues),
                    partnerName = partnerName,
                    inviteShareText = inviteName,
                    inviteLink = inviteLink,
                    isCreatingLink = createBusy,
                    isPartnerCompleted = isPartnerCompleted,
                    onCopyLink = remember(inviteState, activity, inviteLink) {
                        {
                            // The lambda is remembered with inviteState as a key, so it is rebuilt
                            // whenever that state changes and never checks a stale state. While
                            // the state is Creating there is no link to copy yet, so the user only
                            // gets a wait message.
                            if (inviteState is CoupledInviteUiState.Creating) {
                                activity.toast("Creating invite link, please wait")
                            } else {
                                activity.copyInviteLink(inviteLink)
                                activity.toast("Invite link copied")
                            }
                        }
                    },
                    onShareText = remember(inviteState, activity, inviteName, inviteLink) {
                        {
                            // This uses the same Creating guard as the copy action, so the invite
                            // text is never shared before the link exists.
                            if (inviteState is CoupledInviteUiState.Creating) {
                                activity.toast("Creating invite link, please wait")
                            } else {
                                activity.shareInviteText(buildInviteText(inviteName, inviteLink))
                            }
                        }
                    },
                    onShareWhatsApp = remember(inviteState, activity, inviteName, inviteLink) {
                        {
                            // This uses the same Creating guard, so the WhatsApp share never goes
                            // out without the link.
                            if (inviteState is CoupledInviteUiState.Creating) {
                                activity.toast("Creating invite link, please wait")
                            } else {
                                activity.shareOnWhatsApp(buildInviteText(inviteName, inviteLink))
                            }
                        }
                    }
                )
            }

            showMyReadingsScreen -> {
                // The archive screen reads whatever list the view model currently holds. Refresh
                // passes force = true to reload, and load more pages onward from there.
                val archiveState = coupledReadingViewModel.archiveState
                CoupledMyReadingsScreen(
                    modifier = Modifier.padding(paddingValues),
                    readings = archiveState,
                    onClose = remember(activity) {
                        {
                            // This clears the partner choice, partner draft and the
                            // partner-options and manual flags, so closing the archive shows the
                            // landing screen with an empty partner slot. The invite flags and the
                            // reading state are left untouched.
                            showMyReadingsScreen = false
                            selectedPartnerProfile = null
                            partnerDraft = PartnerDraft()
                            showPartnerOptionsScreen = false
                            showManualFlow = false
                        }
                    },
                    onRefresh = remember(activity) { { coupledReadingViewModel.loadMyReadings(force = true) } },
                    onLoadMore = remember(activity) { { coupledReadingViewModel.loadMoreMyReadings() } },
                    onOpenReading = remember(activity) {
                        { item: CoupledReadingArchiveItem ->
                            showMyReadingsScreen = false
                            // The page index is set back to 0 before the archived reading loads,
                            // so it opens on the first result page instead of whatever page the
                            // last reading was left on.
                            resultPageIndex = 0
                            coupledReadingViewModel.openArchivedReading(item)
                        }
                    },
                    onShareReading = remember(activity) {
                        { item: CoupledReadingArchiveItem ->
                            val shareLink = item.readingUrl
                                ?: item.accessToken?.let { buildReadingShareLink(it, item.personAName) }
                            // Both null and blank links end here with a toast instead of an empty
                            // share sheet.
                            if (!shareLink.isNullOrBlank()) {
                                activity.shareInviteText(shareLink)
                            } else {
                                activity.toast("Share link unavailable")
                            }
                        }
                    },
                    onDeleteReading = remember(activity) {
                        { item: CoupledReadingArchiveItem ->
                            coupledReadingViewModel.deleteReading(item.id)
                        }
                    }
                )
            }

            // While loading, the screen shows the two names, the progress value and the current
            // phase index straight from the state.
            readingState is CoupledReadingUiState.Loading -> {
                CoupledReadingLoadingScreen(
                    modifier = Modifier.padding(paddingValues),
                    personAName = readingState.personAName,
                    personBName = readingState.personBName,
                    progress = readingState.progress,
                    currentPhaseIndex = readingState.phaseIndex
                )
            }

            // The four Success sub-screens are checked in a fixed order: chart data, then
            // free-reading preparing, then free reading, then share card. A plain Success with
            // none of these flags set falls through to the result screen below.
            readingState is CoupledReadingUiState.Success && showChartDataScreen -> {
                CoupledChartDataScreen(
                    modifier = Modifier.padding(paddingValues),
                    detail = readingState.detail,
                    selectedTab = selectedChartDataTab,
                    selectedOverlayPerspective = selectedOverlayPerspective,
                    onTabSelect = remember(activity) { { tab: ChartDataTab -> selectedChartDataTab = tab } },
                    onSelectOverlayPerspective = remember(activity) { { index: Int -> selectedOverlayPerspective = index } },
                    onBack = remember(activity) { { showChartDataScreen = false } },
                    onClose = remember(activity) { activity::finish }
                )
            }

            readingState is CoupledReadingUiState.Success && showFreeReadingLoadingScreen -> {
                CoupledFreeReadingPreparingScreen(
                    modifier = Modifier.padding(paddingValues),
                    pairName = formatCoupledPairName(readingState.detail.reading.personA.name, readingState.detail.reading.personB.name)
                )
            }

            readingState is CoupledReadingUiState.Success && showFreeReadingScreen -> {
                CoupledOnlineReadingScreen(
                    modifier = Modifier.padding(paddingValues),
                    detail = readingState.detail,
                    selectedTab = selectedFreeReadingTab,
                    onTabSelect = remember(activity) { { tab: FreeReadingTab -> selectedFreeReadingTab = tab } },
                    selectedChartDataTab = selectedChartDataTab,
                    selectedOverlayPerspective = selectedOverlayPerspective,
                    onChartDataTabSelect = remember(activity) { { tab: ChartDataTab -> selectedChartDataTab = tab } },
                    onSelectOverlayPerspective = remember(activity) { { index: Int -> selectedOverlayPerspective = index } },
                    onBack = remember(activity) { { showFreeReadingScreen = false } },
                    onClose = remember(activity) { activity::finish }
                )
            }

            readingState is CoupledReadingUiState.Success && showShareableCardScreen -> {
                ShareableCardExportScreen(
                    modifier = Modifier.padding(paddingValues),
                    detail = readingState.detail,
                    accessToken = readingState.accessToken,
                    initialFormat = selectedShareCardFormat,
                    onFormatChange = remember(activity) { { format: ShareCardFormat -> selectedShareCardFormat = format } },
                    onBack = remember(activity) { { showShareableCardScreen = false } }
                )
            }

            // This is the default Success view. Reset hands control back to the view model.
            // Picking a tab from here opens the free-reading screen.
            readingState is CoupledReadingUiState.Success -> {
                CoupledReadingResultScreen(
                    modifier = Modifier.padding(paddingValues),
                    detail = readingState.detail,
                    currentPage = resultPageIndex,
                    onPageChange = remember(activity) { { page: Int -> resultPageIndex = page } },
                    onClose = remember(activity) { activity::finish },
                    onTabSelect = remember(activity) {
                        { tab: FreeReadingTab ->
                            selectedFreeReadingTab = tab
                            // The chart tab and perspective are reset to OVERVIEW and 0 so the
                            // free reading always opens on its first chart view, whatever was
                            // chosen before. The chart-data and preparing flags are cleared
                            // because those branches are tested before the free-reading branch and
                            // would otherwise cover it.
                            selectedChartDataTab = ChartDataTab.OVERVIEW
                            selectedOverlayPerspective = 0
                            showChartDataScreen = false
                            showFreeReadingScreen = false
                            showFreeReadingLoadingScreen = false
                            showFreeReadingScreen = true
                        }
                    },
                    onShareCard = remember(activity) {
                        {
                            // The format is reset to STORIES on every open, so the export screen
                            // always starts from that format and not from the last one picked.
                            selectedShareCardFormat = ShareCardFormat.STORIES
                            showShareableCardScreen = true
                        }
                    },
                    onReset = remember(activity) { { coupledReadingViewModel.reset() } }
                )
            }

            showPartnerOptionsScreen -> {
                val firstCardAlpha by animateFloatAsState(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = 650, delayMillis = 120),
                    label = "first_card_alpha"
                )
                val secondCardAlpha by animateFloatAsState(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = 650, delayMillis = 240),
                    label = "second_card_alpha"
                )
                val thirdCardAlpha by animateFloatAsState(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis = 650, delayMillis = 360),
                    label = "third_card_alpha"
                )

                // In light theme the middle of the gradient is a fixed tint; in dark theme it is
                // the theme's singleBackgroundColor. The top and bottom always match the screen
                // background.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    colors.backgroundColor,
                                    if (isLightTheme) Color(0xFFF4EEF7) else colors.singleBackgroundColor,
                                    colors.backgroundColor
                                )
                            )
                        )
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                            .padding(horizontal = 20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = "Add Your Partner",
                            color = colors.textColor,
                            fontSize = 24.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.height(10.dp))

                        Text(
                            text = "Pick how you want to add their details",
                            color = colors.textColorLight,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.josemedium)),
                            textAlign = TextAlign.Center,
                            lineHeight = 21.sp
                        )

                        Spacer(modifier = Modifier.height(34.dp))

                        CoupledActionCard(
                            title = "Choose from your list",
                            subtitle = "Use a profile you've already saved",
                            icon = Icons.Filled.Search,
                            isPrimary = true,
                            modifier = Modifier.graphicsLayer {
                                alpha = firstCardAlpha
                                // The card is pushed down by a distance in pixels that is
                                // proportional to its missing opacity. At alpha 0.5 it sits 18 px
                                // lower; at alpha 1 the offset is 0.
                                translationY = (1f - firstCardAlpha) * 36f
                            }
                        ) {
                            // The target is set to PARTNER before the sheet opens, so the chosen
                            // profile fills the partner slot.
                            profileSelectionTarget = ProfileSelectionTarget.PARTNER
                            showProfileSheet = true
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        CoupledActionCard(
                            title = "Enter their details",
                            subtitle = "Type in their birth details and get your reading right away",
                            icon = Icons.Filled.PersonAddAlt1,
                            isPrimary = false,
                            modifier = Modifier.graphicsLayer {
                                alpha = secondCardAlpha
                                translationY = (1f - secondCardAlpha) * 36f
                            }
                        ) {
                            startManualFlow(ProfileSelectionTarget.PARTNER)
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        CoupledActionCard(
                            title = "Send them a link",
                            subtitle = "They fill in their own details privately",
                            icon = Icons.Filled.Link,
                            isPrimary = false,
                            modifier = Modifier.graphicsLayer {
                                alpha = thirdCardAlpha
                                translationY = (1f - thirdCardAlpha) * 36f
                            }
                        ) {
                            startInviteFlow()
                        }

                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            }

            else -> {
                // The heart's scale and glow values come from the activity's animation helpers and
                // are read here on every frame.
                val heartScale by activity.rememberHeartScale()
                val heartGlow by activity.rememberHeartGlow()
                // These colours form the gradient brush for the "between you" words in the
                // headline.
                val accent = listOf(Color(0xFFE5007D), Color(0xFF9E2BFF), Color(0xFF2563EB))

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    colors.backgroundColor,
                                    if (isLightTheme) Color(0xFFF4EEF7) else colors.singleBackgroundColor,
                                    colors.backgroundColor
                                )
                            )
                        )
                ) {
                    // The negative x offset puts part of this 190dp circle past the left edge,
                    // leaving a soft glow in the corner. Compose's blur modifier only takes effect
                    // on Android 12 and later; earlier versions draw an unblurred circle.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .offset(x = (-72).dp, y = 48.dp)
                            .size(190.dp)
                            .clip(CircleShape)
                            .background(Color(0x14FF4D9D))
                            .blur(52.dp)
                    )
                    // The positive offsets push this 220dp circle past the bottom-right corner so
                    // only part of it shows.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .offset(x = 64.dp, y = 40.dp)
                            .size(220.dp)
                            .clip(CircleShape)
                            .background(Color(0x143B82F6))
                            .blur(56.dp)
                    )

                    // This column shares its scroll state with the partner options column, so
                    // moving between the two screens keeps the same scroll offset.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                            .padding(horizontal = 20.dp)
                    ) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Spacer(modifier = Modifier.height(30.dp))

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Box(
                                    modifier = Modifier
                                        .width(110.dp)
                                        .height(200.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    ProfileOrb(
                                        title = "You",
                                        name = selectedYouProfile?.name ?: "Choose profile",
                                        color = Color(0xFF8A74F9),
                                        initialText = profileInitial(selectedYouProfile?.name, "+")
                                    ) {
                                        // This opens the same sheet as the partner card, but aimed
                                        // at the "You" slot.
                                        profileSelectionTarget = ProfileSelectionTarget.YOU
                                        showProfileSheet = true
                                    }
                                }

                                Spacer(modifier = Modifier.width(14.dp))

                                Box(
                                    modifier = Modifier.width(68.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Pulsing glow behind the heart
                                    Box(
                                        modifier = Modifier
                                            .size(56.dp)
                                            .graphicsLayer {
                                                // The glow circle uses the same scale as the heart
                                                // text, so both pulse together. Only the glow also
                                                // fades, through alpha.
                                                scaleX = heartScale
                                                scaleY = heartScale
                                                alpha = heartGlow
                                            }
                                            .clip(CircleShape)
                                            .background(Color(0x33FF5D8F))
                                            .blur(18.dp)
                                    )
                                    Text(
                                        text = "❤",
                                        modifier = Modifier.graphicsLayer {
                                            scaleX = heartScale
                                            scaleY = heartScale
                                        },
                                        color = Color(0xFFFF2B6A),
                                        fontSize = 34.sp
                                    )
                                }

                                Spacer(modifier = Modifier.width(14.dp))

                                Box(
                                    modifier = Modifier
                                        .width(110.dp)
                                        .height(200.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    ProfileOrb(
                                        title = "Partner",
                                        name = selectedPartnerProfile?.name ?: "Choose profile",
                                        color = Color(0xFFE19754),
                                        initialText = profileInitial(selectedPartnerProfile?.name, "+")
                                    ) {
                                        // The partner orb does not open the sheet directly. It
                                        // goes to the options screen, which offers list, manual
                                        // entry or invite link.
                                        showPartnerOptionsScreen = true
                                    }
                                }
                            }

                            Spacer(modifier = Modifier.height(28.dp))

                            Text(
                                text = buildAnnotatedString {
                                    withStyle(SpanStyle(color = colors.textColor)) {
                                        append("See what's really happening ")
                                    }
                                    // A brush span paints this text with the horizontal gradient
                                    // instead of a solid colour.
                                    withStyle(SpanStyle(brush = Brush.horizontalGradient(accent))) {
                                        append("between you")
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(),
                                fontSize = 28.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                                textAlign = TextAlign.Center,
                                lineHeight = 32.sp
                            )

                            Spacer(modifier = Modifier.height(18.dp))

                            Text(
                                text = "More than two horoscopes. A real reading of your relationship.",
                                color = colors.textColorLight,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium)),
                                textAlign = TextAlign.Center,
                                lineHeight = 24.sp
                            )
                        }

                        Spacer(modifier = Modifier.height(28.dp))

                        val features = listOf(
                            "Where you spark. Where you clash.",
                            "What your relationship needs to work.",
                            "Why you two found each other.",
                            "And more inside your reading."
                        )

                        // This list is matched to features by index and must be at least as long,
                        // or the loop throws IndexOutOfBoundsException. An empty string means no
                        // glyph and no title for that row.
                        val subTitles = listOf("Synastry", "Composite chart", "Lunar nodes", "")

                        Divider(
                            modifier = Modifier.padding(vertical = 8.dp),
                            color = if (isLightTheme) Color(0xFFE0E0E0) else Color(0xFF3A3A3A)
                        )

                        features.forEachIndexed { index, feature ->
                            Row(
                                modifier = Modifier.padding(vertical = 5.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column {
                                    val phrase = buildAnnotatedString {
                                        // Glyph
                                        if (subTitles[index] != "") {
                                            withStyle(style = SpanStyle(color = Color(0xFFE59F08), fontFamily = FontFamily(Font(R.font.josemedium)))) {
                                                append("⦿ ")
                                            }
                                        } else {
                                            withStyle(style = SpanStyle(color = Color(0xFFE59F08), fontFamily = FontFamily(Font(R.font.josemedium)))) {
                                                // Four spaces take the place of the glyph, so a row
                                                // without a subtitle is still indented like the rows
                                                // above it.
                                                append("    ")
                                            }
                                        }

                                        // Title
                                        if (subTitles[index] != "") {
                                            withStyle(style = SpanStyle(color = colors.textColor, fontFamily = FontFamily(Font(R.font.josemedium)))) {
                                                // A " - " separator is added only when there is a
                                                // title. A row without one starts straight with its
                                                // body text.
                                                append(subTitles[index] + " - ")
                                            }
                                        }

                                        // Body
                                        withStyle(style = SpanStyle(color = colors.textColorLight, fontFamily = FontFamily(Font(R.font.josefregular)))) {
                                            append(feature)
                                        }
                                    }

                                    Text(
                                        text = phrase,
                                        modifier = Modifier.fillMaxWidth(),
                                        fontSize= 16.sp
                                    )
                                }
                            }
                        }

                        Divider(
                            modifier = Modifier.padding(vertical = 8.dp),
                            color = if (isLightTheme) Color(0xFFE0E0E0) else Color(0xFF3A3A3A)
                        )

                        Spacer(modifier = Modifier.height(28.dp))

                        Column(
                            modifier = Modifier.fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Each of the three stat columns has weight 1f, so they split the
                                // width left after the two 1dp dividers into equal thirds.
                                Column(
                                    modifier = Modifier.weight(1f),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = "40+",
                                        style = TextStyle(
                                            brush = Brush.horizontalGradient(
                                                listOf(Color(0xFF8A2BE2), Color(0xFF9E2BFF))
                                            ),
                                            fontSize = 28.sp,
                                            fontFamily = FontFamily(Font(R.font.josefbold))
                                        )
                                    )
                                    Spacer(modifier = Modifier.height(4.dp))
                                    Text(
                                        text = "Factors",
                                        color = colors.textColorLight,
                                        fontSize = 13.sp,
                                        fontFamily = FontFamily(Font(R.font.josemedium))
                                    )
                                }

                                VerticalDivider(
                                    thickness = 1.dp,
                                    color = Color(0xFFD8DEEA),
                                    modifier = Modifier
                                        .height(42.dp)
                                        .width(1.dp)
                                )

                                Column(
                                    modifier = Modifier.weight(1f),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = "84k+",
                                        style = TextStyle(
                                            brush = Brush.horizontalGradient(
                                                listOf(Color(0xFFE5007D), Color(0xFF9E2BFF))
                                            ),
                                            fontSize = 28.sp,
                                            fontFamily = FontFamily(Font(R.font.josefbold))
                                        )
                                    )
                                    Spacer(modifier = Modifier.height(4.dp))
                                    Text(
                                        text = "Readings",
                                        color = colors.textColorLight,
                                        fontSize = 13.sp,
                                        fontFamily = FontFamily(Font(R.font.josemedium))
                                    )
                                }

                                VerticalDivider(
                                    thickness = 1.dp,
                                    color = Color(0xFFD8DEEA),
                                    modifier = Modifier
                                        .height(42.dp)
                                        .width(1.dp)
                                )

                                Column(
                                    modifier = Modifier.weight(1f),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = "4.9",
                                        style = TextStyle(
                                            brush = Brush.horizontalGradient(
                                                listOf(Color(0xFF2563EB), Color(0xFF3B82F6))
                                            ),
                                            fontSize = 32.sp,
                                            fontFamily = FontFamily(Font(R.font.josefbold))
                                        )
                                    )
                                    Spacer(modifier = Modifier.height(4.dp))
                                    Text(
                                        text = "Avg Ratings",
                                        color = colors.textColorLight,
                                        fontSize = 13.sp,
                                        fontFamily = FontFamily(Font(R.font.josemedium))
                                    )
                                }
                            }
                        }

                        // These two spacers add 62dp of bottom space so the last row can scroll
                        // clear of the edge.
                        Spacer(modifier = Modifier.height(34.dp))

                        Spacer(modifier = Modifier.height(28.dp))

                    }

                }

            }
        }
    }

}
