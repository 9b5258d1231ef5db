/*
 * Collects a new profile's name, gender, relationship status, birth date and time, and birth place
 * across five pages, then posts them to a profile API and opens a next screen chosen by the
 * launching intent. The activity holds the form state, mostly in Compose-observable fields, and
 * passes values and callbacks down to SliderProfileV2Screen, which draws the page selected by
 * currentPage and a Next button gated by isCurrentStepValid. Date and time arrive through the
 * picker listener callbacks. The place arrives through one of three activity launchers or the
 * advanced-setting dialog, and the timezone comes from the view model's observed response or from
 * a direct Retrofit call. onSaveInstanceState and restoreFormState round-trip the form fields
 * through a Bundle and re-issue a timezone lookup that was cut off by recreation. The remaining
 * composables are stateless building blocks for the pages: titles, chips, input tiles, detail rows
 * and confirm rows.
 */
package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.placeSelection.PlaceSelectionActivity
import com.sellara.valmevo.activity.solarReturn.placeSelection.geoLocation.SearchGeoLocation
import com.sellara.valmevo.viewModels.addProfile.AddProfileViewModel
import com.sellara.valmevo.dialogFragments.advanceSettingDialog.AdvanceSettingDialog
import com.sellara.valmevo.model.timezone.TimeZone
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.introScreen.AstrologicalLoader
import com.sellara.valmevo.newDashBoard.introScreen.questionPage.AddPartnerDetailForm
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.service.ApiInterface
import com.sellara.valmevo.service.RetrofitService.ApiClient
import com.sellara.valmevo.service.RetrofitService.RequestBody
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonDatePickers
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.CommonTimePicker
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.utils.CommonAppLoader
import androidx.compose.foundation.layout.size
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.Divider
import androidx.compose.ui.draw.scale
import androidx.compose.foundation.border
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

/**
 * Implements the date, time and advanced-setting callbacks itself, so pickers and the dialog
 * report straight into its fields. Only the fields declared with mutableStateOf or
 * mutableIntStateOf trigger recomposition. Plain fields such as tD, blat or btz are read during
 * composition, but the screen only picks up their new values because each code path that changes
 * them also changes a state field in the same step, such as displayPlace or isTimezoneLoading.
 */
