package com.sellara.valmevo.features.coupled.ui

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.preference.PreferenceManager
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.gson.JsonObject
import com.sellara.valmevo.activity.solarReturn.placeSelection.PlaceSelectionActivity
import com.sellara.valmevo.activity.solarReturn.placeSelection.geoLocation.SearchGeoLocation
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.features.coupled.model.CoupledReadingUiState
import com.sellara.valmevo.features.coupled.viewmodel.CoupledReadingViewModel
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PaymentTypes
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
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

class CoupledLandingActivity : BaseActivity() {

    internal lateinit var coupledReadingViewModel: CoupledReadingViewModel

    private lateinit var profileFlowViewModel: ProfileFlowViewModel
    private var pendingCreatedProfileId: Int? = null
    private lateinit var locationLauncher: ActivityResultLauncher<Intent>
    private lateinit var googlePlaceLauncher: ActivityResultLauncher<Intent>
    private var pendingPostSaveAction: PostSaveAction? = null

    // ── Back handling ────────────────────────────────────────────────────────
    internal fun handleBackNavigation() {
        // Branches are checked top to bottom and only the first match runs. Reordering them
        // changes which screen one back press closes.
        when {
            showProfileSheet -> {
                showProfileSheet = false
            }

            showInviteConfirmationScreen -> {
                showInviteConfirmationScreen = false
                showInviteReceiverLandingScreen = true
            }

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

            // Any reading state other than Idle asks for exit confirmation instead of leaving.
            // This check sits below the overlay screens so they close first, and above the invite
            // and manual flows so those are never dismissed while a reading is active.
            coupledReadingViewModel.uiState !is CoupledReadingUiState.Idle -> {
                showExitConfirmationDialog = true
            }

            showInviteFlow -> {
                coupledReadingViewModel.resetInvite()
                showInviteFlow = false
            }

            showManualFlow -> {
                // Steps above 5 move back one step. At step 5 or below, back closes the manual
                // flow entirely.
                if (currentStep > 5) currentStep--
                else {
                    showManualFlow = false
                    // Invite receivers go back to the invitation landing screen.
                    if (isInviteReceiverFlow()) showInviteReceiverLandingScreen = true
                }
            }

            else -> {
                finish()
            }

        }
    }

