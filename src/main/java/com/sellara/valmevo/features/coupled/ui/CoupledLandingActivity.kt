package com.sellara.valmevo.features.coupled.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.android.libraries.places.widget.Autocomplete
import com.sellara.valmevo.addProfile.AddProfileViewModel
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.features.coupled.viewmodel.CoupledReadingViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel

/**
 * Coupled-reading screen host. Which sub-screen shows is driven by the Compose state flags below,
 * and each one has a matching STATE_ key in the companion.
 */
class CoupledLandingActivity : BaseActivity() {

    companion object {
        /**
         * The EXTRA_ and PREF_ strings are shared with other screens and with stored preferences,
         * so renaming them breaks callers and existing saved values.
         */
        const val COUPLED_PAYMENT_PREFS = "coupled_payment_prefs"
        const val EXTRA_INVITE_ACCESS_TOKEN = "extra_invite_access_token"
        const val EXTRA_INVITE_READING_ID = "extra_invite_reading_id"
        const val EXTRA_INVITE_SENDER_NAME = "extra_invite_sender_name"
        private const val EXTRA_PROFILE_ID = "extra_profile_id"
        const val EXTRA_RETURN_TO_COUPLED_LANDING = "extra_return_to_coupled_landing"
        const val PREF_REDIRECT_MY_READINGS = "pref_redirect_to_my_readings"
        const val PREF_REFRESH_COUPLED_UNLOCK = "pref_refresh_coupled_unlock"
        /**
         * The STATE_ keys are private to this activity. Each one must stay unique, because a
         * duplicate would make two fields overwrite each other on restore.
         */
        private const val STATE_CURRENT_STEP = "state_current_step"
        private const val STATE_IS_INVITE_RECEIVER_FLOW = "state_is_invite_receiver_flow"
        private const val STATE_IS_SAVING_PROFILE = "state_is_saving_profile"
        private const val STATE_MANUAL_FLOW_TARGET = "state_manual_flow_target"
        private const val STATE_PARTNER_DRAFT = "state_partner_draft"
        private const val STATE_PENDING_CREATED_PROFILE_ID = "state_pending_created_profile_id"
        private const val STATE_PENDING_INVITE_ACCESS_TOKEN = "state_pending_invite_access_token"
        private const val STATE_PENDING_INVITE_READING_ID = "state_pending_invite_reading_id"
        private const val STATE_PENDING_INVITE_SENDER_NAME = "state_pending_invite_sender_name"
        private const val STATE_PENDING_LOCATION_TARGET = "state_pending_location_target"
        private const val STATE_PENDING_POST_SAVE_ACTION = "state_pending_post_save_action"
        private const val STATE_PROFILE_SELECTION_TARGET = "state_profile_selection_target"
        private const val STATE_RESULT_PAGE_INDEX = "state_result_page_index"
        private const val STATE_SELECTED_CHART_DATA_TAB = "state_selected_chart_data_tab"
        private const val STATE_SELECTED_FREE_READING_TAB = "state_selected_free_reading_tab"
        private const val STATE_SELECTED_OVERLAY_PERSPECTIVE = "state_selected_overlay_perspective"
        private const val STATE_SELECTED_PARTNER_PROFILE_ID = "state_selected_partner_profile_id"
        private const val STATE_SELECTED_SHARE_CARD_FORMAT = "state_selected_share_card_format"
        private const val STATE_SELECTED_YOU_PROFILE_ID = "state_selected_you_profile_id"
        private const val STATE_SHOW_CHART_DATA_SCREEN = "state_show_chart_data_screen"
        private const val STATE_SHOW_FREE_READING_LOADING_SCREEN = "state_show_free_reading_loading_screen"
        private const val STATE_SHOW_FREE_READING_SCREEN = "state_show_free_reading_screen"
        private const val STATE_SHOW_INVITE_CONFIRMATION_SCREEN = "state_show_invite_confirmation_screen"
        private const val STATE_SHOW_INVITE_FLOW = "state_show_invite_flow"
        private const val STATE_SHOW_INVITE_RECEIVER_LANDING_SCREEN = "state_show_invite_receiver_landing_screen"
        private const val STATE_SHOW_MANUAL_FLOW = "state_show_manual_flow"
        private const val STATE_SHOW_MY_READINGS_SCREEN = "state_show_my_readings_screen"
        private const val STATE_SHOW_PARTNER_OPTIONS_SCREEN = "state_show_partner_options_screen"
        private const val STATE_SHOW_PROFILE_SHEET = "state_show_profile_sheet"
        private const val STATE_SHOW_SHAREABLE_CARD_SCREEN = "state_show_shareable_card_screen"
        private const val STATE_TIMEZONE_LOADING = "state_timezone_loading"
        private const val STATE_YOU_DRAFT = "state_you_draft"
    }