class SliderProfilePageV2 :
    AppCompatActivity(),
    DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener,
    AdvanceSettingDialog.OnMyDialogResult {

    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Holds the location-provider flags and the Google key that openPlaceSelector and
     * googlePlaceSelector read. A missing flag counts as false and a missing key counts as blank.
     */
    private lateinit var sharedPreference: SharedPreferences
    /**
     * Its callTimeZone results are not returned directly. They arrive through timezoneResponse,
     * which observeTimezoneResponse watches, and that observer is what clears isTimezoneLoading
     * and sets btz.
     */
    private lateinit var addProfileViewModel: AddProfileViewModel
    /**
     * Loaded once in onCreate. Only whether it is empty is used, to seed firstProfile.
     */
    private lateinit var userProfileList: List<NewProfileListModel>
    /**
     * Value of the "question_page_key" extra, or empty when it is absent. navigateAfterAdd
     * switches on it, and an empty or unrecognised value falls through to the dashboard branch.
     */
    private lateinit var value: String

    /**
     * Index of the visible step, from 0 (name) to 4 (confirm). It selects the page composable, the
     * validation rule in isCurrentStepValid, the progress fraction and what handleNext and
     * handleBack do.
     */
    private var currentPage by mutableIntStateOf(0)
    /**
     * True when no stored profiles existed at launch. It is cleared after a successful add only if
     * CommonFuctions reports a logged-in user.
     */
    private var firstProfile = false

    private var fullName by mutableStateOf("")
    /**
     * -1 means nothing has been chosen yet, which fails step 1's 0..2 check. The chip row writes
     * 0, 1 or 2.
     */
    private var gender by mutableIntStateOf(-1)
    /**
     * Holds the localized chip label exactly as displayed. normalizeRelationshipStatus maps it to
     * the API value only at submit time.
     */
    private var relationshipStatus by mutableStateOf("")
    /**
     * While true, the birth time is forced to 12:00 and the time tile shows dashes. Step 2 then
     * passes without a picked time.
     */
    private var unknownTimeBoolean by mutableStateOf(false)
    /**
     * Human-readable place. When it is blank, onCreate passes the "select your birth place" string
     * in its place, which BirthPlacePage uses to tell whether a place is still unset.
     */
    private var displayPlace by mutableStateOf("")
    /**
     * Set for the duration of the add-profile request. It disables Next, shows the loading overlay
     * and makes step 4 invalid, so repeated taps cannot send a second request.
     */
    private var isSubmitting by mutableStateOf(false)

    /**
     * Holds either a formatted date such as "03/01/1990" or the dd/mm/yyyy placeholder string.
     * InputTile compares it against that placeholder to choose the lighter text colour.
     */
    private var birthDateDisplay by mutableStateOf("")
    /**
     * Holds either a formatted time, the hh:mm placeholder, or "-- : --" while the time is marked
     * unknown.
     */
    private var birthTimeDisplay by mutableStateOf("")
    /**
     * Kept separately from the display strings because those start out holding placeholder text.
     * Step 2 checks these flags, not the text.
     */
    private var isDateSelected by mutableStateOf(false)
    private var isTimeSelected by mutableStateOf(false)
    /**
     * True from the moment a lookup is started until its result or failure arrives. While it is
     * set, step 3 cannot pass and BirthPlacePage shows a loader instead of the coordinates.
     */
    private var isTimezoneLoading by mutableStateOf(false)

    /**
     * tD, tM and tY hold the birth date and start as today. tM is zero-based as with Calendar and
     * DatePicker, so January is 0, and addProfileApiData adds 1 before sending it.
     */
    private var tD = 0
    private var tM = 0
    private var tY = 0
    /**
     * tH and tMin are the hour and minute actually submitted. The unknown-time checkbox overwrites
     * them with 12:00, so they can differ from the last picked time.
     */
    private var tH = 0
    private var tMin = 0
    /**
     * bHour and bMinute remember the last time picked in the dialog. Unchecking "don't know" can
     * then restore tH and tMin from them instead of leaving noon.
     */
    private var bHour = 0
    private var bMinute = 0

    // -1.0 / -99.0 mark a place or timezone that has not been resolved yet
    private var blat = -1.0
    private var blon = -1.0
    /**
     * UTC offset in hours, with fractions for half-hour zones. For example, 5.5 is formatted by
     * timezoneText as "UTC+05:30".
     */
    var btz = -99.0
    /**
     * cityName and countryName are filled differently by each place selector and are only combined
     * in birthPlaceForApi. resetLocationState clears both.
     */
    private var cityName = ""
    private var countryName = ""

    /**
     * Builds the request payload for the direct timezone call made by searchActivityLauncher.
     */
    private val apiRequestBody = RequestBody()

    /**
     * Result of PlaceSelectionActivity. Coordinates come back as string extras "lat" and "lang",
     * and the names as "city_name" and "country_name". Unless the India branch applies, the
     * coordinates are sent through the view model together with the current birth date fields.
     */
    private val placeSelectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val selectedLat = result.data?.getStringExtra("lat")
            val selectedLang = result.data?.getStringExtra("lang")
            cityName = result.data?.getStringExtra("city_name").orEmpty()
            countryName = result.data?.getStringExtra("country_name").orEmpty()

            // A missing or unparsable coordinate becomes 0.0, which differs from the -1.0
            // sentinel, so hasResolvedPlace treats it as set.
            blat = selectedLat?.toDoubleOrNull() ?: 0.0
            blon = selectedLang?.toDoubleOrNull() ?: 0.0
            // Blank parts are dropped before joining. For example, "Paris" and "France" become
            // "Paris, France", while "Paris" and "" become just "Paris".
            displayPlace = listOf(cityName, countryName)
                .filter { it.isNotBlank() }
                .joinToString(", ")

            // India has a single fixed offset, so no timezone lookup is needed
            if (countryName == "India") {
                btz = 5.5
                isTimezoneLoading = false
            } else {
                // The flag is raised before the call so that step 3 stays invalid until
                // observeTimezoneResponse clears it.
                isTimezoneLoading = true
                addProfileViewModel.callTimeZone(tD, tM, tY, blat, blon)
            }
        }
    }

    /**
     * Result of SearchGeoLocation. Its coordinates arrive as Double extras, and its timezone is
     * fetched here with a direct Retrofit call rather than through the view model. The callbacks
     * therefore set btz and isTimezoneLoading themselves.
     */
    private val searchActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val placeName = result.data?.getStringExtra("selected_location").orEmpty()
            val countryCode = result.data?.getStringExtra("selected_country")
            val selectedCity = result.data?.getStringExtra("selected_city")
            val stateSelect = result.data?.getStringExtra("selected_region")
            val lang = result.data?.getDoubleExtra("lon", 0.0)
            val lat = result.data?.getDoubleExtra("lat", 0.0)

            // The names are overwritten only when country, city and region are all present.
            // Otherwise they keep the blank values left by resetLocationState, and
            // birthPlaceForApi then falls back to displayPlace.
            if (countryCode != null && selectedCity != null && stateSelect != null) {
                cityName = selectedCity
                countryName = ",$countryCode"
            }

            // getDoubleExtra already defaults to 0.0, so the -1.0 fallbacks apply only when the
            // result carries no Intent at all.
            blat = lat ?: -1.0
            blon = lang ?: -1.0
            displayPlace = placeName
            Log.d("LAT_LOG", ": $blat & $blon")

            isTimezoneLoading = true
            val service = ApiClient.createService(ApiInterface::class.java)
            service.getTimeZoneData(apiRequestBody.getTimeZoneApi(lat.toString(), lang.toString()))
                .enqueue(object : Callback<TimeZone> {
                    override fun onResponse(call: Call<TimeZone>, response: Response<TimeZone>) {
                        // A non-successful response leaves btz at -99.0, which is its value after
                        // resetLocationState, so step 3 stays blocked even though the loader
                        // disappears.
                        if (response.isSuccessful) {
                            val timeZonePost = response.body()
                            // A successful response with no body is taken as offset 0.0, which
                            // counts as resolved.
                            btz = timeZonePost?.timezone ?: 0.0
                        }
                        isTimezoneLoading = false
                    }

                    // The loader is cleared so the place tile can be tapped again. btz keeps its
                    // sentinel, so Next stays disabled until another place is chosen.
                    override fun onFailure(call: Call<TimeZone>, t: Throwable) {
                        isTimezoneLoading = false
                        Toast.makeText(
                            this@SliderProfilePageV2,
                            getString(R.string.something_went_wrong_please_try_again),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        }
    }

    /**
     * Result of the Google Places autocomplete screen. Only the RESULT_OK and RESULT_ERROR codes
     * are handled. Any other code, such as a cancel, changes nothing, so the state cleared by
     * resetLocationState stays cleared.
     */
    private val googlePlaceLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when {
            result.resultCode == RESULT_OK && result.data != null -> {
                val place = Autocomplete.getPlaceFromIntent(result.data!!)
                // When the place has no coordinates, blat and blon keep their -1.0 sentinels and
                // step 3 cannot pass. The timezone call below is still made with those values.
                place.latLng?.let {
                    blat = it.latitude
                    blon = it.longitude
                }
                val address = place.address.orEmpty()
                displayPlace = address
                // The last two comma-separated parts of the address become city and country. For
                // example, "Paris, France" gives city "Paris" and country "France". A one-part
                // address uses the place name with no country.
                val parts = address.split(", ")
                if (parts.size >= 2) {
                    cityName = parts[parts.size - 2]
                    countryName = parts.last()
                } else {
                    cityName = place.name.orEmpty()
                    countryName = ""
                }

                isTimezoneLoading = true
                addProfileViewModel.callTimeZone(tD, tM, tY, blat, blon)
            }

            // The error branch only logs the status message and leaves the place unresolved.
            result.resultCode == AutocompleteActivity.RESULT_ERROR && result.data != null -> {
                val status = Autocomplete.getStatusFromIntent(result.data!!).statusMessage
                Log.i("PLACE_ERROR", status.orEmpty())
            }
        }
    }

    /**
     * The order of steps matters here. The view model must exist before restoreFormState, because
     * that method may call callTimeZone. setTodayCalendar runs first so that restore's integer
     * defaults fall back to today. The placeholders are filled after restore, because restore
     * writes empty strings for keys that are missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the window edge-to-edge with transparent bars. The screen's systemBarsPadding
        // keeps content clear of them.
        applyOnboardingSystemBars()
        value = intent.getStringExtra("question_page_key").orEmpty()
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        sharedPreference = getSharedPreferences("app_preferences", MODE_PRIVATE)
        addProfileViewModel = ViewModelProvider(this).get(AddProfileViewModel::class.java)
        userProfileList = ProfileListManager.getUserProfiles(this)
        // An empty stored profile list marks this as the first profile.
        firstProfile = userProfileList.isEmpty()

        setTodayCalendar()
        restoreFormState(savedInstanceState)
        if (birthDateDisplay.isBlank()) {
            birthDateDisplay = getString(R.string.dd_mm_yyyy)
        }
        if (birthTimeDisplay.isBlank()) {
            birthTimeDisplay = getString(R.string.hh_mm)
        }
        // Registered after restore, so a lookup re-issued by restoreFormState reports to this
        // instance's observer, which is bound to this activity's lifecycle.
        observeTimezoneResponse()

        setContent {
            // The dark theme is chosen whenever CommonFuctions does not report the light theme.
            ValmeVoTheme(darkTheme = !CommonFuctions.isLightTheme()) {
                // All state is hoisted into the activity. The screen only receives values and
                // lambdas, and every mutation happens in these callbacks or in the activity's own
                // methods.
                SliderProfileV2Screen(
                    page = currentPage,
                    fullName = fullName,
                    onNameChange = { fullName = it },
                    gender = gender,
                    onGenderSelected = { gender = it },
                    relationshipStatus = relationshipStatus,
                    onRelationshipSelected = { relationshipStatus = it },
                    birthDateText = birthDateDisplay,
                    birthTimeText = birthTimeDisplay,
                    unknownTime = unknownTimeBoolean,
                    onUnknownTimeChange = { checked ->
                        unknownTimeBoolean = checked
                        if (checked) {
                            // An unknown birth time is sent as noon
                            tH = 12
                            tMin = 0
                            // "-- : --" is not one of the placeholder strings InputTile
                            // recognises, so it is drawn in the normal text colour.
                            birthTimeDisplay = "-- : --"
                        } else {
                            // A picked time is restored only if one exists. Otherwise tH and tMin
                            // stay at noon, but step 2 still fails until a time is picked, because
                            // it then requires isTimeSelected.
                            if (isTimeSelected) {
                                tH = bHour
                                tMin = bMinute
                            }
                            birthTimeDisplay = if (isTimeSelected) {
                                getHour(bHour.toString(), bMinute.toString())
                                    ?: getString(R.string.hh_mm)
                            } else {
                                getString(R.string.hh_mm)
                            }
                        }
                    },
                    onBirthDateClick = { birthDatePicker() },
                    onBirthTimeClick = { if (!unknownTimeBoolean) birthTimePicker() },
                    placeText = displayPlace.ifBlank { getString(R.string.select_your_birth_place) },
                    timezoneText = timezoneText(),
                    latitudeText = latitudeText(),
                    longitudeText = longitudeText(),
                    isTimezoneLoading = isTimezoneLoading,
                    canProceed = isCurrentStepValid(),
                    isSubmitting = isSubmitting,
                    onPlaceClick = { resetLocationState(); openPlaceSelector() },
                    onBack = { handleBack() },
                    onNext = { handleNext() },
                    onEditBirthDate = { currentPage = 2 },
                    onEditBirthTime = { currentPage = 2 },
                    onEditBirthPlace = { resetLocationState(); currentPage = 3 }
                )
            }
        }
    }

    /**
     * Puts blat, blon and btz back to their unresolved sentinels, the same values restoreFormState
     * uses as defaults. The loader is hidden as well, although a lookup already sent can still
     * deliver a result and set btz later.
     */
    private fun resetLocationState() {
        blat = -1.0
        blon = -1.0
        btz = -99.0
        cityName = ""
        countryName = ""
        displayPlace = ""
        isTimezoneLoading = false
    }

    /**
     * The bar styling is reapplied each time the activity returns to the foreground, not only at
     * creation.
     */
    override fun onResume() {
        super.onResume()
        applyOnboardingSystemBars()
    }

    /**
     * Saves every form field except isSubmitting, so a recreated activity never starts in the
     * submitting state. Each key comes from the companion object and must match the key that
     * restoreFormState reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_CURRENT_PAGE, currentPage)
        outState.putString(STATE_FULL_NAME, fullName)
        outState.putInt(STATE_GENDER, gender)
        outState.putString(STATE_RELATIONSHIP_STATUS, relationshipStatus)
        outState.putBoolean(STATE_UNKNOWN_TIME, unknownTimeBoolean)
        outState.putString(STATE_DISPLAY_PLACE, displayPlace)
        outState.putString(STATE_BIRTH_DATE_DISPLAY, birthDateDisplay)
        outState.putString(STATE_BIRTH_TIME_DISPLAY, birthTimeDisplay)
        outState.putBoolean(STATE_IS_DATE_SELECTED, isDateSelected)
        outState.putBoolean(STATE_IS_TIME_SELECTED, isTimeSelected)
        outState.putInt(STATE_TD, tD)
        outState.putInt(STATE_TM, tM)
        outState.putInt(STATE_TY, tY)
        outState.putInt(STATE_TH, tH)
        outState.putInt(STATE_TMIN, tMin)
        outState.putInt(STATE_BHOUR, bHour)
        outState.putInt(STATE_BMINUTE, bMinute)
        outState.putDouble(STATE_BLAT, blat)
        outState.putDouble(STATE_BLON, blon)
        outState.putDouble(STATE_BTZ, btz)
        outState.putString(STATE_CITY_NAME, cityName)
        outState.putString(STATE_COUNTRY_NAME, countryName)
        outState.putBoolean(STATE_TIMEZONE_LOADING, isTimezoneLoading)
    }

    /**
     * With no saved bundle, the form starts at page 0 and the remaining fields keep their initial
     * values and today's date from setTodayCalendar.
     */
    private fun restoreFormState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            currentPage = 0
            return
        }

        currentPage = savedInstanceState.getInt(STATE_CURRENT_PAGE, 0)
        fullName = savedInstanceState.getString(STATE_FULL_NAME).orEmpty()
        gender = savedInstanceState.getInt(STATE_GENDER, -1)
        relationshipStatus = savedInstanceState.getString(STATE_RELATIONSHIP_STATUS).orEmpty()
        unknownTimeBoolean = savedInstanceState.getBoolean(STATE_UNKNOWN_TIME, false)
        displayPlace = savedInstanceState.getString(STATE_DISPLAY_PLACE).orEmpty()
        birthDateDisplay = savedInstanceState.getString(STATE_BIRTH_DATE_DISPLAY).orEmpty()
        birthTimeDisplay = savedInstanceState.getString(STATE_BIRTH_TIME_DISPLAY).orEmpty()
        isDateSelected = savedInstanceState.getBoolean(STATE_IS_DATE_SELECTED, false)
        isTimeSelected = savedInstanceState.getBoolean(STATE_IS_TIME_SELECTED, false)
        // The date and time keys default to the current field values, which at this point are
        // today's values set by setTodayCalendar.
        tD = savedInstanceState.getInt(STATE_TD, tD)
        tM = savedInstanceState.getInt(STATE_TM, tM)
        tY = savedInstanceState.getInt(STATE_TY, tY)
        tH = savedInstanceState.getInt(STATE_TH, tH)
        tMin = savedInstanceState.getInt(STATE_TMIN, tMin)
        bHour = savedInstanceState.getInt(STATE_BHOUR, bHour)
        bMinute = savedInstanceState.getInt(STATE_BMINUTE, bMinute)
        // Missing coordinates and timezone default to the same sentinels that hasResolvedPlace and
        // the text helpers check.
        blat = savedInstanceState.getDouble(STATE_BLAT, -1.0)
        blon = savedInstanceState.getDouble(STATE_BLON, -1.0)
        btz = savedInstanceState.getDouble(STATE_BTZ, -99.0)
        cityName = savedInstanceState.getString(STATE_CITY_NAME).orEmpty()
        countryName = savedInstanceState.getString(STATE_COUNTRY_NAME).orEmpty()
        isTimezoneLoading = savedInstanceState.getBoolean(STATE_TIMEZONE_LOADING, false)
        // A lookup cut off by recreation is issued again so its result reaches this instance.
        if (isTimezoneLoading) {
            addProfileViewModel.callTimeZone(tD, tM, tY, blat, blon)
        }
    }

    /**
     * Transparent status and navigation bars. Light appearance is turned off, so the bar icons are
     * drawn light in both themes.
     */
    private fun applyOnboardingSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
    }

    /**
     * This is the advanced-setting dialog's callback, an overload distinct from Activity.finish().
     * It supplies coordinates and timezone together and clears the loader, so step 3 can pass at
     * once. A blank place name keeps the current displayPlace, and cityName and countryName are
     * left untouched.
     */
    override fun finish(lat: Double, lang: Double, tz: Double, placeName: String?) {
        blat = lat
        blon = lang
        btz = tz
        isTimezoneLoading = false
        if (!placeName.isNullOrBlank()) {
            displayPlace = placeName
        }
    }

    /**
     * month is zero-based, so 1 is added only for display. For example, (1990, 0, 3) is shown as
     * "03/01/1990".
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        tD = dayOfMonth
        tM = month
        tY = year
        isDateSelected = true
        val dd = tD.toString().padStart(2, '0')
        val mm = (tM + 1).toString().padStart(2, '0')
        birthDateDisplay = "$dd/$mm/$tY"
    }

    /**
     * Writes both the remembered time (bHour, bMinute) and the submitted time (tH, tMin). For
     * example, 14:05 goes to getHour's afternoon branch and displays with PM.
     */
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        bHour = hourOfDay
        bMinute = minute
        tH = hourOfDay
        tMin = minute
        isTimeSelected = true
        birthTimeDisplay = getHour(tH.toString(), tMin.toString()) ?: getString(R.string.hh_mm)
    }

    /**
     * Seeds the date and time fields with the current local date and time. These become the
     * pickers' initial values until the user chooses something.
     */
    private fun setTodayCalendar() {
        val today = Calendar.getInstance()
        tD = today.get(Calendar.DAY_OF_MONTH)
        tM = today.get(Calendar.MONTH)
        tY = today.get(Calendar.YEAR)
        tH = today.get(Calendar.HOUR_OF_DAY)
        tMin = today.get(Calendar.MINUTE)
        bHour = tH
        bMinute = tMin
    }

    /**
     * Null responses are ignored. Any other response ends the loading state. Only an error-free
     * response carrying timeZonePost updates btz, and a failure leaves the previous value, which
     * after a reset is the -99.0 sentinel.
     */
    private fun observeTimezoneResponse() {
        addProfileViewModel.timezoneResponse.observe(this, Observer { response ->
            if (response == null) return@Observer
            isTimezoneLoading = false
            if (response.error == null && response.timeZonePost != null) {
                btz = response.timeZonePost.timezone
            } else {
                Toast.makeText(
                    this,
                    R.string.something_went_wrong_please_try_again,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * The picker is seeded with the current tD, tM and tY, so it opens on today or on the last
     * chosen date.
     */
    private fun birthDatePicker() {
        CommonDatePickers.newInstance(tD, tM, tY).show(supportFragmentManager, "DATE_PICKER")
    }

    /**
     * The picker is seeded with tH and tMin, which hold the current time, the last picked time, or
     * noon after the unknown-time box has been toggled.
     */
    private fun birthTimePicker() {
        CommonTimePicker.newInstance(tH, tMin).show(supportFragmentManager, "TIME_PICKER")
    }

    /**
     * Google Places is used when its flag is set. Otherwise the geocoding search is used when its
     * flag is set, and PlaceSelectionActivity in all other cases. Any exception, such as a
     * ClassCastException from a preference stored with another type, also falls back to
     * PlaceSelectionActivity.
     */
    private fun openPlaceSelector() {
        try {
            when {
                sharedPreference.getBoolean("google_location_is_active", false) -> googlePlaceSelector()
                sharedPreference.getBoolean("geo_code_location_is_active", false) -> {
                    searchActivityLauncher.launch(Intent(this, SearchGeoLocation::class.java))
                }
                else -> placeSelectionLauncher.launch(Intent(this, PlaceSelectionActivity::class.java))
            }
        } catch (_: Exception) {
            placeSelectionLauncher.launch(Intent(this, PlaceSelectionActivity::class.java))
        }
    }

    /**
     * Without a stored key, Places cannot be initialised, so a blank key sends the user to
     * PlaceSelectionActivity instead.
     */
    private fun googlePlaceSelector() {
        val googleApiKey = sharedPreference.getString("google_api_key", "").orEmpty()
        if (googleApiKey.isBlank()) {
            placeSelectionLauncher.launch(Intent(this, PlaceSelectionActivity::class.java))
            return
        }
        Places.initialize(applicationContext, googleApiKey)
        // Only these four fields are requested, and googlePlaceLauncher reads only the name,
        // address and coordinates from them.
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
            .build(this)
        googlePlaceLauncher.launch(intent)
    }

    /**
     * On the first page, back leaves the activity. On any other page, it steps one page back and
     * keeps all entered data.
     */
    private fun handleBack() {
        if (currentPage == 0) {
            finish()
        } else {
            currentPage -= 1
        }
    }

    /**
     * Validation is checked again here, not only through the button's enabled state. Pages 0 to 3
     * advance by one page, and page 4 submits.
     */
    private fun handleNext() {
        if (!isCurrentStepValid()) return

        when (currentPage) {
            0 -> currentPage = 1
            1 -> currentPage = 2
            2 -> currentPage = 3
            3 -> currentPage = 4
            4 -> addProfileApiData()
        }
    }

    /**
     * All three values must have left their sentinels. The coordinates may be 0.0, which counts as
     * resolved.
     */
    private fun hasResolvedPlace(): Boolean {
        return blat != -1.0 && blon != -1.0 && btz != -99.0
    }

    /**
     * Examples: "A " trims to length 1 and fails page 0, while "Al" passes. Page 1 needs both a
     * gender and a relationship label. Page 2 needs a date and either a picked time or the unknown
     * box. Page 3 needs a resolved place with no lookup running. Any page outside 0..4 is never
     * valid.
     */
    private fun isCurrentStepValid(): Boolean = when (currentPage) {
        0 -> fullName.trim().length > 1
        1 -> gender in 0..2 && relationshipStatus.isNotBlank()
        2 -> isDateSelected && (unknownTimeBoolean || isTimeSelected)
        3 -> hasResolvedPlace() && !isTimezoneLoading
        4 -> !isSubmitting
        else -> false
    }

    /**
     * btz is in hours, and the fraction becomes minutes. For example, 5.5 gives 5 hours and 30
     * minutes, "UTC+05:30". -3.5 gives "UTC-03:30". An offset of 0.0 gets the "+" sign.
     */
    private fun timezoneText(): String {
        if (btz == -99.0) return "-"
        val sign = if (btz >= 0) "+" else "-"
        val totalMinutes = abs(btz)
        val hours = totalMinutes.toInt()
        val minutes = ((totalMinutes - hours) * 60).toInt()
        return "UTC$sign${hours.toString().padStart(2, '0')}:${minutes.toString().padStart(2, '0')}"
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale. The "-" sentinel
     * text is what the screen checks to decide whether details exist.
     */
    private fun latitudeText(): String = if (blat == -1.0) "-" else String.format(Locale.US, "%.4f", blat)

    private fun longitudeText(): String = if (blon == -1.0) "-" else String.format(Locale.US, "%.4f", blon)

    /**
     * Converts a 24-hour time to 12-hour text. Hour 0 gives "12:… AM", hour 12 gives "12:… PM",
     * hours 1 to 11 keep their value with AM, and hours 13 to 23 have 12 subtracted with PM, so 15
     * becomes 3 PM. The result is never null in any branch, although callers still supply a
     * fallback.
     */
    private fun getHour(hour: String, min: String): String? {
        val fHour = hour.toInt()
        return when (fHour) {
            0 -> "12:${CommonFuctions.padZero(min.toInt())} AM"
            12 -> "12:${CommonFuctions.padZero(min.toInt())} PM"
            in 1..11 -> "${CommonFuctions.padZero(fHour)}:${CommonFuctions.padZero(min.toInt())} AM"
            else -> "${CommonFuctions.padZero(fHour - 12)}:${CommonFuctions.padZero(min.toInt())} PM"
        }
    }

    /**
     * The place is checked again before sending, because coordinates or timezone can revert to
     * sentinels after page 3 was passed, for example through a late failed lookup or through
     * recreation.
     */
    private fun addProfileApiData() {
        if (!hasResolvedPlace()) {
            Toast.makeText(
                this,
                getString(R.string.something_went_wrong_please_select_your_birthplace_again),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val name = fullName.trim()
        // Gender -1 cannot reach this point, because step 1 requires 0..2. Index 2 and anything
        // else is sent as "Other".
        val genderString = when (gender) {
            0 -> "Male"
            1 -> "Female"
            else -> "Other"
        }
        val normalizedRelationshipStatus = normalizeRelationshipStatus(relationshipStatus)
        // Converts the zero-based month to the calendar month. For example, tM 0 is sent as 1.
        val birthMonth = tM + 1
        val addData = JsonObject().apply {
            addProperty("name", name)
            addProperty("gender", genderString)
            addProperty("relationship_status", normalizedRelationshipStatus)
            addProperty("birth_date", tD)
            addProperty("birth_month", birthMonth)
            addProperty("birth_year", tY)
            addProperty("birth_hour", tH)
            addProperty("birth_min", tMin)
            addProperty("birth_lat", blat)
            addProperty("birth_lon", blon)
            addProperty("birth_place", birthPlaceForApi())
            addProperty("birth_timezone", btz)
            addProperty("is_unknown_time", unknownTimeBoolean)
        }

        // Raising the flag before the request disables Next, shows the overlay and makes step 4
        // invalid, so handleNext ignores further taps until the flag drops.
        isSubmitting = true
        val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
        apiService.addProfileData(addData).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful && response.body() != null) {
                    // The Gson body is re-parsed with org.json to read the "status" and "success"
                    // fields.
                    val jsonObject = JSONObject(response.body().toString())
                    val statusCode = jsonObject.getInt("status")
                    val success = jsonObject.getBoolean("success")
                    // The add counts as done only when the body reports status 200 and success
                    // true. A 2xx HTTP response alone is not enough.
                    if (statusCode == 200 && success) {
                        // Every value is passed as a string, including the coordinates and
                        // timezone, for the next screen under the "firstProfileDetail" key.
                        val bundle = Bundle().apply {
                            putString("name", name)
                            putString("gender", genderString)
                            putString("birth_date", tD.toString())
                            putString("birth_month", birthMonth.toString())
                            putString("birth_year", tY.toString())
                            putString("birth_hour", tH.toString())
                            putString("birth_min", tMin.toString())
                            putString("birth_lat", blat.toString())
                            putString("birth_lon", blon.toString())
                            putString("birth_place", birthPlaceForApi())
                            putString("birth_timezone", btz.toString())
                        }

                        if (CommonFuctions.CheckUserLoginOrNot() && firstProfile) {
                            firstProfile = false
                        }
                        // navigateAfterAdd also clears isSubmitting before leaving.
                        navigateAfterAdd(bundle)
                    } else {
                        // A rejected body re-enables Next, so the user can retry on the confirm
                        // page.
                        isSubmitting = false
                        Toast.makeText(
                            this@SliderProfilePageV2,
                            getString(R.string.something_went_wrong_please_try_again),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // An unsuccessful HTTP status or an empty body is handled like a rejected
                    // body.
                    isSubmitting = false
                    Toast.makeText(
                        this@SliderProfilePageV2,
                        getString(R.string.something_went_wrong_please_try_again),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // A network failure also resets the flag, so that the form is usable again.
                isSubmitting = false
                Toast.makeText(
                    this@SliderProfilePageV2,
                    getString(R.string.something_went_wrong_please_try_again),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Each of the five known keys starts a follow-up screen with its own "slider_page_key" and the
     * profile bundle. This activity is finished in every branch, so back does not return to the
     * form.
     */
    private fun navigateAfterAdd(bundle: Bundle) {
        isSubmitting = false
        when (value) {
            "verticalCardPage" -> {
                startActivity(Intent(applicationContext, AstrologicalLoader::class.java).apply {
                    putExtra("slider_page_key", "daily")
                    putExtra("firstProfileDetail", bundle)
                })
                finish()
            }

            "horizontalCardPage" -> {
                startActivity(Intent(applicationContext, AstrologicalLoader::class.java).apply {
                    putExtra("slider_page_key", "birth")
                    putExtra("firstProfileDetail", bundle)
                })
                finish()
            }

            "moonPage" -> {
                startActivity(Intent(applicationContext, AstrologicalLoader::class.java).apply {
                    putExtra("slider_page_key", "moon")
                    putExtra("firstProfileDetail", bundle)
                })
                finish()
            }

            "transitPage" -> {
                startActivity(Intent(applicationContext, AstrologicalLoader::class.java).apply {
                    putExtra("slider_page_key", "transit")
                    putExtra("firstProfileDetail", bundle)
                })
                finish()
            }

            "lovePage" -> {
                // The love flow goes to the partner form instead of AstrologicalLoader, and it
                // still carries the new profile's bundle.
                startActivity(Intent(applicationContext, AddPartnerDetailForm::class.java).apply {
                    putExtra("slider_page_key", "love")
                    putExtra("firstProfileDetail", bundle)
                })
                finish()
            }

            else -> {
                // An unknown or empty key opens the dashboard without passing the profile bundle.
                startActivity(Intent(applicationContext, MainDashBoard::class.java))
                finish()
            }
        }
    }

    /**
     * Compares against the localized strings of the current locale. For example, the label for
     * R.string.married becomes "Married". A label that matches none of them is sent trimmed as it
     * is.
     */
    private fun normalizeRelationshipStatus(value: String): String = when (value.trim()) {
        getString(R.string.single) -> "Single"
        getString(R.string.married) -> "Married"
        getString(R.string.divorced) -> "Divorced"
        getString(R.string.in_relationship) -> "Relationship"
        else -> value.trim()
    }

    /**
     * Prefers the names from the selectors, joined by a space and trimmed, so "Paris" and "France"
     * become "Paris France". When both are blank, as after the advanced-setting dialog or a search
     * result without full names, the shown place text is sent instead.
     */
    private fun birthPlaceForApi(): String {
        if (cityName.isBlank() && countryName.isBlank()) return displayPlace
        return "$cityName $countryName".trim()
    }

    override fun onBackPressed() {
        // On the first page, the default back behaviour closes the activity. On later pages, back
        // moves one page back like the on-screen arrow.
        if (currentPage == 0) super.onBackPressed() else handleBack()
    }

    /**
     * Bundle keys for the saved instance state. Both onSaveInstanceState and restoreFormState use
     * them, so renaming one here keeps the two in step.
     */
    private companion object {
        const val STATE_CURRENT_PAGE = "state_current_page"
        const val STATE_FULL_NAME = "state_full_name"
        const val STATE_GENDER = "state_gender"
        const val STATE_RELATIONSHIP_STATUS = "state_relationship_status"
        const val STATE_UNKNOWN_TIME = "state_unknown_time"
        const val STATE_DISPLAY_PLACE = "state_display_place"
        const val STATE_BIRTH_DATE_DISPLAY = "state_birth_date_display"
        const val STATE_BIRTH_TIME_DISPLAY = "state_birth_time_display"
        const val STATE_IS_DATE_SELECTED = "state_is_date_selected"
        const val STATE_IS_TIME_SELECTED = "state_is_time_selected"
        const val STATE_TIMEZONE_LOADING = "state_timezone_loading"
        const val STATE_TD = "state_td"
        const val STATE_TM = "state_tm"
        const val STATE_TY = "state_ty"
        const val STATE_TH = "state_th"
        const val STATE_TMIN = "state_tmin"
        const val STATE_BHOUR = "state_bhour"
        const val STATE_BMINUTE = "state_bminute"
        const val STATE_BLAT = "state_blat"
        const val STATE_BLON = "state_blon"
        const val STATE_BTZ = "state_btz"
        const val STATE_CITY_NAME = "state_city_name"
        const val STATE_COUNTRY_NAME = "state_country_name"
    }
}

// Multi-step profile slider screen: the top progress bar, the current step
// page, and the bottom action button, with an optional loading overlay.
@Composable
fun SliderProfileV2Screen(
    page: Int,

    // name
    fullName: String,
    onNameChange: (String) -> Unit,

    // who you are
    gender: Int,
    onGenderSelected: (Int) -> Unit,
    relationshipStatus: String,
    onRelationshipSelected: (String) -> Unit,

    // birth details
    birthDateText: String,
    birthTimeText: String,
    unknownTime: Boolean,
    onUnknownTimeChange: (Boolean) -> Unit,
    onBirthDateClick: () -> Unit,
    onBirthTimeClick: () -> Unit,

    // place
    placeText: String,
    timezoneText: String,
    latitudeText: String,
    longitudeText: String,
    isTimezoneLoading: Boolean,

    // nav
    /** Enables/disables the Next button */
    canProceed: Boolean,
    /** Shows the loading overlay and disables the Next button */
    isSubmitting: Boolean,
    onPlaceClick: () -> Unit,
    onBack: () -> Unit,
    onNext: () -> Unit,

    /** Passed to ConfirmPage to edit the birth date */
    onEditBirthDate: () -> Unit,
    /** Passed to ConfirmPage to edit the birth time */
    onEditBirthTime: () -> Unit,
    /** Passed to ConfirmPage to edit the birth place */
    onEditBirthPlace: () -> Unit
) {
    // The theme colours are read from the composition local once and then passed explicitly to
    // every page and helper.
    val colors = LocalCustomThemeColors.current

    // A Box is used so that the submit overlay can be layered over the whole form column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .systemBarsPadding()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(Modifier.height(12.dp))

            // Progress is (page + 1) / 5. Page 1 shows 0.4 and page 4 shows 1.0. The header is
            // hidden entirely on page 0, where back is handled by the system.
            TopProgressBarV2(
                progress = ((page + 1) / 5f).coerceIn(0f, 1f),
                colors = colors,
                visible = page != 0,
                onBack = onBack
            )

            Spacer(Modifier.height(20.dp))

            // weight(1f) lets the page content take the remaining height and scroll, while the
            // Next button stays pinned at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                when (page) {
                    0 -> NamePage(fullName, onNameChange, colors)
                    1 -> WhoYouArePage(gender, relationshipStatus, onGenderSelected, onRelationshipSelected, colors)
                    2 -> BirthDetailsPage(birthDateText, birthTimeText, unknownTime, onUnknownTimeChange, onBirthDateClick, onBirthTimeClick, colors)
                    3 -> {
                        // The details count as present only when none of the three texts is the
                        // "-" sentinel produced by the activity's helpers.
                        val hasCoordinates = latitudeText != "-" && longitudeText != "-" && timezoneText != "-"
                        BirthPlacePage(placeText, hasCoordinates, timezoneText, latitudeText, longitudeText, isTimezoneLoading, onPlaceClick, colors)
                    }
                    4 -> ConfirmPage(
                        birthDateText = birthDateText,
                        birthTimeText = birthTimeText,
                        placeText = placeText,
                        onEditBirthDate = onEditBirthDate,
                        onEditBirthTime = onEditBirthTime,
                        onEditBirthPlace = onEditBirthPlace,
                        colors = colors
                    )
                }
            }

            // Disabled when the current step is invalid or a submit is running. The disabled
            // colours are the same colours with reduced alpha.
            Button(
                onClick = onNext,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled = canProceed && !isSubmitting,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.buttonBackgroundColor,
                    contentColor = colors.textColor,
                    disabledContainerColor = colors.buttonBackgroundColor.copy(alpha = 0.5f),
                    disabledContentColor = colors.textColor.copy(alpha = 0.4f)
                )
            ) {
                Text(
                    // Last page shows "looks good" instead of "next"
                    text = stringResource(if (page == 4) R.string.looks_good else R.string.next),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.josemedium))
                )
            }

            Spacer(Modifier.height(16.dp))
        }

        // ── Loading overlay shown while submitting ──
        if (isSubmitting) {
            // Dims the form at 75% opacity and centres the app loader while the add request runs.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.backgroundColor.copy(alpha = 0.75f)),
                contentAlignment = Alignment.Center
            ) {
                CommonAppLoader()
            }
        }
    }
}

/**
 * Header with a back arrow and a progress track whose filled part is progress wide.
 */
@Composable
private fun TopProgressBarV2(
    progress: Float,
    colors: com.sellara.valmevo.theme.CustomThemeColors,
    visible: Boolean,
    onBack: () -> Unit
) {
    // Returning early also drops the 56dp header, so page 0's content starts higher than on the
    // other pages.
    if (!visible) return

    val headerHeight = 56.dp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight)
    ) {
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.CenterStart)
        ) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "Back",  tint = colors.featureIconColor)
        }

        // The grey track uses 15% of the icon colour and is inset 12dp from the end.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp)
                .background(colors.featureIconColor.copy(alpha = 0.15f), RoundedCornerShape(1.dp))
                .clip(RoundedCornerShape(8.dp))
        ) {
            // The fill width is the given fraction of the track. For example, progress 0.4 fills
            // 40% of it.
            Box(
                modifier = Modifier
                    .fillMaxWidth(progress)
                    .height(10.dp)
                    .background(colors.featureIconColor, RoundedCornerShape(5.dp))
                    .clip(RoundedCornerShape(8.dp))
            )
        }
    }
}

