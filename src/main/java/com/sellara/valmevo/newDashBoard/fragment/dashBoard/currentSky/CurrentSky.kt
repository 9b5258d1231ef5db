/*
 * Shows sky data in two modes: "personalized" (transit), built from the selected profile's birth
 * data, and "general" (current sky), built from a saved or chosen place plus today's date and
 * time. When the view is created, today's date is written into startDate and endDate first. Then
 * an observer on the activity-scoped ProfileFlowViewModel fills the profile list and fires
 * personalRequest. The segment clicks, date bottom sheet callbacks and place-picker results change
 * the shared coordinate, timezone, date and type fields, then re-issue generalRequest or
 * personalRequest and reload CurrentSkyPlanet or CurrentSkyAspect into the child container.
 * Picking a place also chains a timezone lookup, a settings upload and a settings download that
 * ends in a moon-data request.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.currentSky

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.MoonCalendarRequest
import com.sellara.valmevo.activity.solarReturn.placeSelection.PlaceSelectionActivity
import com.sellara.valmevo.databinding.FragmentCurrentSkyBinding
import com.sellara.valmevo.model.timezone.TimeZone
import com.sellara.valmevo.model.transit.CurrentSkyGeneralRequest
import com.sellara.valmevo.newDashBoard.activity.NewProfileAndSettings
import com.sellara.valmevo.newDashBoard.bottomSheets.CommonDropDownBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.CommonDropDownBottomSheetViewModel
import com.sellara.valmevo.newDashBoard.bottomSheets.CurrentSkyBottomSheet
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.service.ApiInterface
import com.sellara.valmevo.service.RetrofitService.ApiClient
import com.sellara.valmevo.service.RetrofitService.RequestBody
import com.sellara.valmevo.utils.ThemePreference
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Serves as its own click listener, as the date callback for CurrentSkyBottomSheet and as the
 * profile-selection callback for ProfileListBottomSheetFragment, so all three sheets report back
 * into the same fields.
 */
class CurrentSky : Fragment(), View.OnClickListener, CurrentSkyBottomSheet.OnDateSelectedListener,
    ProfileClickListener

{
    // Scoped to the activity, so the profile list, the request results and the checked state are
    // shared with anything else in the same activity that reads this ViewModel.
    private val profileFlowViewModel: ProfileFlowViewModel by activityViewModels()
    // Holds "planet" or "aspect"; every reload after a mode, profile or place change reads it to
    // recreate the child fragment for the tab the user last chose.
    private var tabName: String = "planet"
    // Either "personalized" or "general"; after a place pick or a date-range change it decides
    // whether personalRequest or generalRequest is re-sent.
    private var type = "personalized"
    // Label shown in general mode; it is replaced by "city, country" once the timezone lookup for
    // a picked place succeeds.
    private var generalPlace: String = "London,England,United Kingdom"
    private lateinit var sharedPreferenceApp: SharedPreferences
    private lateinit var sharedPreference: SharedPreferences

    // Today's calendar fields, set by setTodayCalendar and used only by generalRequest; month is
    // zero-based as in Calendar.
    var day = 0
    var month = 0
    // One-based month for the request body, for example March gives month 2 and monthAdd 3.
    var monthAdd = 0
    var year = 0
    var hour = 0
    var minute = 0

    private var currentSkyIndicator: View? = null
    private var transitIndicator: View? = null

    private var apiRequestBody: RequestBody = RequestBody()
    // Both dates use the MM-dd-yyyy form produced by convertCalendarFormat. setTodayCalendar
    // leaves endDate as "" until a range is picked, and every request call unwraps them with !!,
    // so they must be set before any request is made.
    private var startDate: String? = null
    private var endDate: String? = null


    private lateinit var binding: FragmentCurrentSkyBinding
    // Personal-mode offset; it comes from the profile's birthTimezone on first load or from the
    // timezone lookup after a place pick, and stays null if neither has supplied a value yet.
    private var timeZone: Double? = null
    // Personal-mode coordinates. These defaults stay in use until a profile's birthLat or birthLon
    // parses, or until a place is picked.
    private var lat: Double = 51.507351
    private var lang: Double = -0.127758
    // Stays null until a place is picked; once set, it takes priority over the profile's birth
    // place in the place label for every profile.
    private var personalPlace: String? = null

    // Activity-scoped, so the picked time, date range and range-card state survive this fragment's
    // view being recreated.
    private lateinit var viewModel: CommonDropDownBottomSheetViewModel
    // 0 for the transit segment and 1 for current sky; passed to the dropdown sheet as its
    // preselected row.
    private var lastCheckedPos = 0
    // While true, each profile emission copies the profile's birth coordinates into lat and lang.
    // The timezone callback clears it, so a picked place is not overwritten by later profile
    // emissions.
    private var isFirstTime = true

    // lateinit: it is first assigned in the profile observer, and reading it earlier throws
    // UninitializedPropertyAccessException. The transit and current-sky click branches read it
    // only after checking isProfileAvailable.
    private lateinit var userProfileList: List<NewProfileListModel>
    private var isProfileAvailable: Boolean = false
    // Stays -1 until the observer resolves a profile id; every lookup in the list is keyed on it,
    // and a miss falls back to the ?: defaults.
    private var selectedProfileId: Int = -1

    // General-mode coordinates and offset, loaded from the "place_lat", "place_lon" and "timeZone"
    // preferences, or copied from a freshly picked place.
    private var generalLat: Double = 51.507351
    private var generalLang: Double = -0.127758
    private var generalTimeZone: Double? = null

    // Kept in a field so the dropdown created in showDropDownBottomSheet can be shown through the
    // non-null assertion right after construction.
    private var bottomSheetLayout: CommonDropDownBottomSheet? = null
    private var isCurrentSkySelected: Boolean = false
    private var isSdkGreaterThan35: Boolean = false
    // Serializes the settings map written to the "savedOptions" preference.
    private val gson = Gson()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        binding = FragmentCurrentSkyBinding.inflate(inflater, container, false)

        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs as soon as the view exists; the guard inside returns early if binding is
        // uninitialized or the fragment is detached.
        applyCurrentTheme()

        // True when the device runs API level 35 (VANILLA_ICE_CREAM) or higher.
        isSdkGreaterThan35 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM

        // Sends a Mixpanel "Page Viewed" event tagged with pageType "Transit" each time the view
        // is created.
        val mixpanel = Application.mixpanel
        val props = JSONObject()
        props.put("pageType", "Transit")

        // log the event
        mixpanel.track("Page Viewed", props)
        Log.d("PMixpanelTracking", "Event 'Page Viewed' sent with props: $props")

        // Obtained from the activity so the date bottom sheets and this fragment read and write
        // the same LiveData.
        viewModel =
            ViewModelProvider(requireActivity()).get(CommonDropDownBottomSheetViewModel::class.java)
        // "AppPrefs" holds the first-visit flag used in onHiddenChanged. "MyPrefs" holds the
        // place, coordinates, timezone and chart settings used throughout this class.
        sharedPreferenceApp = requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)

        sharedPreference = requireContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        Log.d("LAT_LANG_DATA", "onViewCreated: lat: $lat lang: $lang")
        // Must run after viewModel is assigned, because it reads viewModel.time. It must also run
        // before the profile observer is registered, because that observer calls personalRequest
        // with startDate!!.
        setTodayCalendar()
        // Replaces today's dates with a range already held in the ViewModel, if there is one.
        setDateSelected()
        currentSkyLivedata()
        // The back arrow closes the whole host activity, not just this fragment.
        binding.arrow.setOnClickListener {
            activity?.finish()

        }

        // Asks the shared ViewModel to load profiles; the observer below is what reacts to the
        // result.
        profileFlowViewModel.getUserProfile("1", requireContext())
        profileFlowViewModel.userProfileData.observe(viewLifecycleOwner) {
            // A non-empty emission switches on personalized mode. The list is then re-read from
            // ProfileListManager rather than taken from the emitted value, and the default profile
            // id is resolved against that list.
            if (it.isNotEmpty()) {
                isProfileAvailable = true
                userProfileList = ProfileListManager.getUserProfiles(requireContext())
                selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(
                    requireContext(), userProfileList
                )
                Log.d(
                    "BIRTHNAME",
                    "onViewCreated: ${userProfileList.find { it.id == selectedProfileId }?.name} ${
                        userProfileList.find { it.id == selectedProfileId }?.birthTimezone
                    }"
                )
                // Place label priority: a picked place first, then the profile's birth place, then
                // the "select current residence" prompt.
                if (personalPlace == null) {
                    binding.placeName.text = userProfileList.find { it.id == selectedProfileId }?.birthPlace
                        ?: binding.root.context.getString(R.string.select_current_residence)
                } else {
                    binding.placeName.text = personalPlace
                }

                if (isFirstTime) {
                    val selectedProfileId =
                        ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)
                    val profile = userProfileList.find { it.id == selectedProfileId }

                    lat = profile?.birthLat?.toDoubleOrNull() ?: lat
                    lang = profile?.birthLon?.toDoubleOrNull() ?: lang
                    timeZone = profile?.birthTimezone?.toDoubleOrNull()
                }

                // A saved place string from an earlier pick rebuilds the "change place" link text.
                val getPlace = sharedPreference.getString("place", "")
                if (!getPlace.isNullOrEmpty()) {
                    setPlaceText(sharedPreference.getString("place", ""))
                }

