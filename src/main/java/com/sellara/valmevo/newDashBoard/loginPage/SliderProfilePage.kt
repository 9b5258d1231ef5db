/*
 * Runs a six-step onboarding wizard that collects gender and relationship status, first name, last
 * name, birth date, birth time and birth place, then posts a new profile to the server.
 * layoutNumber records the current step, from 0 to 5. The proceed button, the back button and the
 * system back key each move between the step layouts with slide animations and decide per step
 * whether proceed is shown. Birth place comes from one of three pickers chosen by flags in
 * "app_preferences"; each one fills blat, blon, cityName and countryName, and the time zone is
 * then taken as 5.5 for India, requested through AddProfileViewModel and observed in
 * observationChanged, or sent to SearchTimeZoneCallback. Date, time and advanced-setting results
 * come back through onDateSet, onTimeSet and finish, and the last step's addProfileApiData sends
 * all collected fields in one JSON body.
 */
package com.sellara.valmevo.newDashBoard.loginPage

import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TimePicker
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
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
import com.sellara.valmevo.databinding.ActivitySliderProfilePageBinding
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.service.ApiInterface
import com.sellara.valmevo.service.RetrofitService.ApiClient
import com.sellara.valmevo.service.RetrofitService.RequestBody
import com.sellara.valmevo.utils.CommonDatePickers
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.CommonTimePicker

import java.util.Calendar

/**
 * The activity is its own click listener for every button and the receiver of the date, time and
 * advance-setting callbacks, so all wizard state lives in the fields below and is shared by those
 * handlers.
 */
class SliderProfilePage : AppCompatActivity(), View.OnClickListener, DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener, RadioGroup.OnCheckedChangeListener, AdvanceSettingDialog.OnMyDialogResult {
    /**
     * Progress dialog shown on the last step before addProfileApiData and while a Places
     * autocomplete result is handled.
     */
    lateinit var dialog: ProgressDialog
    private lateinit var addProfileViewModel: AddProfileViewModel
    lateinit var binding: ActivitySliderProfilePageBinding
    private var bday = 0
    private var bhour = -1
    /**
     * bHour and bMinute keep the last time picked in the time dialog and start at 0 rather than
     * the current time, so they are what unchecking "unknown time" restores; with nothing picked
     * that shows getHour("0","0"), i.e. "12:0" plus the am string.
     */
    private var bHour = 0
    private var bmin = -1
    private var bMinute = 0
    private var bmonth = 0
    private var byear = 0
    /**
     * -1.0, -1.0 and -99.0 mark "not resolved yet"; finish, step 4 of proceed, the India branch
     * and updateProceedButtonVisibility hide proceed while any of the three still holds its start
     * value.
     */
    var blat = -1.0
    var blon = -1.0
    var btz = -99.0

    /**
     * Step 5 submits only when both cityName and countryName are non-empty; the geo-location
     * picker stores the country with a leading comma, so Paris and France become "Paris" and
     * ",France" and birth_place is sent as "Paris ,France".
     */
    var cityName = ""
    /**
     * Counts text changes with more than one non-blank character since the last reset; proceed
     * only slides in when it is 0, so the animation plays once per run of typing. Each step change
     * resets it.
     */
    private var countText = 0
    var countryName = ""
    /**
     * 0, 1 and 2 map to "Male", "Female" and "Other" in addProfileApiData.
     */
    private var gender = 0
    var bgender = 0
    /**
     * tD, tM, tY, tH and tMin are the birth values actually sent; tM is zero-based like
     * Calendar.MONTH. All five start as the current date and time in setTodayCalender.
     */
    var tMin = 0
    var tM = 0
    var tH = 0
    var tY = 0
    var tD = 0
    /**
     * Sent as is_unknown_time; while true, tH and tMin are pinned to 12:00.
     */
    private var unknownTimeBoolean = false

    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Holds the location provider flags and google_api_key read when the birth place is tapped.
     */
    private lateinit var sharedPreference: SharedPreferences
    /**
     * Request code for PlaceSelectionActivity, matched in onActivityResult next to the Places code
     * 9.
     */
    private val PLACE_REQUEST_CODE: Int = 121
    /**
     * Extra "question_page_key" from the starting intent; when the extra is missing, toString on
     * the null value yields the text "null".
     */
    lateinit var value: String
    /**
     * Stays null until a relationship option is tapped; step 0 will not advance while it is null.
     */
    private var relationshipStatus : String ?= null
    /**
     * 0 gender and relationship, 1 first name, 2 last name, 3 birth date, 4 birth time, 5 birth
     * place.
     */
    private var layoutNumber = 0
    private var genderSelected = false
    /**
     * Builds the time zone request sent after a geo-location result.
     */
    private var apiRequestBody = RequestBody()
    var firstProfile = false
    /**
     * Saved profiles loaded in onCreate; an empty list sets firstProfile.
     */
    private lateinit var userProfileList: List<NewProfileListModel>

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which registerForActivityResult requires. It receives the SearchGeoLocation result started
     * from geoLocation.
     */
    private val searchActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Handle the result data
            val data: Intent? = result.data
            val selectedLocation = data?.getStringExtra("selected_location")
            val selectedCountry = data?.getStringExtra("selected_country")
            val selectedCity = data?.getStringExtra("selected_city")
            val selectedCounty = data?.getStringExtra("selected_region")
            // Because of data?., these are null only when no result intent came back; an intent
            // without the extras gives 0.0.
            val selectedLang = data?.getDoubleExtra("lon", 0.0)
            val selectedLat = data?.getDoubleExtra("lat", 0.0)