// Name entry page: illustration, title, subtitle, section label and name text field.
@Composable
private fun NamePage(
    userName: String,
    onUserNameChange: (String) -> Unit,
    colors: CustomThemeColors,
) {
    // NamePage shows an illustration, a title and a subtitle, then a labelled single-line field
    // bound to the name state.
    val josemedium = FontFamily(Font(R.font.josemedium))
    val josefregular = FontFamily(Font(R.font.josefregular))

    Column(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DrawableImage(R.drawable.ic_name_img, modifier = Modifier.size(120.dp))
            Spacer(Modifier.height(12.dp))
            PageTitle(stringResource(R.string.enter_your_name), colors = colors)
            Spacer(Modifier.height(12.dp))
            PageSubtitle(
                stringResource(R.string.we_use_this_to_calculate_your_sun_other_placements),
                colors = colors,
            )
        }

        Spacer(Modifier.height(32.dp))

        Column(modifier = Modifier.fillMaxWidth()) {
            SectionLabel(stringResource(R.string.your_name), colors = colors)
            Spacer(Modifier.height(10.dp))

            // Every edit is forwarded unchanged. Trimming happens only in validation and at
            // submit, so leading and trailing spaces remain visible in the field.
            OutlinedTextField(
                value = userName,
                onValueChange = { new ->
                    onUserNameChange(
                        new
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(74.dp),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                textStyle = TextStyle(
                    color = colors.textColor,
                    fontSize = 18.sp,
                    fontFamily = josemedium,
                ),
                placeholder = {
                    Text(
                        text = stringResource(R.string.enter_your_name),
                        color = colors.textColorLight,
                        fontSize = 18.sp,
                        fontFamily = josefregular,
                    )
                },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = colors.cardBackgroundColor,
                    unfocusedContainerColor = colors.cardBackgroundColor,
                    focusedTextColor = colors.textColor,
                    unfocusedTextColor = colors.textColor,
                    cursorColor = colors.textColor,
                    focusedBorderColor = colors.borderColor,
                    unfocusedBorderColor = colors.borderColor,
                ),
            )
        }
    }
}