    private lateinit var addProfileViewModel: AddProfileViewModel
    /**
     * This is nullable, unlike the other view models, so callers must handle it being unset.
     */
    private var profileFlowViewModel: ProfileFlowViewModel? = null
    lateinit var coupledReadingViewModel: CoupledReadingViewModel

    // ── Profiles list ────────────────────────────────────────
    private var allProfiles by mutableStateOf<List<NewProfileListModel>>(emptyList())
    private var selectedYouProfile by mutableStateOf<NewProfileListModel?>(null)
    private var selectedPartnerProfile by mutableStateOf<NewProfileListModel?>(null)
    private var showManualFlow by mutableStateOf(false)
    private var showInviteFlow by mutableStateOf(false)

    // ─────────────────────────────────────────────────────────────────────────
    // Partner options screen
    // ─────────────────────────────────────────────────────────────────────────
    private var showPartnerOptionsScreen by mutableStateOf(false)

    // ─────────────────────────────────────────────────────────────────────────
    // Invite receiver landing screen
    // ─────────────────────────────────────────────────────────────────────────
    private var showInviteReceiverLandingScreen by mutableStateOf(false)

    // ─────────────────────────────────────────────────────────────────────────
    // Invite confirmation screen
    // ─────────────────────────────────────────────────────────────────────────
    private var showInviteConfirmationScreen by mutableStateOf(false)

    // ─────────────────────────────────────────────────────────────────────────
    // Shareable card screen
    // ─────────────────────────────────────────────────────────────────────────
    private var showShareableCardScreen by mutableStateOf(false)

    // ─────────────────────────────────────────────────────────────────────────
    // Free reading screens
    // ─────────────────────────────────────────────────────────────────────────
    private var showFreeReadingLoadingScreen by mutableStateOf(false)
    private var showFreeReadingScreen by mutableStateOf(false)

    // ─────────────────────────────────────────────────────────────────────────
    // Chart data screen
    // ─────────────────────────────────────────────────────────────────────────
    private var showChartDataScreen by mutableStateOf(false)

    // ─────────────────────────────────────────────────────────────────────────
    // My Readings screen
    // ─────────────────────────────────────────────────────────────────────────
    private var showMyReadingsScreen by mutableStateOf(false)

    private var currentStep by mutableStateOf(5)
    private var showProfileSheet by mutableStateOf(false)
    private var profileSelectionTarget by mutableStateOf(ProfileSelectionTarget.YOU)
    /**
     * The manual flow and the location picker each keep their own target, so picking a location
     * never changes which profile the manual flow fills.
     */
    private var manualFlowTarget by mutableStateOf(ProfileSelectionTarget.PARTNER)
    private var pendingLocationTarget by mutableStateOf(ProfileSelectionTarget.PARTNER)
    private var partnerDraft by mutableStateOf(PartnerDraft())
    /**
     * The "you" draft starts with a gender preset, while the partner and manual drafts start
     * empty.
     */
    private var youDraft by mutableStateOf(PartnerDraft(gender = "Male"))
    private var resultPageIndex by mutableStateOf(0)
    private var selectedFreeReadingTab by mutableStateOf(FreeReadingTab.ONLINE_READING)
    private var selectedChartDataTab by mutableStateOf(ChartDataTab.OVERVIEW)
    private var selectedOverlayPerspective by mutableStateOf(0)
    private var selectedShareCardFormat by mutableStateOf(ShareCardFormat.STORIES)
    private var timezoneLoading by mutableStateOf(false)
    private var isSavingProfile by mutableStateOf(false)

    // Pending invite details
    private var pendingInviteReadingId by mutableStateOf<String?>(null)
    private var pendingInviteAccessToken by mutableStateOf<String?>(null)
    private var pendingInviteSenderName by mutableStateOf<String?>(null)

    // ─────────────────────────────────────────────────────────────────────────
    // FLAG: isInviteReceiverFlow
    //
    // true  → user is in the invite receiver flow.
    // false → normal flow.
    // ─────────────────────────────────────────────────────────────────────────
    private var isInviteReceiverFlow by mutableStateOf(false)

