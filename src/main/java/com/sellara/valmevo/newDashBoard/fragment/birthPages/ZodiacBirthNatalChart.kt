/*
 * Shows the natal chart of the selected profile: four cards give the sign and in-sign degree of
 * the ascendant, midheaven, sun and moon, and a wheel chart sits above them. onViewCreated reads
 * the coordinates from the arguments, takes the selected profile from shared preferences (or falls
 * back to the first profile), and asks NatalChartViewModel for natal data. When natalData emits,
 * newSetCallApiNew is called, and the JSON that callApi then emits fills the cards and is stored
 * in the shared NatalChartDataPojo. The wheel is drawn in place by MyViewCustom from that stored
 * JSON, or fetched through Retrofit as an image URL. The URL is shown with Glide and written to
 * the offline natal database together with the current chart preferences. Two loaders, loader and
 * centerLoader, show progress for the wheel and the cards.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.sellara.valmevo.MyViewCustom
import com.sellara.valmevo.R
import com.sellara.valmevo.database.AppDatabase
import com.sellara.valmevo.database.NatalAppDatabase
import com.sellara.valmevo.database.NatalOfflineDatabaseLatest
import com.sellara.valmevo.database.User
import com.sellara.valmevo.databinding.FragmentBirthNatalChartBinding
import com.sellara.valmevo.model.natalChart.NatalChartDataPojo
import com.sellara.valmevo.newDashBoard.fortuneJourney.acg.AcgJourneyTracking
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.service.ApiInterface
import com.sellara.valmevo.service.RetrofitService.ApiClient
import com.sellara.valmevo.service.RetrofitService.RequestBody
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference
import com.sellara.valmevo.viewModels.natalChart.NatalChartViewModel

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ZodiacBirthNatalChart : Fragment(), View.OnClickListener {
    private lateinit var binding: FragmentBirthNatalChartBinding
    private lateinit var chartViewModel: NatalChartViewModel
    /**
     * All three stay null only when the fragment has no arguments bundle; once a bundle exists,
     * Bundle.getDouble gives 0.0 for a missing key, so they become non-null.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var timezone: Double? = null
    private var ascendantCard: CardView? = null
    private var sunCard: CardView? = null
    private var moonCard: CardView? = null
    private var midHeavenCard: CardView? = null
    /**
     * Zero-based sign index from getSignNumber, 0 to 11; it picks entries from both tempAssSign
     * and aszodiacSymbol.
     */
    private var ascedantSignId: Int = 0
    private var midheavenSignId: Int = 0
    /**
     * Set only by a successful callApi response; onResume reloads this URL into the wheel image.
     */
    private var chartUrl: String? = null
    private lateinit var user: User
    private lateinit var houseType: Array<String>
    private lateinit var houseTypeCode: Array<String>
    private var frameLayout: FrameLayout? = null
    private lateinit var display: Display
    private var appDatabase: AppDatabase? = null
    private lateinit var natalChartDataPojo: NatalChartDataPojo
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * -1 means no profile id is stored in preferences yet.
     */
    private var selectedProfileId = -1
    private lateinit var userProfileList: List<NewProfileListModel>
    private lateinit var selectedProfile: NewProfileListModel
    private var myaddition: String? = null
    private lateinit var natalDatabase: NatalAppDatabase
    private lateinit var natalcheckData: NatalOfflineDatabaseLatest
    private lateinit var requestBody: RequestBody
    private lateinit var data: String
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentBirthNatalChartBinding.inflate(inflater, container, false)

        return binding.root
    }

    interface ViewKeyWordFrag {
        fun openFrag()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d("PAGE_CALL_CHECK", "onViewCreated: CALL BIRTH CHART PAGE")
        val arguments = arguments
        if (arguments != null) {
            latitude = arguments.getDouble("latitude")
            longitude = arguments.getDouble("longitude")
            timezone = arguments.getDouble("timezone")
        }
        houseType = resources.getStringArray(R.array.house_type)
        houseTypeCode = resources.getStringArray(R.array.house_type_value)
        binding.centerLoader.visibility = View.VISIBLE
        chartViewModel = ViewModelProvider(this).get(NatalChartViewModel::class.java)
        // Both branches end in the same newSetCallApiNew call. The null branch checks the
        // coordinates first and shows a toast if any is missing, and the other branch only catches
        // JSONException. The observer reads selectedProfile, which is assigned further down;
        // LiveData delivers only once the view lifecycle is started, which is after this method
        // returns.
        chartViewModel.natalData.observe(viewLifecycleOwner) { natalAllDataModel ->
            if (natalAllDataModel == null) {
                if (latitude != null && (longitude != null && timezone != null)) {
                    chartViewModel.newSetCallApiNew(
                        selectedProfile,
                        latitude,
                        longitude,
                        timezone
                    )
                } else {
                    Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                try {
                    chartViewModel.newSetCallApiNew(
                        selectedProfile,
                        latitude,
                        longitude,
                        timezone
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // Handles the horoscope JSON behind the cards. loader is hidden on both error and success,
        // but centerLoader is hidden only when every card field has been filled.
        chartViewModel.callApi.observe(viewLifecycleOwner) { apiSetCall ->
            if (apiSetCall != null) {
                if (apiSetCall.error != null) {
                    binding.loader.visibility = View.GONE
                } else {
                    binding.loader.visibility = View.GONE
                    val result = apiSetCall.post
                    try {
                        // Malformed JSON throws here and is caught by the outer handler, so no
                        // card changes and centerLoader stays visible.
                        val resultJsonObject = JSONObject(result)
                        // A payload carrying a status key is not a chart. It is ignored, and the
                        // center loader keeps whatever visibility it already had.
                        if (resultJsonObject.has("status")) {
                            return@observe
                        }
                        // The raw JSON is kept in the singleton so a later onViewCreated can read
                        // it as cached data and draw the wheel locally.
                        natalChartDataPojo.westernHoroscope = result
                        try {
                            val resultObject = JSONObject(result)
                            val planetArray = resultObject.getJSONArray("planets")
                            // Ascendant and midheaven come as longitudes in degrees and are turned
                            // into sign indices, e.g. 95.5 gives 3, the fourth entry of
                            // tempAssSign.
                            ascedantSignId = getSignNumber(resultObject.getDouble("ascendant"))
                            midheavenSignId = getSignNumber(resultObject.getDouble("midheaven"))
                            // The code takes the sun as the first entry of planets and the moon as
                            // the second.
                            val sunObject = planetArray.getJSONObject(0)
                            val moonObject = planetArray.getJSONObject(1)
                            // Sign names in the order Aries to Pisces, so index 0 matches a
                            // longitude of 0 up to 30 degrees in getSignNumber.
                            val tempAssSign = arrayOf(requireActivity().resources.getString(R.string.aries), requireActivity().resources.getString(R.string.taurus),
                                    requireActivity().resources.getString(R.string.gemini), requireActivity().resources.getString(R.string.cancer),
                                    requireActivity().resources.getString(R.string.leo), requireActivity().resources.getString(R.string.virgo),
                                    requireActivity().resources.getString(R.string.libra), requireActivity().resources.getString(R.string.scorpio),
                                    requireActivity().resources.getString(R.string.sagittarius), requireActivity().resources.getString(R.string.capricon),
                                    requireActivity().resources.getString(R.string.aquarius), requireActivity().resources.getString(R.string.pisces)
                            )
                            // One letter per sign, picked by the same zero-based index as
                            // tempAssSign and shown in the symbol views.
                            val aszodiacSymbol =
                                arrayOf("a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c")
                            binding.ascedantSign.text =
                                requireActivity().resources.getString(R.string.ascendant) + " " +
                                        requireActivity().resources.getString(R.string.`in`) + " " +
                                        tempAssSign[ascedantSignId]
                            binding.ascendantDegree.text =
                                formattedDegree(resultObject.getDouble("ascendant"))
                            binding.ascendantSymbol.text = aszodiacSymbol[ascedantSignId]


                            binding.midheavanSign.text =
                                requireActivity().resources.getString(R.string.midheaven_title) + " " +
                                        requireActivity().resources.getString(R.string.`in`) + " " +
                                        tempAssSign[midheavenSignId]
                            binding.midheavanDegree.text =
                                formattedDegree(resultObject.getDouble("midheaven"))
                            binding.midheavanSymbol.text = aszodiacSymbol[midheavenSignId]


                            binding.sunSign.text = sunObject.getString("name") + " " +
                                    requireActivity().resources.getString(R.string.`in`) + " " + sunObject.getString(
                                "sign"
                            )
                            binding.sunDegree.text =
                                formattedDegree(sunObject.getDouble("norm_degree"))
                            // sign_id in the payload counts from 1, so 1 is subtracted, e.g.
                            // sign_id 1 selects index 0.
                            binding.sunSymbol.text =
                                aszodiacSymbol[sunObject.getInt("sign_id") - 1]
                            binding.moonSign.text = moonObject.getString("name") + " " +
                                    requireActivity().resources.getString(R.string.`in`) + " " + moonObject.getString(
                                "sign"
                            )
                            binding.moonDegree.text =
                                formattedDegree(moonObject.getDouble("norm_degree"))
                            binding.moonSymbol.text =
                                aszodiacSymbol[moonObject.getInt("sign_id") - 1]
                            // Reached only if every lookup above succeeded; any JSONException
                            // skips it and the center loader stays visible.
                            binding.centerLoader.visibility = View.GONE
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

            }
        }
        // Singleton shared with other screens; it holds the horoscope JSON used for the local
        // wheel.
        natalChartDataPojo = NatalChartDataPojo.getInstance()
        requestBody = RequestBody()

        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = requireActivity().getSharedPreferences("SELECTED_PROFILE_SF",0)
        userProfileList = ProfileListManager.getUserProfiles(requireActivity())
        selectedProfileId  = sharedPreferences.getInt("selected_profile_id",-1)

        // With no stored id, the first profile becomes the selection and is saved so later screens
        // see the same profile. With an empty list the id stays -1.
        if (selectedProfileId == -1) {
            if (userProfileList.isNotEmpty()) {
                val defaultProfile = userProfileList.first()
                selectedProfileId = defaultProfile.id
                sharedPreferences.edit()
                    .putInt("selected_profile_id", selectedProfileId)
                    .apply()
            }
        }

        // Looks up the full profile for the stored id; it is then sent with every chart request
        // made here.
        selectedProfile = userProfileList.find { it.id == selectedProfileId }!!
        chartViewModel.setNatalData()

        // Database that callApi writes the fetched chart URL into.
        natalDatabase = CommonFuctions.getNatalOfflineDatabase()!!

        val sourceItemId = arguments?.getString("acg_journey_item_id")
        AcgJourneyTracking.track(viewLifecycleOwner, requireContext(), sourceItemId)

        inIt()
        applyBottomBlocksTextTheme()
        binding.loader.visibility = View.VISIBLE
        // An empty string stands for no cached horoscope, which sends the code to the image path
        // below.
        data = natalChartDataPojo.westernHoroscope ?: ""
        // The preference decides whether the wheel is drawn locally from the horoscope JSON or
        // fetched as a server-rendered image. With no cached horoscope there is nothing to draw,
        // so the image is fetched.
        if (sharedPreferences.getBoolean("custom_wheel_chart", false) && data.isNotEmpty()) {
            charViewData(data)
        }

        else{
            // Hides the custom-wheel container, since the wheel comes as an image into
            // natalWheelChart.
            binding.frameLayout.visibility = View.GONE
            callApi()
        }
    }

    override fun onResume() {
        super.onResume()
        // Empty until callApi has succeeded, so the first resume loads nothing. After that,
        // returning to the fragment shows the last fetched chart again.
        if (!chartUrl.isNullOrEmpty()) {
            Glide.with(requireActivity()).load(chartUrl).into(binding.natalWheelChart)
        }
    }

    private fun inIt() {
        binding.ascendantCard.setOnClickListener(this)
        binding.sunCard.setOnClickListener(this)
        binding.moonCard.setOnClickListener(this)
        binding.midheavanCard.setOnClickListener(this)
    }

    /**
     * Recolors the four cards only under the light theme; otherwise the layout's own colors stay.
     */
    private fun applyBottomBlocksTextTheme() {
        if (!ThemePreference.isLightTheme(requireContext())) return

        val primary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
        val surface = ContextCompat.getColor(requireContext(), R.color.settings_light_surface)
        binding.ascendantCard.setCardBackgroundColor(surface)
        binding.midheavanCard.setCardBackgroundColor(surface)
        binding.sunCard.setCardBackgroundColor(surface)
        binding.moonCard.setCardBackgroundColor(surface)
        binding.ascedantSign.setTextColor(primary)
        binding.ascendantDegree.setTextColor(primary)
        binding.midheavanSign.setTextColor(primary)
        binding.midheavanDegree.setTextColor(primary)
        binding.sunSign.setTextColor(primary)
        binding.sunDegree.setTextColor(primary)
        binding.moonSign.setTextColor(primary)
        binding.moonDegree.setTextColor(primary)
    }

    /**
     * Reduces a longitude to its offset within a 30° sign and formats it as degrees, minutes and
     * seconds. Example: 95.5 becomes 5.5, so deg 5, min 30, sec 0, giving "05°30′00″". A negative
     * input skips the loop and is made positive, e.g. -12.25 gives "12°15′00″".
     */
    private fun formattedDegree(degree: Double): String {
        var degreeValue = degree
        while (degreeValue >= 30) {
            degreeValue -= 30.0
        }
        if (degreeValue < 0) {
            degreeValue = -1 * degreeValue
        }
        val deg = degreeValue.toInt()
        val min = ((degreeValue - deg) * 60).toInt()
        // toInt truncates at each step, so the fractional part is cut off rather than rounded.
        val sec = (((degreeValue - deg) * 60 - min) * 60).toInt()
        return String.format(
            "%1\$s°%2\$s′%3\$s″",
            padZero(deg),
            padZero(min),
            padZero(sec)
        )
    }

    /**
     * Pads one-digit values to two characters, e.g. 7 gives "07", while 12 stays "12".
     */
    private fun padZero(number: Int): String {
        return if (number > 9) {
            number.toString()
        } else {
            "0$number"
        }
    }

    //ApiCall
    private fun callApi() {
        // Set again here because the retry button in the failure dialog calls this method again.
        binding.loader.visibility = View.VISIBLE

        val apiInterface = ApiClient.createService(ApiInterface::class.java)
        // The request is built from the selected profile and the coordinates taken from the
        // arguments.
        val apiCall = apiInterface.getWesternHoroscopeWheelChart(
            requestBody.getZodiacNatalWheelChartTypeNew(
                selectedProfile,
                latitude,
                longitude,
                timezone
            )
        )

        Log.d("API_CALL_CHECK", "GetNatalWheelChartTypeNew: $selectedProfile")
        apiCall.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                val result = response.body()
                Log.d("API_CALL_CHECK", "GetNatalWheelChartTypeNew: $response")
                if (result != null) {
                    try {
                        val resultObject = JSONObject(result)
                        val ndai = natalDatabase.natalDatabaseObject()
                        // Saves the returned chart URL under the profile id together with the
                        // current house, node, part-of-fortune and aspect preferences. Missing
                        // preferences fall back to "placidus", "true", "fixed" and "all".
                        ndai.updateNatalDatabaseByHouseNodePartOfFortuneAspects(
                            resultObject.getString("chart_url"), "" + selectedProfile.id,
                            sharedPreferences.getString("house_type","placidus"),sharedPreferences.getString("node_type", "true"),
                            sharedPreferences.getString("part_of_fortune","fixed"),sharedPreferences.getString("aspects","all")
                        )


                        // Kept in the field so onResume can load the image again without a new
                        // request.
                        chartUrl = resultObject.getString("chart_url")
                        try {
                            // Glide is given the application context, so the load is not tied to
                            // the activity's lifecycle.
                            Glide.with(requireActivity().applicationContext)
                                .load(chartUrl)
                                .into(binding.natalWheelChart)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // Runs whether or not the body could be parsed, so the loader never stays visible
                // after a response.
                binding.loader.visibility = View.GONE
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                // An IOException means the request did not reach the server or got no reply. The
                // dialog is shown only while the fragment is attached and the activity is not
                // finishing. Go to home finishes the activity, retry calls callApi again, and any
                // other failure just shows a toast.
                if (t is IOException) {
                    if (isAdded && !requireActivity().isFinishing && !isDetached) {
                        binding.loader.visibility = View.GONE
                        AlertDialog.Builder(requireActivity())
                            .setTitle(resources.getString(R.string.please_try_after_sometime))
                            .setCancelable(false)
                            .setPositiveButton(resources.getString(R.string.go_to_home)) { dialog: DialogInterface, which: Int ->
                                if (!isDetached) {
                                    requireActivity().finish()
                                    dialog.dismiss()
                                }
                            }
                            .setNegativeButton(resources.getString(R.string.retry)) { dialog: DialogInterface, which: Int ->
                                if (!isDetached) {
                                    callApi()
                                    dialog.dismiss()
                                }
                            }
                            .show()
                    }
                    return

                } else {
                    Toast.makeText(
                        context,
                        getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    /**
     * Turns a 24-hour time into a 12-hour string. For example "15" and "7" give "03:07" plus the
     * pm resource, and "0" and "5" give "12:5" plus the am resource. Hours below 0 make it return
     * null, and a non-numeric hour throws NumberFormatException.
     */
    private fun getHour(hourString: String, minString: String): String? {
        var hourString = hourString
        val hour = hourString.toInt()
        if (hour == 0) {
            hourString = "12:" + minString + " " + requireActivity().resources.getString(R.string.am)
        } else if (hour == 12) {
            hourString = "$hour :$minString PM"
        } else if (hour in 1..11) {
            hourString = (padZero(hour) + ":" + padZero(minString.toInt()) + " "
                    + requireActivity().resources.getString(R.string.am))
        } else if (hour > 12) {
            hourString = (padZero(hour - 12) + ":" + padZero(minString.toInt()) + " "
                    + requireActivity().resources.getString(R.string.pm))
        } else {
            return null
        }
        return hourString
    }

    //custom view chart
    private fun charViewData(data: String?) {
        try {
            binding.loader.visibility = View.GONE
            binding.frameLayout.visibility = View.VISIBLE
            binding.frameLayout.removeAllViews()
            val myView = MyViewCustom(activity, data, false, true, false)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                resources.displayMetrics.widthPixels
            )
            myView.layoutParams = params
            binding.frameLayout.addView(myView)
        } catch (e: Exception) {
            e.printStackTrace()
            binding.frameLayout.visibility = View.GONE
            if (!::natalcheckData.isInitialized || natalcheckData.chartData == null) {
                callApi()
            } else {
                binding.natalWheelChart.visibility = View.VISIBLE
                binding.loader.visibility = View.GONE
                try {
                    Glide.with(requireActivity().applicationContext)
                        .load(natalcheckData.chartData)
                        .placeholder(R.drawable.loading)
                        .into(binding.natalWheelChart)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Counts whole 30° steps in a longitude to get a zero-based sign index. For example 95.5 gives
     * 3, and exactly 360 gives 12, which is wrapped to 0. Negative input returns 0.
     */
    private fun getSignNumber(d: Double): Int {
        var d = d
        var signNum = 0
        while (d >= 30) {
            d -= 30.0
            signNum++
        }
        if (signNum == 12) {
            signNum = 0
        }
        return signNum
    }

    /**
     * Clicks from the four cards registered in inIt arrive here, and no action is taken on them.
     */
    override fun onClick(view: View) {
    }
}