// Onboarding page asking for the user's gender and relationship status.
@Composable
private fun WhoYouArePage(
    selectedGender: Int,
    selectedRelationship: String,
    onGenderSelected: (Int) -> Unit,
    onRelationshipSelected: (String) -> Unit,
    dynamicColors: CustomThemeColors
) {
    // WhoYouArePage reports the selected gender index and relationship label upward. It keeps no
    // selection state of its own.
    Column(modifier = Modifier.fillMaxWidth()) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DrawableImage(
                resId = R.drawable.ic_whoyouare_img,
                modifier = Modifier.size(120.dp),
            )
            Spacer(modifier = Modifier.height(12.dp))
            PageTitle(text = stringResource(id = R.string.who_you_are), dynamicColors)
            Spacer(modifier = Modifier.height(12.dp))
            PageSubtitle(
                text = stringResource(id = R.string.this_helps_us_get_your_reading_right_for_you),
                dynamicColors
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        Column(modifier = Modifier.fillMaxWidth()) {

            SectionLabel(text = stringResource(id = R.string.your_gender), dynamicColors)
            Spacer(modifier = Modifier.height(10.dp))
            // Gender index: 0 = male, 1 = female, 2 = other
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                GenderChip(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.male),
                    selected = selectedGender == 0,
                    resId = R.drawable.male,
                    colors = dynamicColors,
                    onClick = { onGenderSelected(0) }
                )
                GenderChip(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.female),
                    selected = selectedGender == 1,
                    resId = R.drawable.female,
                    colors = dynamicColors,
                    onClick = { onGenderSelected(1) }
                )
                GenderChip(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.other),
                    selected = selectedGender == 2,
                    resId = R.drawable.other_gender,
                    colors = dynamicColors,
                    onClick = { onGenderSelected(2) }
                )
            }

            Spacer(modifier = Modifier.height(25.dp))

            SectionLabel(text = stringResource(id = R.string.your_relationship_status), dynamicColors)
            Spacer(modifier = Modifier.height(10.dp))
            // The same localized strings are both the chip text and the value stored in
            // relationshipStatus, which is why normalizeRelationshipStatus compares against these
            // resources.
            val relationships = listOf(
                stringResource(id = R.string.single),
                stringResource(id = R.string.married),
                stringResource(id = R.string.in_relationship),
                stringResource(id = R.string.divorced)
            )
            // Relationship options are laid out two per row
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The four labels become two rows of two. A lone last label would take its row's
                // full width, because the weight is shared only within a row.
                relationships.chunked(2).forEach { row ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        row.forEach { label ->
                            SelectChip(
                                modifier = Modifier.weight(1f),
                                text = label,
                                selected = selectedRelationship == label,
                                onClick = { onRelationshipSelected(label) },
                                colors = dynamicColors
                            )
                        }
                    }
                }
            }
        }

    }
}

