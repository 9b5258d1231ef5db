package com.sellara.valmevo.features.coupled.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.widget.Toast
import com.sellara.valmevo.addProfile.AddProfileViewModel
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.features.coupled.model.CoupledPersonPayload
import com.sellara.valmevo.features.coupled.model.CoupledReadingUiState
import com.sellara.valmevo.features.coupled.viewmodel.CoupledReadingViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.utils.CommonFuctions
import org.json.JSONObject

class CoupledLandingActivity : BaseActivity() {
    private lateinit var coupledReadingViewModel: CoupledReadingViewModel
    private lateinit var addProfileViewModel: AddProfileViewModel
    private var pendingCreatedProfileId: Int? = null
    private var pendingPostSaveAction: PostSaveAction? = null

    private fun refreshUnlockedReadingIfNeeded() {
        val paymentPrefs = getSharedPreferences("coupled_payment_prefs", MODE_PRIVATE)
        val redirectToMyReadings = paymentPrefs.getBoolean("pref_redirect_to_my_readings", false)
        if (redirectToMyReadings) {
            // Each preference flag is a one-shot signal: it is reset to false before acting, so it
            // fires once per set.
            paymentPrefs.edit().putBoolean("pref_redirect_to_my_readings", false).apply()
            coupledReadingViewModel.reset()
        }

        val shouldRefreshUnlock = paymentPrefs.getBoolean("pref_refresh_coupled_unlock", false)
        if (!shouldRefreshUnlock) return
        paymentPrefs.edit().putBoolean("pref_refresh_coupled_unlock", false).apply()
        // The flag is cleared before this check, so a refresh request that arrives when no Success
        // state is shown is dropped rather than retried later.
        val successState = coupledReadingViewModel.uiState as? CoupledReadingUiState.Success ?: return
        val reading = successState.detail.reading
        coupledReadingViewModel.refreshUnlockedReading(
            readingId = reading.id,
            accessToken = successState.accessToken ?: reading.inviteToken.orEmpty(),
            senderName = reading.personA.name,
            receiverName = reading.personB.name
        )
    }

    private fun getLoggedInEmail(): String {
        val prefs = CommonFuctions.getDefaultSharePreference()
        val fromPrefs = if (CommonFuctions.isUserOTPLogin()) {
            prefs.getString("user_email_otp", "") ?: ""
        } else {
            CommonFuctions.getLoginProfileDetails()?.email.orEmpty()
        }
        // The stored email is preferred; the token claim is only a fallback, and the result is ""
        // when both are empty.
        if (fromPrefs.isNotBlank()) return fromPrefs
        return decodeEmailFromJwt(prefs.getString("TOKEN", "").orEmpty()).orEmpty()
    }

    // Reads the "email" claim from the token's payload segment; the signature is not checked.
    private fun decodeEmailFromJwt(token: String): String? = runCatching {
        // A token with no dot has no payload segment and yields null. Any Base64 or JSON failure
        // below is caught by runCatching and also yields null.
        val payload = token.split(".").getOrNull(1) ?: return null
        val decoded = Base64.decode(payload, Base64.URL_SAFE)
        // optString gives "" for a missing claim, which takeIf turns into null.
        JSONObject(String(decoded)).optString("email").takeIf { it.isNotBlank() }
    }.getOrNull()

    private fun applyLocationSelection(
        locationName: String,
        latitude: Double,
        longitude: Double,
        country: String
    ) {
        var selectedDraft = if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget)
        selectedDraft = selectedDraft.copy(
            birthPlace = locationName,
            birthLat = latitude.toString(),
            birthLon = longitude.toString(),
            locationSelected = locationName.isNotBlank()
        )
        if (showManualFlow) manualFlowDraft = selectedDraft else updateDraft(pendingLocationTarget, selectedDraft)

