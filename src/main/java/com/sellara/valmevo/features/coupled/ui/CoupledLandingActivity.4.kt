package com.sellara.valmevo.features.coupled.ui

import android.content.Intent
import android.os.Bundle
import com.google.accompanist.systemuicontroller.SystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.CustomThemeColors

class CoupledLandingActivity : BaseActivity() {

    private var pendingCreatedProfileId: Int? = null
    private var pendingPostSaveAction: PostSaveAction? = null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replace the stored intent so later reads of the activity's intent see this invite, not
        // the one that first launched the activity.
        setIntent(intent)
        handleIncomingInviteIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so repeated calls must do no harm.
        refreshUnlockedReadingIfNeeded()
    }

    /**
     * Gives code outside the lifecycle callbacks the same refresh that onResume runs.
     */
    fun triggerUnlockRefreshIfNeeded() {
        refreshUnlockedReadingIfNeeded()
    }

    /**
     * Every key here must be read back under the same name. Enums are stored by name, so renaming
     * a constant breaks restoring older saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("state_show_manual_flow", showManualFlow)
        outState.putBoolean("state_show_invite_flow", showInviteFlow)
        outState.putBoolean("state_show_partner_options_screen", showPartnerOptionsScreen)
        outState.putBoolean("state_show_invite_receiver_landing_screen", showInviteReceiverLandingScreen)
        outState.putBoolean("state_show_invite_confirmation_screen", showInviteConfirmationScreen)
        outState.putBoolean("state_show_shareable_card_screen", showShareableCardScreen)
        outState.putBoolean("state_show_free_reading_loading_screen", showFreeReadingLoadingScreen)
        outState.putBoolean("state_show_free_reading_screen", showFreeReadingScreen)
        outState.putBoolean("state_show_chart_data_screen", showChartDataScreen)
        outState.putBoolean("state_show_my_readings_screen", showMyReadingsScreen)
        outState.putInt("state_current_step", currentStep)
        outState.putBoolean("state_show_profile_sheet", showProfileSheet)
        outState.putString("state_profile_selection_target", profileSelectionTarget.name)
        outState.putString("state_manual_flow_target", manualFlowTarget.name)
        outState.putString("state_pending_location_target", pendingLocationTarget.name)
        // Only the id is kept, with -1 meaning no profile. The profile object has to be looked up
        // again on restore.
        outState.putInt("state_selected_you_profile_id", selectedYouProfile?.id ?: -1)
        outState.putInt("state_selected_partner_profile_id", selectedPartnerProfile?.id ?: -1)
        outState.putInt("state_result_page_index", resultPageIndex)
        outState.putString("state_selected_free_reading_tab", selectedFreeReadingTab.name)
        outState.putString("state_selected_chart_data_tab", selectedChartDataTab.name)
        outState.putInt("state_selected_overlay_perspective", selectedOverlayPerspective)
        outState.putString("state_selected_share_card_format", selectedShareCardFormat.name)
        outState.putBoolean("state_timezone_loading", timezoneLoading)
        outState.putBoolean("state_is_saving_profile", isSavingProfile)
        // -1 stands for null here, so a real profile id of -1 cannot be told apart from none.
        outState.putInt("state_pending_created_profile_id", pendingCreatedProfileId ?: -1)
        // A null name is stored when no action is pending.
        outState.putString("state_pending_post_save_action", pendingPostSaveAction?.name)
        outState.putString("state_pending_invite_reading_id", pendingInviteReadingId)
        outState.putString("state_pending_invite_access_token", pendingInviteAccessToken)
        outState.putString("state_pending_invite_sender_name", pendingInviteSenderName)
        outState.putBoolean("state_is_invite_receiver_flow", isInviteReceiverFlow)
        putPartnerDraft(outState, "state_manual_flow_draft", manualFlowDraft)
        putPartnerDraft(outState, "state_you_draft", youDraft)
        putPartnerDraft(outState, "state_partner_draft", partnerDraft)
    }

    companion object {
        // Paints the status and navigation bars with the theme background colour.
        private fun applySystemBarColors(
            controller: SystemUiController,
            colors: CustomThemeColors,
            useDarkIcons: Boolean,
        ) {
            controller.setStatusBarColor(
                color = colors.backgroundColor,
                darkIcons = useDarkIcons,
            )
            controller.setNavigationBarColor(
                color = colors.backgroundColor,
                darkIcons = useDarkIcons,
            )
        }
    }
}