/**
 * Shows two tappable tiles for date and time and an unknown-time toggle. Each of them only calls
 * back to the activity, which owns the values.
 */
@Composable
private fun BirthDetailsPage(
    dateText: String,
    timeText: String,
    unknownTime: Boolean,
    onUnknownTimeChange: (Boolean) -> Unit,
    onDateClick: () -> Unit,
    onTimeClick: () -> Unit,
    dynamicColors: CustomThemeColors
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DrawableImage(R.drawable.ic_birthdetail_img, Modifier.size(120.dp))
            Spacer(Modifier.height(12.dp))
            PageTitle(stringResource(R.string.enter_your_birth_details), dynamicColors)
            Spacer(Modifier.height(12.dp))
            PageSubtitle(
                stringResource(R.string.we_use_this_to_calculate_your_sun_other_placements),
                dynamicColors
            )
        }
        Spacer(Modifier.height(32.dp))
        Column(horizontalAlignment = Alignment.Start) {
            SectionLabel(stringResource(R.string.date_of_birth), dynamicColors)
            Spacer(Modifier.height(10.dp))
            // Tapping the tile opens the activity's date picker. The text is either the formatted
            // date or the placeholder.
            InputTile(dateText, onDateClick, R.drawable.ic_calendar, dynamicColors)
            Spacer(Modifier.height(25.dp))
            SectionLabel(stringResource(R.string.time_of_birth), dynamicColors)
            Spacer(Modifier.height(10.dp))
            InputTile(timeText, onTimeClick, R.drawable.ic_clock, dynamicColors)
            Spacer(Modifier.height(25.dp))
            // The whole row toggles the flag by passing its inverse upward. The checkbox below has
            // no handler of its own, so a tap anywhere on the row has the same effect.
            Row(
                modifier = Modifier.clickable { onUnknownTimeChange(!unknownTime) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Drop the minimum touch target so the checkbox sits tight against its label.
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    Checkbox(
                        checked = unknownTime,
                        onCheckedChange = null,
                        colors = CheckboxDefaults.colors(checkedColor = dynamicColors.textColor)
                    )
                }
                Spacer(Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.don_t_know),
                    color = dynamicColors.textColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.josefregular))
                )
            }
        }
    }
}

