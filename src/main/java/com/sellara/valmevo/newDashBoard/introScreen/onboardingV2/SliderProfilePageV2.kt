package com.sellara.valmevo.newDashBoard.introScreen.onboardingV2

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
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
import com.sellara.valmevo.addProfile.AddProfileViewModel
import com.sellara.valmevo.advanceSettingDialog.AdvanceSettingDialog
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

/**
 * A five-step onboarding form: name, gender and relationship, birth date and time, birth place,
 * then submission. It also receives the results of the date, time and advanced-setting dialogs.
 */
class SliderProfilePageV2 :
    AppCompatActivity(),
    DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener,
    AdvanceSettingDialog.OnMyDialogResult {

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var sharedPreference: SharedPreferences
    private lateinit var addProfileViewModel: AddProfileViewModel
    private lateinit var userProfileList: List<NewProfileListModel>
    private lateinit var value: String

    /**
     * The page index ranges over 0..4. handleBack finishes the activity from page 0.
     */
    private var currentPage by mutableIntStateOf(0)
    /**
     * This is true when no user profiles were stored when the screen opened.
     */
    private var firstProfile = false

    private var fullName by mutableStateOf("")
    private var gender by mutableIntStateOf(-1)
    private var relationshipStatus by mutableStateOf("")
    private var unknownTimeBoolean by mutableStateOf(false)
    private var displayPlace by mutableStateOf("")
    private var isSubmitting by mutableStateOf(false)

    private var birthDateDisplay by mutableStateOf("")
    private var birthTimeDisplay by mutableStateOf("")
    private var isDateSelected by mutableStateOf(false)
    private var isTimeSelected by mutableStateOf(false)
    private var isTimezoneLoading by mutableStateOf(false)

    private var tD = 0
    private var tM = 0
    private var tY = 0
    private var tH = 0
    private var tMin = 0
    private var bHour = 0
    private var bMinute = 0

    // -1.0 / -99.0 mark a place or timezone that has not been resolved yet
    private var blat = -1.0
    private var blon = -1.0
    var btz = -99.0
    private var cityName = ""
    private var countryName = ""

    private val apiRequestBody = RequestBody()

    /**
     * Reads coordinates as strings. An unparsable or missing value becomes 0.0.
     */
    private val placeSelectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val selectedLat = result.data?.getStringExtra("lat")
            val selectedLang = result.data?.getStringExtra("lang")
            cityName = result.data?.getStringExtra("city_name").orEmpty()
            countryName = result.data?.getStringExtra("country_name").orEmpty()

            blat = selectedLat?.toDoubleOrNull() ?: 0.0
            blon = selectedLang?.toDoubleOrNull() ?: 0.0
            // Blank parts are dropped before joining. A city of "B" with an empty country shows as
            // "B", not "B, ".
            displayPlace = listOf(cityName, countryName)
                .filter { it.isNotBlank() }
                .joinToString(", ")

            // India has a single fixed offset, so no timezone lookup is needed
            if (countryName == "India") {
                btz = 5.5
                isTimezoneLoading = false
            } else {
                isTimezoneLoading = true
                // As with the Google path, the timezone depends on the currently selected birth
                // date.
                addProfileViewModel.callTimeZone(tD, tM, tY, blat, blon)
            }
        }
    }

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

            // The city and country are replaced only when all three extras arrive. Otherwise they
            // keep their reset blanks, and birthPlaceForApi falls back to displayPlace.
            if (countryCode != null && selectedCity != null && stateSelect != null) {
                cityName = selectedCity
                countryName = ",$countryCode"
            }

            blat = lat ?: -1.0
            blon = lang ?: -1.0
            displayPlace = placeName
            Log.d("LAT_LOG", ": $blat & $blon")

            // This lookup goes straight to the API rather than through the view model. Loading is
            // cleared on both success and failure. An unsuccessful response leaves btz unchanged,
            // so page 3 stays blocked while it is still -99.0.
            isTimezoneLoading = true
            val service = ApiClient.createService(ApiInterface::class.java)
            service.getTimeZoneData(apiRequestBody.getTimeZoneApi(lat.toString(), lang.toString()))
                .enqueue(object : Callback<TimeZone> {
                    override fun onResponse(call: Call<TimeZone>, response: Response<TimeZone>) {
                        if (response.isSuccessful) {
                            val timeZonePost = response.body()
                            btz = timeZonePost?.timezone ?: 0.0
                        }
                        isTimezoneLoading = false
                    }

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
     * An error result is only logged, so the location stays reset and page 3 stays blocked.
     */
    private val googlePlaceLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when {
            result.resultCode == RESULT_OK && result.data != null -> {
                val place = Autocomplete.getPlaceFromIntent(result.data!!)
                place.latLng?.let {
                    blat = it.latitude
                    blon = it.longitude
                }
                val address = place.address.orEmpty()
                displayPlace = address
                // The city is the second-to-last comma part and the country is the last. For
                // example, "A, B, C" gives city "B" and country "C". Addresses with fewer than two
                // parts use the place name as the city, with no country.
                val parts = address.split(", ")
                if (parts.size >= 2) {
                    cityName = parts[parts.size - 2]
                    countryName = parts.last()
                } else {
                    cityName = place.name.orEmpty()
                    countryName = ""
                }

                isTimezoneLoading = true
                // The timezone lookup uses the date already chosen in tD, tM and tY. The result
                // arrives in observeTimezoneResponse, which clears the loading flag.
                addProfileViewModel.callTimeZone(tD, tM, tY, blat, blon)
            }

            result.resultCode == AutocompleteActivity.RESULT_ERROR && result.data != null -> {
                val status = Autocomplete.getStatusFromIntent(result.data!!).statusMessage
                Log.i("PLACE_ERROR", status.orEmpty())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyOnboardingSystemBars()
        value = intent.getStringExtra("question_page_key").orEmpty()
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The place-provider flags and the Google key are read from this store.
        sharedPreference = getSharedPreferences("app_preferences", MODE_PRIVATE)
        addProfileViewModel = ViewModelProvider(this).get(AddProfileViewModel::class.java)
        userProfileList = ProfileListManager.getUserProfiles(this)
        firstProfile = userProfileList.isEmpty()

        // Today's date and time seed the pickers' initial positions.
        setTodayCalendar()
        // Restore runs after setTodayCalendar, so restored values win. Any missing integer key
        // falls back to today's date and time instead of zero.
        restoreFormState(savedInstanceState)
        // Placeholders are applied after restore because a fresh start, or a saved blank string,
        // leaves these empty.
        if (birthDateDisplay.isBlank()) {
            birthDateDisplay = getString(R.string.dd_mm_yyyy)
        }
        if (birthTimeDisplay.isBlank()) {
            birthTimeDisplay = getString(R.string.hh_mm)
        }
        observeTimezoneResponse()

        setContent {
            ValmeVoTheme(darkTheme = !CommonFuctions.isLightTheme()) {
                SliderProfileV2Screen(
                    currentPage = currentPage,
                    fullName = fullName,
                    onFullNameChange = { fullName = it },
                    gender = gender,
                    onGenderChange = { gender = it },
                    relationshipStatus = relationshipStatus,
                    onRelationshipStatusChange = { relationshipStatus = it },
                    birthDate = birthDateDisplay,
                    birthTime = birthTimeDisplay,
                    unknownTime = unknownTimeBoolean,
                    onUnknownTimeChange = { checked ->
                        unknownTimeBoolean = checked
                        if (checked) {
                            // An unknown birth time is sent as noon
                            tH = 12
                            tMin = 0
                            birthTimeDisplay = "-- : --"
                        } else {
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
                    birthPlaceDisplay = displayPlace.ifBlank { getString(R.string.select_your_birth_place) },
                    timezoneDisplay = timezoneText(),
                    latitudeDisplay = latitudeText(),
                    longitudeDisplay = longitudeText(),
                    isPlaceLoading = isTimezoneLoading,
                    isNextEnabled = isCurrentStepValid(),
                    isSubmitting = isSubmitting,
                    onBirthPlaceClick = { resetLocationState(); openPlaceSelector() },
                    onBackClick = { handleBack() },
                    onNextClick = { handleNext() },
                    onSunSignClick = { currentPage = 2 },
                    onMoonSignClick = { currentPage = 2 },
                    onAscendantSignClick = { resetLocationState(); currentPage = 3 }
                )
            }
        }
    }

    private fun resetLocationState() {
        blat = -1.0
        blon = -1.0
        btz = -99.0
        cityName = ""
        countryName = ""
        displayPlace = ""
        isTimezoneLoading = false
    }

    override fun onResume() {
        super.onResume()
        applyOnboardingSystemBars()
    }

    /**
     * Each key here must match its read in restoreFormState.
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

    private fun restoreFormState(savedInstanceState: Bundle?) {
        // A fresh start opens at the first page. All other fields keep their initial values and
        // today's date.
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
        tD = savedInstanceState.getInt(STATE_TD, tD)
        tM = savedInstanceState.getInt(STATE_TM, tM)
        tY = savedInstanceState.getInt(STATE_TY, tY)
        tH = savedInstanceState.getInt(STATE_TH, tH)
        tMin = savedInstanceState.getInt(STATE_TMIN, tMin)
        bHour = savedInstanceState.getInt(STATE_BHOUR, bHour)
        bMinute = savedInstanceState.getInt(STATE_BMINUTE, bMinute)
        blat = savedInstanceState.getDouble(STATE_BLAT, -1.0)
        blon = savedInstanceState.getDouble(STATE_BLON, -1.0)
        btz = savedInstanceState.getDouble(STATE_BTZ, -99.0)
        cityName = savedInstanceState.getString(STATE_CITY_NAME).orEmpty()
        countryName = savedInstanceState.getString(STATE_COUNTRY_NAME).orEmpty()
        isTimezoneLoading = savedInstanceState.getBoolean(STATE_TIMEZONE_LOADING, false)
    }

    /**
     * This runs from both onCreate and onResume to reassert edge-to-edge, transparent bars with
     * light icons over the dark onboarding background.
     */
    private fun applyOnboardingSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
    }

    /**
     * This is the AdvanceSettingDialog result callback, an overload distinct from the no-argument
     * Activity finish() used elsewhere. It writes the place and timezone directly and clears the
     * loading flag. A blank placeName leaves the current displayPlace as it is.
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
     * The picker's month is zero-based and stored that way. For example, day 4 with month index 0
     * displays as "04/01/" followed by the year.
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
     * The picked time is stored twice. tH and tMin are sent to the API and are overwritten with
     * noon when the time is unknown, while bHour and bMinute keep the pick for redisplay when
     * unknown is unchecked.
     */
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        bHour = hourOfDay
        bMinute = minute
        tH = hourOfDay
        tMin = minute
        isTimeSelected = true
        birthTimeDisplay = getHour(tH.toString(), tMin.toString()) ?: getString(R.string.hh_mm)
    }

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

    private fun observeTimezoneResponse() {
        addProfileViewModel.timezoneResponse.observe(this, Observer { response ->
            if (response == null) return@Observer
            isTimezoneLoading = false
            // Only a response with no error and a timezone updates btz. Otherwise btz keeps its
            // value, so an unresolved place stays unresolved. Loading is cleared either way.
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

    private fun birthDatePicker() {
        CommonDatePickers.newInstance(tD, tM, tY).show(supportFragmentManager, "DATE_PICKER")
    }

    private fun birthTimePicker() {
        CommonTimePicker.newInstance(tH, tMin).show(supportFragmentManager, "TIME_PICKER")
    }

    /**
     * The Google provider takes precedence over geocoding when both flags are set. Any exception
     * while launching falls back to the built-in place list.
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

    private fun googlePlaceSelector() {
        // Without a stored key, the built-in place list is used instead of Google autocomplete.
        val googleApiKey = sharedPreference.getString("google_api_key", "").orEmpty()
        if (googleApiKey.isBlank()) {
            placeSelectionLauncher.launch(Intent(this, PlaceSelectionActivity::class.java))
            return
        }
        Places.initialize(applicationContext, googleApiKey)
        // Only these fields are requested. The result handler reads name, address and coordinates.
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
            .build(this)
        googlePlaceLauncher.launch(intent)
    }

    private fun handleBack() {
        if (currentPage == 0) {
            finish()
        } else {
            currentPage -= 1
        }
    }

    /**
     * The guard repeats the enabled-state check, so Next can't advance an invalid step. Page 4
     * submits rather than advancing.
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
     * This compares against the sentinels written by resetLocationState and restoreFormState. All
     * three must have been replaced.
     */
    private fun hasResolvedPlace(): Boolean {
        return blat != -1.0 && blon != -1.0 && btz != -99.0
    }

    /**
     * This also drives isNextEnabled. Page 0 needs a trimmed name of at least two characters, so
     * "A" fails and "Al" passes. Page 2 accepts an unknown time in place of a picked one. Page 3
     * also waits for any timezone lookup to finish.
     */
    private fun isCurrentStepValid(): Boolean = when (currentPage) {
        0 -> fullName.trim().length > 1
        1 -> gender in 0..2 && relationshipStatus.isNotBlank()
        2 -> isDateSelected && (unknownTimeBoolean || isTimeSelected)
        3 -> hasResolvedPlace() && !isTimezoneLoading
        4 -> !isSubmitting
        else -> false
    }

    private fun timezoneText(): String {
        if (btz == -99.0) return "-"
        val sign = if (btz >= 0) "+" else "-"
        val totalMinutes = abs(btz)
        val hours = totalMinutes.toInt()
        // The fractional hours become minutes. For example, 5.5 gives "UTC+05:30", and -3.75 gives
        // hours 3 and minutes 45, shown as "UTC-03:45". The sign is taken before abs() so that
        // negative offsets keep it.
        val minutes = ((totalMinutes - hours) * 60).toInt()
        return "UTC$sign${hours.toString().padStart(2, '0')}:${minutes.toString().padStart(2, '0')}"
    }

    /**
     * Locale.US forces "." as the decimal separator whatever the device locale, with four decimal
     * places.
     */
    private fun latitudeText(): String = if (blat == -1.0) "-" else String.format(Locale.US, "%.4f", blat)

    private fun longitudeText(): String = if (blon == -1.0) "-" else String.format(Locale.US, "%.4f", blon)

    /**
     * Converts 24-hour values to 12-hour text. 0 shows as 12 AM, 12 as 12 PM, 1 to 11 keep their
     * hour as AM, and 13 to 23 drop by 12 as PM. Callers pass Int.toString(), so toInt() always
     * parses.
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

    private fun addProfileApiData() {
        // The resolved-place check is repeated here because submission happens on page 4, after
        // the place step.
        if (!hasResolvedPlace()) {
            Toast.makeText(
                this,
                getString(R.string.something_went_wrong_please_select_your_birthplace_again),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val name = fullName.trim()
        // Validation keeps gender in 0..2, so "Other" here corresponds to 2.
        val genderString = when (gender) {
            0 -> "Male"
            1 -> "Female"
            else -> "Other"
        }
        val normalizedRelationshipStatus = normalizeRelationshipStatus(relationshipStatus)
        // The API takes a one-based month, so month index 0 is sent as 1.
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

        // Submitting is set before the request so that page 4's Next is disabled. This stops a
        // second tap from sending a duplicate profile.
        isSubmitting = true
        val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
        apiService.addProfileData(addData).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful && response.body() != null) {
                    val jsonObject = JSONObject(response.body().toString())
                    val statusCode = jsonObject.getInt("status")
                    val success = jsonObject.getBoolean("success")
                    // Success needs an HTTP success, a body status of 200 and a true success flag.
                    // Every other path resets isSubmitting so that the user can retry.
                    if (statusCode == 200 && success) {
                        // The bundle repeats the sent values as strings but carries no
                        // relationship status and no unknown-time flag.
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
                        navigateAfterAdd(bundle)
                    } else {
                        isSubmitting = false
                        Toast.makeText(
                            this@SliderProfilePageV2,
                            getString(R.string.something_went_wrong_please_try_again),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    isSubmitting = false
                    Toast.makeText(
                        this@SliderProfilePageV2,
                        getString(R.string.something_went_wrong_please_try_again),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                isSubmitting = false
                Toast.makeText(
                    this@SliderProfilePageV2,
                    getString(R.string.something_went_wrong_please_try_again),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    private fun navigateAfterAdd(bundle: Bundle) {
        isSubmitting = false
        // value comes from the "question_page_key" extra. An empty or unmatched key goes to
        // MainDashBoard. Every branch closes this screen after starting the next one.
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
                startActivity(Intent(applicationContext, AddPartnerDetailForm::class.java).apply {
                    putExtra("slider_page_key", "love")
                    putExtra("firstProfileDetail", bundle)
                })
                finish()
            }

            else -> {
                startActivity(Intent(applicationContext, MainDashBoard::class.java))
                finish()
            }
        }
    }

    /**
     * The localized labels shown to the user are mapped to fixed English values for the API. Any
     * text that doesn't match is sent trimmed as typed.
     */
    private fun normalizeRelationshipStatus(value: String): String = when (value.trim()) {
        getString(R.string.single) -> "Single"
        getString(R.string.married) -> "Married"
        getString(R.string.divorced) -> "Divorced"
        getString(R.string.in_relationship) -> "Relationship"
        else -> value.trim()
    }

    /**
     * City and country are joined with a space and trimmed, so "B" and "C" become "B C". When both
     * are blank, the displayed place text is sent instead.
     */
    private fun birthPlaceForApi(): String {
        if (cityName.isBlank() && countryName.isBlank()) return displayPlace
        return "$cityName $countryName".trim()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        handleBack()
    }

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
