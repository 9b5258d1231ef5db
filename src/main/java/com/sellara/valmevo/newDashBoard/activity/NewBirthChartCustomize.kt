/*
 * Hosts a birth chart screen: it builds a request from the birth data of the selected profile,
 * asks BirthPageViewModel for a western horoscope and, when the LiveData reports success, turns
 * the JSON into RadixWheelChartData and hands it, with the request body, to a ZodiacWheelView
 * added in code. The same request path runs again whenever a profile is picked in
 * ProfileListBottomSheetFragment, and chartRequestBody is set to each request body just before
 * that request is sent. Taps on the wheel come back through listener callbacks, and each opens a
 * bottom sheet for planet details, a house, a sign or AI search. Coil loads the wheel's center
 * image once at startup, apart from the chart data.
 */
package com.sellara.valmevo.newDashBoard.activity

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.sellara.valmevo.databinding.ActivityNewBirthChartBinding
import com.sellara.valmevo.newDashBoard.bottomSheets.HouseBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.SignBottomSheet
import com.sellara.valmevo.newDashBoard.fragment.birthPages.ChartDataProcessor
import com.sellara.valmevo.newDashBoard.fragment.birthPages.CurvedBottomSheetFragment
import com.sellara.valmevo.newDashBoard.fragment.birthPages.FragmentAiSearchBottomSheet
import com.sellara.valmevo.newDashBoard.fragment.birthPages.model.ApiResponse
import com.sellara.valmevo.newDashBoard.fragment.birthPages.model.RadixWheelChartData
import com.sellara.valmevo.newDashBoard.fragment.birthPages.viewmodel.BirthPageViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.searchAi.VoiceInputBottomSheetFragment
import com.sellara.valmevo.utils.NetworkResult

/**
 * The activity is registered with the wheel in onCreate for planet, center image, house and sign
 * taps, and with the profile sheet each time that sheet is opened.
 */