    private var manualFlowDraft by mutableStateOf(PartnerDraft())
    /**
     * These two are plain fields, not Compose state, so changing them never triggers
     * recomposition.
     */
    private var pendingCreatedProfileId: Int? = null
    private var pendingPostSaveAction: PostSaveAction? = null
    private var showExitConfirmationDialog by mutableStateOf(false)

    // ── Location launchers ───────────────────────────────────────────────────
    private val locationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            val data = result.data ?: return@registerForActivityResult

            val location = data.getStringExtra("selected_location").orEmpty()
            // NaN is the "absent" marker. If "lat" was put as a String, getDoubleExtra returns
            // this default, so such results also reach the string path.
            val lat = data.getDoubleExtra("lat", Double.NaN)
            val lng = data.getDoubleExtra("lon", Double.NaN)
            // All three values must be present. A missing location, or a missing or non-double
            // coordinate, falls through to the string-based format below.
            if (location.isNotBlank() && !lat.isNaN() && !lng.isNaN()) {
                applyLocationSelection(
                    location = location,
                    latitude = lat,
                    longitude = lng,
                    countryName = null,
                )
                return@registerForActivityResult
            }

            // Fall back to coordinates passed as strings with separate city and country
            val legacyLat = data.getStringExtra("lat")?.toDoubleOrNull()
            // This format uses "lang", not "lon", for longitude, and sends both coordinates as
            // strings. Unparsable text becomes null.
            val legacyLng = data.getStringExtra("lang")?.toDoubleOrNull()
            val rawCity = data.getStringExtra("city_name").orEmpty()
            val rawCountry = data.getStringExtra("country_name").orEmpty()
            // Blank parts are dropped, so "Paris" and "France" give "Paris, France", while "Paris"
            // and "" give just "Paris".
            val resolvedLocation = listOf(rawCity, rawCountry)
                .filter { it.isNotBlank() }
                .joinToString(", ")
            // Both coordinates must parse and at least one of city or country must be non-blank,
            // otherwise the result is ignored.
            if (legacyLat == null || legacyLng == null || resolvedLocation.isBlank()) return@registerForActivityResult
            applyLocationSelection(
                location = resolvedLocation,
                latitude = legacyLat,
                longitude = legacyLng,
                countryName = rawCountry,
            )
        }

    private val googlePlaceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            val data = result.data ?: return@registerForActivityResult
            val place = Autocomplete.getPlaceFromIntent(data)
            val latLng = place.latLng ?: return@registerForActivityResult
            val lat = latLng.latitude
            val lng = place.latLng?.longitude ?: return@registerForActivityResult

            val placeName = place.name.orEmpty()
            val address = place.address.orEmpty()
            // distinct() keeps the text from repeating when the place name equals the address. For
            // example, "Tokyo" and "Tokyo" give "Tokyo".
            val full = listOf(placeName, address).filter { it.isNotBlank() }.distinct().joinToString(", ")
            // While the manual flow is open, its own draft is edited. Otherwise the draft chosen
            // by pendingLocationTarget is edited.
            val draft = (if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget))
                .copy(
                    locationValidated = full.isNotBlank(),
                    location = full,
                    lat = lat.toString(),
                    lng = lng.toString(),
                )
            if (showManualFlow) manualFlowDraft = draft else updateDraft(pendingLocationTarget, draft)

            // Indian places get a fixed offset; others are looked up
            val isIndia = address.contains("India", ignoreCase = true)
            if (isIndia) {
                timezoneLoading = false
                // The draft is read again after the write above, so the copy keeps the new
                // location and coordinates. Reading before that write would drop them.
                val tzDraft = (if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget))
                    .copy(timezoneOffset = "5.5", locationValidated = true)
                if (showManualFlow) manualFlowDraft = tzDraft else updateDraft(pendingLocationTarget, tzDraft)
            } else {
                timezoneLoading = true
                val tzDraft = (if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget))
                    .copy(timezoneOffset = "", locationValidated = false)
                if (showManualFlow) manualFlowDraft = tzDraft else updateDraft(pendingLocationTarget, tzDraft)
                // The lookup is started only after the cleared draft is stored, so the draft is
                // already in its pending state when the request goes out.
                addProfileViewModel.callTimeZoneApi(lat, lng)
            }
        }
}
