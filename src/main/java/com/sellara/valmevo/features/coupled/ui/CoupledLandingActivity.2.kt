package com.sellara.valmevo.features.coupled.ui

import androidx.compose.runtime.mutableStateOf
import com.sellara.valmevo.astrocartography.view.BaseActivity

// Backing state cells for the screen's flags, tabs, drafts and pending invite
// values, with a property for each that reads and writes its cell.
class CoupledLandingActivity : BaseActivity() {
    /**
     * Each cell is Compose snapshot state, so a composition that reads the matching property
     * recomposes when it is assigned. Under the default structural equality policy, assigning a
     * value equal to the current one notifies no reader.
     */
    private val showChartDataScreenState = mutableStateOf(false)
    private val showMyReadingsScreenState = mutableStateOf(false)
    private val currentStepState = mutableStateOf(0)
    private val showProfileSheetState = mutableStateOf(false)
    /**
     * The two selection targets start on different values: PARTNER here and YOU for the manual
     * flow.
     */
    private val profileSelectionTargetState = mutableStateOf(ProfileSelectionTarget.PARTNER)
    private val manualFlowTargetState = mutableStateOf(ProfileSelectionTarget.YOU)
    private val pendingLocationTargetState = mutableStateOf(ProfileSelectionTarget.PARTNER)
    private val partnerDraftState = mutableStateOf(PartnerDraft())
    private val youDraftState = mutableStateOf(PartnerDraft())
    private val resultPageIndexState = mutableStateOf(0)
    private val selectedFreeReadingTabState = mutableStateOf(FreeReadingTab.MY_READINGS)
    private val selectedChartDataTabState = mutableStateOf(ChartDataTab.YOUR_CHART)
    /**
     * The setters for this Int and for resultPageIndex check no bounds, so callers must keep each
     * value within whatever it indexes.
     */
    private val selectedOverlayPerspectiveState = mutableStateOf(0)
    private val selectedShareCardFormatState = mutableStateOf(ShareCardFormat.STORY)
    private val timezoneLoadingState = mutableStateOf(false)
    private val isSavingProfileState = mutableStateOf(false)
    /**
     * The three pending invite values start empty and are each set on their own. Nothing here ties
     * them to isInviteReceiverFlow.
     */
    private val pendingInviteReadingIdState = mutableStateOf("")
    private val pendingInviteAccessTokenState = mutableStateOf("")
    private val pendingInviteSenderNameState = mutableStateOf("")
    private val isInviteReceiverFlowState = mutableStateOf(false)
    /**
     * Unlike the other two drafts, this one starts with a preset state and an empty name instead
     * of the PartnerDraft defaults.
     */
    private val manualFlowDraftState = mutableStateOf(PartnerDraft(partnerName = "", state = "Maharashtra"))
    private val showExitConfirmationDialogState = mutableStateOf(false)

    /**
     * These properties add no logic of their own. Reading one inside a composable subscribes that
     * composable to the cell, and setting one from any handler recomposes every reader.
     */
    private var showChartDataScreen: Boolean
        get() = showChartDataScreenState.value
        set(value) {
            showChartDataScreenState.value = value
        }
    private var showMyReadingsScreen: Boolean
        get() = showMyReadingsScreenState.value
        set(value) {
            showMyReadingsScreenState.value = value
        }
    private var currentStep: Int
        get() = currentStepState.value
        set(value) {
            currentStepState.value = value
        }
    private var showProfileSheet: Boolean
        get() = showProfileSheetState.value
        set(value) {
            showProfileSheetState.value = value
        }
    private var profileSelectionTarget: ProfileSelectionTarget
        get() = profileSelectionTargetState.value
        set(value) {
            profileSelectionTargetState.value = value
        }
    private var manualFlowTarget: ProfileSelectionTarget
        get() = manualFlowTargetState.value
        set(value) {
            manualFlowTargetState.value = value
        }
    private var pendingLocationTarget: ProfileSelectionTarget
        get() = pendingLocationTargetState.value
        set(value) {
            pendingLocationTargetState.value = value
        }
    private var partnerDraft: PartnerDraft
        get() = partnerDraftState.value
        set(value) {
            partnerDraftState.value = value
        }
    private var youDraft: PartnerDraft
        get() = youDraftState.value
        set(value) {
            youDraftState.value = value
        }
    private var resultPageIndex: Int
        get() = resultPageIndexState.value
        set(value) {
            resultPageIndexState.value = value
        }
    private var selectedFreeReadingTab: FreeReadingTab
        get() = selectedFreeReadingTabState.value
        set(value) {
            selectedFreeReadingTabState.value = value
        }
    private var selectedChartDataTab: ChartDataTab
        get() = selectedChartDataTabState.value
        set(value) {
            selectedChartDataTabState.value = value
        }
    private var selectedOverlayPerspective: Int
        get() = selectedOverlayPerspectiveState.value
        set(value) {
            selectedOverlayPerspectiveState.value = value
        }
    private var selectedShareCardFormat: ShareCardFormat
        get() = selectedShareCardFormatState.value
        set(value) {
            selectedShareCardFormatState.value = value
        }
    private var timezoneLoading: Boolean
        get() = timezoneLoadingState.value
        set(value) {
            timezoneLoadingState.value = value
        }
    private var isSavingProfile: Boolean
        get() = isSavingProfileState.value
        set(value) {
            isSavingProfileState.value = value
        }
    private var pendingInviteReadingId: String
        get() = pendingInviteReadingIdState.value
        set(value) {
            pendingInviteReadingIdState.value = value
        }
    private var pendingInviteAccessToken: String
        get() = pendingInviteAccessTokenState.value
        set(value) {
            pendingInviteAccessTokenState.value = value
        }
    private var pendingInviteSenderName: String
        get() = pendingInviteSenderNameState.value
        set(value) {
            pendingInviteSenderNameState.value = value
        }
    private var isInviteReceiverFlow: Boolean
        get() = isInviteReceiverFlowState.value
        set(value) {
            isInviteReceiverFlowState.value = value
        }
    private var manualFlowDraft: PartnerDraft
        get() = manualFlowDraftState.value
        set(value) {
            manualFlowDraftState.value = value
        }
    private var showExitConfirmationDialog: Boolean
        get() = showExitConfirmationDialogState.value
        set(value) {
            showExitConfirmationDialogState.value = value
        }
}