class NewBirthChartCustomize : AppCompatActivity() ,ZodiacWheelView.OnPlanetClickListener,
    VoiceInputBottomSheetFragment.VoiceInputListener,
    ProfileClickListener,
    ZodiacWheelView.OnCenterImageClickListener,
    ZodiacWheelView.OnHouseClickListener, ZodiacWheelView.OnSignClickListener,
    com.sellara.valmevo.newDashBoard.fragment.birthPages.ZodiacWheelView.OnCenterImageClickListener
{

    private lateinit var binding : ActivityNewBirthChartBinding
    private val viewModel: BirthPageViewModel by viewModels()
    // Last chart taken from a successful response. A response that fails JSON parsing leaves the
    // previous value, while a null result from ChartDataProcessor overwrites it with null.
    var dynamicData: RadixWheelChartData? = null
    private lateinit var fragmentAiSearchBottomSheet: FragmentAiSearchBottomSheet
    private lateinit var userProfileList: List<NewProfileListModel>
    private lateinit var selectedProfile : NewProfileListModel
    // Stays -1 until onCreate reads the stored default id; after that it is the id used to pick
    // selectedProfile.
    private var selectedProfileId: Int = -1
    private  lateinit var zodiacView : ZodiacWheelView
    // Refers to the same view as zodiacView once onCreate assigns it; the Coil callbacks reach the
    // wheel through this nullable reference with safe calls.
    private var zodiacWheelView: ZodiacWheelView? = null
    // Body of the most recent horoscope request, set just before each API call; it is lateinit, so
    // reading it before the first call throws.
    private lateinit var chartRequestBody: JsonObject

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.navigationBarColor = Color.parseColor("#1f002b")
        this.window.statusBarColor = Color.parseColor("#1f002b")
        binding = ActivityNewBirthChartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Profiles are loaded before anything reads selectedProfile, because the request body
        // below is built from it.
        userProfileList = ProfileListManager.getUserProfiles(this)
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfileList)
        // The id matches a loaded profile whenever there is one. With an empty list the screen closes.
        selectedProfile = userProfileList.firstOrNull { it.id == selectedProfileId }
            ?: run { finish(); return }

        // Created here so onVoiceInputCompleted has an instance to write to even if the center
        // image was never tapped.
        fragmentAiSearchBottomSheet = FragmentAiSearchBottomSheet.newInstance()
        // The wheel is built in code and added to the layout container rather than inflated from
        // XML.
        zodiacView = ZodiacWheelView(this)
        binding.ZodiacWheelView.addView(zodiacView)
        zodiacWheelView = zodiacView

        binding.llSelectProfile.setOnClickListener {
            // Show the bottom sheet for profile selection
            val bottomSheetFragment = ProfileListBottomSheetFragment()
            bottomSheetFragment.setProfileClickListener(this@NewBirthChartCustomize)
            bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
        }

        binding.imgLayout.setOnClickListener {
            finish()
        }
        // Starts the center image load in the background; the result arrives later through the
        // Coil target.
        loadCenterImageWithLambdaTarget("https://cdn.example/web/images/logo/logo.png")

        // Registering this activity for all four tap types sends each wheel interaction to the
        // override methods below.
        zodiacView.setOnPlanetClickListener(this@NewBirthChartCustomize)
        zodiacView.setOnCenterImageClickListener(this@NewBirthChartCustomize)
        zodiacView.setOnHouseClickListener(this@NewBirthChartCustomize)
        zodiacView.setOnSignClickListener(this@NewBirthChartCustomize)

        // The keys day, month, year, hour, min, lat, lon and tzone form the request the view model
        // sends; onProfileClicked builds the same body, so both must change together.
        val requestBody = JsonObject().apply {
            addProperty("day", selectedProfile.birthDate)
            addProperty("month", selectedProfile.birthMonth)
            addProperty("year", selectedProfile.birthYear)
            addProperty("hour", selectedProfile.birthHour)
            addProperty("min", selectedProfile.birthMin)
            addProperty("lat", selectedProfile.birthLat)
            addProperty("lon", selectedProfile.birthLon)
            addProperty("tzone", selectedProfile.birthTimezone)
        }


            chartRequestBody = requestBody
            viewModel.callWesternHoroscopeApi(requestBody)


        // Observed with the activity as lifecycle owner, so results arrive only while it is
        // started, and every later request, including those from profile changes, redraws the
        // wheel through this same block.
        viewModel.westernHoroscopeResponse.observe(this) { result ->

            when (result) {
                is NetworkResult.Error -> Log.d("CHART_RESPONSE", "ERROR")
                is NetworkResult.Loading -> Log.d("CHART_RESPONSE", "LOADING")
                is NetworkResult.Success -> {
                    Log.d("CHART_RESPONSE", "onViewCreated response: ${result.data}")
                    // The response is turned back into a JSON string and parsed again by Gson into
                    // ApiResponse; only JsonSyntaxException is caught, which gives null and skips
                    // the chart update.
                    val prettyJson = result.data.toString()

                    val gson = Gson()
                    val apiWrapper = try {
                        gson.fromJson(prettyJson, ApiResponse::class.java)
                    } catch (e: JsonSyntaxException) {
                        Log.e("Gson_Error", "Failed to parse JSON: ${e.message}")
                        null
                    }

                    Log.d("CHART_RESPONSE", "onViewCreated apiwrapper: $apiWrapper")

                    if (apiWrapper != null) {
                        dynamicData = ChartDataProcessor.extractCustomRadixWheelChartData(apiWrapper)
                        Log.d("API_Response_Chart", "Parsed Data: $dynamicData")

                        if (dynamicData != null) {
                        // The latest request body goes to the view, which passes it back on planet
                        // clicks for the detail sheet.
                        zodiacView.setChartData(dynamicData, chartRequestBody)
                        } else {
                            Log.e("Chart_Data_Error", "Parsed dynamicData is null even after successful API processing.")
                        }
                    } else {
                        Log.d("API_Response_Error", "API RESULT$prettyJson")
                    }
                }
            }
        }
    }

    // Builds a new Coil ImageLoader for this single request and enqueues it; the result is
    // delivered to callbacks instead of an ImageView.
    private fun loadCenterImageWithLambdaTarget(url: String) {
        val context = this

        val imageLoader = ImageLoader(context)

        // allowHardware(false) asks Coil for a software bitmap, whose pixels can be read and drawn
        // on any Canvas.
        val request = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false)
            .target(object : Target {
                // While loading, and again on failure, the wheel is passed null for its center
                // image.
                override fun onStart(placeholder: Drawable?) {
                    Log.d("MainActivity", "Center image loading started (lambda)...")
                    zodiacWheelView?.setCenterImage(null)
                }

                override fun onError(error: Drawable?) {
                    Log.e("MainActivity", "Failed to load center image from URL (lambda): $url")
                    zodiacWheelView?.setCenterImage(null)
                }

                override fun onSuccess(result: Drawable) {
                    Log.d("MainActivity", "Center image loaded successfully (lambda).")
                    // Only a BitmapDrawable carries a bitmap that can be passed on; any other
                    // drawable type is handled like a failure.
                    if (result is BitmapDrawable) {
                        // Pass the loaded Bitmap to our custom view
                        zodiacWheelView?.setCenterImage(result.bitmap)
                    } else {
                        Log.w("MainActivity", "Loaded drawable is not a BitmapDrawable (lambda).")
                        zodiacWheelView?.setCenterImage(null)
                    }
                }
            })
            .build()

        // Enqueue the request
        imageLoader.enqueue(request)
    }

    // The wheel passes back the request body it got with the chart, so the sheet receives the
    // request behind the chart that was tapped. planetName may carry a name= segment, so
    // extractPlanetName reduces it to the bare name first.
    override fun onPlanetClicked(planetName: String, requestBody: JsonObject?) {
        Log.d("PLANET_CLICKED", "onPlanetClicked: $planetName REQUEST_BODY: $requestBody")
        var name=extractPlanetName(planetName)
        var curvedBottomSheetFragment= CurvedBottomSheetFragment()
        curvedBottomSheetFragment.planetName = name
        curvedBottomSheetFragment.requestBody = requestBody
        // Shown without dimming, so the wheel stays visible behind the planet sheet.
        showBottomSheetWithoutDim(curvedBottomSheetFragment)
    }

    override fun onCenterImageClicked() {
        Log.d("ON_IMAGE_CLICKED", "onCenterImageClicked: center image clicked")
        // A fresh sheet replaces the field on every tap, so a later onVoiceInputCompleted writes
        // to the most recent sheet.
        fragmentAiSearchBottomSheet = FragmentAiSearchBottomSheet()
        fragmentAiSearchBottomSheet.show(supportFragmentManager, fragmentAiSearchBottomSheet.tag)
    }

    override fun onHouseClicked(details: ZodiacWheelView.HouseDetails) {
        Log.d("MainActivity", "House Clicked: ${details.houseNumber}")
        Log.d("MainActivity", "Planets in House: ${details.planetsInHouse.joinToString { it.name }}") // List planet names
        Log.d("MainActivity", "Signs in House: ${details.signsInHouse.joinToString()}") // List sign names
        var bottomSheetFragment = HouseBottomSheet()
        // Only the house number and degree reach the sheet; the planet and sign lists are logged
        // and not passed on.
        bottomSheetFragment.houseNumber = details.houseNumber
        bottomSheetFragment.houseDegree = details.houseDegree
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
    }

    override fun onSignClicked(details: ZodiacWheelView.SignDetails) {
        Log.d("MainActivity", "Sign Clicked: ${details.signName}")
        Log.d("MainActivity", "Sign starts in House: ${details.houseNumber}")
        var bottomSheetFragment = SignBottomSheet()
        // The sheet gets the sign name and the house in which the sign starts.
        bottomSheetFragment.signHouseNumber = details.houseNumber
        bottomSheetFragment.signName = details.signName
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
    }

    // Takes the text after the first name= and cuts it at the first comma, space or closing
    // parenthesis. Example: Planet(name=Sun, degree=12.5) becomes Sun, degree=12.5) and then Sun.
    // Without name= the whole input is used, so Mars stays Mars, and a leading separator gives an
    // empty string.
    fun extractPlanetName(input: String): String {
        return input
            .substringAfter("name=") // Get part after "name="
            .split(",", " ", ")")    // Split at comma, space, or ")"
            .first()                 // Take the first part
    }

    override fun onVoiceInputCompleted(recognizedText: String) {
        // Writes the recognized text to the current AI search sheet; because onCreate already set
        // the field, this works whether or not the center image was tapped.
        fragmentAiSearchBottomSheet.recognizedText  = recognizedText
    }

    override fun onProfileClicked(profile: NewProfileListModel) {
        // The chart is reloaded from the stored profile list. The selected profile is found by the
        // id that getOrSetDefaultProfileId returns, and the profile argument itself is not read.
        // The !! throws NullPointerException if no loaded profile has that id.
        userProfileList = ProfileListManager.getUserProfiles(this)
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfileList)
        selectedProfile = userProfileList.firstOrNull { it.id == selectedProfileId }!!
        binding.profileName.setText(selectedProfile.name)

        val requestBody = JsonObject().apply {
            addProperty("day", selectedProfile.birthDate)
            addProperty("month", selectedProfile.birthMonth)
            addProperty("year", selectedProfile.birthYear)
            addProperty("hour", selectedProfile.birthHour)
            addProperty("min", selectedProfile.birthMin)
            addProperty("lat", selectedProfile.birthLat)
            addProperty("lon", selectedProfile.birthLon)
            addProperty("tzone", selectedProfile.birthTimezone)
        }


        // Updated before the call, so the observer passes the new body to the wheel together with
        // the new chart.
        chartRequestBody = requestBody
        viewModel.callWesternHoroscopeApi(requestBody)


    }

    // The isAdded check keeps the same fragment from being shown twice. The window changes are
    // posted to the sheet's view so they run on a later pass of the main thread instead of during
    // show. Clearing FLAG_DIM_BEHIND and setting the dim amount to 0 together remove the shade
    // behind the sheet.
    private fun showBottomSheetWithoutDim(bottomSheet: BottomSheetDialogFragment) {
        // Prevent multiple instances if the sheet is already added or showing
        if (!bottomSheet.isAdded) {
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            bottomSheet.view?.post {
                val window = bottomSheet.dialog?.window
                // Remove the default dimming
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // Also set the dim amount to 0
                window?.setDimAmount(0f)
            }
        }
    }
}