        // Indian locations use the fixed +5.5 offset instead of a timezone lookup.
        if (country.equals("India", ignoreCase = true) || locationName.contains("India", ignoreCase = true)) {
            timezoneLoading = false
            // The draft is read again from its source rather than reusing the local copy, so this
            // write builds on what was just stored.
            selectedDraft = (if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget)).copy(
                birthTimezone = "5.5",
                locationSelected = true
            )
            if (showManualFlow) manualFlowDraft = selectedDraft else updateDraft(pendingLocationTarget, selectedDraft)
            return
        }

        // Outside India the timezone is blanked and the location is marked unselected until the
        // timezone API answers, overriding the locationSelected value written above.
        timezoneLoading = true
        selectedDraft = (if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget)).copy(
            birthTimezone = "",
            locationSelected = false
        )
        if (showManualFlow) manualFlowDraft = selectedDraft else updateDraft(pendingLocationTarget, selectedDraft)
        addProfileViewModel.callTimeZoneApi(latitude, longitude)
    }

    fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun createCoupledPayload(profile: NewProfileListModel): CoupledPersonPayload =
        CoupledPersonPayload(
            name = profile.name,
            birthDate = buildDateString(profile.birthYear, profile.birthMonth, profile.birthDate),
            birthTime = buildTimeString(if (profile.isUnknownTime) 12 else profile.birthHour, if (profile.isUnknownTime) 0 else profile.birthMin),
            birthPlace = profile.birthPlace,
            lat = profile.birthLat.toDoubleOrNull() ?: 0.0,
            lon = profile.birthLon.toDoubleOrNull() ?: 0.0,
            timezoneOffset = profile.birthTimezone.toDoubleOrNull(),
            zodiacElement = zodiacElement(profile.birthMonth, profile.birthDate),
            profileId = profile.id.toString()
        )

    private fun createCoupledPayload(draft: PartnerDraft): CoupledPersonPayload =
        CoupledPersonPayload(
            name = draft.name,
            birthDate = buildDateString(draft.birthYear.toIntOrNull() ?: 0, monthNumber(draft.birthMonth).toIntOrNull() ?: 1, draft.birthDay.toIntOrNull() ?: 1),
            birthTime = if (draft.unknownTime) "12:00" else buildTimeString(to24Hour(draft.hour, draft.meridiem).toIntOrNull() ?: 12, draft.minute.toIntOrNull() ?: 0),
            birthPlace = draft.birthPlace,
            lat = draft.birthLat.toDoubleOrNull() ?: 0.0,
            lon = draft.birthLon.toDoubleOrNull() ?: 0.0,
            timezoneOffset = draft.birthTimezone.toDoubleOrNull(),
            zodiacElement = zodiacElement(monthNumber(draft.birthMonth).toIntOrNull() ?: 1, draft.birthDay.toIntOrNull() ?: 1),
            profileId = ""
        )

    private fun copyInviteLink(link: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("invite_link", link))
    }

    private fun shareInviteText(inviteText: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, inviteText)
        }
        startActivity(Intent.createChooser(shareIntent, "Send link via"))
    }

    private fun shareOnWhatsApp(inviteText: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, inviteText)
            // Restricting to one package makes startActivity throw when that app is not installed.
            // The catch then falls back to the generic chooser.
            setPackage("com.whatsapp")
        }
        try {
            startActivity(shareIntent)
        } catch (_: Exception) {
            shareInviteText(inviteText)
        }
    }

    private fun restoreState(savedState: Bundle) {
        showManualFlow = savedState.getBoolean(STATE_SHOW_MANUAL_FLOW, showManualFlow)
        showInviteFlow = savedState.getBoolean(STATE_SHOW_INVITE_FLOW, false)
        showPartnerOptionsScreen = savedState.getBoolean(STATE_SHOW_PARTNER_OPTIONS_SCREEN, false)
        showInviteReceiverLandingScreen = savedState.getBoolean(STATE_SHOW_INVITE_RECEIVER_LANDING_SCREEN, false)
        showInviteConfirmationScreen = savedState.getBoolean(STATE_SHOW_INVITE_CONFIRMATION_SCREEN, false)
        showShareableCardScreen = savedState.getBoolean(STATE_SHOW_SHAREABLE_CARD_SCREEN, false)
        showFreeReadingLoadingScreen = savedState.getBoolean(STATE_SHOW_FREE_READING_LOADING_SCREEN, false)
        showFreeReadingScreen = savedState.getBoolean(STATE_SHOW_FREE_READING_SCREEN, false)
        showChartDataScreen = savedState.getBoolean(STATE_SHOW_CHART_DATA_SCREEN, false)
        showMyReadingsScreen = savedState.getBoolean(STATE_SHOW_MY_READINGS_SCREEN, false)
        currentStep = savedState.getInt(STATE_CURRENT_STEP, currentStep)
        showProfileSheet = savedState.getBoolean(STATE_SHOW_PROFILE_SHEET, false)
        // Enums are saved by name. A missing or unrecognised name keeps the current value instead
        // of failing.
        profileSelectionTarget = savedState.getString(STATE_PROFILE_SELECTION_TARGET)
            ?.let { savedName -> ProfileSelectionTarget.values().firstOrNull { it.name == savedName } }
            ?: profileSelectionTarget
        manualFlowTarget = savedState.getString(STATE_MANUAL_FLOW_TARGET)
            ?.let { savedName -> ProfileSelectionTarget.values().firstOrNull { it.name == savedName } }
            ?: manualFlowTarget
        pendingLocationTarget = savedState.getString(STATE_PENDING_LOCATION_TARGET)
            ?.let { savedName -> ProfileSelectionTarget.values().firstOrNull { it.name == savedName } }
            ?: pendingLocationTarget

        youDraft = savedState.getPartnerDraft(STATE_YOU_DRAFT, youDraft)
        partnerDraft = savedState.getPartnerDraft(STATE_PARTNER_DRAFT, partnerDraft)

        // -1 marks "no profile saved". If the id no longer matches a profile, the current
        // selection is kept.
        val savedYouProfileId = savedState.getInt(STATE_SELECTED_YOU_PROFILE_ID, -1)
        if (savedYouProfileId != -1) {
            selectedYouProfile = getAllProfiles().firstOrNull { it.id == savedYouProfileId } ?: selectedYouProfile
        }

        val savedPartnerProfileId = savedState.getInt(STATE_SELECTED_PARTNER_PROFILE_ID, -1)
        // Unlike the "you" profile, a missing or unmatched partner id clears the selection to
        // null.
        selectedPartnerProfile = if (savedPartnerProfileId == -1) {
            null
        } else {
            getAllProfiles().firstOrNull { it.id == savedPartnerProfileId }
        }

        resultPageIndex = savedState.getInt(STATE_RESULT_PAGE_INDEX, 0)
        selectedFreeReadingTab = savedState.getString(STATE_SELECTED_FREE_READING_TAB)
            ?.let { savedName -> FreeReadingTab.values().firstOrNull { it.name == savedName } }
            ?: FreeReadingTab.ONLINE_READING
        selectedChartDataTab = savedState.getString(STATE_SELECTED_CHART_DATA_TAB)
            ?.let { savedName -> ChartDataTab.values().firstOrNull { it.name == savedName } }
            ?: ChartDataTab.OVERVIEW
        selectedOverlayPerspective = savedState.getInt(STATE_SELECTED_OVERLAY_PERSPECTIVE, 0)
        // valueOf throws on an unknown name, so runCatching turns a stale saved name into the
        // STORIES default.
        selectedShareCardFormat = savedState.getString(STATE_SELECTED_SHARE_CARD_FORMAT)
            ?.let { savedName -> runCatching { ShareCardFormat.valueOf(savedName) }.getOrNull() }
            ?: ShareCardFormat.STORIES
        timezoneLoading = savedState.getBoolean(STATE_TIMEZONE_LOADING, false)
        savingProfile = savedState.getBoolean(STATE_IS_SAVING_PROFILE, false)
        // -1 is the "none" sentinel for the pending profile id and is mapped back to null.
        pendingCreatedProfileId = savedState.getInt(STATE_PENDING_CREATED_PROFILE_ID, -1).takeIf { it != -1 }
        // With no saved action, or an unrecognised name, nothing is pending after restore.
        pendingPostSaveAction = savedState.getString(STATE_PENDING_POST_SAVE_ACTION)
            ?.let { savedName -> PostSaveAction.values().firstOrNull { it.name == savedName } }
        pendingInviteReadingId = savedState.getString(STATE_PENDING_INVITE_READING_ID)
        pendingInviteAccessToken = savedState.getString(STATE_PENDING_INVITE_ACCESS_TOKEN)
        pendingInviteSenderName = savedState.getString(STATE_PENDING_INVITE_SENDER_NAME)
        inviteReceiverFlow = savedState.getBoolean(STATE_IS_INVITE_RECEIVER_FLOW, false)
        manualFlowDraft = savedState.getPartnerDraft(STATE_MANUAL_FLOW_DRAFT, manualFlowDraft)
    }
}