/**
 * A slightly scaled checkbox with no click handler, coloured from the theme so that the checkmark
 * contrasts with the text colour.
 */
@Composable
private fun BirthDetailsCheckbox(checked: Boolean, colors: CustomThemeColors) {
    Checkbox(
        checked = checked,
        onCheckedChange = null,
        modifier = Modifier.scale(0.9f),
        colors = CheckboxDefaults.colors(
            checkedColor = colors.textColor,
            uncheckedColor = colors.textColor,
            checkmarkColor = colors.backgroundColor
        )
    )
}

/**
 * Shows the place tile, then either a loader while the timezone is fetched or the timezone,
 * latitude and longitude once all three are known.
 */
@Composable
private fun BirthPlacePage(
    placeText: String,
    showDetails: Boolean,
    timezoneText: String,
    latitudeText: String,
    longitudeText: String,
    isTimezoneLoading: Boolean,
    onPlaceClick: () -> Unit,
    colors: CustomThemeColors
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DrawableImage(R.drawable.ic_birthplace_img, Modifier.size(120.dp))
            Spacer(modifier = Modifier.height(12.dp))
            PageTitle(stringResource(R.string.enter_your_birth_place), colors)
            Spacer(modifier = Modifier.height(12.dp))
            PageSubtitle(
                stringResource(R.string.small_differences_can_change_your_rising_sign_use_the_most_accurate_info_you_have) ,
                colors
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SectionLabel(stringResource(R.string.place_of_birth), colors)
            Spacer(modifier = Modifier.height(10.dp))
            // The tile is treated as unset when it shows the activity's "select your birth place"
            // fallback text, compared case-insensitively.
            val isPlaceUnset = placeText.equals(
                stringResource(R.string.select_your_birth_place),
                ignoreCase = true
            )
            // The tile is tappable while the place is unset, or while its details are missing and
            // no lookup is running; once a resolved place is shown, onPlaceClick can no longer
            // fire from here.
            InputTile(
                text = placeText,
                onClick = onPlaceClick,
                resId = R.drawable.ic_location,
                colors = colors,
                enabled = isPlaceUnset || (!showDetails && !isTimezoneLoading)
            )

            // The loader takes precedence, so stale details never show while a new lookup is
            // running.
            if (isTimezoneLoading) {

                Spacer(modifier = Modifier.height(24.dp))
                // Show loading bar when fetching timezone
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CommonAppLoader()
                }
            } else if (showDetails) {
                Spacer(modifier = Modifier.height(18.dp))

                DetailRow(label = stringResource(R.string.time_zone), value = timezoneText, colors = colors)
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 8.dp)
                        .height(1.dp)
                        .fillMaxWidth(),
                    color = colors.dividerColor
                )

                DetailRow(label = stringResource(R.string.latitude), value = latitudeText, colors = colors)
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 8.dp)
                        .height(1.dp)
                        .fillMaxWidth(),
                    color = colors.dividerColor
                )

                DetailRow(label = stringResource(R.string.longitude), value = longitudeText, colors = colors)
            }
        }
    }
}