//              location saved in sharPreferences
                val latStr = sharedPreference.getString("place_lat", "")
                val longStr = sharedPreference.getString("place_lon", "")
                val timeZoneStr = sharedPreference.getString("timeZone", "")

                // General coordinates are loaded only when latitude, longitude and timezone are
                // all saved. If any of them fails to parse, for example a latitude of "abc",
                // general mode falls back to the personal lat, lang, timeZone and the profile's
                // birth place.
                if (latStr.isNullOrEmpty() || longStr.isNullOrEmpty() || timeZoneStr.isNullOrEmpty()) {
                    // Do nothing if any value is missing
                } else {
                    try {
                        generalLat = latStr.toDouble()
                        generalLang = longStr.toDouble()
                        generalTimeZone = timeZoneStr.toDouble()
                    } catch (e: NumberFormatException) {
                        Log.e(
                            "CoordinateParsing",
                            "Invalid coordinate format: lat=$latStr, lon=$longStr",
                            e
                        )
                        generalLang = lang
                        generalLat = lat
                        generalTimeZone = timeZone
                        generalPlace = userProfileList.find { it.id == selectedProfileId }?.birthPlace
                            ?: binding.root.context.getString(R.string.select_current_residence)
                    }
                }
                binding.profileName.text = userProfileList.find { it.id == selectedProfileId }?.name
                    ?: ""
                // Every emission puts the screen back into transit mode and sends a fresh
                // personalRequest. This includes the re-fetch triggered from onProfileClicked.
                lastCheckedPos = 0
                type = "personalized"
                binding.profileHead.visibility = View.GONE
                binding.ProfileLayout.visibility = View.VISIBLE
                // startDate was set by setTodayCalendar or setDateSelected above, and endDate may
                // still be "" here.
                personalRequest(lat, lang, startDate!!, endDate!!)
                profileFlowViewModel.setCheckedState(false)
                // Recreates the child for the current tab so it shows the new request's results.
                if (tabName == "planet") {
                    loadFragment(CurrentSkyPlanet())
                } else {
                    loadFragment(CurrentSkyAspect())
                }
                binding.ProfileLayout.visibility = View.VISIBLE
                binding.tablayout.visibility = View.VISIBLE
            } else {
                // With no profiles, the tabs and scroll content are hidden. The error text and
                // image stay tappable, and a tap opens NewAddProfile through onClick.
                isProfileAvailable = false
                binding.ProfileLayout.visibility = View.GONE
                binding.tablayout.visibility = View.GONE
                binding.errorTxt.visibility = View.VISIBLE
                binding.noProfileImg.visibility = View.VISIBLE

                binding.scrollView.visibility = View.GONE
                binding.errorTxt.text = getString(R.string.add_a_profile_to_get_started)
            }
        }

        // Both date cards start hidden; currentSkyLivedata shows the range card again when the
        // ViewModel's state is 1.
        binding.currentSkyDate.visibility = View.GONE
        binding.currentDateFromDataTo.visibility = View.GONE
        // Position 0 loads the planet list and position 1 the aspect list. The tab name is
        // remembered so that later mode or profile changes reload the same tab.
        binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        tabName = "planet"
                        loadFragment(CurrentSkyPlanet())
                    }

                    1 -> {
                        tabName = "aspect"
                        loadFragment(CurrentSkyAspect())
                    }
                }
                // Re-styling is needed because styleTabLayout colors each tab by comparing its
                // index with selectedTabPosition.
                applyCurrentTheme()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                applyCurrentTheme()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // All of these views route through onClick below and are told apart by view id.
        binding.place.setOnClickListener(this)
        binding.currentSkyDate.setOnClickListener(this)
        binding.currentDateFromDataTo.setOnClickListener(this)
        binding.ProfileLayout.setOnClickListener(this)
        binding.errorTxt.setOnClickListener(this)
        binding.noProfileImg.setOnClickListener(this)
        binding.newLlCurrentSky.setOnClickListener(this)
        binding.newLlTransit.setOnClickListener(this)
        binding.imgDownArrowDate.setOnClickListener(this)
        binding.llDateTime.setOnClickListener(this)
    }

    // Picks a light or dark palette from ThemePreference and paints the backgrounds, text, icons,
    // tabs, segments and system bars. It is called on resume, on un-hide, on tab changes and from
    // both request methods, so it must stay repeatable.
    private fun applyCurrentTheme() {
        // requireContext throws when the fragment is detached, and binding is lateinit, so the
        // method returns early in either case. Asynchronous callbacks may call it after the view
        // is gone.
        if (!::binding.isInitialized || !isAdded) return

        val isLight = ThemePreference.isLightTheme(requireContext())
        val backgroundColor = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_background else R.color.purple_bg)
        val surfaceColor = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_surface else R.color.white_15)
        val surfaceAltColor = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_surface_alt else R.color.light_transparent)
        val primaryTextColor = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_text_primary else R.color.white)
        val secondaryTextColor = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_text_secondary else R.color.lightGrey)
        val iconColor = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_icon else R.color.white)
        val buttonColor = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_button else R.color.white)

        binding.root.setBackgroundColor(backgroundColor)
        binding.topHeaderContent.backgroundTintList = ColorStateList.valueOf(backgroundColor)
        binding.scrollView.setBackgroundColor(backgroundColor)
        binding.fragmentContainer.setBackgroundColor(backgroundColor)
        binding.fragmentChangeContainer.setBackgroundColor(backgroundColor)

        binding.arrow.setColorFilter(iconColor)
        binding.txtSelectDate.setTextColor(secondaryTextColor)
        binding.newStartDate.setTextColor(primaryTextColor)
        binding.newEndDate.setTextColor(primaryTextColor)
        binding.setTime.setTextColor(primaryTextColor)
        binding.imgDownArrowDate.setColorFilter(iconColor)
        binding.viewDate.backgroundTintList = ColorStateList.valueOf(iconColor)

        binding.txtPlace.setTextColor(secondaryTextColor)
        binding.profileHead.setTextColor(secondaryTextColor)
        binding.ProfileLayout.backgroundTintList = ColorStateList.valueOf(surfaceColor)
        binding.arrowdown.setColorFilter(iconColor)
        binding.profileName.setTextColor(primaryTextColor)

        binding.currentSkyDate.setCardBackgroundColor(surfaceColor)
        binding.currentDateFromDataTo.setCardBackgroundColor(surfaceColor)
        binding.place.setCardBackgroundColor(surfaceColor)

        binding.cardDate.setCardBackgroundColor(buttonColor)
        binding.csDate.setTextColor(primaryTextColor)
        binding.csTime.setTextColor(primaryTextColor)
        binding.tvDate.setTextColor(if (isLight) ContextCompat.getColor(requireContext(), R.color.settings_light_button_text) else secondaryTextColor)
        binding.tvMonthYear.setTextColor(secondaryTextColor)
        binding.currentTime.setTextColor(secondaryTextColor)
        binding.imgArrow.setColorFilter(iconColor)

        binding.txtStartDate.setTextColor(primaryTextColor)
        binding.txtEndDate.setTextColor(primaryTextColor)
        binding.imgArrow2.setColorFilter(iconColor)
        binding.placeName.setTextColor(secondaryTextColor)

        binding.tablayout.backgroundTintList = ColorStateList.valueOf(surfaceColor)
        // The selected tab gets a filled pill background and an accent text color; unselected tabs
        // get a transparent background.
        styleTabLayout(
            selectedBackground = if (isLight) buttonColor else Color.WHITE,
            unselectedBackground = Color.TRANSPARENT,
            selectedText = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_button_text else R.color.purple_bg),
            unselectedText = secondaryTextColor
        )

        binding.errorTxt.setTextColor(secondaryTextColor)
        binding.noProfileImg.imageTintList = ColorStateList.valueOf(iconColor)

        // The segment colors come from each view's isSelected flag, so callers must set those
        // flags before calling this method.
        updateSegmentTheme(
            selectedBackground = if (isLight) buttonColor else Color.WHITE,
            unselectedBackground = surfaceAltColor,
            selectedTextColor = ContextCompat.getColor(requireContext(), if (isLight) R.color.settings_light_button_text else R.color.purple_bg),
            unselectedTextColor = secondaryTextColor
        )

        // Both system bars take the page background. The inset controller then switches to dark
        // bar icons when the theme is light, so the icons stay readable.
        requireActivity().window.statusBarColor = backgroundColor
        requireActivity().window.navigationBarColor = backgroundColor
        WindowCompat.getInsetsController(requireActivity().window, requireActivity().window.decorView)?.apply {
            isAppearanceLightStatusBars = isLight
            isAppearanceLightNavigationBars = isLight
        }
    }

    // Each segment's label is taken as its first child. If that child is not a TextView, the safe
    // cast yields null and only the background is restyled.
    @SuppressLint("ClickableViewAccessibility")
    private fun updateSegmentTheme(
        selectedBackground: Int,
        unselectedBackground: Int,
        selectedTextColor: Int,
        unselectedTextColor: Int
    ) {
        styleSegment(
            container = binding.newLlCurrentSky,
            label = binding.newLlCurrentSky.getChildAt(0) as? TextView,
            isSelected = binding.newLlCurrentSky.isSelected,
            selectedBackground = selectedBackground,
            unselectedBackground = unselectedBackground,
            selectedTextColor = selectedTextColor,
            unselectedTextColor = unselectedTextColor
        )
        styleSegment(
            container = binding.newLlTransit,
            label = binding.newLlTransit.getChildAt(0) as? TextView,
            isSelected = binding.newLlTransit.isSelected,
            selectedBackground = selectedBackground,
            unselectedBackground = unselectedBackground,
            selectedTextColor = selectedTextColor,
            unselectedTextColor = unselectedTextColor
        )
    }

    // A new GradientDrawable is created on every call, so the two segments never share one
    // drawable's color state. The 12dp corner radius is converted to pixels by getDimension.
    private fun styleSegment(
        container: View,
        label: TextView?,
        isSelected: Boolean,
        selectedBackground: Int,
        unselectedBackground: Int,
        selectedTextColor: Int,
        unselectedTextColor: Int
    ) {
        val drawable = GradientDrawable()
        drawable.cornerRadius = resources.getDimension(R.dimen.padding_12dp)
        drawable.setColor(if (isSelected) selectedBackground else unselectedBackground)
        container.background = drawable
        label?.setTextColor(if (isSelected) selectedTextColor else unselectedTextColor)
    }

    // Deferred with post so that it runs after the tab views exist and have been laid out.
    // TabLayout's first child is the strip that holds one view per tab; if it is not a ViewGroup,
    // nothing is styled.
    private fun styleTabLayout(
        selectedBackground: Int,
        unselectedBackground: Int,
        selectedText: Int,
        unselectedText: Int
    ) {
        binding.tablayout.post {
            val tabsWrapper = binding.tablayout.getChildAt(0) as? ViewGroup ?: return@post
            for (i in 0 until tabsWrapper.childCount) {
                val tabView = tabsWrapper.getChildAt(i)
                val isSelected = i == binding.tablayout.selectedTabPosition
                tabView.background = GradientDrawable().apply {
                    cornerRadius = resources.getDimension(R.dimen.padding_12dp)
                    setColor(if (isSelected) selectedBackground else unselectedBackground)
                }

                // Tab views wrap their text in nested layouts, so the label is found by a
                // recursive search.
                findTabTextView(tabView)?.setTextColor(if (isSelected) selectedText else unselectedText)
            }
        }
    }

    // Depth-first search that returns the first TextView under the view, or the view itself if it
    // is a TextView. It returns null when the subtree holds none.
    private fun findTabTextView(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findTabTextView(view.getChildAt(i))?.let { return it }
            }
        }

        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 121 is the request code used both by the place card and by the "change place" link in
        // setPlaceText.
        if (requestCode == 121) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The picker must return "lat" and "lang" as numeric strings. A missing extra
                    // fails the !! and a non-numeric one throws NumberFormatException. Both the
                    // personal and the general coordinates take the picked place.
                    lat = data!!.getStringExtra("lat")?.toDouble()!!
                    lang = data.getStringExtra("lang")?.toDouble()!!
                    generalLat = lat
                    generalLang = lang

                    val cityName = data.getStringExtra("city_name")
                    val countryName = data.getStringExtra("country_name")
                    // The preference and the settings upload use "country, city" order. The label
                    // set after the timezone lookup uses "city, country".
                    val placeString = "$countryName, $cityName"

                    // Each key is written through its own editor and apply, so the writes land
                    // asynchronously. The timezone is not saved until the lookup below returns.
                    sharedPreference.edit().putString("place", "$countryName, $cityName").apply()
                    sharedPreference.edit().putString("place_lat", lat.toString()).apply()
                    sharedPreference.edit().putString("place_country", countryName).apply()
                    sharedPreference.edit().putString("place_lon", lang.toString()).apply()

                    setPlaceText(placeString)
                    Log.d("LAT_LANG", "onActivityResult: ${lat.toString()} ${lang.toString()}")
                    // The lookup is what completes a place change. Only a successful response
                    // updates the offsets and labels, saves the timezone, uploads the settings and
                    // re-sends the current mode's request. An unsuccessful response changes
                    // nothing, and a network failure only shows a toast.
                    val service = ApiClient.createService(ApiInterface::class.java)
                    service.getTimeZoneData(
                        apiRequestBody.getTimeZoneApi(
                            lat.toString(), lang.toString()
                        )
                    ).enqueue(object : Callback<TimeZone> {
                        override fun onResponse(
                            call: Call<TimeZone>,
                            response: Response<TimeZone>
                        ) {
                            if (response.isSuccessful) {
                                Log.d(
                                    "RESPONSE_TIMEZONE",
                                    "onResponse: ${response.body().toString()}"
                                )
                                // The offset string is parsed as a double. A response with no body
                                // or no timezone gives 0.0, and a non-numeric value throws
                                // NumberFormatException.
                                timeZone = response.body()?.timezone?.toDouble() ?: 0.0
                                generalTimeZone = response.body()?.timezone?.toDouble() ?: 0.0
                                isFirstTime = false
                                Log.d("RESPONSE_TIMEZONE", "onResponse: ${timeZone.toString()}")
                                Log.d("RESPONSE_TIMEZONE", "onResponse:$timeZone ")

                                // Set the text after everything is loaded
                                binding.placeName.text = "$cityName, $countryName"
                                generalPlace = "$cityName, $countryName"
                                personalPlace = "$cityName, $countryName"
                                // Must be written before settingsApiData runs, because that method
                                // reads "timeZone" back from preferences for the uploaded "tzone".
                                sharedPreference.edit().putString("timeZone", timeZone.toString()).apply()
                                settingsApiData("$countryName, $cityName",lat.toString(),lang.toString())
                                // Re-sends with the newly picked coordinates and the existing
                                // startDate and endDate, so both must still be non-null.
                                if (type == "general") {
                                    generalRequest(lat,lang,startDate!!, endDate!!)
                                } else {
                                    personalRequest(lat,lang,startDate!!, endDate!!)

                                }

                            }
                        }

                        override fun onFailure(call: Call<TimeZone>, t: Throwable) {
                            Toast.makeText(
                                requireContext(), "Something went wrong", Toast.LENGTH_SHORT
                            ).show()
                        }

                    })

                }

                // Only the Places Autocomplete error result is handled here: its status message is
                // logged. Any other result code, such as a cancel, is ignored.
                AutocompleteActivity.RESULT_ERROR -> {
                    // Handle the error
                    val status = Autocomplete.getStatusFromIntent(data!!)
                    Log.i("status", status.statusMessage!!)
                }
            }
        }
    }

    // The transaction replaces whatever child is in the container. commit is asynchronous, so the
    // new child appears on a later frame.
    private fun loadFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(binding.fragmentChangeContainer.id, fragment).commit()
    }



    override fun onClick(v: View?) {
        // Looks up the date sheet by the same tag it is shown with, so a second tap while the
        // sheet is open does not stack another one.
        val isAnyPopupOpen =
            parentFragmentManager.findFragmentByTag("CurrentSkyBottomSheet") != null

        when (v?.id) {
            R.id.place -> {
                val intent = Intent(requireContext(), PlaceSelectionActivity::class.java)
                startActivityForResult(intent, 121);
            }

            // The date card, the date row and its arrow all open the same date sheet; the chosen
            // values come back through onDataSelected.
            R.id.current_sky_date, R.id.ll_date_time, R.id.img_down_arrow_date -> {
                if (!isAnyPopupOpen) {
                    CurrentSkyBottomSheet().apply {
                        setOnDateSelectedListener(this@CurrentSky)
                        show(this@CurrentSky.parentFragmentManager, "CurrentSkyBottomSheet")
                    }
                }
            }

            R.id.arrow, R.id.Heading -> {
                showDropDownBottomSheet()
            }

            R.id.current_dateFrom_dataTo -> {
                if (!isAnyPopupOpen) {
                    CurrentSkyBottomSheet().apply {
                        setOnDateSelectedListener(this@CurrentSky)
                        show(this@CurrentSky.parentFragmentManager, "CurrentSkyBottomSheet")
                    }
                }
            }
            // Opens profile creation and passes "TRANSIT" as the FROM_PAGE extra.
            R.id.errorTxt,R.id.noProfileImg -> {
                val prifileIntent = Intent(activity, NewAddProfile::class.java)
                prifileIntent.putExtra(
                    "FROM_PAGE", "TRANSIT"
                )
                startActivity(prifileIntent)
            }

            // The chosen profile comes back through onProfileClicked.
            R.id.ProfileLayout -> {
                val profileBottomSheet = ProfileListBottomSheetFragment()
                profileBottomSheet.setProfileClickListener(this@CurrentSky)
                profileBottomSheet.show(parentFragmentManager, profileBottomSheet.tag)
            }

            // The selection flags are set before applyCurrentTheme because the segment colors are
            // read from them. personalRequest sets the same flags again.
            R.id.new_ll_transit -> {

                binding.newLlCurrentSky.isSelected = false
                binding.newLlTransit.isSelected = true
                applyCurrentTheme()
                isCurrentSkySelected = false


                Log.d("CurrentSky", "Selected: Transit")

                lastCheckedPos = 0

                // userProfileList is read only in this branch; isProfileAvailable becomes true
                // only after the observer has assigned the list.
                if (isProfileAvailable) {
                    binding.tablayout.visibility = View.VISIBLE
                    if (personalPlace == null) {
                        binding.placeName.text =
                            userProfileList.find { it.id == selectedProfileId }?.birthPlace
                    } else {
                        binding.placeName.text = personalPlace
                    }
                    binding.profileName.text = userProfileList.find { it.id == selectedProfileId }?.name
                        ?: ""

                    type = "personalized"
                    binding.profileHead.visibility = View.GONE
                    binding.ProfileLayout.visibility = View.VISIBLE
                    personalRequest(
                        lat, lang, startDate!!, endDate!!
                    )
                    profileFlowViewModel.setCheckedState(false)

                    if (tabName == "planet") {
                        loadFragment(CurrentSkyPlanet())
                    } else {
                        loadFragment(CurrentSkyAspect())
                    }

                } else {
                    binding.errorTxt.visibility = View.VISIBLE
                    binding.noProfileImg.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.GONE
                    binding.errorTxt.text = getString(R.string.add_a_profile_to_get_started)
                }
            }

            // Switches to general mode. The request uses the general coordinates loaded from
            // preferences or from the last picked place, and the label shows generalPlace.
            R.id.new_ll_currentSky -> {
                binding.newLlCurrentSky.isSelected = true
                binding.newLlTransit.isSelected = false
                applyCurrentTheme()

                isCurrentSkySelected = true
                Log.d("CurrentSky", "Selected: Current Sky")

                if (isProfileAvailable) {
                    binding.tablayout.visibility = View.VISIBLE

                    generalRequest(
                        generalLat, generalLang, startDate!!, endDate!!
                    )

                    // Passes true here and false in transit mode; the ViewModel stores this
                    // checked state for the current mode.
                    profileFlowViewModel.setCheckedState(true)
                    binding.placeName.text = generalPlace
                    type = "general"
                    lastCheckedPos = 1
                    binding.profileHead.visibility = View.GONE
                    binding.ProfileLayout.visibility = View.GONE
                    binding.errorTxt.visibility = View.GONE
                    binding.noProfileImg.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                    if (tabName == "planet") {
                        loadFragment(CurrentSkyPlanet())
                    } else {
                        loadFragment(CurrentSkyAspect())
                    }
                } else {
                    binding.errorTxt.visibility = View.VISIBLE
                    binding.noProfileImg.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.GONE
                    binding.errorTxt.text = getString(R.string.add_a_profile_to_get_started)
                    binding.tablayout.visibility = View.GONE
                }
            }

            R.id.imgLayout -> {
                val profileIntent = Intent(activity, NewProfileAndSettings::class.java)
                startActivity(profileIntent)
            }
        }
    }

    // bottomSheetNumber selects the meaning of the two strings. For 0, dateTo carries a time such
    // as "14:07". For 1, they are a date range such as "5 Mar 2025" and "9 Mar 2025". For 2, only
    // the labels change. Only case 1 sends a new request.
    override fun onDataSelected(dateFrom: String, dateTo: String, bottomSheetNumber: Int) {
        when (bottomSheetNumber) {
            0 -> {
                binding.view.visibility = View.GONE
                binding.newStartDate.text = dateFrom
                binding.currentTime.text = dateTo
                binding.setTime.text = "(${dateTo})"
                binding.setTime.visibility = View.VISIBLE
                binding.currentSkyDate.visibility = View.GONE
                binding.currentDateFromDataTo.visibility = View.GONE
                // Storing the time lets setTodayCalendar show it again when the view is recreated.
                viewModel.setTime(dateTo)
                viewModel.setCurrentSkyState(0)
                binding.viewDate.visibility = View.GONE
                binding.newEndDate.visibility = View.GONE
            }

            1 -> {
                binding.csDate.text = dateFrom
                binding.csTime.text = dateTo
                binding.view.visibility = View.VISIBLE
                binding.currentSkyDate.visibility = View.GONE
                binding.currentDateFromDataTo.visibility = View.VISIBLE
                binding.txtStartDate.text = dateFrom
                binding.txtEndDate.text = dateTo
                binding.newEndDate.text = dateTo
                binding.newStartDate.text = dateFrom

                viewModel.setStartDate(dateFrom)
                viewModel.setEndDate(dateTo)
                viewModel.setCurrentSkyState(1)
                // For example, "5 Mar 2025" becomes "03-05-2025" in both the start and end dates
                // sent with the request.
                startDate = convertCalendarFormat(dateFrom)
                endDate = convertCalendarFormat(dateTo)
                binding.viewDate.visibility = View.VISIBLE
                binding.newEndDate.visibility = View.VISIBLE
                binding.setTime.visibility = View.GONE
                Log.d("EDITEDDATE", "onDataSelected: ${startDate}  ${endDate}")
                // Chooses the request from the current mode. generalRequest builds its body from
                // the general fields, not from the lat and lang passed here.
                if (type == "general") {
                    generalRequest(
                        lat,
                        lang,startDate!!, endDate!!
                    )
                } else {
                    personalRequest(lat, lang, startDate!!, endDate!!)
                }
            }

            2 -> {
                // Only the labels change here; startDate, endDate and the ViewModel are left
                // untouched.
                binding.csDate.text = dateFrom
                binding.newStartDate.text = dateFrom
                binding.csTime.text = dateTo
                binding.view.visibility = View.VISIBLE
                binding.setTime.visibility = View.VISIBLE
            }
        }
    }

    // Writes today's date and time into the labels and fields. For example, 5 March 2025 at 14:07
    // gives month 2 and monthAdd 3, the labels "5" and "Mar 2025", the start-date label "5 Mar,
    // 2025", the time "(14:07)" and a startDate of "03-05-2025".
    private fun setTodayCalendar() {
        val calendar = Calendar.getInstance()
        day = calendar[Calendar.DAY_OF_MONTH]
        month = calendar[Calendar.MONTH]
        year = calendar[Calendar.YEAR]
        hour = calendar[Calendar.HOUR_OF_DAY]
        minute = calendar[Calendar.MINUTE]


        val dateSuffix: String = getDaySuffix(day)

        monthAdd = month + 1

        Log.d("MONTHADD", "setTodayCalendar: monthadd: $monthAdd")
        // Digits are formatted with the default locale, while month names come from the fixed
        // English table in getMonthName.
        val selecetdDate = String.format(Locale.getDefault(), "%d", day)
        val curreDate = String.format("%s", dateSuffix)
        Log.d("MONTH", "setTodayCalendar: $month")
        val selectedMonthAndYear =
            String.format(Locale.getDefault(), "%s %d", getMonthName(month), year)
        val selectedTime = String.format(Locale.getDefault(), "%02d:%02d", hour, minute)
        val selectedMonthAndYear1 =
            String.format(Locale.getDefault(), "%s, %d", getMonthName(month), year)

        val dateFrom = String.format(
            Locale.getDefault(), "%d %s %d", day, getMonthName(month), year
        )
        binding.txtStartDate.text = dateFrom
        binding.txtEndDate.text = dateFrom
        binding.tvDate.text = dateFrom
        binding.tvDate.text = selecetdDate
        binding.tvMonthYear.text = selectedMonthAndYear
        binding.newStartDate.text = "$selecetdDate $selectedMonthAndYear1"
        binding.setTime.visibility = View.VISIBLE
        binding.setTime.text = "($selectedTime)"
        val date = convertCalendarFormat(dateFrom)
        this.startDate = date
        // An empty end date means no range has been chosen; it is sent as "" until onDataSelected
        // case 1 fills it.
        this.endDate = ""
        Log.d("START_END_DATE", "setTodayCalendar: $date ")
        // A time picked earlier and kept in the ViewModel takes priority over the current clock
        // time.
        if ((viewModel.time.value != null)) {
            binding.currentTime.text = viewModel.time.value
            binding.setTime.text = "(${viewModel.time.value.toString()})"
        } else {
            binding.currentTime.text = selectedTime
            binding.setTime.text = "($selectedTime)"
        }
        binding.view.visibility = View.GONE

    }

    // When the ViewModel already holds both range ends, they replace today's dates; converting
    // them to MM-dd-yyyy keeps later requests consistent with the labels. Otherwise it calls
    // setTodayCalendar again.
    private fun setDateSelected() {
        if ((viewModel.dateFrom.value != null) && (viewModel.dateTo.value != null)) {
            val dateFrom = viewModel.dateFrom.value.toString()
            binding.txtStartDate.text = dateFrom
            startDate = convertCalendarFormat(dateFrom)


            val dateTo = viewModel.dateTo.value.toString()
            binding.txtEndDate.text = dateTo
            endDate = convertCalendarFormat(dateTo)
        } else {
            setTodayCalendar()
        }

    }

    // Picks the English ordinal suffix from exact day values. For example, 22 gives "nd", while
    // 11, 12 and 13 fall through to "th".
    private fun getDaySuffix(day: Int): String {
        return when (day) {
            1, 21, 31 -> "st"
            2, 22 -> "nd"
            3, 23 -> "rd"
            else -> "th"
        }
    }

    // Takes a zero-based index, so 0 gives "Jan" and 11 gives "Dec". Any other value throws
    // ArrayIndexOutOfBoundsException.
    private fun getMonthName(month: Int): String {
        val months = arrayOf(
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
        )

        val monthString = months[month]
        return monthString

    }

    // Lists the transit and current-sky options with descriptions and preselects lastCheckedPos.
    // Choosing the transit entry reloads the profiles and ends with type "general", lastCheckedPos
    // 1, the profile views hidden and a generalRequest. The other entry only shows a toast.
    private fun showDropDownBottomSheet() {
        val list = listOf(
            Pair(
                getString(R.string.transit), getString(R.string.your_birth_chart_desc)
            ), Pair(
                getString(R.string.current_sky), getString(R.string.your_solar_return_desc)
            )
        )
        bottomSheetLayout = CommonDropDownBottomSheet(list, lastCheckedPos, onItemClick = {
            if (list[it].first == getString(R.string.transit)) {
                userProfileList = ProfileListManager.getUserProfiles(requireContext())
                lastCheckedPos = 0
                type = "personalized"
                lastCheckedPos = 1
                type = "general"
                binding.profileHead.visibility = View.GONE
                binding.ProfileLayout.visibility = View.GONE
                generalRequest(
                    lat, lang, startDate!!, endDate!!
                )
                profileFlowViewModel.setCheckedState(true)

            } else {
                Log.d("LASTCHECKEDPOS", "showDropDownBottomSheet: ${lastCheckedPos}")
                Toast.makeText(
                    requireContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT
                ).show()
            }
        })
        // Shown on the activity's fragment manager rather than on this fragment's parent manager.
        val fm: FragmentManager = requireActivity().supportFragmentManager
        bottomSheetLayout!!.show(fm, bottomSheetLayout!!.tag)
    }

    // Expects a "day/month/year" string, for example "07/03/2025", which gives "07 Mar 2025" and
    // also writes that text into the view. Any other part count returns "Invalid date format" and
    // leaves the view unchanged. A non-numeric or out-of-range month throws.
    private fun getFormattedDate(dateString: String, textViewDate: TextView): String {
        // Split the date string by '/'

        val dateParts = dateString.split("/")

        Log.d("DATE_LOG_CHECK", "getFormattedDate: $dateString")
        Log.d("DATE_LOG_CHECK", "getFormattedDate: $dateParts")
        // Check if we have all three components: day, month, and year
        if (dateParts.size == 3) {
            val day = dateParts[0]
            val monthIndex = dateParts[1].toInt() - 1 // Convert to zero-indexed month
            val year = dateParts[2]

            // Get the formatted month name
            val formattedMonth = getMonthName(monthIndex)

            // Format the date as "day formattedMonth year"

            textViewDate.text = "$day $formattedMonth $year"

            // Return the formatted date string
            return "$day $formattedMonth $year"
        } else {
            return "Invalid date format"
        }
    }

    // Re-sends personalRequest for the new profile using the current lat, lang and timeZone, which
    // are not refreshed from this profile here. It then re-fetches profiles, and if the ViewModel
    // emits again the observer above re-sends the request and reloads the child.
    override fun onProfileClicked(profile: NewProfileListModel) {
        // Handle profile click, e.g., update UI or perform action with the selected profile
        selectedProfileId = profile.id
        binding.profileName.text = profile.name
        if (personalPlace == null) {
            binding.placeName.text = profile.birthPlace
        } else {
            binding.placeName.text = personalPlace
        }

        userProfileList = ProfileListManager.getUserProfiles(requireContext())

        personalRequest(
            lat, lang, startDate!!, endDate!!
        )

        profileFlowViewModel.getUserProfile("1", requireContext())
    }


    // Mirrors the ViewModel's state in the range card: state 1 shows the "from – to" card and
    // state 0 hides it. Any other value changes nothing.
    private fun currentSkyLivedata() {
        viewModel.currentSkyState
            .observe(viewLifecycleOwner, Observer { currentSkyState ->
                when (currentSkyState) {
                    0 -> {
                        binding.currentSkyDate.visibility = View.GONE
                        binding.currentDateFromDataTo.visibility = View.GONE
                        viewModel.setCurrentSkyState(0)
                    }

                    1 -> {
                        binding.currentSkyDate.visibility = View.GONE
                        binding.currentDateFromDataTo.visibility = View.VISIBLE
                        viewModel.setCurrentSkyState(1)
                    }
                }
            })
    }

    // Marks current sky as selected, restyles the segments and sends the general request. The body
    // is built from generalLat, generalLang and generalTimeZone; the lat and lang parameters only
    // appear in the log. A null generalTimeZone is sent as the text "null".
    private fun generalRequest(
        lat: Double, lang: Double, startDate: String, endDate: String
    ) {
        isCurrentSkySelected = true
        Log.d(
            "GENERAL_REQUEST",
            "generalRequest: lat: $lat lang: $lang startDate: $startDate endDate: $endDate day: $day month: $month year: $year hour: $hour minute: $minute timeZone: $generalTimeZone"
        )
        binding.newLlCurrentSky.isSelected = true
        binding.newLlTransit.isSelected = false
        applyCurrentTheme()
        // The constructor arguments are positional, so their order must match
        // CurrentSkyGeneralRequest. The day, hour, minute, monthAdd and year values are today's,
        // taken from setTodayCalendar.
        profileFlowViewModel.getCurrentGeneral(
            selectedProfileId.toString(), CurrentSkyGeneralRequest(
                generalLat.toString(),
                generalLang.toString(),
                generalTimeZone.toString(),
                day,
                endDate,
                hour,
                generalLat.toString(),
                generalLang.toString(),
                minute,
                monthAdd,
                "An",
                startDate,
                generalTimeZone.toString(),
                "general",
                year
            )

        )
        Log.d("DATE_LOG_CHECK", "Date1: $startDate")
    }

    // Marks transit as selected and sends a personalized request for the selected profile. The
    // first fields come from the lat, lang and timeZone fields, and the rest from the profile's
    // birth data. If no profile matches selectedProfileId, 0 or "" is sent for every birth field.
    private fun personalRequest(
        lat: Double, lang: Double, startDate: String, endDate: String
    ) {
        binding.newLlCurrentSky.isSelected = false
        binding.newLlTransit.isSelected = true
        applyCurrentTheme()
        isCurrentSkySelected = false
        profileFlowViewModel.getCurrent(
            selectedProfileId.toString(), CurrentSkyGeneralRequest(
                lat.toString(),
                lang.toString(),
                timeZone.toString(),
                userProfileList.find { it.id == selectedProfileId }?.birthDate ?: 0,
                endDate,
                userProfileList.find { it.id == selectedProfileId }?.birthHour ?: 0,
                userProfileList.find { it.id == selectedProfileId }?.birthLat ?: "",
                userProfileList.find { it.id == selectedProfileId }?.birthLon ?: "",
                userProfileList.find { it.id == selectedProfileId }?.birthMin ?: 0,
                userProfileList.find { it.id == selectedProfileId }?.birthMonth ?: 0,
                userProfileList.find { it.id == selectedProfileId }?.name ?: "",
                startDate,
                userProfileList.find { it.id == selectedProfileId }?.birthTimezone ?: "",
                "personalized",
                userProfileList.find { it.id == selectedProfileId }?.birthYear ?: 0
            )
        )
        Log.d("DATE_LOG_CHECK", "Date2: $startDate")

    }


    // Parses "dd MMM yyyy" in the default locale and re-emits it as MM-dd-yyyy; for example, "05
    // Mar 2025" gives "03-05-2025" on an English device. Input that does not match throws
    // ParseException.
    @Throws(ParseException::class)
    fun convertToDateFormat(input: String): String {
        // Parse the input string
        val inputFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        val date = inputFormat.parse(input)

        // Format it to the desired format
        val outputFormat = SimpleDateFormat("MM-dd-yyyy", Locale.getDefault())
        return outputFormat.format(date)
    }

    // Normalizes free-form dates before parsing them. For example, "1st of March, 2025" becomes "1
    // March 2025" once the suffix, the comma and "of" are stripped and the spaces are collapsed,
    // and it then converts to "03-01-2025". Parsing is strict and English only, and the formats
    // are tried in order.
    fun convertCalendarFormat(dateString: String): String {
        // Step 1: Remove ordinal suffixes like "1st", "2nd", etc.
        val cleaned = dateString.replace("(\\d+)(st|nd|rd|th)\\.?".toRegex(RegexOption.IGNORE_CASE), "$1")
            .replace(",", " ").replace("\\bof\\b".toRegex(RegexOption.IGNORE_CASE), " ").trim().replace("\\s+".toRegex(), " ")

        // Step 2: List of date formats to handle
        val dateFormats = listOf(
            "d MMM yyyy",        // "1 Mar 2025"
            "dd MMM yyyy",       // "01 Mar 2025"
            "d MMMM yyyy",       // "24 August 2025"
            "dd MMMM yyyy",      // "24 August 2025"
            "MMM d yyyy",        // "Mar 1 2025"
            "MMMM d yyyy"        // "March 25 2025"
        )

        // Step 3: Output format: MM-dd-yyyy
        val outputFormat = SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH)

        // Step 4: Try parsing with each format
        for (format in dateFormats) {
            try {
                val inputFormat = SimpleDateFormat(format, Locale.ENGLISH)
                // Non-lenient parsing rejects out-of-range fields such as "32 Mar 2025" instead of
                // rolling them into the next month.
                inputFormat.isLenient = false
                val date = inputFormat.parse(cleaned)
                if (date != null) {
                    return outputFormat.format(date)
                }
            } catch (e: ParseException) {
                // Try next format
            }
        }

        // Step 5: Return fallback if all parsing attempts fail
        return "Invalid Date Format"
    }

    // Runs when a fragment transaction hides or shows this fragment. Showing it re-applies the
    // theme and records the first transit visit. commit writes the flag synchronously.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            applyCurrentTheme()
            val sharedPreferences = requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
            // This local value shadows the isFirstTime field and only controls the
            // "FIRST_TIME_TRANSIT" flag.
            val isFirstTime = sharedPreferences.getBoolean("FIRST_TIME_TRANSIT", false)


            if (!isFirstTime) {
                val editor =
                    sharedPreferences.edit().putBoolean("FIRST_TIME_TRANSIT", true).commit()
            }
        } else {
            Log.d("CURRENTSKY_STATUS", "setMenuVisibility: currentsky invisible")
        }
    }


    // Re-applies the theme when returning from another screen, such as settings, where the theme
    // may have changed.
    override fun onResume() {
        super.onResume()
        applyCurrentTheme()

    }
    // Multiplies by screen density and truncates; for example, 10 at density 2.75 gives 27.
    private fun dpToPx(dpToPx: Int): Int {
        return (dpToPx * resources.displayMetrics.density).toInt()
    }

    // Looks up the offset for the given coordinates and stores it only in generalTimeZone. It does
    // not re-send any request or update the labels.
    private fun setGeneralTimeZone(lat: Double, lang: Double) {
        val service = ApiClient.createService(ApiInterface::class.java)
        service.getTimeZoneData(
            apiRequestBody.getTimeZoneApi(
                lat.toString(), lang.toString()
            )
        ).enqueue(object : Callback<TimeZone> {
            override fun onResponse(
                call: Call<TimeZone>,
                response: Response<TimeZone>,
            ) {
                if (response.isSuccessful) {
                    Log.d("RESPONSE_TIMEZONE", "onResponse: ${response.body().toString()}")
                    // A missing body or timezone gives 0.0.
                    this@CurrentSky.generalTimeZone = response.body()?.timezone?.toDouble() ?: 0.0
                    Log.d(
                        "RESPONSE_TIMEZONE",
                        "onResponse: generalTimeZone: ${this@CurrentSky.generalTimeZone.toString()}"
                    )

                } else {
                    Log.d(
                        "RESPONSE_TIMEZONE",
                        "onResponse: error in taking response for timezone "
                    )
                }
            }

            override fun onFailure(call: Call<TimeZone>, t: Throwable) {
                Toast.makeText(
                    requireContext(), "Something went wrong", Toast.LENGTH_SHORT
                ).show()
            }

        })
    }

    // Uploads the chart settings: node, house, aspect and part-of-fortune values are uppercased,
    // and the place, coordinates, timezone, language and API theme are added. Latitude, longitude
    // and tzone are read back from preferences rather than from the parameters. A response with
    // status 200 and success true triggers getUserSetting.
    private fun settingsApiData(place: String, lat: String, lang: String) {
        val nodeType =
            sharedPreference.getString("node_type", "")
        val houseType =
            sharedPreference.getString("house_type", "")
        val partOfFortune = sharedPreference.getString(
            "part_of_fortune", ""
        )
        val aspectType =
            sharedPreference.getString("aspect", "")
        val selectedTheme = resolveThemeForApi(ThemePreference.getSelectedTheme(requireContext()))

        val userContext = JsonObject()
        userContext.addProperty("node_type", nodeType?.uppercase())
        userContext.addProperty("house_type", houseType?.uppercase())
        userContext.addProperty("aspects", aspectType?.uppercase())
        userContext.addProperty("part_of_fortune", partOfFortune?.uppercase())
        userContext.addProperty("place", place)
        userContext.addProperty("lat", sharedPreference.getString("place_lat", "").toString())
        userContext.addProperty("lon", sharedPreference.getString("place_lon", "").toString())
        userContext.addProperty("tzone", sharedPreference.getString("timeZone", "").toString())
        userContext.addProperty("language", sharedPreference.getString("language", "en"))
        userContext.addProperty("theme", selectedTheme)

        Log.d("JUST_REQ_CHECK", "getPaymentServerApiData: $userContext")

        val retrofitApiInterface = RetroApiClient.createService(RetrofitApiInterface::class.java)
        retrofitApiInterface.postUserSetting(userContext).enqueue(object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>,
            ) {
                // Network callbacks can arrive after the fragment is detached, when
                // requireActivity and getString would throw, so these callbacks return early in
                // that case.
                if (!isAdded) {
                    return
                }
                Log.d("UPDATE_PAYMENT_RESPONSE", "onResponse1: ${response.body().toString()}")

                if (response.isSuccessful) {
                    val responseBody = response.body()

                    // The Gson body is reparsed with org.json. getInt, getBoolean and getString
                    // throw JSONException if "status", "success" or "message" is missing.
                    val jsonObject = JSONObject(responseBody.toString())

                    val status = jsonObject.getInt("status")
                    val success = jsonObject.getBoolean("success")
                    val message = jsonObject.getString("message")
                    if (status == 200 && success) {
                        getUserSetting(lat, lang)
                    } else {
                        Toast.makeText(
                            requireActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                if (!isAdded) {
                    return
                }
                // Handle network or generic errors
                println("Failed to initiate payment order. Error: ${t.message}")
            }

        })
    }


    // Maps the stored theme name to the API's two values. For example, " light " becomes "LIGHT",
    // while null, blank or any other name becomes "COSMIC".
    private fun resolveThemeForApi(rawTheme: String?): String {
        return when (rawTheme?.trim()?.uppercase()) {
            "COSMIC" -> "COSMIC"
            "LIGHT" -> "LIGHT"
            else -> "COSMIC"
        }
    }

    // Downloads the saved settings, writes them back into preferences and the theme store, then
    // asks the ViewModel for moon data. The moon request uses today's date, or the ViewModel's
    // chosen moon-calendar day, with the lat and lang strings passed in and the personal timeZone.
    private fun getUserSetting(
        lat: String, lang: String
    ) {
        val retrofitApiInterface = RetroApiClient.createService(RetrofitApiInterface::class.java)
        retrofitApiInterface.getUserSetting().enqueue(object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>,
            ) {
                if (!isAdded) {
                    return
                }
                if (response.isSuccessful) {
                    val responseBody = response.body()

                    val jsonObject = JSONObject(responseBody.toString())

                    val status = jsonObject.getInt("status")
                    val success = jsonObject.getBoolean("success")
                    val message = jsonObject.getString("message")
                    val responseData = jsonObject.getJSONObject("response")

                    Log.d("FULLRESPONSE", response.body().toString())
                    // getString throws JSONException if any of these keys is absent from
                    // "response"; the theme uses optString and falls back to "".
                    val nodeType = responseData.getString("node_type")
                    val houseType = responseData.getString("house_type")
                    val partOfFortune = responseData.getString("part_of_fortune")
                    val aspect = responseData.getString("aspects")
                    val place = responseData.getString("place")
                    val normalizedTheme = responseData.optString("theme").trim().uppercase()
                    // Only "LIGHT" selects the light theme locally; every other value, including
                    // an empty one, selects "cosmic".
                    val localTheme = if (normalizedTheme == "LIGHT") "light" else "cosmic"

                    if (status == 200) {
                        // Gson writes the integer keys as strings, giving a form such as
                        // {"1":house,"2":node,"3":partOfFortune,"4":aspect}.
                        val map = mapOf(
                            1 to houseType, 2 to nodeType, 3 to partOfFortune, 4 to aspect
                        )
                        // Serialize to JSON
                        val json: String = this@CurrentSky.gson.toJson(map)
                        // Save as ONE string
                        sharedPreference.edit().putString("savedOptions", json).apply()

                        sharedPreference.edit().putString("house_type", houseType)
                            .apply()
                        sharedPreference.edit().putString("node_type", nodeType).apply()
                        sharedPreference.edit().putString("part_of_fortune", partOfFortune).apply()
                        sharedPreference.edit().putString("aspect", aspect).apply()
                        sharedPreference.edit().putString("place", place).apply()
                        ThemePreference.saveTheme(requireContext(), localTheme)

                        val calendar = Calendar.getInstance()
                        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
                        val currentMinute = calendar.get(Calendar.MINUTE)
                        val currentMonth = calendar.get(Calendar.MONTH) + 1
                        val currentYear = calendar.get(Calendar.YEAR)
                        // A day already chosen in the moon calendar overrides today's day of the
                        // month.
                        val currentDay = if (profileFlowViewModel.moonCalendarDay != null) {
                            profileFlowViewModel.moonCalendarDay!!
                        } else {
                            calendar.get(Calendar.DAY_OF_MONTH)
                        }
                        val placeLat =
                            sharedPreference.getString("place_lat", "0.0")?.toDouble() ?: 0.0
                        val placeLon =
                            sharedPreference.getString("place_lon", "0.0")?.toDouble() ?: 0.0
                        Log.d(
                            "CALENDAR_CURRENT_DAY",
                            "onResponse: currentDay: $currentDay, currentMonth: $currentMonth, currentYear: $currentYear" + "," + "changeTimezone: ${
                                timeZone.toString()
                            }" + "," + "placeLat: $placeLat," + "placeLon: $placeLon"
                        )
                        // Writes the personal timeZone back to preferences; a null value would be
                        // stored as the text "null".
                        sharedPreference.edit().putString("timeZone", timeZone.toString()).apply()

                        val moonCalendarData = MoonCalendarRequest(
                            currentDay.toString(),
                            currentMonth,
                            currentYear,
                            timeZone.toString(),
                            lat.toString(),
                            lang.toString(),
                            currentHour,
                            currentMinute
                        )

                        Log.d("MOONDATAREQ", "moonCalendarServerApiData: $moonCalendarData")
                        profileFlowViewModel.getMoonResponseData(moonCalendarData, true)
                    } else {
                        Toast.makeText(
                            requireContext(), "Error fecthing setting location", Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                if (!isAdded) {
                    return
                }
                Toast.makeText(
                    requireContext(), "failure setting location", Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    // Builds the "place · change place" line with a tappable link. A three-part place "X, Y, Z" is
    // shown as "Y, Z, X", and other lengths are shown unchanged. A null or empty place shows only
    // the change-place text.
    fun setPlaceText(place: String?) {
        val changePlaceText = getString(R.string.change_place)
        val stylishPlace = place?.split(",")?.map { it.trim() }?.let { components ->
            if (components.size == 3) {
                "${components[1]}, ${components[2]}, ${components[0]}"
            } else {
                place
            }
        } ?: "Unknown"

        Log.d("SET_PLACE_TEXT", "setPlaceText: $place")

        val shouldAppendChangeText = !place.isNullOrEmpty()
        val text = if (shouldAppendChangeText) {
            getString(R.string.transit_new_text, stylishPlace, changePlaceText)
        } else {
            changePlaceText
        }

        val spannable = SpannableString(text)

        // The spans cover the first occurrence of the change-place text. If getString somehow
        // yields text without it, the plain text is shown with no link.
        val start = text.indexOf(changePlaceText)
        if (start != -1) {
            val end = start + changePlaceText.length

            spannable.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Uses a size of 13 density-independent pixels, since the true argument means dip
            // rather than raw pixels.
            spannable.setSpan(
                AbsoluteSizeSpan(13, true),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val customFont = ResourcesCompat.getFont(requireContext(), R.font.josemedium)
            spannable.setSpan(
                CustomTypefaceSpan(customFont), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Tapping the link opens the same place picker with request code 121 as the place
            // card. Its color follows the current theme each time the link is drawn.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(requireContext(), PlaceSelectionActivity::class.java)
                    startActivityForResult(intent, 121)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = ContextCompat.getColor(
                        requireContext(),
                        if (ThemePreference.isLightTheme(requireContext())) R.color.settings_light_button else R.color.lightGrey
                    )
                }
            }

            spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.txtPlace.text = spannable
        // LinkMovementMethod is what delivers taps to the ClickableSpan. The transparent highlight
        // hides the selection color that would otherwise flash on tap.
        binding.txtPlace.movementMethod = LinkMovementMethod.getInstance()
        binding.txtPlace.highlightColor = Color.TRANSPARENT
    }


}
