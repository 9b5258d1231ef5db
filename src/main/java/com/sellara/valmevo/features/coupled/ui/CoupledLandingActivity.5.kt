package com.sellara.valmevo.features.coupled.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.features.coupled.model.CoupledInviteUiState
import com.sellara.valmevo.features.coupled.model.CoupledReadingUiState
import com.sellara.valmevo.features.coupled.viewmodel.CoupledReadingViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.SharedProfileSelectionBottomSheet
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.ThemePreference

/**
 * Activity that hosts the coupled reading landing. Which sub-screen shows is decided by the
 * uiState from coupledReadingViewModel together with the show* flags, which the callbacks below
 * set and clear.
 */
class CoupledLandingActivity : BaseActivity() {

    /**
     * This must be assigned before CoupledLandingRoute first composes. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coupledReadingViewModel: CoupledReadingViewModel

    @Composable
    private fun CoupledLandingRoute() {
        val colors = localCustomThemeColors.current
        val context = androidx.compose.ui.platform.LocalContext.current
        val lightTheme = ThemePreference.isLightTheme(context)
        val uiState = coupledReadingViewModel.uiState
        val inviteState = coupledReadingViewModel.inviteState
        val scrollState = androidx.compose.foundation.rememberScrollState()

        val hasCompatibilityProfiles = hasCompatibilityProfiles()
        val selectedYou = selectedYouProfile
        // A chosen profile's name wins over the draft. A blank draft name falls back to "You", so
        // invite helpers never get an empty name.
        val secondPersonName = selectedYou?.name ?: youDraft.name.ifBlank { "You" }
        val waitingState = inviteState as? CoupledInviteUiState.Waiting
        // While the invite is Waiting, the link comes from the server's readingUrl. In every other
        // invite state it is built locally from secondPersonName, so the two can differ.
        val inviteLink = waitingState?.readingUrl ?: buildInviteLink(secondPersonName)
        // The initial comes from the same name source as secondPersonName but falls back to "Y"
        // rather than "You".
        val personInitial = profileInitial(selectedYou?.name ?: youDraft.name, "Y")
        // A null or blank sender name shows as "Someone". That same value is the fallback name
        // when the receiver save is retried.
        val senderName = pendingInviteSenderName?.takeIf { it.isNotBlank() } ?: "Someone"
        // Success takes both names from the stored reading, and Loading from the names carried in
        // the loading state. Any other state builds them from the selected profiles or drafts,
        // with "You" and "Partner" as defaults.
        val headerTitle = when (uiState) {
            is CoupledReadingUiState.Success ->
                formatCoupledPairName(
                    uiState.detail.reading.personA.name,
                    uiState.detail.reading.personB.name
                )
            is CoupledReadingUiState.Loading ->
                formatCoupledPairName(
                    uiState.personAName,
                    uiState.personBName
                )
            else -> "${selectedYouProfile?.name?.let { coupledDisplayName(it) } ?: coupledDisplayName(youDraft.name)?.ifBlank { "You" }} & ${selectedPartnerProfile?.name?.let { coupledDisplayName(it) } ?: coupledDisplayName(partnerDraft.name)?.ifBlank { "Partner" }}"
        }

        // System back runs the same handler as the top bar back icon, so both paths unwind the
        // sub-screens the same way.
        BackHandler { handleBackNavigation() }

        // Keyed on uiState, so the free-reading count goes up once for each new Success value, not
        // on every recomposition.
        LaunchedEffect(uiState) {
            when (uiState) {
                is CoupledReadingUiState.Success -> {
                    incrementFreeReadingsUsedForReading()
                }
                else -> Unit
            }
        }

        // Toasts fire only when inviteState changes. Copying twice in a row with no state in
        // between leaves LinkCopied unchanged, so the second copy shows no toast.
        LaunchedEffect(inviteState) {
            when (inviteState) {
                CoupledInviteUiState.LinkCopied -> {
                    AppUtils.showToast(this@CoupledLandingActivity, "Coupled reading link copied.")
                }
                is CoupledInviteUiState.SendingInvite -> AppUtils.showToast(this@CoupledLandingActivity, "Sending coupled reading invite...")
                is CoupledInviteUiState.InviteSent -> AppUtils.showToast(this@CoupledLandingActivity, "Coupled reading invite sent.")
                is CoupledInviteUiState.Error -> AppUtils.showToast(this@CoupledLandingActivity, inviteState.message)
                else -> Unit
            }
        }

        // Polling is re-synced whenever the invite flow opens or closes, and on every invite state
        // change. The view model gets the current flag each time.
        LaunchedEffect(showInviteFlow, inviteState) {
            coupledReadingViewModel.syncInvitePolling(showInviteFlow)
        }

        // Once generation starts, the invite flow flag is dropped. Otherwise it would still be set
        // when Loading ends and would reopen the invite screen.
        LaunchedEffect(showInviteFlow, uiState) {
            if (showInviteFlow && uiState is CoupledReadingUiState.Loading) {
                showInviteFlow = false
            }
        }

        // The loading screen is held for 2400 ms after Success before switching to the free
        // reading screen. If either key changes during the delay, the effect is cancelled and
        // restarted.
        LaunchedEffect(showFreeReadingLoadingScreen, uiState) {
            if (showFreeReadingLoadingScreen && uiState is CoupledReadingUiState.Success) {
                kotlinx.coroutines.delay(2400)
                // Checked again after the delay because the flag may have been cleared while
                // waiting, for example by back navigation. Without this check the free reading
                // screen would open after the user left.
                if (showFreeReadingLoadingScreen) {
                    showFreeReadingLoadingScreen = false
                    showFreeReadingScreen = true
                }
            }
        }

        // Load my readings whenever the My Readings screen is opened
        LaunchedEffect(showMyReadingsScreen) {
            // Runs only when the flag turns true. Closing the list does not reload.
            if (showMyReadingsScreen) {
                coupledReadingViewModel.loadMyReadings(true)
            }
        }

        // The top bar is hidden entirely on the full-screen shareable card, free reading, chart
        // data and free reading loading screens.
        Scaffold(
            topBar = {
                if (!showShareableCardScreen && !showFreeReadingScreen &&
                    !showChartDataScreen && !showFreeReadingLoadingScreen
                ) {
                    TopAppBar(
                        title = {
                            when {
                                // Order matters: My Readings takes priority over the invite
                                // receiver screens, and those over the manual and invite flows.
                                showMyReadingsScreen -> {
                                    Text(
                                        text = "My Readings",
                                        color = colors.textColor,
                                        fontSize = 22.sp,
                                        fontFamily = FontFamily(Font(R.font.josemedium))
                                    )
                                }
                                showInviteReceiverLandingScreen -> {
                                    Text(
                                        text = "Coupled Invite",
                                        color = colors.textColor,
                                        fontSize = 22.sp,
                                        fontFamily = FontFamily(Font(R.font.josemedium))
                                    )
                                }
                                showInviteConfirmationScreen -> {
                                    Text(
                                        text = "Confirm Profile",
                                        color = colors.textColor,
                                        fontSize = 22.sp,
                                        fontFamily = FontFamily(Font(R.font.josemedium))
                                    )
                                }
                                // The manual and invite flows show no title, but the back icon is
                                // still shown.
                                showManualFlow || showInviteFlow -> Unit
                                else -> {
                                    // This fallback covers the plain landing and result screens.
                                    // It uses headerTitle with two fixed colours.
                                    CoupledResultHeader(
                                        headerTitle,
                                        Color(0xFF7AA465),
                                        Color(0xFF32979B)
                                    )
                                }
                            }
                        },
                        navigationIcon = {
                            IconButton(onClick = { handleBackNavigation() }, modifier = Modifier.size(getCoupledBackButtonSize())) {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                                    contentDescription = "Back",
                                    tint = colors.textColor
                                )
                            }
                        },
                        actions = {
                            // My Readings button on the idle landing screen
                            if (!showManualFlow && !showInviteFlow && !showPartnerOptionsScreen &&
                                !showInviteReceiverLandingScreen && !showInviteConfirmationScreen &&
                                uiState is CoupledReadingUiState.Idle && !showMyReadingsScreen
                            ) {
                                // This action shows only on the idle landing with no sub-flow or
                                // list open, so it cannot stack on top of another screen.
                                IconButton(onClick = { showMyReadingsScreen = true }) {
                                    Icon(
                                        imageVector = Icons.AutoMirrored.Filled.List,
                                        contentDescription = "My Readings"
                                    )
                                }
                            }
                            // + New button when on my readings
                            if (showMyReadingsScreen) {
                                Box(
                                    modifier = Modifier
                                        .padding(end = 6.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(colors.buttonBackgroundColor)
                                        .clickable {
                                            // "+ New" clears only the partner side and closes the
                                            // sub-flows. The "You" profile and draft are kept for
                                            // the next reading.
                                            showMyReadingsScreen = false
                                            selectedPartnerProfile = null
                                            partnerDraft = PartnerDraft()
                                            showPartnerOptionsScreen = false
                                            showManualFlow = false
                                        }
                                        .padding(horizontal = 12.dp, vertical = 8.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = "+ New",
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(R.font.josefbold))
                                    )
                                }
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = colors.backgroundColor
                        )
                    )
                }
            },
            bottomBar = {
                when (uiState) {
                    is CoupledReadingUiState.Success,
                    CoupledReadingUiState.Idle -> {
                        // The consultation banner appears only on the Idle and Success states,
                        // never during loading, errors or pending invites.
                        CoupledLandingBottomBanner(
                            hasProfiles = hasCompatibilityProfiles,
                            onWaitChooseClick = { handleWaitChooseConsultationCta(colors) }
                        )
                    }
                    else -> Unit
                }
            },
            containerColor = colors.backgroundColor
        ) { innerPadding ->
            when (uiState) {
                // In Idle, every landing sub-screen is drawn by CoupledReadingEmptyState using the
                // flags passed in. The callbacks below are the only place those flags change for
                // this state.
                CoupledReadingUiState.Idle -> {
                    CoupledReadingEmptyState(
                        inviteState = inviteState,
                        secondPersonName = secondPersonName,
                        inviteLink = inviteLink,
                        personInitial = personInitial,
                        isInviteReceiverFlow = isInviteReceiverFlow,
                        youDraft = youDraft,
                        partnerDraft = partnerDraft,
                        selectedYouProfile = selectedYouProfile,
                        selectedPartnerProfile = selectedPartnerProfile,
                        senderName = senderName,
                        showPartnerOptionsScreen = showPartnerOptionsScreen,
                        showManualFlow = showManualFlow,
                        showInviteFlow = showInviteFlow,
                        showChartDataScreen = showChartDataScreen,
                        showInviteReceiverLandingScreen = showInviteReceiverLandingScreen,
                        showInviteConfirmationScreen = showInviteConfirmationScreen,
                        showMyReadingsScreen = showMyReadingsScreen,
                        myReadingsState = coupledReadingViewModel.myReadingsState,
                        colors = colors,
                        lightTheme = lightTheme,
                        onStartManualFlow = { startManualFlow() },
                        onStartInviteFlow = { showInviteFlow = true },
                        onOpenInviteReceiverLanding = {
                            showInviteReceiverLandingScreen = true
                            showInviteConfirmationScreen = false
                        },
                        onOpenInviteConfirmation = {
                            showInviteReceiverLandingScreen = false
                            showInviteConfirmationScreen = true
                        },
                        onResetInviteLanding = {
                            selectedYouProfile = null
                            youDraft = PartnerDraft()
                            selectedPartnerProfile = null
                            partnerDraft = PartnerDraft()
                            showInviteReceiverLandingScreen = false
                            showInviteConfirmationScreen = false
                        },
                        onRetryInvite = {
                            if (isInviteReceiverFlow) {
                                // The receiver retries with its own draft and falls back to the
                                // sender's name. The sender side retries with secondPersonName.
                                coupledReadingViewModel.retryReceiverSave(
                                    person = youDraft,
                                    fallbackName = senderName
                                )
                            } else {
                                coupledReadingViewModel.retryLinkSave(secondPersonName)
                            }
                        },
                        onCopyInviteLink = {
                            if (isInviteReceiverFlow) {
                                // Each invite action switches on isInviteReceiverFlow, so the
                                // receiver never uses the sender's link helpers.
                                coupledReadingViewModel.copyReceiverLink()
                            } else {
                                coupledReadingViewModel.copyInviteLink(secondPersonName)
                            }
                        },
                        onShareInviteLink = {
                            if (isInviteReceiverFlow) {
                                coupledReadingViewModel.shareReceiverLink()
                            } else {
                                coupledReadingViewModel.shareInviteLink(secondPersonName)
                            }
                        },
                        onSendByWhatsApp = {
                            if (isInviteReceiverFlow) {
                                coupledReadingViewModel.sendReceiverInviteByWhatsApp()
                            } else {
                                coupledReadingViewModel.sendInviteByWhatsApp(secondPersonName)
                            }
                        },
                        onDraftChange = { updatedDraft ->
                            when (updatedDraft.referenceName) {
                                "You" -> youDraft = updatedDraft.copy(referenceName = "You")
                                "Partner" -> partnerDraft = updatedDraft.copy(referenceName = "Partner")
                            }
                        },
                        onChooseYouProfile = {
                            profileSelectionTarget = ProfileSelectionTarget.YOU
                            showProfileSheet = true
                        },
                        onChoosePartnerProfile = {
                            profileSelectionTarget = ProfileSelectionTarget.PARTNER
                            showProfileSheet = true
                        },
                        onSavePartnerDetails = {
                            showPartnerOptionsScreen = true
                        },
                        onChoosePartnerPath = {
                            showPartnerOptionsScreen = false
                            showManualFlow = false
                        },
                        onChoosePartnerManual = {
                            val validation = BirthDataValidator.validate(partnerDraft)
                            if (validation is BirthDataValidator.Result.Invalid) {
                                // Invalid partner birth data shows the validator's message and
                                // leaves the partner options screen open.
                                AppUtils.showToast(
                                    this@CoupledLandingActivity,
                                    validation.message
                                )
                                // This exits only this lambda, so showPartnerOptionsScreen stays
                                // true.
                                return@CoupledReadingEmptyState
                            }

                            showPartnerOptionsScreen = false
                        },
                        onCancelManualFlow = {
                            showManualFlow = false
                            showInviteFlow = false
                        },
                        onContinueInviteWait = { showInviteFlow = true },
                        onChartDataContinue = { showChartDataScreen = false },
                        onChartDataEdit = {
                            showChartDataScreen = false
                            showInviteFlow = false
                        },
                        onNavigateToMyReadings = { showMyReadingsScreen = true },
                        onResumeReading = { reading ->
                            showMyReadingsScreen = false
                            coupledReadingViewModel.startReadingById(reading.id)
                        },
                        onLoadMoreReadings = { coupledReadingViewModel.loadMyReadings(true, loadMore = true) },
                        onRetryMyReadings = { coupledReadingViewModel.loadMyReadings(true, forceRefresh = true) },
                        onAstroblogClick = {
                            AstroblogCta.openModuleRoot(this@CoupledLandingActivity)
                        },
                        onContinueToChart = { showChartDataScreen = true },
                        innerPadding = innerPadding,
                        scrollState = scrollState
                    )
                }
                // A pending receiver reuses the sender-side link actions with secondPersonName.
                // Reset clears both people's selections and drafts but leaves the screen flags as
                // they are.
                CoupledReadingUiState.ReceiverPending -> CoupledInviteWaitingScreen(
                    inviteLink = inviteLink,
                    secondPersonName = secondPersonName,
                    personInitial = personInitial,
                    onResetInvite = {
                        selectedYouProfile = null
                        youDraft = PartnerDraft()
                        selectedPartnerProfile = null
                        partnerDraft = PartnerDraft()
                    },
                    onRetryInvite = {
                        coupledReadingViewModel.retryLinkSave(secondPersonName)
                    },
                    onCopyLink = {
                        coupledReadingViewModel.copyInviteLink(secondPersonName)
                    },
                    onShareLink = {
                        coupledReadingViewModel.shareInviteLink(secondPersonName)
                    },
                    onSendWhatsApp = {
                        coupledReadingViewModel.sendInviteByWhatsApp(secondPersonName)
                    },
                    modifier = Modifier.padding(innerPadding),
                    scrollState = scrollState
                )

                is CoupledReadingUiState.InviteReceived -> Unit

                is CoupledReadingUiState.Loading -> CoupledReadingLoadingState(
                    personAName = uiState.personAName,
                    personBName = uiState.personBName,
                    phase = coupledReadingViewModel.loadingPhase,
                    message = coupledReadingViewModel.loadingMessage,
                    onCancel = {
                        coupledReadingViewModel.cancelGeneration()
                        showInviteFlow = false
                    },
                    modifier = Modifier.padding(innerPadding),
                    scrollState = scrollState
                )

                is CoupledReadingUiState.Error -> CoupledReadingErrorState(
                    message = uiState.message,
                    isRateLimited = uiState.code == CoupledErrorCode.RATE_LIMITED,
                    onRetry = {
                        coupledReadingViewModel.retry()
                    },
                    onReset = {
                        coupledReadingViewModel.reset()
                        showInviteFlow = false
                        showChartDataScreen = false
                    },
                    modifier = Modifier.padding(innerPadding),
                    scrollState = scrollState
                )

                is CoupledReadingUiState.Success -> {
                    // My Readings can open on top of a result. Any list state other than Loaded
                    // shows an empty list with a count of 0, and isLoading is always false here.
                    if (showMyReadingsScreen) {
                        MyReadingsScreen(
                            readings = (coupledReadingViewModel.myReadingsState as? com.sellara.valmevo.features.coupled.model.MyReadingsState.Loaded)?.readings ?: emptyList(),
                            totalCount = (coupledReadingViewModel.myReadingsState as? com.sellara.valmevo.features.coupled.model.MyReadingsState.Loaded)?.totalCount ?: 0,
                            hasMore = (coupledReadingViewModel.myReadingsState as? com.sellara.valmevo.features.coupled.model.MyReadingsState.Loaded)?.hasMore ?: false,
                            isLoading = false,
                            onReadingClick = { reading ->
                                coupledReadingViewModel.startReadingById(reading.id)
                                showMyReadingsScreen = false
                            },
                            onLoadMore = { coupledReadingViewModel.loadMyReadings(true, loadMore = true) }
                        )
                    } else {
                        // The same consultation handler is used for the banner and the result
                        // screen's own button.
                        CoupledResultScreen(
                            detail = uiState.detail,
                            modifier = Modifier.padding(innerPadding),
                            onWaitChooseClick = { handleWaitChooseConsultationCta(colors) }
                        )
                    }
                }
            }
        }

        // Shared profile selection bottom sheet
        if (showProfileSheet) {
            val filteredProfiles = allProfiles.filter { profile ->
                if (profileSelectionTarget == ProfileSelectionTarget.YOU) {
                    selectedPartnerProfile == null || profile.id != selectedPartnerProfile?.id
                } else {
                    selectedYouProfile == null || profile.id != selectedYouProfile?.id
                }
            }
            // Id of the profile already chosen for the other person
            val otherSelectedProfileId = if (profileSelectionTarget == ProfileSelectionTarget.YOU) {
                // This is the other person's choice, or null if none yet. It is passed so the
                // sheet can tell the two picks apart.
                selectedPartnerProfile?.id
            } else {
                selectedYouProfile?.id
            }
            // Arguments are positional: title, profiles, current id, other person's id, dismiss,
            // add new, then select.
            SharedProfileSelectionBottomSheet(
                if (profileSelectionTarget == ProfileSelectionTarget.YOU) "Choose Your Profile" else "Choose Partner Profile",
                allProfiles,
                when (profileSelectionTarget) {
                    ProfileSelectionTarget.YOU -> selectedYouProfile?.id
                    ProfileSelectionTarget.PARTNER -> selectedPartnerProfile?.id
                },
                otherSelectedProfileId,
                { showProfileSheet = false },
                {
                    // The sheet is closed before starting the manual flow for the same target, so
                    // the two never show together.
                    showProfileSheet = false
                    startManualFlow(profileSelectionTarget)
                },
                { selected ->
                    when (profileSelectionTarget) {
                        ProfileSelectionTarget.YOU -> {
                            selectedYouProfile = selected
                            // Choosing a profile replaces the draft with one built from it, so any
                            // unsaved edits to the draft are lost.
                            youDraft = PartnerDraft.fromProfile(selected)
                            // In the receiver flow, picking a profile returns to the receiver
                            // landing and closes confirmation, so the new profile is confirmed
                            // again.
                            if (isInviteReceiverFlow) {
                                showInviteReceiverLandingScreen = false
                                showInviteReceiverLandingScreen = true
                                showInviteConfirmationScreen = false
                            }
                        }
                        ProfileSelectionTarget.PARTNER -> {
                            selectedPartnerProfile = selected
                            partnerDraft = PartnerDraft.fromProfile(selected)
                            // Picking a partner profile ends the partner options step.
                            if (showPartnerOptionsScreen) {
                                showPartnerOptionsScreen = false
                            }
                        }
                    }
                    // The sheet closes after any selection, whichever person was the target.
                    showProfileSheet = false
                }
            )
        }
    }
}