// Confirmation screen that shows the birth details and lets the user edit each one.
@Composable
private fun ConfirmPage(
    birthDateText: String,
    birthTimeText: String,
    placeText: String,
    onEditBirthDate: () -> Unit,
    onEditBirthTime: () -> Unit,
    onEditBirthPlace: () -> Unit,
    colors: CustomThemeColors
) {
    // Lists the date, time and place as shown elsewhere on the form. Each pencil icon calls back
    // to the activity, which moves to the page that edits that value.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            DrawableImage(
                resId = R.drawable.ic_confirmdetail_img,
                modifier = Modifier.size(120.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            PageTitle(stringResource(id = R.string.confirm_your_details), colors)
            Spacer(modifier = Modifier.height(12.dp))
            PageSubtitle(
                stringResource(id = R.string.this_is_where_trust_is_won_if_anything_looks_off_edit_it_now),
                colors
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            SectionLabel(stringResource(id = R.string.birth_summary), colors)
            Spacer(modifier = Modifier.height(10.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.cardBackgroundColor)
                    .border(1.dp, colors.borderColor, RoundedCornerShape(12.dp))
                    .padding(22.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The date row and the time row both lead to page 2, and the place row resets the
                // place before moving to page 3.
                ConfirmRow(
                    label = stringResource(R.string.birth_date),
                    value = birthDateText,
                    onEdit = onEditBirthDate,
                    resId = R.drawable.ic_calendar,
                    colors = colors
                )
                Divider(
                    Modifier
                        .padding(vertical = 6.dp)
                        .height(1.dp)
                        .fillMaxWidth(),
                    color = colors.dividerColor
                )

                ConfirmRow(
                    label = stringResource(R.string.birth_time),
                    value = birthTimeText,
                    onEdit = onEditBirthTime,
                    resId = R.drawable.ic_clock,
                    colors = colors
                )
                Divider(
                    Modifier
                        .padding(vertical = 6.dp)
                        .height(1.dp)
                        .fillMaxWidth(),
                    color = colors.dividerColor
                )

                ConfirmRow(
                    label = stringResource(R.string.birth_place),
                    value = placeText,
                    onEdit = onEditBirthPlace,
                    resId = R.drawable.ic_location,
                    colors = colors
                )
            }
        }
    }
}

/**
 * Centred bold page heading.
 */
@Composable
private fun PageTitle(text: String, colors: CustomThemeColors) {
    Text(
        text = text,
        color = colors.textColor,
        fontSize = 28.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
        textAlign = TextAlign.Center,
        lineHeight = 34.sp,
    )
}

/**
 * Centred lighter subtitle with extra side padding, so that long lines wrap inside the heading
 * width.
 */
@Composable
private fun PageSubtitle(text: String, colors: CustomThemeColors) {
    Text(
        text        = text,
        modifier    = Modifier.padding(horizontal = 20.dp),
        color       = colors.textColorLight,
        fontSize    = 18.sp,
        fontFamily  = FontFamily(Font(R.font.josefregular)),
        textAlign   = TextAlign.Center,
        lineHeight  = 24.sp,
    )
}

/**
 * Bold label placed above each input group.
 */
@Composable
private fun SectionLabel(text: String, colors: CustomThemeColors) {
    Text(
        text = text,
        color = colors.textColor,
        fontSize = 18.sp,
        fontFamily = FontFamily(Font(R.font.josefbold)),
    )
}

/**
 * An icon-and-label chip. Selection is shown only by a thicker border in the text colour, and a
 * tap reports back through onClick.
 */
@Composable
private fun GenderChip(
    modifier: Modifier,
    text: String,
    selected: Boolean,
    resId: Int,
    colors: CustomThemeColors,
    onClick: () -> Unit
) {
    // clickable comes after clip, so the ripple stays inside the rounded shape.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(colors.cardBackgroundColor)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) colors.textColor else colors.borderColor,
                shape = RoundedCornerShape(12.dp),
            )
            .clickable { onClick() }
            .padding(vertical = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DrawableImage(
                resId,
                Modifier.size(20.dp),
                colors.textColor
            )
            Spacer(Modifier.height(7.dp))
            Text(
                text = text,
                color = colors.textColor,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.josemedium)),
            )
        }
    }
}

