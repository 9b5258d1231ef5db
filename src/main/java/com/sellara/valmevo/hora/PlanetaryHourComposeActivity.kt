/*
 * Hosts the planetary hours screen in Compose and owns the state it shows: the selected date,
 * whether the user picked it, whether it was shifted to the previous night, the place label and a
 * refresh counter. On start it shows the place cached in SharedPreferences. It then asks the
 * server for the user's saved settings, caches the place and timezone, and may move the date to
 * the current day at that place. Choosing a place goes through an activity result, which caches
 * the new place, fetches its timezone and then syncs settings. Dates picked in the dialog come
 * back through onDateSet.
 */
package com.sellara.valmevo.hora

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.DatePicker
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.placeSelection.PlaceSelectionActivity
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.model.timezone.TimeZone
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.service.ApiInterface
import com.sellara.valmevo.service.RetrofitService.ApiClient
import com.sellara.valmevo.service.RetrofitService.RequestBody
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonDatePickers
import com.sellara.valmevo.utils.ThemePreference
import java.util.Calendar
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlanetaryHourComposeActivity : BaseActivity(),
    DatePickerDialog.OnDateSetListener {

    /**
     * One RequestBody instance builds every timezone request made from this activity.
     */
    private val timezoneRequestBody = RequestBody()
    /**
     * Registered in onCreate, before the activity starts; openPlaceSelection depends on it being
     * initialized by then.
     */
    private lateinit var placeSelectionLauncher: ActivityResultLauncher<Intent>
    /**
     * Assigned in onCreate before getUserSetting is enqueued, because that callback and the place
     * result both write to it.
     */
    private lateinit var placePrefs: SharedPreferences

    /**
     * Backed by Compose state, so assigning it recomposes the screen; every change here assigns a
     * new Calendar rather than mutating the one held.
     */
    private var selectedDate by mutableStateOf(Calendar.getInstance())
    /**
     * Once true, a later settings response no longer resets the date to the place's current day.
     */
    private var isDateManuallySelected by mutableStateOf(false)
    private var isAutoShiftedByPreviousNight by mutableStateOf(false)

    private var placeLabel by mutableStateOf("")
    /**
     * Incremented after settings load, so the screen receives a changed parameter even when the
     * label text is unchanged.
     */
    private var placeRefreshToken by mutableStateOf(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        placePrefs = applicationContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        // Shows the cached label at once, with null mapped to an empty string, until the settings
        // response replaces it.
        placeLabel = placePrefs.getString("place", "") ?: ""
        getUserSetting()
        placeSelectionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data ?: return@registerForActivityResult
                val lat = data.getStringExtra("lat").orEmpty()
                val lang = data.getStringExtra("lang").orEmpty()
                val cityName = data.getStringExtra("city_name").orEmpty()
                val countryName = data.getStringExtra("country_name").orEmpty()
                // Country comes first and blanks are dropped, so country "X" with city "Y" gives
                // "X, Y", and a city alone gives just "Y".
                val placeName = listOf(countryName, cityName).filter { it.isNotBlank() }
                    .joinToString(", ")
                // Without both coordinates, nothing is saved and no timezone request is made.
                if (lat.isBlank() || lang.isBlank()) return@registerForActivityResult

                // apply() writes asynchronously, and the country is stored even when blank.
                placePrefs.edit()
                    .putString("place", placeName)
                    .putString("place_lat", lat)
                    .putString("place_lon", lang)
                    .putString("place_country", countryName)
                    .apply()

                placeLabel = placeName
                // "timeZone" is replaced only if this request succeeds, so until then the old
                // value stays beside the new coordinates.
                fetchTimezoneThenSyncSettings(
                    placeName = placeName,
                    latitude = lat,
                    longitude = lang
                )
            }
        }
        setContent {
            val isThemeLight = ThemePreference.isLightTheme(this@PlanetaryHourComposeActivity)
            ValmeVoTheme(true, !isThemeLight) {
                val themeColors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                // SideEffect runs after each successful composition, so the bar colors track the
                // current theme colors on every recomposition.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = themeColors.backgroundColor,
                        darkIcons = isThemeLight
                    )
                    systemUiController.setNavigationBarColor(
                        color = themeColors.backgroundColor,
                        darkIcons = isThemeLight
                    )
                    // Also sets the window's navigation bar color directly, besides going through
                    // the controller.
                    window.navigationBarColor = themeColors.backgroundColor.toArgb()
                }

                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    val title = stringResource(R.string.planetary_hours)
                    // Reading the state-backed properties here is what recomposes the screen when
                    // they change. Today and manual picks mark the date as manual and clear the
                    // auto-shift flag, while onDateChanged only swaps the date and leaves the
                    // manual flag as it is.
                    com.sellara.valmevo.hora.PlanetaryHourScreen(
                        title = title,
                        selectedDate = selectedDate,
                        isDateManuallySelected = isDateManuallySelected,
                        isAutoShiftedByPreviousNight = isAutoShiftedByPreviousNight,
                        placeLabel = placeLabel,
                        placeRefreshToken = placeRefreshToken,
                        onDateChanged = { selectedDate = it },
                        onAutoShiftedChanged = { isAutoShiftedByPreviousNight = it },
                        onTodayClicked = { today ->
                            selectedDate = today
                            isDateManuallySelected = true
                            isAutoShiftedByPreviousNight = false
                        },
                        onManualDateSelected = { manualDate ->
                            selectedDate = manualDate
                            isDateManuallySelected = true
                            isAutoShiftedByPreviousNight = false
                        },
                        onShowDatePicker = { showDatePicker() },
                        onBackClick = { finish() },
                        innerPadding = innerPadding,
                        onPlaceClick = ::openPlaceSelection
                    )
                }
            }
        }
    }


    private fun openPlaceSelection() {
        // The result handler reads the extras "lat", "lang", "city_name" and "country_name" from
        // the returned intent.
        val intent = Intent(this, PlaceSelectionActivity::class.java)
        placeSelectionLauncher.launch(intent)
    }

    private fun fetchTimezoneThenSyncSettings(
        placeName: String,
        latitude: String,
        longitude: String
    ) {
        val apiInterface = ApiClient.createService(ApiInterface::class.java)
        apiInterface.getTimeZoneData(timezoneRequestBody.getTimeZoneApi(latitude, longitude))
            .enqueue(object : Callback<TimeZone?> {
                override fun onResponse(call: Call<TimeZone?>, response: Response<TimeZone?>) {
                    if (response.isSuccessful && response.body() != null) {
                        // The value goes through Double to text, so 5 is stored as "5.0". If the
                        // field is null, this yields an empty string and the method stops.
                        val placeTimezone = response.body()?.timezone?.toDouble()?.toString().orEmpty()
                        if (placeTimezone.isBlank()) return
                        placePrefs.edit().putString("timeZone", placeTimezone).apply()
                        // Reached only after the timezone is stored, and the settings sync gets
                        // that same string.
                        fetchAndPersistUserSetting(placeName, latitude, longitude, placeTimezone)
                    }
                }

                // On failure nothing is stored and no settings sync follows.
                override fun onFailure(call: Call<TimeZone?>, t: Throwable) = Unit
            })
    }

    /**
     * Passes the place data, the same API interface and this activity to
     * FetchAndPersistUserSettingCallback, which handles the settings response.
     */
    private fun fetchAndPersistUserSetting(
        placeName: String,
        latitude: String,
        longitude: String,
        placeTimezone: String
    ) {
        val getAppApiInterface = RetroApiClient.createService(RetrofitApiInterface::class.java)
        val call = getAppApiInterface.getUserSetting()
        call.enqueue(
            FetchAndPersistUserSettingCallback(getAppApiInterface, placeName, latitude, longitude, placeTimezone, this)
        )
    }

    private fun getUserSetting() {
        val getAppApiInterface = RetroApiClient.createService(RetrofitApiInterface::class.java)
        getAppApiInterface.getUserSetting().enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (!response.isSuccessful || response.body() == null) return

                // Converts the Gson tree to text and parses it again with org.json, so missing
                // keys below read as empty strings.
                val jsonObject = JSONObject(response.body().toString())
                // Without a "response" object, neither the label, the cache nor the date changes.
                val responseObject = jsonObject.optJSONObject("response") ?: return
                val placeName = responseObject.optString("place", "")
                val latitude = responseObject.optString("lat", "")
                val longitude = responseObject.optString("lon", "")
                val rawPlaceTimezone = responseObject.optString("tzone", "")

                // Missing keys still overwrite the label and the cache with empty strings. "tzone"
                // is stored as received, unlike the place-selection path, which stores the Double
                // text.
                placeLabel = placeName
                placePrefs.edit()
                    .putString("place", placeName)
                    .putString("place_lat", latitude)
                    .putString("place_lon", longitude)
                    .putString("timeZone", rawPlaceTimezone)
                    .apply()

                // Only move the date to the place's current day if the user hasn't picked one.
                if (!isDateManuallySelected) {
                    resetSelectedDateForPlace(rawPlaceTimezone)
                }
                // Bumped on every parsed response, whether or not the date moved.
                placeRefreshToken++
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) = Unit
        })
    }

    private fun resetSelectedDateForPlace(rawPlaceTimezone: String) {
        // If the timezone text can't be parsed, the selected date is left unchanged.
        val offsetMillis = parseSettingsTimezoneOffsetMillis(rawPlaceTimezone) ?: return
        // Keeps the calendar returned for that offset and only sets its instant to now, so its day
        // fields give the current date in that calendar's zone.
        selectedDate = calendarForOffsetMillis(offsetMillis).apply { timeInMillis = System.currentTimeMillis() }
    }

    private fun showDatePicker() {
        // The month is passed as Calendar's zero-based value, the same convention onDateSet
        // receives.
        val appCompactDatePickerDialog = CommonDatePickers.newInstance(
            selectedDate.get(Calendar.DAY_OF_MONTH),
            selectedDate.get(Calendar.MONTH),
            selectedDate.get(Calendar.YEAR)
        )

        // The tag names the dialog fragment in the fragment manager.
        appCompactDatePickerDialog.show(supportFragmentManager, DATE_PICKER_TAG)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Cloning keeps the time of day and the zone of the current selection, and assigning a new
        // object makes the state change visible. For example, month 0 sets January.
        selectedDate = (selectedDate.clone() as Calendar).apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        isDateManuallySelected = true
        isAutoShiftedByPreviousNight = false
    }

    companion object {
        private const val DATE_PICKER_TAG = "PLANETARY_HOUR_DATE_PICKER"
        /**
         * Public constants holding intent extra key names.
         */
        const val EXTRA_USED_PREVIOUS_NIGHT = "extra_used_previous_night"
        const val EXTRA_HORA_JSON = "extra_planetary_hora_json"
        const val EXTRA_PREVIOUS_DAY_HORA_JSON = "extra_previous_day_hora_json"
        const val EXTRA_ACTIVE_PERIOD = "extra_active_period"
        const val EXTRA_ACTIVE_TIME_RANGE = "extra_active_time_range"
    }
}