    // ── Date / Time pickers ──────────────────────────────────────────────────
    private fun openDatePicker() {
        val target = if (showManualFlow) manualFlowDraft else getDraft(manualFlowTarget)
        val calendar = Calendar.getInstance()
        val selectedYear = target.birthYear.toIntOrNull()
        // The MONTHS index is 0-based, which matches Calendar's month field, so it can be passed
        // to Calendar.set unchanged.
        val selectedMonth = MONTHS.indexOf(target.birthMonth).takeIf { it >= 0 }
        val selectedDay = target.birthDay.toIntOrNull()
        // The picker opens on the stored date only when year, month and day all parse. Otherwise
        // it opens on today.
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
                if (showManualFlow) manualFlowDraft = newDraft
                else { updateDraft(manualFlowTarget, newDraft); clearSelectedProfile(manualFlowTarget) }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            // Dates after the current time cannot be picked.
            datePicker.maxDate = System.currentTimeMillis()
        }.show()
    }

    private fun openTimePicker() {
        val target = if (showManualFlow) manualFlowDraft else getDraft(manualFlowTarget)
        // This converts the stored 12-hour value to 24-hour. For example "12" AM becomes 0, "03"
        // PM becomes 15 and "12" PM stays 12. A blank hour opens the picker at noon.
        val hour24 = if (target.hour.isBlank()) 12 else if (target.meridiem == "AM" && target.hour == "12") 0 else if (target.meridiem == "PM" && target.hour != "12") 12 + (target.hour.toIntOrNull() ?: 12) else (target.hour.toIntOrNull() ?: 12)
        val minute = target.minute.toIntOrNull() ?: 0
        TimePickerDialog(this, { _, selectedHour, selectedMinute ->
            val meridiem = if (selectedHour >= 12) "PM" else "AM"
            // This converts back to 12-hour. For example 0 becomes "12" AM, 13 becomes "01" PM and
            // 12 becomes "12" PM.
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
        setSavingProfile(true)

        val body = JsonObject().apply {
            addProperty("name", draft.name)
            addProperty("gender", draft.gender)
            // Fields that fail to parse are sent as 0 rather than omitted.
            addProperty("birth_date", draft.birthDay.toIntOrNull() ?: 0)
            addProperty("birth_month", monthNumber(draft.birthMonth).toIntOrNull() ?: 0)
            addProperty("birth_year", draft.birthYear.toIntOrNull() ?: 0)
            // With an unknown time, the time is sent as 12:00. An unparsable hour also falls back
            // to 12.
            addProperty("birth_hour", if (draft.unknownTime) 12 else to24Hour(draft.hour, draft.meridiem).toIntOrNull() ?: 12)
            addProperty("birth_min", if (draft.unknownTime) 0 else draft.minute.toIntOrNull() ?: 0)
            addProperty("birth_lat", draft.birthLat)
            addProperty("birth_lon", draft.birthLon)
            addProperty("birth_place", draft.birthPlace)
            addProperty("birth_timezone", draft.birthTimezone)
            addProperty("is_unknown_time", draft.unknownTime)
        }

        val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
        apiService.addProfileData(body).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // The saving flag is cleared before any other handling, on every response path and
                // on failure, so the progress state cannot stay on.
                setSavingProfile(false)
                if (response.isSuccessful && response.body() != null) {
                    val responseJson = JSONObject(response.body().toString())
                    val responseStatus = responseJson.optInt("status")
                    val success = responseJson.optBoolean("success")
                    // A save counts as successful only when HTTP succeeds, the body's status is
                    // 200 and success is true.
                    if (responseStatus == 200 && success) {
                        val response = responseJson.optJSONObject("response")
                        // An id missing from the response, or equal to -1, leaves no pending
                        // profile id.
                        pendingCreatedProfileId = response?.optInt("id", -1)?.takeIf { it != -1 }
                        // The follow-up action depends on which side was being saved.
                        pendingPostSaveAction = when (target) {
                            ProfileSelectionTarget.YOU     -> PostSaveAction.RETURN_TO_MAIN_YOU
                            ProfileSelectionTarget.PARTNER -> PostSaveAction.LAUNCH_COMPATIBILITY_PARTNER
                        }
                        profileFlowViewModel.getUserProfile("1", this@CoupledLandingActivity)
                        setAllProfiles(ProfileListManager.getUserProfiles(this@CoupledLandingActivity))
                    } else {
                        toast(responseJson.optString("message", "Unable to save profile. Please try again."))
                    }
                } else {
                    toast("Unable to save profile. Please try again.")
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                setSavingProfile(false)
                toast(t.message ?: "Unable to save profile. Please try again.")
            }
        })
    }

    // ── Location picker ──────────────────────────────────────────────────────
    private fun openLocationPicker() {
        // The target is recorded before launching so the returned place can be applied to the
        // right draft.
        setPendingLocationTarget(manualFlowTarget)
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(this)
        try {
            // Provider priority is Google Places, then geocode search, then the built-in place
            // list.
            if (sharedPreference.getBoolean("google_location_is_active", false)) {
                val googleApiKey = sharedPreference.getString("google_api_key", "").orEmpty()
                // Places is initialised only once per process, and only with a non-blank key.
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
            // Any exception while choosing or launching a picker falls back to the built-in place
            // list.
            locationLauncher.launch(Intent(this, PlaceSelectionActivity::class.java))
        }
    }

    internal fun openPremiumPaymentMethods() {
        // Nothing happens unless a reading has loaded successfully.
        val reading = (coupledReadingViewModel.uiState as? CoupledReadingUiState.Success)?.detail?.reading ?: return
        val email = loggedInEmail
        val sharedPreference = PreferenceManager.getDefaultSharedPreferences(this)
        val fallbackIsIndia = com.sellara.valmevo.utils.CommonFuctions.IndiaLocation()
        // getString's default applies only when the key is absent. ifBlank also covers a stored
        // empty string. Defaults and currency follow the same India check: 849/1249 INR in India,
        // otherwise 9.99/14.99 USD.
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
            // Person A's fields use the "p" prefix and person B's use the "s" prefix.
            putPersonPaymentFields(this, "p", reading.personA, email)
            putPersonPaymentFields(this, "s", reading.personB, email)
        }
        Log.d("READING_DATA", "openPremiumPaymentMethods: $reading")
        Log.d("READING_DATA", "openPremiumPaymentMethods: $reading")
        startActivity(Intent(this, PaymentTypes::class.java).apply {
            putExtra("jsonObject", jsonObject.toString())
        })
    }

    internal fun openPremiumSubscriptionScreen() {
        // The tag check stops repeated taps from stacking several subscription sheets.
        if (supportFragmentManager.findFragmentByTag("coupledSubscriptionBottomSheet") != null) return
        val sheet = NewLockPageBottomPaymentSheet().apply {
            arguments = Bundle().apply {
                putString("pageName", "coupled_landing")
                putBoolean("extra_return_to_coupled_landing", true)
            }
        }
        sheet.show(supportFragmentManager, "coupledSubscriptionBottomSheet")
    }

}