// A tappable chip with a border that marks the selected state.
@Composable
private fun SelectChip(
    modifier: Modifier,
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    colors: CustomThemeColors
) {
    // A single-line label chip. Long localized labels are cut off with an ellipsis rather than
    // wrapping.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(colors.cardBackgroundColor)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) colors.textColor else colors.borderColor,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable { onClick() }
            .padding(horizontal = 3.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = colors.textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josemedium)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

// A tappable tile with an icon that shows placeholder text in a lighter tint.
@Composable
private fun InputTile(
    text: String,
    onClick: () -> Unit,
    resId: Int,
    colors: CustomThemeColors,
    isPlaceholderOverride: Boolean = false,
    enabled: Boolean = true
) {
    // if it's a placeholder string, color lighter
    val isPlaceholder =
        text.equals(stringResource(R.string.dd_mm_yyyy), true) ||
                text.equals(stringResource(R.string.hh_mm), true) ||
                isPlaceholderOverride

    // When it is disabled, the tile still draws normally but ignores taps. BirthPlacePage uses
    // this to lock a resolved place.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.cardBackgroundColor)
            .border(1.dp, colors.borderColor, RoundedCornerShape(12.dp))
            .clickable(enabled = enabled) { onClick() }
            .padding(horizontal = 20.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        DrawableImage(
            resId = resId,
            modifier = Modifier.size(20.dp),
            tint = colors.textColor
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = text,
            color = if (isPlaceholder) colors.textColorLight else colors.textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josemedium)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * A small light label over a bold value, used for the timezone and coordinates.
 */
@Composable
private fun DetailRow(label: String, value: String, colors: CustomThemeColors) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = label,
            color = colors.textColorLight,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.josefregular))
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = value,
            color = colors.textColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}

/**
 * An icon, a label over a value, and a trailing edit icon. Only the edit icon is tappable.
 */
@Composable
private fun ConfirmRow(
    label: String,
    value: String,
    onEdit: () -> Unit,
    resId: Int,
    colors: CustomThemeColors
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        DrawableImage(resId = resId, modifier = Modifier.size(22.dp), tint = colors.textColor)
        Spacer(modifier = Modifier.width(10.dp))

        // weight(1f) lets the text take the free width, so a long value is cut off before it
        // pushes the edit icon off screen.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = label,
                color = colors.textColorLight,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.josefregular))
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = value,
                color = colors.textColor,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.josefbold)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Spacer(modifier = Modifier.width(2.dp))
        // The tap target is the 20dp icon box only.
        Box(
            modifier = Modifier.clickable { onEdit() }
        ) {
            DrawableImage(
                resId = R.drawable.ic_edit,
                modifier = Modifier.size(20.dp),
                tint = colors.textColor
            )
        }
    }
}

// Draws a drawable resource, tinted when a tint colour is given.
@Composable
fun DrawableImage(
    resId: Int,
    modifier: Modifier = Modifier,
    tint: Color? = null
) {
    // Decorative image with no content description. Without a tint, the drawable keeps its own
    // colours.
    Image(
        painter = painterResource(id = resId),
        contentDescription = null,
        modifier = modifier,
        colorFilter = tint?.let { ColorFilter.tint(it) }
    )
}
