/*
 * Runs the coupled compatibility feature in one activity. It lets the user choose or enter birth
 * details for two people, send or answer an invite link, run a reading through
 * CoupledReadingViewModel, and then show its result, chart data, free reading, share card and
 * archive screens. Which screen shows depends on the view model's uiState and inviteState plus a
 * set of Compose-backed flags that the callbacks set and clear. coupledLandingRouteContent reads
 * those flags in one priority order and handleBackNavigation unwinds them in another. The date,
 * time and location pickers write into whichever PartnerDraft is active, and a location pick
 * starts a timezone lookup whose answer arrives through AddProfileViewModel. New profiles are
 * saved over Retrofit, and the action queued before the save finishes only when the refreshed
 * profile list arrives.
 */
package com.sellara.valmevo.features.coupled.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.android.libraries.places.widget.Autocomplete
import com.sellara.valmevo.viewModels.addProfile.AddProfileViewModel
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.features.coupled.viewmodel.CoupledReadingViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.ThemePreference
import com.google.accompanist.systemuicontroller.SystemUiController
import com.sellara.valmevo.theme.CustomThemeColors
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.sellara.valmevo.features.coupled.model.CoupledInviteUiState
import com.sellara.valmevo.features.coupled.model.CoupledReadingUiState
import com.sellara.valmevo.newDashBoard.fragment.astroChat.SharedProfileSelectionBottomSheet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.graphics.Brush
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.PersonAddAlt1
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import com.sellara.valmevo.features.coupled.model.CoupledReadingArchiveItem
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.runtime.State
import com.sellara.valmevo.newDashBoard.loginPage.NewLoginPage
import com.sellara.valmevo.utils.CommonFuctions
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.gson.JsonObject
import com.sellara.valmevo.activity.solarReturn.placeSelection.PlaceSelectionActivity
import com.sellara.valmevo.activity.solarReturn.placeSelection.geoLocation.SearchGeoLocation
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PaymentTypes
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import java.util.Calendar
import kotlin.collections.listOf
import kotlin.text.isBlank
import kotlin.text.padStart
import kotlin.text.toIntOrNull
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.content.ClipData
import android.content.ClipboardManager
import android.util.Base64
import com.sellara.valmevo.features.coupled.model.CoupledPersonPayload
import android.net.Uri
import com.sellara.valmevo.features.coupled.model.CoupledReadingPerson

// The companion holds the helpers that build intents, bundles, payment fields,
// invite links and date or time strings.
// Draws the landing content with its "Calculate Our Compatibility" button.
// Members declared elsewhere in the class that this code uses:
//   private val showManualFlow: Boolean
//   private val showInviteFlow: Boolean
//   private val showPartnerOptionsScreen: Boolean
//   private val showInviteReceiverLandingScreen: Boolean
//   private val showInviteConfirmationScreen: Boolean
//   private val showMyReadingsScreen: Boolean
//   @Composable private fun rememberCalculateButtonScale(): State<Float>
/**
 * Activity that hosts the coupled reading landing. Which sub-screen shows is decided by the
 * uiState from coupledReadingViewModel together with the show* flags, which the callbacks below
 * set and clear.
 */
// Backing state cells for the screen's flags, tabs, drafts and pending invite
// values, with a property for each that reads and writes its cell.
class CoupledLandingActivity : BaseActivity() {

    /**
     * Holds the key names for extras, preferences and saved state, plus pure helpers that build
     * dates, links, payment fields and summaries from the values they are given. None of these
     * helpers read activity state, so composables and callbacks can call them freely.
     */
    companion object {
        /**
         * COUPLED_PAYMENT_PREFS names the SharedPreferences file that
         * refreshUnlockedReadingIfNeeded opens. The two PREF_ keys below are one-shot flags in
         * that file, and each is cleared as soon as it has been read.
         */
        const val COUPLED_PAYMENT_PREFS = "coupled_payment_prefs"
        /**
         * These three extras carry an invite into handleIncomingInviteIntent. The same literal
         * names are forwarded to the login screen, so an invite survives a detour through login.
         */
        const val EXTRA_INVITE_ACCESS_TOKEN = "extra_invite_access_token"
        const val EXTRA_INVITE_READING_ID = "extra_invite_reading_id"
        const val EXTRA_INVITE_SENDER_NAME = "extra_invite_sender_name"
        private const val EXTRA_PROFILE_ID = "extra_profile_id"
        /**
         * Passed as a true flag in the subscription sheet's arguments by
         * openPremiumSubscriptionScreen.
         */
        const val EXTRA_RETURN_TO_COUPLED_LANDING = "extra_return_to_coupled_landing"
        const val PREF_REDIRECT_MY_READINGS = "pref_redirect_to_my_readings"
        const val PREF_REFRESH_COUPLED_UNLOCK = "pref_refresh_coupled_unlock"
        /**
         * Bundle keys for onSaveInstanceState and restoreState. Their values must match the string
         * literals written in onSaveInstanceState, because the writer uses literals and the reader
         * uses these names.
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

        /**
         * Sets the profile id to -1 when there is no profile. onCreate reads the extra with the
         * same -1 default, and when no loaded profile has that id it falls back to
         * ProfileListManager's selected profile and then to the first profile.
         */
        fun createIntent(context: Context, profile: NewProfileListModel?): Intent =
            Intent(context, CoupledLandingActivity::class.java)
                .putExtra("extra_profile_id", profile?.id ?: -1)

        /**
         * Zero-pads to year-month-day. For example, (1990, 4, 5) gives "1990-04-05", which is the
         * dob shape that putPersonPaymentFields later splits on "-".
         */
        private fun buildDateString(year: Int, month: Int, day: Int): String {
            return String.format("%04d-%02d-%02d", year, month, day)
        }

        /**
         * Expects a 24-hour hour. For example, (15, 7) gives "15:07", which putPersonPaymentFields
         * later splits on ":".
         */
        private fun buildTimeString(hour24: Int, minute: Int): String {
            return String.format("%02d:%02d", hour24, minute)
        }

        private fun createProfileBundle(draft: PartnerDraft): Bundle = Bundle().apply {
            putString("name", draft.name)
            putString("gender", draft.gender)
            putString("birth_date", draft.birthDay)
            putString("birth_month", monthNumber(draft.birthMonth))
            putString("birth_year", draft.birthYear)
            putString("birth_hour", if (draft.unknownTime) "12" else to24Hour(draft.hour, draft.meridiem))
            putString("birth_min", if (draft.unknownTime) "0" else draft.minute)
            putString("birth_lat", draft.birthLat)
            putString("birth_lon", draft.birthLon)
            putString("birth_place", draft.birthPlace)
            putString("birth_timezone", draft.birthTimezone.ifBlank { "5.5" })
        }

        /**
         * Adds one person's birth data under a prefix, "p" or "s", to the payment payload. The
         * date and time are split back out of the dob and tob strings that buildDateString and
         * buildTimeString produced.
         */
        private fun JSONObject.putPersonPaymentFields(
            prefix: String,
            person: CoupledReadingPerson,
            email: String?,
        ) {
            // For example, dob "1990-04-25" fills date "25", month "04" and year "1990". A shorter
            // string leaves the missing parts as empty strings instead of throwing.
            val dobParts = person.dob.split("-")
            val tobParts = person.tob.split(":")
            put("${prefix}_name", person.name)
            put("${prefix}_birth_date", dobParts.getOrNull(2) ?: "")
            put("${prefix}_birth_month", dobParts.getOrNull(1) ?: "")
            put("${prefix}_birth_year", dobParts.getOrNull(0) ?: "")
            put("${prefix}_birth_hour", tobParts.getOrNull(0) ?: "")
            put("${prefix}_birth_min", tobParts.getOrNull(1) ?: "")
            put("${prefix}_birth_lat", person.lat.toString())
            put("${prefix}_birth_lon", person.lon.toString())
            put("${prefix}_birth_place", person.place)
            // A missing timezone offset is sent as "5.5", the same fixed value that location
            // selection assigns to places in India.
            put("${prefix}_birth_tzone", person.timezoneOffset?.toString() ?: "5.5")
            // Takes the text after the last comma in the place, keeping any leading space. For
            // example, "Pune, India" gives " India", and a place with no comma gives "".
            put("${prefix}_birth_country", person.place.substringAfterLast(",", ""))
            put("${prefix}_profile_id", person.profileId ?: "")
            put("${prefix}_element", person.element)
            // The email is added only once, with the "p" person, even though
            // openPremiumPaymentMethods passes it for both people.
            if (prefix == "p") {
                put("email", email)
            }
        }

        private fun buildInviteText(
            profileName: String,
            inviteLink: String = buildInviteLink(profileName),
        ): String = "${profileName.ifBlank { "I" }} invited you to Couple on ValmeVo. Add your details here: $inviteLink"

        /**
         * Only the from parameter varies. The sender name is percent-encoded with Uri.encode, and
         * a blank name becomes "name". For example, "Ana Maria" is written as "Ana%20Maria".
         */
        private fun buildInviteLink(senderName: String = "name"): String {
            return "valmevo://coupled/reading?id={replace with invite token}&from=${
                Uri.encode(senderName.ifBlank { "name" })
            }"
        }