/**
 * These keys must match the ones used when the state is saved. Renaming one silently drops that
 * value on restore, and the defaults above apply instead.
 */
private const val STATE_SHOW_MANUAL_FLOW = "state_show_manual_flow"
private const val STATE_SHOW_INVITE_FLOW = "state_show_invite_flow"
private const val STATE_SHOW_PARTNER_OPTIONS_SCREEN = "state_show_partner_options_screen"
private const val STATE_SHOW_INVITE_RECEIVER_LANDING_SCREEN = "state_show_invite_receiver_landing_screen"
private const val STATE_SHOW_INVITE_CONFIRMATION_SCREEN = "state_show_invite_confirmation_screen"
private const val STATE_SHOW_SHAREABLE_CARD_SCREEN = "state_show_shareable_card_screen"
private const val STATE_SHOW_FREE_READING_LOADING_SCREEN = "state_show_free_reading_loading_screen"
private const val STATE_SHOW_FREE_READING_SCREEN = "state_show_free_reading_screen"
private const val STATE_SHOW_CHART_DATA_SCREEN = "state_show_chart_data_screen"
private const val STATE_SHOW_MY_READINGS_SCREEN = "state_show_my_readings_screen"
private const val STATE_CURRENT_STEP = "state_current_step"
private const val STATE_SHOW_PROFILE_SHEET = "state_show_profile_sheet"
private const val STATE_PROFILE_SELECTION_TARGET = "state_profile_selection_target"
private const val STATE_MANUAL_FLOW_TARGET = "state_manual_flow_target"
private const val STATE_PENDING_LOCATION_TARGET = "state_pending_location_target"
private const val STATE_YOU_DRAFT = "state_you_draft"
private const val STATE_PARTNER_DRAFT = "state_partner_draft"
private const val STATE_MANUAL_FLOW_DRAFT = "state_manual_flow_draft"
private const val STATE_SELECTED_YOU_PROFILE_ID = "state_selected_you_profile_id"
private const val STATE_SELECTED_PARTNER_PROFILE_ID = "state_selected_partner_profile_id"
private const val STATE_RESULT_PAGE_INDEX = "state_result_page_index"
private const val STATE_SELECTED_FREE_READING_TAB = "state_selected_free_reading_tab"
private const val STATE_SELECTED_CHART_DATA_TAB = "state_selected_chart_data_tab"
private const val STATE_SELECTED_OVERLAY_PERSPECTIVE = "state_selected_overlay_perspective"
private const val STATE_SELECTED_SHARE_CARD_FORMAT = "state_selected_share_card_format"
private const val STATE_TIMEZONE_LOADING = "state_timezone_loading"
private const val STATE_IS_SAVING_PROFILE = "state_is_saving_profile"
private const val STATE_PENDING_CREATED_PROFILE_ID = "state_pending_created_profile_id"
private const val STATE_PENDING_POST_SAVE_ACTION = "state_pending_post_save_action"
private const val STATE_PENDING_INVITE_READING_ID = "state_pending_invite_reading_id"
private const val STATE_PENDING_INVITE_ACCESS_TOKEN = "state_pending_invite_access_token"
private const val STATE_PENDING_INVITE_SENDER_NAME = "state_pending_invite_sender_name"
private const val STATE_IS_INVITE_RECEIVER_FLOW = "state_is_invite_receiver_flow"
