/*
 * Shows a birth chart on a zodiac wheel for the profile chosen through ProfileListManager. It
 * builds a JSON body from that profile's birth fields and sends it through BirthPageViewModel. It
 * watches the view model's response and parses each successful result with Gson into ApiResponse.
 * ChartDataProcessor turns that into RadixWheelChartData, which it hands to the wheel. Taps on a
 * planet, the center image or the profile row open bottom sheets, and choosing a profile sends a
 * new request whose result arrives through the same observer.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentBirthNatalCustomizeBinding
import com.sellara.valmevo.newDashBoard.fragment.birthPages.model.ApiResponse
import com.sellara.valmevo.newDashBoard.fragment.birthPages.model.RadixWheelChartData
import com.sellara.valmevo.newDashBoard.fragment.birthPages.viewmodel.BirthPageViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.utils.NetworkResult

class BirthChartCustomize : Fragment(), ZodiacWheelView.OnPlanetClickListener, ZodiacWheelView.OnCenterImageClickListener, View.OnClickListener, ProfileClickListener {

    /**
     * Scoped to this fragment by viewModels(), so the response LiveData outlives view recreation
     * but not the fragment.
     */
    private val viewModel : BirthPageViewModel by viewModels()

    private lateinit var binding: FragmentBirthNatalCustomizeBinding
    /**
     * Nullable alias of zodiacView, read by the Coil target callbacks; it must be assigned before
     * the image load starts.
     */
    private var zodiacWheelView : ZodiacWheelView? = null
    /**
     * Created once in onViewCreated and reused for every center-image tap and every
     * setRecognizedText call.
     */
    private lateinit var fragmentAiSearchBottomSheet: FragmentAiSearchBottomSheet

    private lateinit var userProfileList : List<NewProfileListModel>
    private lateinit var selectedProfile : NewProfileListModel
    private lateinit var zodiacView: ZodiacWheelView
    private var selectedProfileId: Int = -1

    /**
     * Holds the last chart parsed from a successful response, or null if none has parsed yet or
     * ChartDataProcessor returned null.
     */
    var dynamicData : RadixWheelChartData? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentBirthNatalCustomizeBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userProfileList = ProfileListManager.getUserProfiles(requireContext())
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)
        // Precondition: the id returned by getOrSetDefaultProfileId must belong to a profile in
        // userProfileList, or the !! throws a NullPointerException.
        selectedProfile = userProfileList.find { it.id == selectedProfileId }!!

        fragmentAiSearchBottomSheet = FragmentAiSearchBottomSheet.newInstance()

        zodiacView = ZodiacWheelView(requireContext())
        // The wheel is built in code and placed inside the layout's container instead of being
        // inflated from XML.
        binding.ZodiacWheelView.addView(zodiacView)
        // Assigned before loadCenterImageWithLambdaTarget runs so the callbacks find a view to
        // update.
        zodiacWheelView = zodiacView
        // Load center image with Coil's Target interface
        loadCenterImageWithLambdaTarget("https://cdn.example/web/images/logo/logo.png")


        zodiacView.setOnPlanetClickListener(this)
        zodiacView.setOnCenterImageClickListener(this)
        // The safe call means a layout without ll_selectProfile just gets no profile click
        // handling.
        view.findViewById<View>(R.id.ll_selectProfile)?.setOnClickListener(this)

        val requestBody = JsonObject().apply {
            addProperty(  "day" ,  selectedProfile.birthDate.toInt())
            addProperty(  "month" ,  selectedProfile.birthMonth.toInt())
            addProperty(  "year" ,  selectedProfile.birthYear.toInt())
            addProperty(  "hour" ,  selectedProfile.birthHour.toInt())
            addProperty(  "min" ,  selectedProfile.birthMin.toInt())
            addProperty(  "lat" ,  selectedProfile.birthLat)
            addProperty(  "lon" ,  selectedProfile.birthLon)
            addProperty(  "tzone" ,  selectedProfile.birthTimezone)
        }
        // The same LiveData also receives the results of requests sent later from
        // onProfileClicked. LiveData gives its latest value to an observer once the view lifecycle
        // is active, so watching after the call does not miss the result.
        viewModel.callWesternHoroscopeApi(requestBody)
        viewModel.westernHoroscopeResponse.observe(viewLifecycleOwner, Observer {
            when(it){
                is NetworkResult.Loading->{
                    Log.d("CHART_RESPONSE", "LOADING")
                }
                is NetworkResult.Success->{
                    Log.d("CHART_RESPONSE", "onViewCreated response: ${it.data}")
                    val apiResponseWrapper = it.data

                    val gson = Gson()
                    // The response is turned back into a JSON string with toString and parsed
                    // again into ApiResponse. Only JsonSyntaxException is caught and turned into
                    // null, so other exceptions escape the observer.
                    val apiWrapper = try {
                        gson.fromJson(apiResponseWrapper.toString(), ApiResponse::class.java)
                    }catch (e: JsonSyntaxException){
                        Log.e("Gson_Error", "Failed to parse JSON: ${e.message}")
                        null
                    }
                    Log.d("CHART_RESPONSE", "onViewCreated apiwrapper: ${apiWrapper}")
                    if (apiWrapper != null) {
                        dynamicData = ChartDataProcessor.extractCustomRadixWheelChartData(apiWrapper)
                        Log.d("API_Response_Chart", "Parsed Data: $dynamicData")
                        if (dynamicData != null) {
                            // The wheel receives the chart together with the requestBody captured
                            // in onViewCreated, which it later passes back through
                            // onPlanetClicked.
                            zodiacView.setChartData(dynamicData!!, requestBody)
                        } else {
                            Log.e("Chart_Data_Error", "Parsed dynamicData is null even after successful API processing.")
                        }
                    } else {
                        Log.d("API_Response_Error", "API RESULT"+apiResponseWrapper)
                    }
                }
                is NetworkResult.Error->{
                    Log.d("CHART_RESPONSE", "ERROR")
                }
            }
        })
    }
    /**
     * Loads a remote image into the wheel's center through an anonymous Coil Target. Every outcome
     * ends in setCenterImage: null on start, the bitmap on success, and null on error or for a
     * drawable that is not a BitmapDrawable.
     */
    private fun loadCenterImageWithLambdaTarget(url: String) {
        // A new ImageLoader is built for each call instead of using a shared one.
        val imageLoader = ImageLoader(requireContext())

        val request = ImageRequest.Builder(requireContext())
                .data(url)
                .allowHardware(false)
                .target(object : Target {
                    override fun onStart(placeholder: Drawable?) {
                        Log.d("MainActivity", "Center image loading started (lambda)...")
                        zodiacWheelView?.setCenterImage(null) // Clear previous image
                    }

                    override fun onSuccess(result: Drawable) {
                        Log.d("MainActivity", "Center image loaded successfully (lambda).")
                        // Only BitmapDrawable results carry a bitmap the wheel can take. For
                        // example, a vector or animated drawable would clear the center instead.
                        if (result is BitmapDrawable) {
                            zodiacWheelView?.setCenterImage(result.bitmap)
                        } else {
                            Log.w("MainActivity", "Loaded drawable is not a BitmapDrawable (lambda).")
                            zodiacWheelView?.setCenterImage(null)
                        }
                    }

                    override fun onError(error: Drawable?) {
                        Log.e("MainActivity", "Failed to load center image from URL (lambda): $url")
                        zodiacWheelView?.setCenterImage(null)
                    }
                })
                .build()

        imageLoader.enqueue(request)
    }

    /**
     * Must run after onViewCreated; before that the lateinit bottom sheet is unset and access
     * throws UninitializedPropertyAccessException.
     */
    fun setRecognizedText(recognizedText: String) {
        Log.d("RECOGNIZED_TEXT", "setRecognizedText: " + recognizedText)
        fragmentAiSearchBottomSheet.setRecognizedText(recognizedText)
    }


    override fun onPlanetClicked(planetName: String, requestBody: JsonObject?) {
        Log.d("PLANET_CLICKED", "onPlanetClicked: $planetName REQUEST_BODY: ${requestBody}")

        // The bottom sheet gets the planet name and the request body the wheel supplies, which may
        // be null.
        val bottomSheet = PlanetBottomSheetFragment.newInstance(planetName, requestBody)
        bottomSheet.show(childFragmentManager, "PlanetBottomSheetFragment")
    }

    override fun onCenterImageClicked() {
        Log.d("PLANET_CLICKED", "onCenterImageClicked: center image clicked")

        // Shows the single sheet instance created in onViewCreated, so text forwarded by
        // setRecognizedText goes to the sheet that is shown.
        fragmentAiSearchBottomSheet.show(childFragmentManager, "FragmentAiSearchBottomSheet")

    }

    override fun onClick(view: View?) {
        // Only ll_selectProfile is handled; clicks from other views or a null view do nothing.
        when (view?.id) {
            R.id.ll_selectProfile -> {
                val bottomSheetFragment = ProfileListBottomSheetFragment()
                // This fragment registers as the listener, so a pick in the sheet comes back
                // through onProfileClicked.
                bottomSheetFragment.setProfileClickListener(this)
                bottomSheetFragment.show(childFragmentManager, bottomSheetFragment.tag)
            }

        }
    }

    /**
     * The profile list is reloaded, and the selection is taken from getOrSetDefaultProfileId
     * rather than from the profile argument. The name label is updated right away, and the chart
     * only changes when the new response reaches the observer set up in onViewCreated.
     */
    override fun onProfileClicked(profile: NewProfileListModel) {
        userProfileList = ProfileListManager.getUserProfiles(requireContext())
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)
        selectedProfile = userProfileList.find { it.id == selectedProfileId }!!
        binding.profileName.text = selectedProfile.name

        val requestBody = JsonObject().apply {
            addProperty(  "day" ,  selectedProfile.birthDate.toInt())
            addProperty(  "month" ,  selectedProfile.birthMonth.toInt())
            addProperty(  "year" ,  selectedProfile.birthYear.toInt())
            addProperty(  "hour" ,  selectedProfile.birthHour.toInt())
            addProperty(  "min" ,  selectedProfile.birthMin.toInt())
            addProperty(  "lat" ,  selectedProfile.birthLat)
            addProperty(  "lon" ,  selectedProfile.birthLon)
            addProperty(  "tzone" ,  selectedProfile.birthTimezone)
        }
        viewModel.callWesternHoroscopeApi(requestBody)
    }






}