        /**
         * Builds the same link shape as buildInviteLink, but with a real token in the id
         * parameter. handleIncomingInviteIntent reads that id query parameter back as the access
         * token when a link like this is opened.
         */
        private fun buildReadingShareLink(accessToken: String, senderName: String): String {
            val encodedToken = Uri.encode(accessToken)
            return "valmevo://coupled/reading?id=$encodedToken&from=${
                Uri.encode(senderName.ifBlank { "name" })
            }"
        }

        /**
         * Uses the upper-cased first character. For example, "anna" gives "A", while a null or
         * empty name gives the fallback that the caller passes ("Y", "A" or "+").
         */
        private fun profileInitial(name: String?, fallback: String): String =
            name?.firstOrNull()?.uppercaseChar()?.toString() ?: fallback

        /**
         * profile.birthMonth is 1-based, so MONTHS is indexed at month − 1. A value of 0 is
         * coerced to index 0, and a value past the list's end gives an empty month name.
         */
        private fun formatProfileBirthDate(profile: NewProfileListModel): String {
            val month = MONTHS.getOrNull((profile.birthMonth - 1).coerceAtLeast(0)).orEmpty()
            return "${profile.birthDate.toString().padStart(2, '0')} $month ${profile.birthYear}".trim()
        }

        private fun formatDraftBirthDate(draft: PartnerDraft): String =
            "${draft.birthDay} ${draft.birthMonth} ${draft.birthYear}".trim()

        /**
         * In the draft branch, the trim of '•' and spaces makes an empty draft give "" instead of
         * a lone bullet. For example, blank date and place give "  • ", which ends up as "".
         */
        private fun buildInviteProfileSummary(profile: NewProfileListModel?, draft: PartnerDraft): String {
            return if (profile != null) {
                "${formatProfileBirthDate(profile)} • ${profile.birthPlace}".trim()
            } else {
                "${formatDraftBirthDate(draft)} • ${draft.birthPlace}".trim().trim('•', ' ')
            }
        }

        /**
         * Turns a month name into a 1-based number via its index in MONTHS. A name not found gives
         * −1 + 1 = 0, which is then coerced to "1", so unknown months count as the first month.
         */
        private fun monthNumber(month: String): String =
            (MONTHS.indexOf(month) + 1).coerceAtLeast(1).toString()

        /**
         * Converts a 12-hour clock value to 24-hour text. For example, ("12", "AM") gives "0",
         * ("03", "PM") gives "15" and ("12", "PM") gives "12". A non-numeric hour returns "12"
         * whatever the meridiem.
         */
        private fun to24Hour(hour: String, meridiem: String): String {
            val hourInt = hour.toIntOrNull() ?: return "12"
            return when {
                meridiem == "AM" && hourInt == 12 -> "0"
                meridiem == "PM" && hourInt < 12 -> (hourInt + 12).toString()
                else -> hourInt.toString()
            }
        }

        /**
         * First picks the sun sign from the month and day ranges, then maps the sign to its
         * element. For example, (4, 25) gives taurus, so the result is "earth". Anything that
         * matches no range, including months outside 1–12 or 1–20 March, falls through to pisces
         * and so to "water".
         */
        private fun zodiacElement(month: Int, day: Int): String = when {
            (month == 3 && day >= 21) || (month == 4 && day <= 19) -> "aries"
            (month == 4 && day >= 20) || (month == 5 && day <= 20) -> "taurus"
            (month == 5 && day >= 21) || (month == 6 && day <= 20) -> "gemini"
            (month == 6 && day >= 21) || (month == 7 && day <= 22) -> "cancer"
            (month == 7 && day >= 23) || (month == 8 && day <= 22) -> "leo"
            (month == 8 && day >= 23) || (month == 9 && day <= 22) -> "virgo"
            (month == 9 && day >= 23) || (month == 10 && day <= 22) -> "libra"
            (month == 10 && day >= 23) || (month == 11 && day <= 21) -> "scorpio"
            (month == 11 && day >= 22) || (month == 12 && day <= 21) -> "sagittarius"
            (month == 12 && day >= 22) || (month == 1 && day <= 19) -> "capricorn"
            (month == 1 && day >= 20) || (month == 2 && day <= 18) -> "aquarius"
            else -> "pisces"
        }.let { sign ->
            when (sign) {
                "aries", "leo", "sagittarius" -> "fire"
                "taurus", "virgo", "capricorn" -> "earth"
                "gemini", "libra", "aquarius" -> "air"
                else -> "water"
            }
        }
}

    /**
     * Assigned in onCreate. It is used only for the timezone lookup and its timezoneResponse
     * LiveData.
     */
    private lateinit var addProfileViewModel: AddProfileViewModel

    /**
     * Refreshes the server profile list. Its userProfileData observer is where queued post-save
     * actions finish.
     */
    private var profileFlowViewModel: ProfileFlowViewModel? = null

    /**
     * Public and lateinit, assigned in onCreate before setContent, so composables can read
     * uiState, inviteState and archiveState from it.
     */
    lateinit var coupledReadingViewModel: CoupledReadingViewModel

    // ── Profiles list ────────────────────────────────────────
    private var allProfiles by mutableStateOf<List<NewProfileListModel>>(emptyList())

    /**
     * When set, this profile takes precedence over youDraft everywhere a payload or name is built.
     * Setting it to null makes youDraft the source instead.
     */
    private var selectedYouProfile by mutableStateOf<NewProfileListModel?>(null)

    /**
     * Takes precedence over partnerDraft in the same way that selectedYouProfile does for
     * youDraft.
     */
    private var selectedPartnerProfile by mutableStateOf<NewProfileListModel?>(null)

    /**
     * While this is true, the date, time and location pickers and the timezone response write into
     * manualFlowDraft rather than into the You or Partner draft.
     */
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

    /**
     * Backed by an explicit MutableState cell, declared further down with the other cells, rather
     * than by a delegate.
     */
    private var showChartDataScreen: Boolean
        get() = showChartDataScreenState.value
        set(value) {
            showChartDataScreenState.value = value
        }

    // ─────────────────────────────────────────────────────────────────────────
    // My Readings screen
    // ─────────────────────────────────────────────────────────────────────────
    private var showMyReadingsScreen by mutableStateOf(false)

    /**
     * Step index of the manual form. startManualFlow and handleIncomingInviteIntent set it to 5,
     * handleContinue advances it up to 8, and back navigation steps it down to 5.
     */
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

    /**
     * Decides which person the shared profile sheet fills and which title it shows.
     */
    private var profileSelectionTarget: ProfileSelectionTarget
        get() = profileSelectionTargetState.value
        set(value) {
            profileSelectionTargetState.value = value
        }

    /**
     * The person the manual form is creating. It decides the validation messages and which
     * PostSaveAction is queued after saving.
     */
    private var manualFlowTarget by mutableStateOf(ProfileSelectionTarget.PARTNER)

    /**
     * Copied from manualFlowTarget when the location picker opens, so that the launcher results
     * and the timezone response know which draft to update outside the manual form.
     */
    private var pendingLocationTarget: ProfileSelectionTarget
        get() = pendingLocationTargetState.value
        set(value) {
            pendingLocationTargetState.value = value
        }

    /**
     * Partner birth details used when selectedPartnerProfile is null. It is cleared to a blank
     * PartnerDraft by "+ New" and by closing My Readings.
     */
    private var partnerDraft: PartnerDraft
        get() = partnerDraftState.value
        set(value) {
            partnerDraftState.value = value
        }

    /**
     * The default gender "Male" matches what handleIncomingInviteIntent resets this draft to.
     */
    private var youDraft by mutableStateOf(PartnerDraft(gender = "Male"))

    /**
     * Current page of the result screen. It is set back to 0 before every new, completed or
     * archived reading.
     */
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

    /**
     * Index of the chart overlay perspective. It is reset to 0 whenever a free-reading tab is
     * opened from the result screen.
     */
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

    /**
     * True from the moment a non-Indian location is picked until timezoneResponse arrives. While
     * it is true, step 8 of handleContinue refuses to save.
     */
    private var timezoneLoading: Boolean
        get() = timezoneLoadingState.value
        set(value) {
            timezoneLoadingState.value = value
        }

    /**
     * Passed to the form as isSaving. saveProfileToServer sets it before the request and clears it
     * in both callbacks.
     */
    private var isSavingProfile: Boolean
        get() = isSavingProfileState.value
        set(value) {
            isSavingProfileState.value = value
        }

    /**
     * This and the two values below hold the invite being answered. They are filled by
     * handleIncomingInviteIntent, read by completeInviteWithSelectedProfile, and cleared, except
     * for the sender name, by startInviteFlow.
     */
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

    // ─────────────────────────────────────────────────────────────────────────
    // FLAG: isInviteReceiverFlow
    //
    // true  → user is in the invite receiver flow.
    // false → normal flow.
    // ─────────────────────────────────────────────────────────────────────────
    private var isInviteReceiverFlow by mutableStateOf(false)

    /**
     * The working copy edited by the manual form. startManualFlow reseeds it with only a gender,
     * so earlier input does not carry into a new form.
     */
    private var manualFlowDraft: PartnerDraft
        get() = manualFlowDraftState.value
        set(value) {
            manualFlowDraftState.value = value
        }

    /**
     * Id of the profile that was just created, kept until the refreshed profile list arrives. It
     * is a plain field rather than Compose state, because nothing draws from it.
     */
    private var pendingCreatedProfileId: Int? = null

    /**
     * What to do once the created profile appears in the list. It is set together with
     * pendingCreatedProfileId and cleared with it.
     */
    private var pendingPostSaveAction: PostSaveAction? = null

    /**
     * Shown by back navigation when a reading is not idle. Confirming the dialog resets the
     * reading.
     */
    private var showExitConfirmationDialog: Boolean
        get() = showExitConfirmationDialogState.value
        set(value) {
            showExitConfirmationDialogState.value = value
        }

    // ── Location launchers ───────────────────────────────────────────────────
    private val locationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            // Any cancelled result or missing data leaves the drafts untouched.
            val data = result.data ?: return@registerForActivityResult

            // This first result form sends numeric "lat" and "lon" extras. A missing key gives
            // NaN, which routes the result to the string form below.
            val location = data.getStringExtra("selected_location").orEmpty()
            val lat = data.getDoubleExtra("lat", Double.NaN)
            val lng = data.getDoubleExtra("lon", Double.NaN)
            // All three values are needed. The country is passed as "", so the India check in
            // applyLocationSelection relies on the location name alone here.
            if (location.isNotBlank() && !lat.isNaN() && !lng.isNaN()) {
                applyLocationSelection(
                    locationName = location,
                    latitude = lat,
                    longitude = lng,
                    country = "",
                )
                return@registerForActivityResult
            }

            // Fall back to coordinates passed as strings with separate city and country
            val legacyLat = data.getStringExtra("lat")?.toDoubleOrNull()
            val legacyLng = data.getStringExtra("lang")?.toDoubleOrNull()
            val rawCity = data.getStringExtra("city_name").orEmpty()
            val rawCountry = data.getStringExtra("country_name").orEmpty()
            // Blank parts are dropped before joining. For example, city "Pune" and country "India"
            // give "Pune, India", and a city with no country gives just the city.
            val resolvedLocation = listOf(rawCity, rawCountry)
                .filter { it.isNotBlank() }
                .joinToString(", ")
            // All three values are needed, otherwise the result is ignored.
            if (legacyLat == null || legacyLng == null || resolvedLocation.isBlank()) return@registerForActivityResult
            applyLocationSelection(
                locationName = resolvedLocation,
                latitude = legacyLat,
                longitude = legacyLng,
                country = rawCountry,
            )
        }

    private val googlePlaceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            val data = result.data ?: return@registerForActivityResult
            // The launcher was started with ID, NAME, ADDRESS and LAT_LNG fields, and only the
            // last three are read here. A place without coordinates is ignored.
            val place = Autocomplete.getPlaceFromIntent(data)
            val latLng = place.latLng ?: return@registerForActivityResult
            val lat = latLng.latitude
            val lng = place.latLng?.longitude ?: return@registerForActivityResult

            val placeName = place.name.orEmpty()
            val address = place.address.orEmpty()
            // distinct removes only exact duplicates. For example, name "Pune" and address "Pune,
            // Maharashtra, India" give "Pune, Pune, Maharashtra, India".
            val full = listOf(placeName, address).filter { it.isNotBlank() }.distinct().joinToString(", ")
            // This first write stores the place and coordinates. The timezone step below re-reads
            // the draft it just wrote, so its copy keeps these fields.
            val draft = (if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget))
                .copy(
                    locationResolved = full.isNotBlank(),
                    birthPlace = full,
                    birthLat = lat.toString(),
                    birthLon = lng.toString(),
                )
            if (showManualFlow) manualFlowDraft = draft else updateDraft(pendingLocationTarget, draft)

            // Indian places get a fixed offset; others are looked up
            val isIndia = address.contains("India", ignoreCase = true)
            // The India check here looks only at the address, unlike applyLocationSelection, which
            // also checks a separate country value.
            if (isIndia) {
                timezoneLoading = false
                val tzDraft = (if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget))
                    .copy(birthTimezone = "5.5", locationResolved = true)
                if (showManualFlow) manualFlowDraft = tzDraft else updateDraft(pendingLocationTarget, tzDraft)
            } else {
                // Clears the timezone and marks the location unresolved until the lookup answers.
                // Until then, handleContinue step 8 refuses to save.
                timezoneLoading = true
                val tzDraft = (if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget))
                    .copy(birthTimezone = "", locationResolved = false)
                if (showManualFlow) manualFlowDraft = tzDraft else updateDraft(pendingLocationTarget, tzDraft)
                callTimeZoneForDraft(lat, lng)
            }
        }

    private val showChartDataScreenState = mutableStateOf(false)

    private val showMyReadingsScreenState = mutableStateOf(false)

    /**
     * Starts at 0, but every path into the manual form sets 5 before the form is shown.
     */
    private val currentStepState = mutableStateOf(0)

    private val showProfileSheetState = mutableStateOf(false)

    /**
     * The initial target values below are only defaults. startManualFlow, openLocationPicker and
     * the sheet openers set the real targets before use.
     */
    private val profileSelectionTargetState = mutableStateOf(ProfileSelectionTarget.PARTNER)

    private val manualFlowTargetState = mutableStateOf(ProfileSelectionTarget.YOU)

    private val pendingLocationTargetState = mutableStateOf(ProfileSelectionTarget.PARTNER)

    private val partnerDraftState = mutableStateOf(PartnerDraft())

    private val youDraftState = mutableStateOf(PartnerDraft())

    private val resultPageIndexState = mutableStateOf(0)

    private val selectedFreeReadingTabState = mutableStateOf(FreeReadingTab.ONLINE_READING)

    private val selectedChartDataTabState = mutableStateOf(ChartDataTab.OVERVIEW)

    private val selectedOverlayPerspectiveState = mutableStateOf(0)

    private val selectedShareCardFormatState = mutableStateOf(ShareCardFormat.STORIES)

    private val timezoneLoadingState = mutableStateOf(false)

    private val isSavingProfileState = mutableStateOf(false)

    private val pendingInviteReadingIdState = mutableStateOf("")

    private val pendingInviteAccessTokenState = mutableStateOf("")

    private val pendingInviteSenderNameState = mutableStateOf("")

    private val isInviteReceiverFlowState = mutableStateOf(false)

    private val manualFlowDraftState = mutableStateOf(PartnerDraft(name = ""))

    private val showExitConfirmationDialogState = mutableStateOf(false)

    /**
     * The order of steps matters. The view models and the cached profile list come first, then the
     * default You selection, then invite handling, which may clear that selection. Saved state is
     * restored last so it overrides both after recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addProfileViewModel = ViewModelProvider(this).get(AddProfileViewModel::class.java)
        profileFlowViewModel = ViewModelProvider(this).get(ProfileFlowViewModel::class.java)
        coupledReadingViewModel = ViewModelProvider(this).get(CoupledReadingViewModel::class.java)
        // Reads the locally cached list right away, so the screen has profiles before the server
        // refresh below answers through userProfileData.
        allProfiles = ProfileListManager.getUserProfiles(this)
        if (isCoupledLoggedIn()) {
            profileFlowViewModel?.getUserProfile("1", this)
        }

        // The extra is written by createIntent. When no loaded profile has this id, the selection
        // falls back to ProfileListManager's selected profile and then to the first profile.
        val preselectedYouProfileId = intent.getIntExtra("extra_profile_id", -1)
        selectedYouProfile =
            allProfiles.firstOrNull { it.id == preselectedYouProfileId }
                ?: ProfileListManager.getSelectedProfile(this, allProfiles)
                ?: allProfiles.firstOrNull()
        // Fills youDraft from the chosen profile so that draft-based fallbacks and header names
        // stay consistent with it.
        selectedYouProfile?.let { youDraft = PartnerDraft.fromProfile(it) }
        selectedPartnerProfile = null
        // An invite clears the You selection and draft, so it is handled after the defaults above.
        handleIncomingInviteIntent(intent)
        // restoreState resolves saved profile ids against allProfiles, so it must run after
        // allProfiles has been loaded above.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }

        // Writes the timezone into the same draft that callTimeZoneForDraft read. That is
        // manualFlowDraft while the form is open, otherwise the draft for pendingLocationTarget,
        // and the choice is made again when the response arrives.
        addProfileViewModel.timezoneResponse.observe(this) { response ->
            timezoneLoading = false
            // On success, the timezone is stored and locationResolved set to true, which satisfies
            // handleContinue step 8. On failure, both are cleared and a toast asks for another
            // location.
            if (response?.error == null) {
                val target = if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget)
                val updatedDraft = target.copy(
                    birthTimezone = response!!.timeZonePost.timezone.toString(),
                    locationResolved = true,
                )
                if (showManualFlow) {
                    manualFlowDraft = updatedDraft
                } else {
                    updateDraft(pendingLocationTarget, updatedDraft)
                }
            } else {
                val target = if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget)
                val clearedDraft = target.copy(birthTimezone = "", locationResolved = false)
                if (showManualFlow) {
                    manualFlowDraft = clearedDraft
                } else {
                    updateDraft(pendingLocationTarget, clearedDraft)
                }
                Toast.makeText(
                    this,
                    "Unable to fetch timezone. Please try another location.",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }

        // Every delivery replaces allProfiles, including the one that follows saveProfileToServer.
        // That later delivery is what completes the queued post-save action.
        profileFlowViewModel?.userProfileData?.observe(this) { profiles ->
            allProfiles = profiles
            // Only fill an empty selection, so a list refresh never replaces a profile the user
            // already chose; an invite receiver's selection stays empty until they choose.
            if (selectedYouProfile == null && !isInviteReceiverFlow) {
                selectedYouProfile = ProfileListManager.getSelectedProfile(this, profiles) ?: profiles.firstOrNull()
                selectedYouProfile?.let { youDraft = PartnerDraft.fromProfile(it) }
            }

            // Finish the action queued before saving once the new profile appears in the list
            pendingCreatedProfileId?.let { pendingId ->
                val matchedProfile = profiles.firstOrNull { it.id == pendingId }
                when (pendingPostSaveAction) {
                    // A saved You profile becomes the selection. An invite receiver is returned to
                    // the invitation landing screen rather than to the main landing.
                    PostSaveAction.RETURN_TO_MAIN_YOU -> {
                        if (matchedProfile != null) {
                            selectedYouProfile = matchedProfile
                            youDraft = PartnerDraft.fromProfile(matchedProfile)
                        }
                        showManualFlow = false
                        if (isInviteReceiverFlow) {
                            showInviteReceiverLandingScreen = true
                        }
                        toast("Your profile has been saved")
                    }
                    // A saved partner becomes the selection and both the form and the options
                    // screen close, which leaves the main landing ready to calculate.
                    PostSaveAction.LAUNCH_COMPATIBILITY_PARTNER -> {
                        if (matchedProfile != null) {
                            selectedPartnerProfile = matchedProfile
                            partnerDraft = PartnerDraft.fromProfile(matchedProfile)
                        }
                        showManualFlow = false
                        showPartnerOptionsScreen = false
                        toast("Partner profile has been saved")
                    }
                    null -> Unit
                }
                // Clearing both values makes the action one-shot, so later list refreshes do not
                // repeat it.
                pendingCreatedProfileId = null
                pendingPostSaveAction = null
            }
        }

        // The theme choice is read once per composition of this block. The system bars are
        // repainted in SideEffect after every successful recomposition to match the theme
        // background.
        setContent {
            val isLightTheme = ThemePreference.isLightTheme(this)
            ValmeVoTheme(isLightTheme = isLightTheme) {
                val colors = localCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                SideEffect {
                    systemUiController.setSystemBarsColor(
                        color = colors.backgroundColor,
                        darkIcons = isLightTheme,
                    )
                }

                CoupledLandingRoute()

                // Drawn after the route so the dialog sits above it.
                if (showExitConfirmationDialog) {
                    val dialogShape = RoundedCornerShape(24.dp)
                    // Confirming sets the result page back to 0 and calls the view model's reset.
                    // Dismissing or cancelling only hides the dialog.
                    AlertDialog(
                        onDismissRequest = { showExitConfirmationDialog = false },
                        confirmButton = {
                            TextButton(
                                onClick = {
                                    showExitConfirmationDialog = false
                                    resultPageIndex = 0
                                    coupledReadingViewModel.reset()
                                },
                                content = ComposableSingletonsCoupledLandingActivityKt.exitButtonText,
                            )
                        },
                        dismissButton = {
                            TextButton(onClick = { showExitConfirmationDialog = false }) {
                                Text(
                                    text = "Cancel",
                                    color = colors.textColor,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.josemedium)),
                                )
                            }
                        },
                        title = {
                            Text(
                                text = "Exit Reading?",
                                color = colors.textColor,
                                fontSize = 22.sp,
                                fontFamily = FontFamily(Font(R.font.josefbold)),
                            )
                        },
                        text = {
                            Text(
                                text = "Are you sure you want to exit? You can always find this reading later in your 'My Readings' tab.",
                                color = colors.textColorLight,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.josefregular)),
                            )
                        },
                        shape = dialogShape,
                        containerColor = colors.backgroundColor,
                    )
                }
            }
        }
    }

    /**
     * setIntent makes getIntent return the new intent. An invite link opened while this activity
     * is already running then switches it into the receiver flow.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIncomingInviteIntent(intent)
    }

    /**
     * Runs on every resume, including the return from the payment screens, so any one-shot flags
     * those screens left behind are consumed here.
     */
    override fun onResume() {
        super.onResume()
        refreshUnlockedReadingIfNeeded()
    }

    /**
     * Public entry to the same one-shot refresh that onResume runs, for callers outside this
     * class.
     */
    fun triggerUnlockRefreshIfNeeded() {
        refreshUnlockedReadingIfNeeded()
    }

    /**
     * Each key here is read back in restoreState under a constant of the same value. Profile
     * selections are stored as ids with −1 meaning none, enums are stored by name, and drafts are
     * stored as arrays by putPartnerDraft.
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
        outState.putInt("state_selected_you_profile_id", selectedYouProfile?.id ?: -1)
        outState.putInt("state_selected_partner_profile_id", selectedPartnerProfile?.id ?: -1)
        outState.putInt("state_result_page_index", resultPageIndex)
        outState.putString("state_selected_free_reading_tab", selectedFreeReadingTab.name)
        outState.putString("state_selected_chart_data_tab", selectedChartDataTab.name)
        outState.putInt("state_selected_overlay_perspective", selectedOverlayPerspective)
        outState.putString("state_selected_share_card_format", selectedShareCardFormat.name)
        outState.putBoolean("state_timezone_loading", timezoneLoading)
        outState.putBoolean("state_is_saving_profile", isSavingProfile)
        // A null pending id is written as −1 and read back as null. A null action name is written
        // as a null string, which restoreState turns back into null.
        outState.putInt("state_pending_created_profile_id", pendingCreatedProfileId ?: -1)
        outState.putString("state_pending_post_save_action", pendingPostSaveAction?.name)
        outState.putString("state_pending_invite_reading_id", pendingInviteReadingId)
        outState.putString("state_pending_invite_access_token", pendingInviteAccessToken)
        outState.putString("state_pending_invite_sender_name", pendingInviteSenderName)
        outState.putBoolean("state_is_invite_receiver_flow", isInviteReceiverFlow)
        putPartnerDraft(outState, "state_manual_flow_draft", manualFlowDraft)
        putPartnerDraft(outState, "state_you_draft", youDraft)
        putPartnerDraft(outState, "state_partner_draft", partnerDraft)
    }

    @Composable
    private fun CoupledLandingRoute() {
        val colors = localCustomThemeColors.current
        val context = androidx.compose.ui.platform.LocalContext.current
        val lightTheme = ThemePreference.isLightTheme(context)
        // Both states are read here, so any change in the view model's state recomposes this
        // route.
        val uiState = coupledReadingViewModel.uiState
        val inviteState = coupledReadingViewModel.inviteState
        val scrollState = androidx.compose.foundation.rememberScrollState()

        // True only when both persons have a saved profile selected. Drafts alone do not count, so
        // the calculate button stays hidden for draft-only pairs.
        val hasCompatibilityProfiles = hasCompatibilityProfiles()
        val selectedYou = selectedYouProfile
        // The name that goes into the invite text and link. The selected profile comes first, then
        // the You draft, then "You".
        val secondPersonName = selectedYou?.name ?: youDraft.name.ifBlank { "You" }
        val waitingState = inviteState as? CoupledInviteUiState.Waiting
        // Uses the view model's link once the invite is Waiting. Before that, a link is built
        // locally from the name.
        val inviteLink = waitingState?.readingUrl ?: buildInviteLink(secondPersonName)
        val personInitial = profileInitial(selectedYou?.name ?: youDraft.name, "Y")
        val senderName = pendingInviteSenderName?.takeIf { it.isNotBlank() } ?: "Someone"
        // The header follows the reading's own names while it is loading or finished. Otherwise it
        // shows the current selections or drafts, with "You" and "Partner" as the final fallbacks.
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
            else -> "${selectedYouProfile?.name?.coupledDisplayName() ?: youDraft.name.coupledDisplayName().ifBlank { "You" }} & ${selectedPartnerProfile?.name?.coupledDisplayName() ?: partnerDraft.name.coupledDisplayName().ifBlank { "Partner" }}"
        }

        // Sends system back through the same priority chain as the top bar's back icon.
        BackHandler { handleBackNavigation() }

        // An invite error is shown once per new inviteState.
        LaunchedEffect(inviteState) {
            when (inviteState) {
                is CoupledInviteUiState.Error -> toast(inviteState.message)
                else -> Unit
            }
        }

        // Runs again whenever the invite flow opens or closes or the invite state changes, telling
        // the view model whether polling should run.
        LaunchedEffect(showInviteFlow, inviteState) {
            coupledReadingViewModel.syncInvitePolling(showInviteFlow)
        }

        // When a partner completes the invite and the reading starts loading, the invite screen is
        // closed so the loading screen can take over.
        LaunchedEffect(showInviteFlow, uiState) {
            if (showInviteFlow && uiState is CoupledReadingUiState.Loading) {
                showInviteFlow = false
            }
        }

        // Holds the preparing screen for 2400 ms once the reading is ready. The flag is checked
        // again after the delay because back navigation may have cleared it meanwhile, and the
        // free reading must not open in that case.
        LaunchedEffect(showFreeReadingLoadingScreen, uiState) {
            if (showFreeReadingLoadingScreen && uiState is CoupledReadingUiState.Success) {
                kotlinx.coroutines.delay(2400)
                if (showFreeReadingLoadingScreen) {
                    showFreeReadingLoadingScreen = false
                    showFreeReadingScreen = true
                }
            }
        }

        // Load my readings whenever the My Readings screen is opened
        LaunchedEffect(showMyReadingsScreen) {
            // Passes true each time the screen opens, so reopening it asks the view model for a
            // fresh list.
            if (showMyReadingsScreen) {
                coupledReadingViewModel.loadMyReadings(true)
            }
        }

        // The top bar is left out for the share card, free reading, preparing and chart data
        // screens, and those screens draw their own headers. The bottom bar decides its own
        // visibility.
        Scaffold(
            topBar = {
                if (!showShareableCardScreen && !showFreeReadingScreen &&
                    !showChartDataScreen && !showFreeReadingLoadingScreen
                ) {
                    TopAppBar(
                        title = {
                            when {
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
                                // The form and the invite screen keep an empty title, but the back
                                // icon is still shown.
                                showManualFlow || showInviteFlow -> Unit
                                else -> {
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
                                IconButton(
                                    onClick = { showMyReadingsScreen = true },
                                    content = ComposableSingletonsCoupledLandingActivityKt.myReadingsIcon
                                )
                            }
                            // + New button when on my readings
                            if (showMyReadingsScreen) {
                                Box(
                                    modifier = Modifier
                                        .padding(end = 6.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(colors.buttonBackgroundColor)
                                        .clickable {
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
                // The calculate button shows itself only on the idle landing with no sub-screen open.
                CalculateCompatibilityBottomBar(
                    activity = this@CoupledLandingActivity,
                    state = uiState,
                    entranceVisible = hasCompatibilityProfiles,
                    customColors = colors
                )
            },
            containerColor = colors.backgroundColor
        ) { innerPadding ->
            when (uiState) {
                is CoupledReadingUiState.Error -> CoupledReadingErrorState(
                    message = uiState.message,
                    onRetry = {
                        coupledReadingViewModel.dismissError()
                    },
                    onReset = {
                        coupledReadingViewModel.reset()
                        showInviteFlow = false
                        showChartDataScreen = false
                    },
                    modifier = Modifier.padding(innerPadding),
                    scrollState = scrollState
                )
                // Idle, Loading and Success: the sub-screen is picked from the activity's flags.
                else -> coupledLandingRouteContent(
                    activity = this@CoupledLandingActivity,
                    inviterName = senderName,
                    partnerName = selectedPartnerProfile?.name ?: partnerDraft.name,
                    inviteName = secondPersonName,
                    inviteLink = inviteLink,
                    inviteState = inviteState,
                    readingState = uiState,
                    colors = colors,
                    isLightTheme = lightTheme,
                    scrollState = scrollState,
                    paddingValues = innerPadding
                )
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
                selectedPartnerProfile?.id
            } else {
                selectedYouProfile?.id
            }
            // The sheet gets the full profile list along with the current person's selected id and
            // the other person's selected id. Its third callback asks to create a new profile in
            // the manual form for the same target.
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
                    showProfileSheet = false
                    startManualFlow(profileSelectionTarget)
                },
                { selected ->
                    when (profileSelectionTarget) {
                        // Picking a You profile replaces youDraft with the profile's data. In the
                        // receiver flow, it also keeps the invitation landing screen up and the
                        // confirmation screen closed.
                        ProfileSelectionTarget.YOU -> {
                            selectedYouProfile = selected
                            youDraft = PartnerDraft.fromProfile(selected)
                            if (isInviteReceiverFlow) {
                                showInviteReceiverLandingScreen = false
                                showInviteReceiverLandingScreen = true
                                showInviteConfirmationScreen = false
                            }
                        }
                        // Picking a partner also closes the options screen, which returns the user
                        // to the landing screen with both orbs filled.
                        ProfileSelectionTarget.PARTNER -> {
                            selectedPartnerProfile = selected
                            partnerDraft = PartnerDraft.fromProfile(selected)
                            if (showPartnerOptionsScreen) {
                                showPartnerOptionsScreen = false
                            }
                        }
                    }
                    showProfileSheet = false
                }
            )
        }
    }


    /**
     * Draws nothing unless the reading is Idle and no form, invite, options, receiver,
     * confirmation or archive screen is open. Within that, the bar slides in only when both
     * profiles are selected.
     */
    @Composable
    private fun CalculateCompatibilityBottomBar(
        activity: CoupledLandingActivity,
        state: CoupledReadingUiState,
        entranceVisible: Boolean,
        customColors: CustomThemeColors
    ) {
        // The button is shown only while no other screen is open and the reading is idle
        if (!activity.showManualFlow &&
            !activity.showInviteFlow &&
            !activity.showPartnerOptionsScreen &&
            !activity.showInviteReceiverLandingScreen &&
            !activity.showInviteConfirmationScreen &&
            !activity.showMyReadingsScreen &&
            state is CoupledReadingUiState.Idle
        ) {
            activity.rememberCalculateButtonScale()

            AnimatedVisibility(visible = entranceVisible) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(customColors.backgroundColor)
                        .navigationBarsPadding()
                        .padding(horizontal = 20.dp, vertical = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(58.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(
                                brush = Brush.horizontalGradient(
                                    listOf(
                                        Color(0xFFE5007D),
                                        Color(0xFF9E2BFF),
                                        Color(0xFF2563EB)
                                    )
                                )
                            )
                            .clickable(onClick = StartCompatibilityReadingAction(activity)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Calculate Our Compatibility",
                            color = Color.White,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold))
                        )
                    }
                }
            }
        }
    }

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
        // The branch order sets priority. The form, receiver landing, invite and archive screens
        // win over any reading state. The reading states win over the partner options screen, and
        // the landing screen is the fallback. For example, a Success state hides the options
        // screen even when its flag is set.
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
                            profileSelectionTarget = ProfileSelectionTarget.YOU
                            showProfileSheet = true
                        }
                    },
                    onCreateReading = remember(activity) {
                        {
                            selectedYouProfile = null
                            activity.startManualFlow(ProfileSelectionTarget.YOU)
                        }
                    },
                    onBack = remember(activity) { activity::finish },
                    onConfirmProfile = remember(activity) { CompleteInviteAction(activity) }
                )
            }

            showInviteFlow -> {
                // While the link is still Creating, all three share actions below only show a wait
                // toast.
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
                            if (inviteState is CoupledInviteUiState.Creating) {
                                activity.toast("Creating invite link, please wait")
                            } else {
                                activity.shareInviteText(buildInviteText(inviteName, inviteLink))
                            }
                        }
                    },
                    onShareWhatsApp = remember(inviteState, activity, inviteName, inviteLink) {
                        {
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
                val archiveState = coupledReadingViewModel.archiveState
                CoupledMyReadingsScreen(
                    modifier = Modifier.padding(paddingValues),
                    readings = archiveState,
                    onClose = remember(activity) {
                        {
                            showMyReadingsScreen = false
                            selectedPartnerProfile = null
                            partnerDraft = PartnerDraft()
                            showPartnerOptionsScreen = false
                            showManualFlow = false
                        }
                    },
                    onRefresh = remember(activity) { { coupledReadingViewModel.loadMyReadings(forceRefresh = true) } },
                    onLoadMore = remember(activity) { { coupledReadingViewModel.loadMoreMyReadings() } },
                    onOpenReading = remember(activity) {
                        { item: CoupledReadingArchiveItem ->
                            showMyReadingsScreen = false
                            resultPageIndex = 0
                            coupledReadingViewModel.openArchivedReading(item)
                        }
                    },
                    onShareReading = remember(activity) {
                        { item: CoupledReadingArchiveItem ->
                            val shareLink = item.readingUrl
                                ?: item.accessToken?.let { buildReadingShareLink(it, item.personAName) }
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

            readingState is CoupledReadingUiState.Loading -> {
                CoupledReadingLoadingScreen(
                    modifier = Modifier.padding(paddingValues),
                    personAName = readingState.personAName,
                    personBName = readingState.personBName,
                    progress = readingState.progress,
                    currentPhaseIndex = readingState.phaseIndex
                )
            }

            // The chart data, preparing, free reading and share card screens are checked in that
            // order. If more than one flag is set, the first listed wins, and the plain result
            // screen shows when none is set.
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
                    onClose = remember(activity) { activity::finish },
                    onSubscribe = remember(activity) { OpenPremiumSubscriptionSecondAction(activity) }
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
                            selectedShareCardFormat = ShareCardFormat.STORIES
                            showShareableCardScreen = true
                        }
                    },
                    onReset = remember(activity) { { coupledReadingViewModel.reset() } },
                    onUnlockReport = remember(activity) { OpenPremiumPaymentMethodsAction(activity) },
                    onSubscribe = remember(activity) { OpenPremiumSubscriptionAction(activity) }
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
                                translationY = (1f - firstCardAlpha) * 36f
                            }
                        ) {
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
                            // startInviteFlow checks for a usable You input first, so this card
                            // may only show a toast.
                            startInviteFlow()
                        }

                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            }

            else -> {
                // Both values come from infinite transitions and recompose the heart on every
                // frame they change.
                val heartScale by activity.rememberHeartScale()
                val heartGlow by activity.rememberHeartGlow()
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
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .offset(x = (-72).dp, y = 48.dp)
                            .size(190.dp)
                            .clip(CircleShape)
                            .background(Color(0x14FF4D9D))
                            .blur(52.dp)
                    )
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .offset(x = 64.dp, y = 40.dp)
                            .size(220.dp)
                            .clip(CircleShape)
                            .background(Color(0x143B82F6))
                            .blur(56.dp)
                    )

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

                        // Matched to features by index, so both lists must stay the same length.
                        // An empty subtitle gets a spacer instead of the glyph and skips the
                        // "Title - " prefix.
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
                                                append("    ")
                                            }
                                        }

                                        // Title
                                        if (subTitles[index] != "") {
                                            withStyle(style = SpanStyle(color = colors.textColor, fontFamily = FontFamily(Font(R.font.josemedium)))) {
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

                        Spacer(modifier = Modifier.height(34.dp))

                        Spacer(modifier = Modifier.height(28.dp))

                    }

                }

            }
        }
    }

    /**
     * Swings between 0.98 and 1.02 over 1400 ms each way, reversing at each end.
     */
    @Composable
    private fun rememberCalculateButtonScale(): State<Float> {
        val transition = androidx.compose.animation.core.rememberInfiniteTransition(
            label = "calculate_button_scale"
        )
        return transition.animateFloat(
            initialValue = 0.98f,
            targetValue = 1.02f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1400, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "calculate_button_scale_value"
        )
    }

    /**
     * Swings between 0.94 and 1.08 over 1700 ms each way.
     */
    @Composable
    private fun rememberHeartScale(): State<Float> {
        val transition = androidx.compose.animation.core.rememberInfiniteTransition(
            label = "heart_scale_transition"
        )
        return transition.animateFloat(
            initialValue = 0.94f,
            targetValue = 1.08f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1700, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "heart_scale"
        )
    }

    /**
     * Uses the same duration and easing as the heart's scale, so the glow's alpha rises and falls
     * in step with the heart's size.
     */
    @Composable
    private fun rememberHeartGlow(): State<Float> {
        val transition = androidx.compose.animation.core.rememberInfiniteTransition(
            label = "heart_glow_transition"
        )
        return transition.animateFloat(
            initialValue = 0.35f,
            targetValue = 0.75f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1700, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "heart_glow"
        )
    }

    /**
     * Chooses between the You and Partner drafts only. The manual form's draft is handled
     * separately by callers that check showManualFlow.
     */
    private fun getDraft(target: ProfileSelectionTarget): PartnerDraft {
        return when (target) {
            ProfileSelectionTarget.YOU -> youDraft
            ProfileSelectionTarget.PARTNER -> partnerDraft
        }
    }

    private fun updateDraft(target: ProfileSelectionTarget, draft: PartnerDraft) {
        when (target) {
            ProfileSelectionTarget.YOU -> youDraft = draft
            ProfileSelectionTarget.PARTNER -> partnerDraft = draft
        }
    }

    /**
     * Used after a picker edits a person's draft outside the form, so the edited draft rather than
     * the stale profile feeds the payloads.
     */
    private fun clearSelectedProfile(target: ProfileSelectionTarget) {
        when (target) {
            ProfileSelectionTarget.YOU -> selectedYouProfile = null
            ProfileSelectionTarget.PARTNER -> selectedPartnerProfile = null
        }
    }

    /**
     * Picks up an invite from extras or from the intent's URI and switches the screen into the
     * receiver flow. It does nothing when no access token is found.
     */
    private fun handleIncomingInviteIntent(incomingIntent: Intent?) {
        val data = incomingIntent?.data
        var readingId = incomingIntent?.getStringExtra("extra_invite_reading_id")
        var accessToken = incomingIntent?.getStringExtra("extra_invite_access_token")
        var senderName = incomingIntent?.getStringExtra("extra_invite_sender_name")

        // Deep links look like /reading/{id}; extras take precedence over link values
        val segments = data?.pathSegments
        if (readingId == null && segments != null && segments.size >= 2 && segments.firstOrNull() == "reading") {
            readingId = segments.getOrNull(1)
        }
        // The query parameters are tried in order: access, accessToken, inviteToken, id. The first
        // one present wins.
        if (accessToken == null) {
            accessToken = data?.getQueryParameter("access")
                ?: data?.getQueryParameter("accessToken")
                        ?: data?.getQueryParameter("inviteToken")
                        ?: data?.getQueryParameter("id")
        }
        if (senderName == null) {
            senderName = data?.getQueryParameter("from")
        }
        if (accessToken.isNullOrBlank()) return

        // A logged-out user is sent to login with the invite values as extras, and this activity
        // finishes.
        if (!isCoupledLoggedIn()) {
            val intent = Intent(this, NewLoginPage::class.java).apply {
                putExtra("existingUser", true)
                putExtra("NO_SKIP", true)
                putExtra("extra_redirect_target", "coupled_invite")
                putExtra("extra_invite_reading_id", readingId)
                putExtra("extra_invite_access_token", accessToken)
                putExtra("extra_invite_sender_name", senderName)
            }
            startActivity(intent)
            finish()
            return
        }

        // A blank reading id or sender name is stored as "". Later,
        // completeInviteWithSelectedProfile turns a blank id into null.
        pendingInviteReadingId = readingId.orEmpty()
        pendingInviteAccessToken = accessToken
        pendingInviteSenderName = senderName.orEmpty()
        isInviteReceiverFlow = true
        // Clears any You selection so the receiver must choose or enter their own profile, and
        // closes every other screen in favour of the invitation landing screen.
        manualFlowTarget = ProfileSelectionTarget.YOU
        selectedYouProfile = null
        youDraft = PartnerDraft(gender = "Male")
        showInviteFlow = false
        showMyReadingsScreen = false
        showPartnerOptionsScreen = false
        showInviteConfirmationScreen = false
        showManualFlow = false
        showInviteReceiverLandingScreen = true
        currentStep = 5
    }

    /**
     * Both the stored flag and a non-blank token are required.
     */
    private fun isCoupledLoggedIn(): Boolean {
        val sharePreference = CommonFuctions.getDefaultSharePreference()
        val isLoggedIn = sharePreference.getBoolean("IS_LOGGED_IN", false)
        val token = sharePreference.getString("TOKEN", "")
        return isLoggedIn && !token.isNullOrBlank()
    }

    private fun startManualFlow(target: ProfileSelectionTarget) {
        manualFlowTarget = target
        showPartnerOptionsScreen = false
        showInviteReceiverLandingScreen = false
        // Only the gender is carried over, taken from the current selection or draft. Every other
        // field starts blank.
        val seedDraft = when (target) {
            ProfileSelectionTarget.YOU -> PartnerDraft(
                gender = selectedYouProfile?.gender ?: youDraft.gender
            )
            ProfileSelectionTarget.PARTNER -> PartnerDraft(
                gender = selectedPartnerProfile?.gender ?: partnerDraft.gender
            )
        }
        manualFlowDraft = seedDraft
        isSavingProfile = false
        showManualFlow = true
        currentStep = 5
    }

    /**
     * Requires a usable You input: either a selected profile, or a draft with both a name and a
     * birth place. Otherwise it only shows a toast.
     */
    private fun startInviteFlow() {
        val youInput = selectedYouProfile?.let { createCoupledPayload(it) }
            ?: youDraft.takeIf { !it.name.isNullOrBlank() && !it.birthPlace.isNullOrBlank() }?.let { createCoupledPayload(it) }

        if (youInput == null) {
            toast("Choose Your Profile First")
            return
        }

        showPartnerOptionsScreen = false
        // Clears any half-answered invite before asking the view model for a new one, so the
        // sender flow never reuses a receiver's token.
        isInviteReceiverFlow = false
        pendingInviteReadingId = ""
        pendingInviteAccessToken = ""
        showInviteFlow = true
        showManualFlow = false
        coupledReadingViewModel.createInvite(youInput)
    }

    /**
     * Validates one step at a time and moves on only when the current step passes. Steps 5 to 8
     * cover name, date, time and location, and step 8 also saves.
     */
    private fun handleContinue() {
        val target = manualFlowTarget
        val manualDraft = manualFlowDraft
        when (currentStep) {
            5 -> {
                if (manualDraft.name.isNullOrBlank()) {
                    toast(if (target == ProfileSelectionTarget.YOU) "Enter your name" else "Enter partner name")
                    return
                }
                currentStep = 6
            }

            6 -> {
                // The day must be exactly two characters. The date picker pads it, so "5" fails
                // but "05" passes. The year must be four characters and the month must be set.
                if (manualDraft.birthDay.length != 2 || manualDraft.birthYear.length != 4 || manualDraft.birthMonth.isNullOrBlank()) {
                    toast("Enter complete birth date")
                    return
                }
                currentStep = 7
            }

            7 -> {
                // With unknown time set, any hour and minute pass. Otherwise both must be two
                // characters, as the time picker writes them.
                if (!manualDraft.unknownTime && (manualDraft.hour.length != 2 || manualDraft.minute.length != 2)) {
                    toast("Enter birth time or mark unknown")
                    return
                }
                currentStep = 8
            }

            8 -> {
                if (manualDraft.birthPlace.isNullOrBlank() || manualDraft.birthLat.isNullOrBlank() || manualDraft.birthLon.isNullOrBlank()) {
                    toast("Select birth location")
                    return
                }
                // A timezone lookup still in flight blocks saving, and a failed lookup leaves the
                // timezone blank, which the next check catches.
                if (timezoneLoading) {
                    toast("Fetching timezone, please wait")
                    return
                }
                if (manualDraft.birthTimezone.isNullOrBlank()) {
                    toast("Select a location with a valid timezone")
                    return
                }
                // The receiver's draft becomes youDraft immediately, so the invitation screen can
                // summarise it before the save finishes. The observer then selects the saved
                // profile when it arrives.
                if (isInviteReceiverFlow) {
                    youDraft = manualFlowDraft
                    saveProfileToServer(target, manualDraft)
                    selectedYouProfile = null
                    showManualFlow = false
                    showInviteReceiverLandingScreen = true
                    showInviteConfirmationScreen = false
                    return
                }
                saveProfileToServer(target, manualDraft)
            }
        }
    }

    /**
     * Answers the pending invite with the receiver's profile, or with their draft when it has a
     * name and birth place.
     */
    internal fun completeInviteWithSelectedProfile() {
        val readingId = pendingInviteReadingId
        val accessToken = pendingInviteAccessToken
        if (accessToken.isNullOrBlank()) {
            toast("Invite link is invalid")
            return
        }

        val youInput = selectedYouProfile?.let { createCoupledPayload(it) }
            ?: youDraft.takeIf { !it.name.isNullOrBlank() && !it.birthPlace.isNullOrBlank() }?.let { createCoupledPayload(it) }

        if (youInput == null) {
            toast("Choose a profile first")
            return
        }

        showInviteConfirmationScreen = false
        showInviteReceiverLandingScreen = false
        showManualFlow = false
        resultPageIndex = 0
        // A blank reading id is sent as null, and the access token alone identifies the invite.
        coupledReadingViewModel.completeInvite(readingId.ifBlank { null }, accessToken, youInput, pendingInviteSenderName)
    }

    /**
     * Each person uses their selected profile first, then their draft when it has a name and birth
     * place. Either missing input stops the reading with a toast.
     */
    internal fun startCompatibilityReading() {
        val youInput = selectedYouProfile?.let { createCoupledPayload(it) }
            ?: youDraft.takeIf { !it.name.isNullOrBlank() && !it.birthPlace.isNullOrBlank() }?.let { createCoupledPayload(it) }

        if (youInput == null) {
            toast("Choose your profile first")
            return
        }

        val partnerInput = selectedPartnerProfile?.let { createCoupledPayload(it) }
            ?: partnerDraft.takeIf { !it.name.isNullOrBlank() && !it.birthPlace.isNullOrBlank() }?.let { createCoupledPayload(it) }

        if (partnerInput == null) {
            toast("Choose partner profile first")
            return
        }

        showPartnerOptionsScreen = false
        showInviteFlow = false
        showManualFlow = false
        showInviteReceiverLandingScreen = false
        showInviteConfirmationScreen = false
        // The result page is reset and every sub-screen flag is cleared before the view model
        // moves to Loading, so the loading branch is shown.
        resultPageIndex = 0
        coupledReadingViewModel.createReading(youInput, partnerInput)
    }

    private fun hasCompatibilityProfiles(): Boolean {
        return selectedYouProfile != null && selectedPartnerProfile != null
    }

    /**
     * True with a selected profile, or with a draft that has a name, birth day and birth place.
     */
    private fun hasInviteReceiverProfileSelection(): Boolean {
        return selectedYouProfile != null ||
                (!youDraft.name.isNullOrBlank() && !youDraft.birthDay.isNullOrBlank() && !youDraft.birthPlace.isNullOrBlank())
    }

    // ── Back handling ────────────────────────────────────────────────────────
    internal fun handleBackNavigation() {
        // Unwinds the topmost layer first. For example, with a finished reading and chart data
        // open, the first back press closes the chart, the second shows the exit dialog, and on
        // the idle landing screen it finishes the activity.
        when {
            showProfileSheet -> {
                showProfileSheet = false
            }

            showInviteConfirmationScreen -> {
                showInviteConfirmationScreen = false
                showInviteReceiverLandingScreen = true
            }

            // On the invitation landing screen, back leaves the activity rather than revealing the
            // sender's landing screen.
            showInviteReceiverLandingScreen -> {
                finish()
            }

            showPartnerOptionsScreen -> {
                showPartnerOptionsScreen = false
            }

            showMyReadingsScreen -> {
                showMyReadingsScreen = false
            }

            showChartDataScreen -> {
                showChartDataScreen = false
            }

            showFreeReadingLoadingScreen -> {
                showFreeReadingLoadingScreen = false
            }

            showFreeReadingScreen -> {
                showFreeReadingScreen = false
            }

            showShareableCardScreen -> {
                showShareableCardScreen = false
            }

            // Any reading that is not idle asks for confirmation here, before the invite and form
            // checks below are reached.
            coupledReadingViewModel.uiState !is CoupledReadingUiState.Idle -> {
                showExitConfirmationDialog = true
            }

            // Leaving the invite screen also resets the invite in the view model, which changes
            // inviteState and so re-evaluates polling.
            showInviteFlow -> {
                coupledReadingViewModel.resetInvite()
                showInviteFlow = false
            }

            showManualFlow -> {
                // Goes back one step, down to 5. From step 5, the form closes.
                if (currentStep > 5) currentStep--
                else {
                    showManualFlow = false
                    // Invite receivers go back to the invitation landing screen.
                    if (isInviteReceiverFlow) showInviteReceiverLandingScreen = true
                }
            }

            else -> {
                finish()
            }

        }
    }

    // ── Date / Time pickers ──────────────────────────────────────────────────
    private fun openDatePicker() {
        // Preloads the dialog with the draft's date when all three parts parse. MONTHS is indexed
        // by the zero-based calendar month, which matches Calendar's month field.
        val target = if (showManualFlow) manualFlowDraft else getDraft(manualFlowTarget)
        val calendar = Calendar.getInstance()
        val selectedYear = target.birthYear.toIntOrNull()
        val selectedMonth = MONTHS.indexOf(target.birthMonth).takeIf { it >= 0 }
        val selectedDay = target.birthDay.toIntOrNull()
        if (selectedYear != null && selectedMonth != null && selectedDay != null) {
            calendar.set(selectedYear, selectedMonth, selectedDay)
        }

        DatePickerDialog(
            this, { _, year, month, dayOfMonth ->
                val newDraft = (if (showManualFlow) manualFlowDraft else getDraft(manualFlowTarget)).copy(
                    birthYear = year.toString(),
                    birthMonth = MONTHS[month],
                    birthDay = dayOfMonth.toString().padStart(2, '0')
                )
                // Outside the form, the edited person's selected profile is cleared, so the draft
                // with the new date is used from then on.
                if (showManualFlow) manualFlowDraft = newDraft
                else { updateDraft(manualFlowTarget, newDraft); clearSelectedProfile(manualFlowTarget) }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            // Blocks dates after the current moment.
            datePicker.maxDate = System.currentTimeMillis()
        }.show()
    }

    private fun openTimePicker() {
        val target = if (showManualFlow) manualFlowDraft else getDraft(manualFlowTarget)
        // Converts the stored 12-hour time for the dialog. For example, "03" PM gives 15, "12" AM
        // gives 0, "12" PM gives 12, and a blank hour gives 12. The minute defaults to 0.
        val hour24 = if (target.hour.isBlank()) 12 else if (target.meridiem == "AM" && target.hour == "12") 0 else if (target.meridiem == "PM" && target.hour != "12") 12 + (target.hour.toIntOrNull() ?: 12) else (target.hour.toIntOrNull() ?: 12)
        val minute = target.minute.toIntOrNull() ?: 0
        TimePickerDialog(this, { _, selectedHour, selectedMinute ->
            val meridiem = if (selectedHour >= 12) "PM" else "AM"
            val hour12 = when { selectedHour == 0 -> 12; selectedHour > 12 -> selectedHour - 12; else -> selectedHour }
            val newDraft = (if (showManualFlow) manualFlowDraft else getDraft(manualFlowTarget)).copy(
                hour = hour12.toString().padStart(2, '0'),
                minute = selectedMinute.toString().padStart(2, '0'),
                meridiem = meridiem,
                unknownTime = false
            )
            if (showManualFlow) manualFlowDraft = newDraft
            else { updateDraft(manualFlowTarget, newDraft); clearSelectedProfile(manualFlowTarget) }
        }, hour24, minute, false).show()
    }

    // ── Save profile to server ───────────────────────────────────────────────
    private fun saveProfileToServer(target: ProfileSelectionTarget, draft: PartnerDraft) {
        // Set before the request. Both callbacks clear it.
        isSavingProfile = true

        val body = JsonObject().apply {
            addProperty("name", draft.name)
            addProperty("gender", draft.gender)
            // Date fields are sent as integers, and unparseable text becomes 0. The month comes
            // from monthNumber and is therefore at least 1. Unknown time is sent as 12:00 with
            // is_unknown_time true.
            addProperty("birth_date", draft.birthDay.toIntOrNull() ?: 0)
            addProperty("birth_month", monthNumber(draft.birthMonth).toIntOrNull() ?: 0)
            addProperty("birth_year", draft.birthYear.toIntOrNull() ?: 0)
            addProperty("birth_hour", if (draft.unknownTime) 12 else to24Hour(draft.hour, draft.meridiem).toIntOrNull() ?: 12)
            addProperty("birth_min", if (draft.unknownTime) 0 else draft.minute.toIntOrNull() ?: 0)
            addProperty("birth_lat", draft.birthLat)
            addProperty("birth_lon", draft.birthLon)
            addProperty("birth_place", draft.birthPlace)
            addProperty("birth_timezone", draft.birthTimezone)
            addProperty("is_unknown_time", draft.unknownTime)
        }

        val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
        // The callbacks run on the main thread, as Retrofit does on Android, so they can set
        // Compose state and show toasts directly.
        apiService.addProfileData(body).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                isSavingProfile = false
                if (response.isSuccessful && response.body() != null) {
                    val responseJson = JSONObject(response.body().toString())
                    val responseStatus = responseJson.optInt("status")
                    val success = responseJson.optBoolean("success")
                    // Success requires an HTTP success, a body, status 200 and success true
                    // together. Any other combination shows the server's message or a generic
                    // toast.
                    if (responseStatus == 200 && success) {
                        val response = responseJson.optJSONObject("response")
                        // An id of −1 or a missing id leaves no pending id. The queued action then
                        // never runs, because the observer acts only when an id is pending.
                        pendingCreatedProfileId = response?.optInt("id", -1)?.takeIf { it != -1 }
                        pendingPostSaveAction = when (target) {
                            ProfileSelectionTarget.YOU     -> PostSaveAction.RETURN_TO_MAIN_YOU
                            ProfileSelectionTarget.PARTNER -> PostSaveAction.LAUNCH_COMPATIBILITY_PARTNER
                        }
                        // The server refresh feeds the userProfileData observer, which finishes
                        // the queued action. The cache read below updates the list immediately
                        // until that refresh arrives.
                        profileFlowViewModel?.getUserProfile("1", this@CoupledLandingActivity)
                        allProfiles = ProfileListManager.getUserProfiles(this@CoupledLandingActivity)
                    } else {
                        toast(responseJson.optString("message", "Unable to save profile. Please try again."))
                    }
                } else {
                    toast("Unable to save profile. Please try again.")
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                isSavingProfile = false
                toast(t.message ?: "Unable to save profile. Please try again.")
            }
        })
    }

    // ── Location picker ──────────────────────────────────────────────────────
    private fun openLocationPicker() {
        // Captured before launching so the result is written to the person whose form opened the
        // picker.
        pendingLocationTarget = manualFlowTarget
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(this)
        try {
            // Preferences choose the provider: Google Places first, then the geocoding search,
            // then the plain place selection screen. Places is initialised only once, and only
            // when a key is stored.
            if (sharedPreference.getBoolean("google_location_is_active", false)) {
                val googleApiKey = sharedPreference.getString("google_api_key", "").orEmpty()
                if (googleApiKey.isNotBlank() && !Places.isInitialized()) {
                    Places.initialize(applicationContext, googleApiKey)
                }
                val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
                val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                    .build(this)
                googlePlaceLauncher.launch(intent)
            } else if (sharedPreference.getBoolean("geo_code_location_is_active", false)) {
                locationLauncher.launch(Intent(this, SearchGeoLocation::class.java))
            } else {
                locationLauncher.launch(Intent(this, PlaceSelectionActivity::class.java))
            }
        } catch (_: Exception) {
            locationLauncher.launch(Intent(this, PlaceSelectionActivity::class.java))
        }
    }

    internal fun openPremiumPaymentMethods() {
        // Works only while a finished reading is shown. Otherwise it returns without doing
        // anything.
        val reading = (coupledReadingViewModel.uiState as? CoupledReadingUiState.Success)?.detail?.reading ?: return
        val email = getLoggedInEmail()
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(this)
        val fallbackIsIndia = com.sellara.valmevo.utils.CommonFuctions.IndiaLocation()
        // Each stored value falls back to a region default when it is missing or blank.
        // fallbackIsIndia picks both the defaults and the currency, INR or USD.
        val price = sharedPreference.getString("cosmic_compatibility_price", if (fallbackIsIndia) "849" else "9.99")
            .orEmpty().ifBlank { if (fallbackIsIndia) "849" else "9.99" }
        val strikePrice = sharedPreference.getString("cosmic_compatibility_strike_price", if (fallbackIsIndia) "1249" else "14.99")
            .orEmpty().ifBlank { if (fallbackIsIndia) "1249" else "14.99" }
        val productName = sharedPreference.getString("cosmic_compatibility_product_name", "COSMIC_COMPATIBILITY_PREMIUM")
            .orEmpty().ifBlank { "COSMIC_COMPATIBILITY_PREMIUM" }
        val productType = sharedPreference.getString("cosmic_compatibility_product_type", "MANUAL")
            .orEmpty().ifBlank { "MANUAL" }
        val playStorePaymentId = sharedPreference.getString("cosmic_compatibility_play_store_key", "com.sellara.valmevo.cosmic_compatibility")
            .orEmpty().ifBlank { "com.sellara.valmevo.cosmic_compatibility" }
        val currency = if (fallbackIsIndia) "INR" else "USD"

        // Payment payload handed to PaymentTypes.
        val jsonObject = org.json.JSONObject().apply {
            put("email", email)
            put("amount", price)
            put("amount_strike", strikePrice)
            put("currency", currency)
            put("price", price)
            put("report_name", productName)
            put("report_formatted_name", "Cosmic Compatibility Premium Report")
            put("report_image_url", "")
            put("product_type", productType)
            put("play_store_payment_id", playStorePaymentId)
            put("report_name_for_req_body", productName)
            put("product", "premium")
            put("merchant", "paypal")
            put("is_india", fallbackIsIndia)
            put("reading_id", reading.id)
            put("language", getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getString("language_type", "en"))
            put(
                "pair_name",
                "${reading.personA.name} & ${reading.personB.name}"
            )
            put("reading_id", reading.id)
            put("invite_token", reading.inviteToken ?: "")
            // Person A's fields go under "p" together with the email, and person B's under "s".
            putPersonPaymentFields("p", reading.personA, email)
            putPersonPaymentFields("s", reading.personB, email)
        }
        Log.d("READING_DATA", "openPremiumPaymentMethods: $reading")
        Log.d("READING_DATA", "openPremiumPaymentMethods: $reading")
        // The whole payload travels to PaymentTypes as one JSON string extra named "jsonObject".
        startActivity(Intent(this, PaymentTypes::class.java).apply {
            putExtra("jsonObject", jsonObject.toString())
        })
    }

    internal fun openPremiumSubscriptionScreen() {
        // The tag check stops a second sheet from being stacked while one is already showing.
        if (supportFragmentManager.findFragmentByTag("coupledSubscriptionBottomSheet") != null) return
        val sheet = NewLockPageBottomPaymentSheet().apply {
            arguments = Bundle().apply {
                putString("pageName", "coupled_landing")
                putBoolean("extra_return_to_coupled_landing", true)
            }
        }
        sheet.show(supportFragmentManager, "coupledSubscriptionBottomSheet")
    }

    /**
     * Consumes two one-shot flags. Each is cleared before it is acted on, so a later resume does
     * not repeat the action.
     */
    private fun refreshUnlockedReadingIfNeeded() {
        val paymentPrefs = getSharedPreferences("coupled_payment_prefs", MODE_PRIVATE)
        val redirectToMyReadings = paymentPrefs.getBoolean("pref_redirect_to_my_readings", false)
        if (redirectToMyReadings) {
            paymentPrefs.edit().putBoolean("pref_redirect_to_my_readings", false).apply()
            coupledReadingViewModel.reset()
        }

        val shouldRefreshUnlock = paymentPrefs.getBoolean("pref_refresh_coupled_unlock", false)
        if (!shouldRefreshUnlock) return
        paymentPrefs.edit().putBoolean("pref_refresh_coupled_unlock", false).apply()
        // An unlock refresh needs a finished reading on screen. Without one, the flag is still
        // cleared and nothing is fetched.
        val successState = coupledReadingViewModel.uiState as? CoupledReadingUiState.Success ?: return
        val reading = successState.detail.reading
        coupledReadingViewModel.refreshUnlockedReading(
            readingId = reading.id,
            accessToken = successState.accessToken ?: reading.inviteToken.orEmpty(),
            personAName = reading.personA.name,
            personBName = reading.personB.name
        )
    }

    /**
     * OTP logins read a stored email and other logins read the login profile. If that email is
     * blank, the email claim inside the stored token is used, and "" is returned if none is found.
     */
    private fun getLoggedInEmail(): String {
        val prefs = CommonFuctions.getDefaultSharePreference()
        val fromPrefs = if (CommonFuctions.isUserOTPLogin()) {
            prefs.getString("user_email_otp", "") ?: ""
        } else {
            CommonFuctions.getLoginProfileDetails()?.email.orEmpty()
        }
        if (fromPrefs.isNotBlank()) return fromPrefs
        return decodeEmailFromJwt(prefs.getString("TOKEN", "").orEmpty()).orEmpty()
    }

    // Reads the "email" claim from the token's payload segment; the signature is not checked.
    private fun decodeEmailFromJwt(token: String): String? = runCatching {
        // Takes the second dot-separated segment. Bad Base64 or JSON is caught by runCatching and
        // gives null.
        val payload = token.split(".").getOrNull(1) ?: return null
        val decoded = Base64.decode(payload, Base64.URL_SAFE)
        JSONObject(String(decoded)).optString("email").takeIf { it.isNotBlank() }
    }.getOrNull()

    /**
     * Writes the picked place into the active draft, then either fixes the timezone or starts a
     * lookup. The active draft is the form's while it is open, otherwise pendingLocationTarget's.
     */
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
            locationResolved = locationName.isNotBlank()
        )
        if (showManualFlow) manualFlowDraft = selectedDraft else updateDraft(pendingLocationTarget, selectedDraft)

        // Indian locations use the fixed +5.5 offset instead of a timezone lookup.
        if (country.equals("India", ignoreCase = true) || locationName.contains("India", ignoreCase = true)) {
            timezoneLoading = false
            selectedDraft = (if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget)).copy(
                birthTimezone = "5.5",
                locationResolved = true
            )
            if (showManualFlow) manualFlowDraft = selectedDraft else updateDraft(pendingLocationTarget, selectedDraft)
            return
        }

        // Clears the timezone and locationResolved until timezoneResponse arrives, so the form
        // cannot save with the previous place's timezone.
        timezoneLoading = true
        selectedDraft = (if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget)).copy(
            birthTimezone = "",
            locationResolved = false
        )
        if (showManualFlow) manualFlowDraft = selectedDraft else updateDraft(pendingLocationTarget, selectedDraft)
        callTimeZoneForDraft(latitude, longitude)
    }

    /**
     * Looks up the timezone for the draft being edited, on the draft's birth date.
     */
    private fun callTimeZoneForDraft(latitude: Double, longitude: Double) {
        // The lookup is dated by the draft's birth date. A blank draft uses day 1, a month of 0
        // (MONTHS.indexOf gives −1), and the current year.
        val draft = if (showManualFlow) manualFlowDraft else getDraft(pendingLocationTarget)
        addProfileViewModel.callTimeZone(
            draft.birthDay.toIntOrNull() ?: 1,
            MONTHS.indexOf(draft.birthMonth) + 1,
            draft.birthYear.toIntOrNull() ?: Calendar.getInstance().get(Calendar.YEAR),
            latitude,
            longitude
        )
    }

    fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Unknown time is sent as 12:00. Coordinates that do not parse become 0.0. The timezone stays
     * null when unparseable, and putPersonPaymentFields then substitutes "5.5". The element comes
     * from the 1-based birth month and day.
     */
    private fun createCoupledPayload(profile: NewProfileListModel): CoupledPersonPayload =
        CoupledPersonPayload(
            name = profile.name,
            dob = buildDateString(profile.birthYear, profile.birthMonth, profile.birthDate),
            tob = buildTimeString(if (profile.isUnknownTime) 12 else profile.birthHour, if (profile.isUnknownTime) 0 else profile.birthMin),
            place = profile.birthPlace,
            lat = profile.birthLat.toDoubleOrNull() ?: 0.0,
            lon = profile.birthLon.toDoubleOrNull() ?: 0.0,
            timezoneOffset = profile.birthTimezone.toDoubleOrNull(),
            element = zodiacElement(profile.birthMonth, profile.birthDate),
            profileId = profile.id.toString()
        )

    /**
     * An empty profileId marks a person built from a draft. Missing date parts default to year 0,
     * month 1 and day 1, so a blank draft's dob is "0000-01-01".
     */
    private fun createCoupledPayload(draft: PartnerDraft): CoupledPersonPayload =
        CoupledPersonPayload(
            name = draft.name,
            dob = buildDateString(draft.birthYear.toIntOrNull() ?: 0, monthNumber(draft.birthMonth).toIntOrNull() ?: 1, draft.birthDay.toIntOrNull() ?: 1),
            tob = if (draft.unknownTime) "12:00" else buildTimeString(to24Hour(draft.hour, draft.meridiem).toIntOrNull() ?: 12, draft.minute.toIntOrNull() ?: 0),
            place = draft.birthPlace,
            lat = draft.birthLat.toDoubleOrNull() ?: 0.0,
            lon = draft.birthLon.toDoubleOrNull() ?: 0.0,
            timezoneOffset = draft.birthTimezone.toDoubleOrNull(),
            element = zodiacElement(monthNumber(draft.birthMonth).toIntOrNull() ?: 1, draft.birthDay.toIntOrNull() ?: 1),
            profileId = ""
        )

    /**
     * Copies the link under the clip label "invite_link". Callers show their own confirmation
     * toast.
     */
    private fun copyInviteLink(link: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("invite_link", link))
    }

    /**
     * Always goes through the system chooser, so the user picks the app.
     */
    private fun shareInviteText(inviteText: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, inviteText)
        }
        startActivity(Intent.createChooser(shareIntent, "Send link via"))
    }

    /**
     * Sending straight to WhatsApp fails when the app is not installed. Any exception from that
     * attempt falls back to the general chooser.
     */
    private fun shareOnWhatsApp(inviteText: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, inviteText)
            setPackage("com.whatsapp")
        }
        try {
            startActivity(shareIntent)
        } catch (_: Exception) {
            shareInviteText(inviteText)
        }
    }

    /**
     * Stores a draft's fields in the bundle under "key.field" names; getPartnerDraft reads them back.
     */
    private fun putPartnerDraft(outState: Bundle, key: String, draft: PartnerDraft) {
        // Stores the twelve text fields as one array in a fixed order, which getPartnerDraft reads
        // back by index.
        outState.putStringArray(
            key,
            arrayOf(
                draft.name, draft.gender, draft.birthDay, draft.birthMonth, draft.birthYear,
                draft.hour, draft.minute, draft.meridiem, draft.birthPlace, draft.birthLat,
                draft.birthLon, draft.birthTimezone,
            )
        )
        // The two flags are stored under the key plus "_flags", in the order unknownTime, then
        // locationResolved.
        outState.putBooleanArray(key + "_flags", booleanArrayOf(draft.unknownTime, draft.locationResolved))
    }

    /**
     * Reads the arrays back by the same index order putPartnerDraft uses. A missing or short array
     * returns the fallback unchanged, so adding a field means changing both methods and the size
     * check.
     */
    private fun Bundle.getPartnerDraft(key: String, fallback: PartnerDraft): PartnerDraft {
        val values = getStringArray(key) ?: return fallback
        val flags = getBooleanArray(key + "_flags") ?: return fallback
        // The minimum sizes match the 12 strings and 2 flags that putPartnerDraft writes.
        if (values.size < 12 || flags.size < 2) return fallback
        return PartnerDraft(
            name = values[0], gender = values[1], birthDay = values[2], birthMonth = values[3],
            birthYear = values[4], hour = values[5], minute = values[6], meridiem = values[7],
            unknownTime = flags[0], birthPlace = values[8], birthLat = values[9],
            birthLon = values[10], birthTimezone = values[11], locationResolved = flags[1],
        )
    }

    private fun restoreState(savedState: Bundle) {
        // Most flags default to false when absent. The manual flow flag and currentStep default to
        // their current values, which an incoming invite may already have set.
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
        // Enums are matched by name. An unknown or missing name keeps the current target rather
        // than throwing.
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

        // The saved You id is looked up in the profiles loaded in onCreate. If it is not found,
        // the current selection is kept.
        val savedYouProfileId = savedState.getInt(STATE_SELECTED_YOU_PROFILE_ID, -1)
        if (savedYouProfileId != -1) {
            selectedYouProfile = allProfiles.firstOrNull { it.id == savedYouProfileId } ?: selectedYouProfile
        }

        // A saved partner id that is not found in the list clears the partner, unlike the You
        // selection above.
        val savedPartnerProfileId = savedState.getInt(STATE_SELECTED_PARTNER_PROFILE_ID, -1)
        selectedPartnerProfile = if (savedPartnerProfileId == -1) {
            null
        } else {
            allProfiles.firstOrNull { it.id == savedPartnerProfileId }
        }

        resultPageIndex = savedState.getInt(STATE_RESULT_PAGE_INDEX, 0)
        selectedFreeReadingTab = savedState.getString(STATE_SELECTED_FREE_READING_TAB)
            ?.let { savedName -> FreeReadingTab.values().firstOrNull { it.name == savedName } }
            ?: FreeReadingTab.ONLINE_READING
        selectedChartDataTab = savedState.getString(STATE_SELECTED_CHART_DATA_TAB)
            ?.let { savedName -> ChartDataTab.values().firstOrNull { it.name == savedName } }
            ?: ChartDataTab.OVERVIEW
        selectedOverlayPerspective = savedState.getInt(STATE_SELECTED_OVERLAY_PERSPECTIVE, 0)
        // An unknown format name is caught and gives STORIES.
        selectedShareCardFormat = savedState.getString(STATE_SELECTED_SHARE_CARD_FORMAT)
            ?.let { savedName -> runCatching { ShareCardFormat.valueOf(savedName) }.getOrNull() }
            ?: ShareCardFormat.STORIES
        timezoneLoading = savedState.getBoolean(STATE_TIMEZONE_LOADING, false)
        isSavingProfile = savedState.getBoolean(STATE_IS_SAVING_PROFILE, false)
        // −1 is read back as null, mirroring how onSaveInstanceState wrote a missing id.
        pendingCreatedProfileId = savedState.getInt(STATE_PENDING_CREATED_PROFILE_ID, -1).takeIf { it != -1 }
        pendingPostSaveAction = savedState.getString(STATE_PENDING_POST_SAVE_ACTION)
            ?.let { savedName -> PostSaveAction.values().firstOrNull { it.name == savedName } }
        pendingInviteReadingId = savedState.getString(STATE_PENDING_INVITE_READING_ID).orEmpty()
        pendingInviteAccessToken = savedState.getString(STATE_PENDING_INVITE_ACCESS_TOKEN).orEmpty()
        pendingInviteSenderName = savedState.getString(STATE_PENDING_INVITE_SENDER_NAME).orEmpty()
        isInviteReceiverFlow = savedState.getBoolean(STATE_IS_INVITE_RECEIVER_FLOW, false)
        // The form draft is restored last, and falls back to the current draft when its arrays are
        // absent.
        manualFlowDraft = savedState.getPartnerDraft(STATE_MANUAL_FLOW_DRAFT, manualFlowDraft)
    }
}

/**
 * These file-level keys carry the same values as the companion's STATE_ constants and the literals
 * in onSaveInstanceState. STATE_MANUAL_FLOW_DRAFT exists only here, and restoreState uses it for
 * the form's draft.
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