            if (selectedLocation != null) {
                binding.birthPlaceText.text = selectedLocation
                Toast.makeText(this, selectedLocation, Toast.LENGTH_SHORT).show()
            }

            // City and country are taken only when the region extra is also present, although the
            // region itself is not stored.
            if (selectedCountry != null && selectedCity != null && selectedCounty != null){
                cityName = selectedCity.toString()
                countryName = ",$selectedCountry"
            }

            // With a null result intent both checks fail and blat and blon keep their earlier
            // values.
            if (selectedLat != null){
                blat = selectedLat
            }
            if (selectedLang != null) {
                blon= selectedLang
            }
            Log.d("LAT_LOG", ": $blat & $blon")


            // btz is not set here; the time zone request goes out with the picked coordinates as
            // text and its response is handled by SearchTimeZoneCallback, which is given this
            // activity.
            ApiClient.createService(ApiInterface::class.java)
                .getTimeZoneData(apiRequestBody.getTimeZoneApi(selectedLat.toString(), selectedLang.toString())).enqueue(
                    SearchTimeZoneCallback(this@SliderProfilePage))
        }
    }



    /**
     * Views must be inflated before setTodayCalender and setGenderAnimation write into them, and
     * the ViewModel must exist before observationChanged subscribes to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySliderProfilePageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Status bar and navigation bar get the same fixed color.
        window.statusBarColor = Color.parseColor("#1f002b")
        window.navigationBarColor = Color.parseColor("#1f002b")

        value = intent.getStringExtra("question_page_key").toString()
        Log.d("VALUESSS", "onCreate: value: "+value)
        dialog = ProgressDialog(this, R.style.CustomProgressDialog)
        dialog.setMessage(resources.getString(R.string.please_wait))
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        sharedPreference = getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        addProfileViewModel = ViewModelProvider(this)[AddProfileViewModel::class.java]
        // Seeds date and time with now, so a user who never opens the pickers submits the current
        // date and time.
        setTodayCalender()
        setGenderAnimation()
        // Both name fields share one countText, so the counter resets on every step change.
        setEditTextListener(binding.fName)
        setEditTextListener(binding.lName)
        // firstProfile is true only when no profiles are stored yet.
        userProfileList = ProfileListManager.getUserProfiles(this)
        if (userProfileList.isEmpty()){
            firstProfile = true
        }

        binding.male.setOnClickListener(this)
        binding.female.setOnClickListener(this)
        binding.other.setOnClickListener(this)
        binding.proceed.setOnClickListener(this)
        binding.back.setOnClickListener(this)

        binding.birthDate.setOnClickListener(this)
        binding.birthTime.setOnClickListener(this)
        binding.birthPlace.setOnClickListener(this)
        binding.advanceSettings.setOnClickListener(this)
        binding.skip.setOnClickListener(this)
        binding.relationshipSingle.setOnClickListener(this)
        binding.relationshipMarried.setOnClickListener(this)
        binding.relationshipInRelationship.setOnClickListener(this)
        binding.relationshipDivorced.setOnClickListener(this)

        // Checking "unknown time" sends 12:00 and locks the time button; unchecking restores bHour
        // and bMinute, which replaces the seeded current time with the last picked time (00:00 if
        // none was picked).
        binding.unknownTime.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                tH = 12
                tMin = 0
                binding.birthTimeText.text = "-- : --"
                binding.birthTime.isEnabled = false
                unknownTimeBoolean = true
            } else {
                unknownTimeBoolean = false
                tH = bHour
                tMin = bMinute
                binding.birthTimeText.text = getHour(bHour.toString(), bMinute.toString())
                binding.birthTime.isEnabled = true
            }
        }

        observationChanged()

    }

    /**
     * Result of AdvanceSettingDialog: the three values overwrite the picker results, and placeName
     * is ignored. Proceed stays hidden if any value is still at its start marker, otherwise it is
     * animated and shown.
     */
    override fun finish(lat: Double, lang: Double, tz: Double, placeName: String) {
        blat = lat
        blon = lang
        btz = tz
        if (blat == -1.0 || blon == -1.0 || btz == -99.0) {
            binding.proceed.visibility = View.GONE
            return
        }
        slideLeftOutFancyButtonAnimation(binding.proceed)
        binding.proceed.visibility = View.VISIBLE
    }

    /**
     * One dispatcher for every registered view, keyed by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Back moves one step down; the button is hidden on step 0, so there is no case 0.
            R.id.back -> {
                when (layoutNumber) {
                    1 -> {
                        keyboard(binding.fName)
                        layoutNumber = 0
                        slideRightOutAnimation(binding.firstNameLayout)
                        slideRightInAnimation(binding.genderSelectionLayout)
                        countText = 0
                        binding.back.visibility = View.GONE
                        binding.skip.visibility = View.INVISIBLE
                        // Runs after layoutNumber is set back to 0, so the step-0 guard passes and
                        // proceed reflects the current gender and relationship choices.
                        updateProceedForFirstStep()
                        if (isKeyBoardShow()) {
                            hideSoftKeyboard(binding.fName)
                        }
                    }

                    2 -> {
                        keyboard(binding.fName)
                        layoutNumber = 1
                        slideRightOutAnimation(binding.lastNameLayout)
                        slideRightInAnimation(binding.firstNameLayout)
                        binding.skip.visibility = View.INVISIBLE
                        binding.proceed.visibility = View.VISIBLE
                        countText = 0
                        binding.back.visibility = View.VISIBLE
                        // Proceed is already visible; the slide-in plays again only when the first
                        // name has at least 3 characters.
                        if(binding.fName.text.toString().length > 2){
                            slideLeftInFancyButtonAnimation(binding.proceed)
                            binding.proceed.visibility = View.VISIBLE
                        }
                        if (isKeyBoardShow()) {
                            hideSoftKeyboard(binding.lName)
                        }

                    }

                    // Returning to the last-name step focuses lName and requests the soft keyboard
                    // for it.
                    3 -> {
                        layoutNumber = 2
                        keyboard(binding.lName)
                        binding.lName.requestFocus()
                        val inputMethodManager =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.showSoftInput(binding.lName, InputMethodManager.SHOW_IMPLICIT)
                        slideRightOutAnimation(binding.birthDateLayout)
                        slideRightInAnimation(binding.lastNameLayout)
                        binding.skip.visibility = View.INVISIBLE
                        binding.proceed.visibility = View.VISIBLE
                        countText = 0
                        binding.back.visibility = View.VISIBLE
                        if(binding.lName.text.toString().length > 2){
                            slideLeftInFancyButtonAnimation(binding.proceed)
                            binding.proceed.visibility = View.VISIBLE
                        }
                        if (isKeyBoardShow()){
                            hideSoftKeyboard(binding.lName)
                        }
                    }

                    // The date step always offers proceed, since a date is always present from the
                    // seed or the picker.
                    4 -> {
                        layoutNumber = 3
                        slideRightOutAnimation(binding.birthTimeLayout)
                        slideRightInAnimation(binding.birthDateLayout)
                        countText = 0
                        binding.back.visibility = View.VISIBLE
                        binding.skip.visibility = View.VISIBLE
                        slideLeftInFancyButtonAnimation(binding.proceed)
                        binding.proceed.visibility = View.VISIBLE
                    }

                    // skip is set INVISIBLE and then VISIBLE, so it ends visible on the time step.
                    5 -> {
                        layoutNumber = 4
                        binding.skip.visibility = View.INVISIBLE
                        slideRightOutAnimation(binding.birthPlaceLayout)
                        slideRightInAnimation(binding.birthTimeLayout)
                        countText = 0
                        binding.back.visibility = View.VISIBLE
                        binding.skip.visibility = View.VISIBLE
                        slideLeftInFancyButtonAnimation(binding.proceed)
                        binding.proceed.visibility = View.VISIBLE
                    }
                }
            }

            R.id.male -> {
                gender = 0
                genderSelected = true
                setGenderSelection(binding.maleIcon)
            }

            R.id.female -> {
                gender = 1
                genderSelected = true
                setGenderSelection(binding.femaleIcon)
            }

            R.id.other -> {
                gender = 2
                genderSelected = true
                setGenderSelection(binding.otherIcon)
            }

            // These strings are sent verbatim as relationship_status.
            R.id.relationshipSingle -> {
                setRelationshipSelection(binding.relationshipSingleContainer, "Single")
            }

            R.id.relationshipMarried -> {
                setRelationshipSelection(binding.relationshipMarriedContainer, "Married")
            }

            R.id.relationshipInRelationship -> {
                setRelationshipSelection(binding.relationshipInRelationshipContainer, "InRelationship")
            }

            R.id.relationshipDivorced -> {
                setRelationshipSelection(binding.relationshipDivorcedContainer, "Divorced")
            }

            // countText is reset so the next step's text watcher can play the proceed animation
            // again.
            R.id.proceed -> {
                logEditTextValues()
                countText = 0
                when (layoutNumber) {
                    // Step 0 advances only when both a gender and a relationship status are
                    // chosen; otherwise the tap does nothing.
                    0 -> {
                        if (!(genderSelected && relationshipStatus != null)) {
                            return
                        }
                        slideLeftOutAnimation(binding.genderSelectionLayout)
                        slideLeftInAnimation(binding.firstNameLayout)
                        layoutNumber = 1
                        keyboard(binding.fName)
                        binding.back.visibility = View.VISIBLE
                        // Example: arriving with "Al" (length 2) hides proceed, and typing a third
                        // character brings it back through the text watcher, which needs more than
                        // one non-blank character.
                        if (binding.fName.text.toString().length > 2) {
                            slideRightInFancyButtonAnimation(binding.proceed)
                            binding.proceed.visibility = View.VISIBLE
                        } else {
                            binding.proceed.visibility = View.GONE
                        }
                    }

                    1 -> {
                        slideLeftOutAnimation(binding.firstNameLayout)
                        slideLeftInAnimation(binding.lastNameLayout)
                        layoutNumber = 2
                        keyboard(binding.lName)
                        if(binding.lName.text.toString().length > 2){
                            slideLeftInFancyButtonAnimation(binding.proceed)
                            binding.proceed.visibility = View.VISIBLE
                        }else{
                            binding.proceed.visibility = View.GONE
                        }

                        // The label becomes the first name followed by the last-name prompt
                        // string, with nothing in between.
                        try {
                            binding.lNameLabel.text =
                                (binding.fName.text).toString() + resources.getString(R.string.what_is_your_last_name)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        if (isKeyBoardShow()) {
                            hideSoftKeyboard(binding.fName)
                        }
                    }

                    // No length check on the last name here; the text watcher controls proceed on
                    // step 2.
                    2 -> {
                        // Last name is filled
                        slideLeftOutAnimation(binding.lastNameLayout)
                        slideLeftInAnimation(binding.birthDateLayout)
                        layoutNumber = 3
                        binding.skip.visibility = View.INVISIBLE
                        binding.proceed.visibility = View.VISIBLE
                        try {
                            binding.dateLabel.text =
                                (binding.fName.text).toString() + resources.getString(R.string.select_your_birth_date)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        slideLeftInFancyButtonAnimation(binding.proceed)
                        binding.proceed.visibility = View.VISIBLE
                        if (isKeyBoardShow()) {
                            hideSoftKeyboard(binding.lName)
                        }
                    }

                    3 -> {
                        // Birth date is filled
                        slideLeftOutAnimation(binding.birthDateLayout)
                        slideLeftInAnimation(binding.birthTimeLayout)
                        layoutNumber = 4
                        binding.skip.visibility = View.INVISIBLE
                        try {
                            binding.timeLabel.text =
                                (binding.fName.text).toString() + resources.getString(R.string.select_your_birth_time)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        slideLeftInFancyButtonAnimation(binding.proceed)
                        binding.proceed.visibility = View.VISIBLE
                    }

                    // Hides proceed until a place picker, finish or the time zone observer
                    // supplies all three location values.
                    4 -> {
                        // Birth time is filled
                        slideLeftOutAnimation(binding.birthTimeLayout)
                        slideLeftInAnimation(binding.birthPlaceLayout)
                        layoutNumber = 5
                        binding.skip.visibility = View.INVISIBLE
                        if (blat == -1.0 || blon == -1.0 || btz == -99.0) {
                            binding.proceed.visibility = View.GONE
                            return
                        }
                        // The button reads "continue" on the last step; onBackPressed from step 5
                        // sets it back to the proceed text.
                        binding.proceed.text = resources.getString(R.string.continue_string)
                        slideLeftInFancyButtonAnimation(binding.proceed)
                        binding.proceed.visibility = View.VISIBLE
                    }

                    // A Google result whose address has no ", " leaves countryName empty, so this
                    // branch only shows the toast until another place is picked.
                    5 -> {
                        if (cityName.isNotEmpty() && countryName.isNotEmpty()) {
                           dialog.show()
                            addProfileApiData()
                        } else {
                            Toast.makeText(this, "Please select your birth place.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            R.id.birthDate -> birthDatePicker()
            R.id.birthTime -> birthTimePicker()
            // The google flag takes priority over the geo-code flag; with neither set, or if
            // anything throws, PlaceSelectionActivity is opened.
            R.id.birthPlace -> {
                try {
                    if (sharedPreference.getBoolean("google_location_is_active", false)){
                        googlePlaceSelector()
                    }
                    else if(sharedPreference.getBoolean("geo_code_location_is_active", false)){
                        geoLocation()
                    }
                    else{
                        val intent = Intent(this, PlaceSelectionActivity::class.java)
                        startActivityForResult(intent, PLACE_REQUEST_CODE)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                    val intent = Intent(this, PlaceSelectionActivity::class.java)
                    startActivityForResult(intent, PLACE_REQUEST_CODE)
                }
            }

            // The dialog starts from the current location, time zone and place text, and returns
            // through finish.
            R.id.advanceSettings -> {
                val fm: FragmentManager = supportFragmentManager
                AdvanceSettingDialog.newInstance(blat, blon, btz, binding.birthPlaceText.text.toString()).show(fm, "ADVANCE SETTINGS")

            }
            // Leaves for the dashboard and finishes this activity without sending the profile.
            R.id.skip -> {
                startActivity(Intent(this, MainDashBoard::class.java))
                finish()
            }
        }
    }

    private fun geoLocation() {
        val intent = Intent(this, SearchGeoLocation::class.java)
        searchActivityLauncher.launch(intent)
    }


    /**
     * Converts a 24-hour value to 12-hour text. "0" gives "12:" plus the raw minute and the am
     * string, so ("0","5") is "12:5 am"; 12 gives "12 :" plus the minute and the pm string; 1 to
     * 11 and 13 and up go through CommonFuctions.padZero with literal AM or PM. A negative hour
     * returns null, and non-numeric text throws from toInt.
     */
    private fun getHour(hour: String, min: String): String? {
        val hour1 = hour.toInt()
        return if (hour1 == 0) {
            "12:$min ${resources.getString(R.string.am)}"
        } else if (hour1 == 12) {
            "12 :$min ${resources.getString(R.string.pm)}"
        } else if (hour1 in 1..11) {
            "${CommonFuctions.padZero(hour1)}:${CommonFuctions.padZero(min.toInt())} AM"
        } else if (hour1 > 12) {
            "${CommonFuctions.padZero(hour1 - 12)}:${CommonFuctions.padZero(min.toInt())} PM"
        } else {
            null
        }
    }

    /**
     * DatePicker months are zero-based: picking 5 March 2000 gives month 2, so tM becomes 2, the
     * label reads "05 / 03 / 2000", and addProfileApiData later sends 3.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        tD = dayOfMonth
        tY = year
        val dayStr = if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"
        val monthStr = if ((month + 1) < 10) "0${month + 1}" else "${month + 1}"
        tM = month
        binding.birthDateText.text = "$dayStr / $monthStr / $year"
    }

    /**
     * Updates both the value that is sent (tH, tMin) and the value that unchecking "unknown time"
     * restores (bHour, bMinute).
     */
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        bHour = hourOfDay
        tH = hourOfDay
        bMinute = minute
        tMin = minute
        var displayHour = hourOfDay

        // In 12-hour view, 15:07 shows as hour 3 with the pm string, and 0:30 as hour 12 with the
        // am string; in 24-hour view no suffix is added.
        val amPm: String = if (!view.is24HourView) {
            if (hourOfDay > 12) {
                displayHour -= 12
                " " + resources.getString(R.string.pm)
            } else if (hourOfDay == 12) {
                " " + resources.getString(R.string.pm)
            } else if (hourOfDay == 0) {
                displayHour = 12
                " " + resources.getString(R.string.am)
            } else {
                " " + resources.getString(R.string.am)
            }
        } else {
            ""
        }

        // amPm already begins with a space, so 12-hour text has two spaces before the suffix, e.g.
        // "03 : 07  PM".
        val hourStr = if (displayHour < 10) "0${displayHour}" else "${displayHour}"
        val minuteStr = if (minute < 10) "0$minute" else "$minute"

        binding.birthTimeText.text = "$hourStr : $minuteStr $amPm"
    }


    /**
     * True while the focused view holds an active text input connection, which is used here as the
     * test for a visible keyboard.
     */
    private fun isKeyBoardShow(): Boolean {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        return imm.isAcceptingText
    }
    private fun hideSoftKeyboard(editText: EditText) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
    /**
     * Places is initialized only when a non-empty key is stored. ADDRESS and LAT_LNG are requested
     * because the result handler reads place.address and place.latLng, and request code 9 routes
     * the result there.
     */
    private fun googlePlaceSelector() {
        if (sharedPreference.getString("google_api_key", "") != "") {
            val apiKey = sharedPreference.getString("google_api_key", "")
            apiKey?.let { Places.initialize(applicationContext, it) }
        }

        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)

        // Start the autocomplete intent.
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
            .build(this)
        startActivityForResult(intent, 9)
    }

    /**
     * The date label here shows an unpadded day and month, e.g. day 5 with month index 2 shows "5
     * / 3 / " and the year, unlike the padded format of onDateSet.
     */
    private fun setTodayCalender() {
        val calendar = Calendar.getInstance()
        tD = calendar[Calendar.DAY_OF_MONTH]
        tM = calendar[Calendar.MONTH]
        tY = calendar[Calendar.YEAR]
        tH = calendar[Calendar.HOUR_OF_DAY]
        tMin = calendar[Calendar.MINUTE]


        // tM is zero-based, the displayed month is not
        binding.birthDateText.text = "" + tD + " / " + (tM + 1) + " / " + tY
        binding.birthTimeText.text = getHour("" + tH, "" + tMin)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Places autocomplete result; data is non-null on OK and on error, which is what the !!
        // calls rely on.
        if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                dialog.show()
                val place = Autocomplete.getPlaceFromIntent(data!!)
                blat = place.latLng.latitude
                blon = place.latLng.longitude
                binding.birthPlaceText.text = place.address
                val address: String = place.address
                // City and country are the last two comma parts: "A, B, C" gives city "B" and
                // country "C"; an address with no ", " falls back to the place name and an empty
                // country.
                val parts = address.split(", ")
                if (parts.size >= 2) {
                    cityName = parts[parts.size - 2]
                    countryName = parts.last()
                } else {
                    cityName = place.name ?: ""
                    countryName = ""
                }

                // The dialog is dismissed as soon as callTimeZone returns; the time zone itself
                // comes back through the timezoneResponse observer. The zero-based tM is passed as
                // it is.
                addProfileViewModel.callTimeZone(tD, tM, tY, blat, blon)
                dialog.dismiss()
            } else if (resultCode == AutocompleteActivity.RESULT_CANCELED) {
                dialog.dismiss()

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                dialog.dismiss()
                val status = Autocomplete.getStatusFromIntent(data!!)
                val message = status.statusMessage
                if (message != null) {
                    Log.i("status", message)
                }
            }
        } else if (requestCode == PLACE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val lat = data?.getStringExtra("lat")
                val lang = data?.getStringExtra("lang")
                cityName = data?.getStringExtra("city_name") ?: ""
                countryName = data?.getStringExtra("country_name") ?: ""
                blat = lat?.toDouble() ?: 0.0
                blon = lang?.toDouble() ?: 0.0
                binding.birthPlaceText.text = "$cityName $countryName"

                // India uses a fixed offset of 5.5 hours and skips the lookup, so proceed can be
                // shown at once; other countries wait for the ViewModel result.
                if (countryName == "India"){
                    btz = 5.5
                    if (blat == -1.0 || blon == -1.0 || btz == -99.0) {
                        binding.proceed.visibility = View.GONE
                        return
                    }
                    slideLeftInFancyButtonAnimation(binding.proceed)
                    binding.proceed.text = getString(R.string.continue_string)
                    binding.proceed.visibility = View.VISIBLE
                }else{
                    addProfileViewModel.callTimeZone(tD, tM, tY, blat, blon)
                }

            }else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                val status = Autocomplete.getStatusFromIntent(data!!)
                Log.i("status", status.statusMessage.toString())
            }
        }
    }

    /**
     * Observed with this activity as lifecycle owner. A null value is ignored; a response with no
     * error stores the time zone and shows "continue", while an error shows a toast and hides
     * proceed.
     */
    private fun observationChanged() {
        addProfileViewModel.timezoneResponse.observe(this, Observer {
            if (it != null){
                if(it.error==null){
                    btz = it.timeZonePost.timezone
                    slideLeftInFancyButtonAnimation(binding.proceed)
                    binding.proceed.text = getString(R.string.continue_string)
                    binding.proceed.visibility = View.VISIBLE
                }else{
                    Toast.makeText(this, R.string.something_went_wrong_please_try_again, Toast.LENGTH_SHORT).show()
                    binding.proceed.visibility = View.GONE
                }
            }
        })
    }

    /**
     * The local gender string shadows the int field; any value other than 0 or 1 is sent as
     * "Other".
     */
    private fun addProfileApiData(){
        val gender = when (gender) {
            0 -> "Male"
            1 -> "Female"
            else -> "Other"
        }

        // First and last name are joined with a single space, so an empty last name leaves a
        // trailing space, e.g. "Ana ".
        val combinedName = "${binding.fName.text} ${binding.lName.text}"
        // The stored zero-based month is sent one-based, e.g. tM 11 is sent as 12.
        val dMonth = tM + 1

        val addProfileRequestBody = JsonObject()
        addProfileRequestBody.addProperty("name", combinedName)
        addProfileRequestBody.addProperty("gender", gender)
        addProfileRequestBody.addProperty("relationship_status", this.relationshipStatus ?: "")
        addProfileRequestBody.addProperty("birth_date", tD)
        addProfileRequestBody.addProperty("birth_month", dMonth)
        addProfileRequestBody.addProperty("birth_year", tY)
        addProfileRequestBody.addProperty("birth_hour", tH)
        addProfileRequestBody.addProperty("birth_min", tMin)
        addProfileRequestBody.addProperty("birth_lat", blat)
        addProfileRequestBody.addProperty("birth_lon", blon)
        addProfileRequestBody.addProperty("birth_place", "$cityName $countryName")
        addProfileRequestBody.addProperty("birth_timezone", btz)
        addProfileRequestBody.addProperty("is_unknown_time", unknownTimeBoolean)

        Log.d("ADD_PROFILE_REQ_BODY", "addProfileApiData: $addProfileRequestBody")

        // The request is queued on a background call; AddProfileApiDataCallback gets the name,
        // gender text, this activity and the one-based month to handle the response.
        RetroApiClient.createService(RetrofitApiInterface::class.java).addProfileData(addProfileRequestBody).enqueue(
            AddProfileApiDataCallback(combinedName, gender, this, dMonth))
    }

    private fun logEditTextValues() {
        val fName = binding.fName.text.toString().trim()
        val lName = binding.lName.text.toString().trim()
        val edBirthDate = binding.birthDateText.text.toString().trim()
        val edBirthTime = binding.birthTimeText.text.toString().trim()
        val edBirthPlace = binding.birthPlaceText.text.toString().trim()
    }

    /**
     * Step 0 entrance: gender options slide in from opposite sides, and back and skip are hidden
     * because there is no earlier step. The relationship row loads its own Animation objects,
     * shared within the row.
     */
    private fun setGenderAnimation(){
        val slideLeftToRight = android.view.animation.AnimationUtils.loadAnimation(
            this,
            R.anim.slider_left_to_right
        )
        val slideRightToLeft = android.view.animation.AnimationUtils.loadAnimation(
            this,
            R.anim.slider_right_to_left
        )
        binding.male.visibility = View.VISIBLE
        binding.female.visibility = View.VISIBLE
        binding.other.visibility = View.VISIBLE
        binding.skip.visibility = View.INVISIBLE

        binding.male.startAnimation(slideLeftToRight)
        binding.female.startAnimation(slideRightToLeft)
        binding.back.visibility = View.GONE
        binding.other.startAnimation(slideRightToLeft)

        val slideLeftToRight2 = AnimationUtils.loadAnimation(this, R.anim.slider_left_to_right)
        val slideRightToLeft2 = AnimationUtils.loadAnimation(this, R.anim.slider_right_to_left)
        binding.relationshipSingle.visibility = View.VISIBLE
        binding.relationshipInRelationship.visibility = View.VISIBLE
        binding.relationshipMarried.visibility = View.VISIBLE
        binding.relationshipDivorced.visibility = View.VISIBLE

        binding.relationshipSingle.startAnimation(slideLeftToRight2)
        binding.relationshipInRelationship.startAnimation(slideLeftToRight2)
        binding.relationshipMarried.startAnimation(slideRightToLeft2)
        binding.relationshipDivorced.startAnimation(slideRightToLeft2)
    }

    /**
     * Only the tapped container gets the selected background, so exactly one option looks
     * selected; the proceed check runs again afterwards.
     */
    private fun setRelationshipSelection(selectedContainer: View, relationshipStatus: String) {
        this.relationshipStatus = relationshipStatus

        val containers = listOf(
            binding.relationshipSingleContainer,
            binding.relationshipMarriedContainer,
            binding.relationshipInRelationshipContainer,
            binding.relationshipDivorcedContainer
        )

        containers.forEach { container ->
            if (container == selectedContainer) {
                container.setBackgroundResource(R.drawable.white_background_with_curv_selected)
            } else {
                container.setBackgroundResource(R.drawable.light_purple_bacground_curve)
            }
        }

        updateProceedForFirstStep()
    }

    /**
     * Highlights only the tapped icon. The gender code itself is set by the caller in onClick
     * before this runs.
     */
    private fun setGenderSelection(icons: View) {
        val genderIcons = listOf(
            binding.maleIcon,
            binding.femaleIcon,
            binding.otherIcon
        )

        genderIcons.forEach { icon ->
            if (icon == icons) {
                icon.setBackgroundResource(R.drawable.white_bg_curv_with_border_2)
            } else {
                icon.setBackgroundResource(R.drawable.white_background_with_curv)
            }
        }

        updateProceedForFirstStep()
    }

    /**
     * Acts only on step 0, so gender or relationship taps on other steps cannot change proceed.
     */
    private fun updateProceedForFirstStep() {
        if (layoutNumber != 0) {
            return
        }

        if (genderSelected && relationshipStatus != null) {
            slideLeftInFancyButtonAnimation(binding.proceed)
            binding.proceed.visibility = View.VISIBLE
        } else {
            slideLeftOutFancyButtonAnimation(binding.proceed)
            binding.proceed.visibility = View.GONE
        }
    }

    /**
     * The In helpers make the layout visible and the Out helpers hide it; each call loads a fresh
     * Animation.
     */
    private fun slideLeftInAnimation(layout: RelativeLayout){
        val slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
        layout.startAnimation(slideLeftIn)
        layout.visibility = View.VISIBLE
    }
    private fun slideLeftOutAnimation(layout: RelativeLayout){
        val slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_left)
        layout.startAnimation(slideLeftOut)
        layout.visibility = View.GONE
    }
    private fun slideRightInAnimation(layout: RelativeLayout){
        val slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_right)
        layout.startAnimation(slideRightIn)
        layout.visibility = View.VISIBLE
    }
    private fun slideRightOutAnimation(layout: RelativeLayout){
        val slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right)
        layout.startAnimation(slideRightOut)
        layout.visibility = View.GONE
    }

    /**
     * The button helpers only animate; callers set visibility themselves.
     */
    private fun slideRightInFancyButtonAnimation(button: Button){
        val slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_right)
        button.startAnimation(slideRightIn)
    }

    private fun slideLeftInFancyButtonAnimation(button: Button){
        val slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
        button.startAnimation(slideLeftIn)
    }
    private fun slideLeftOutFancyButtonAnimation(button: Button){
        val slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_left)
        button.startAnimation(slideLeftOut)
    }

    /**
     * Posted to the view's queue so focus and the forced keyboard are requested after the current
     * UI work finishes.
     */
    private fun keyboard(text: EditText) {
        text.post {
            text.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(text, InputMethodManager.SHOW_FORCED)
        }
    }

    /**
     * The picker starts from the stored date with the month still zero-based.
     */
    private fun birthDatePicker(){
        val birthDatePicker = CommonDatePickers.newInstance(tD,tM, tY)
        birthDatePicker.show(supportFragmentManager, "DATE_PICKER")
    }

    /**
     * Hour comes from tH (12 while "unknown time" is checked) but the minute comes from bMinute,
     * the last picked minute.
     */
    private fun birthTimePicker(){
        val birthTimePicker = CommonTimePicker.newInstance(tH , bMinute)
        birthTimePicker.show(supportFragmentManager, "TIME_PICKER")
    }

    /**
     * Any change that leaves one non-blank character or fewer hides proceed at once and resets
     * countText.
     */
    private fun setEditTextListener(editTextListener: EditText) {
        editTextListener.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence, i: Int, i1: Int, i2: Int
            ) {}

            override fun onTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                charSequence?.let {
                    if (it.trim().length > 1) {
                        if (countText == 0) {
                            slideLeftInFancyButtonAnimation(binding.proceed)
                            binding.proceed.visibility = View.VISIBLE
                        }
                        countText++

                    } else {
                        countText = 0
                        slideLeftOutFancyButtonAnimation(binding.proceed)
                        binding.proceed.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    /**
     * Step 0 leaves the activity; other steps go one step back like the back button, but here the
     * name checks need more than three characters before proceed slides in.
     */
    override fun onBackPressed() {
        when (layoutNumber) {
            0 -> {
                super.onBackPressed()
            }

            1 -> {
                layoutNumber = 0
                slideRightOutAnimation(binding.firstNameLayout)
                slideRightInAnimation(binding.genderSelectionLayout)
                countText = 0
                binding.back.visibility = View.GONE
                binding.skip.visibility = View.INVISIBLE
                updateProceedForFirstStep()
                if (isKeyBoardShow()) {
                    hideSoftKeyboard(binding.fName)
                }
            }

            2 -> {
                layoutNumber = 1
                slideRightOutAnimation(binding.lastNameLayout)
                slideRightInAnimation(binding.firstNameLayout)
                countText = 0
                binding.back.visibility = View.VISIBLE
                binding.skip.visibility = View.INVISIBLE
                if(binding.fName.text.toString().length > 3){
                    slideRightInFancyButtonAnimation(binding.proceed)
                    binding.proceed.visibility = View.VISIBLE
                }
                if (isKeyBoardShow()) {
                    hideSoftKeyboard(binding.lName)
                }

            }

            3 -> {
                layoutNumber = 2
                slideRightOutAnimation(binding.birthDateLayout)
                slideRightInAnimation(binding.lastNameLayout)
                countText = 0
                binding.back.visibility = View.VISIBLE
                binding.skip.visibility = View.INVISIBLE
                if(binding.lName.text.toString().length > 3){
                    slideRightInFancyButtonAnimation(binding.proceed)
                    binding.proceed.visibility = View.VISIBLE
                }
                if (isKeyBoardShow()){
                    hideSoftKeyboard(binding.lName)
                }
            }

            4 -> {
                layoutNumber = 3
                slideRightOutAnimation(binding.birthTimeLayout)
                slideRightInAnimation(binding.birthDateLayout)
                countText = 0
                binding.back.visibility = View.VISIBLE
                binding.skip.visibility = View.INVISIBLE
                slideRightInFancyButtonAnimation(binding.proceed)
                binding.proceed.visibility = View.VISIBLE
            }

            // Leaving the place step restores the proceed text that step 4 changed to "continue".
            5 -> {
                layoutNumber = 4
                slideRightOutAnimation(binding.birthPlaceLayout)
                slideRightInAnimation(binding.birthTimeLayout)
                countText = 0
                binding.back.visibility = View.VISIBLE
                binding.skip.visibility = View.INVISIBLE
                binding.proceed.text = resources.getString(R.string.proceed)
                slideRightInFancyButtonAnimation(binding.proceed)
                binding.proceed.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Same rule as finish: proceed stays hidden until latitude, longitude and time zone are all
     * off their start markers.
     */
    fun updateProceedButtonVisibility() {
        if (blat == -1.0 || blon == -1.0 || btz == -99.0) {
            binding.proceed.visibility = View.GONE
        } else {
            slideRightInFancyButtonAnimation(binding.proceed)
            binding.proceed.visibility = View.VISIBLE
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
    }

}
