/*
 * Shows a horizontal strip with one entry for each day of the current month and, for the selected
 * day, moon details fetched through the activity-scoped ProfileFlowViewModel. Each request goes
 * through moonCalendarServerApiData, which reads the saved place and time zone, stamps the current
 * hour and minute, and hands a MoonCalendarRequest to the view model. The observed NetworkResult
 * then shows or hides the loader, opens a reload sheet on error, or renders a Compose detail view
 * on success. Order matters: sharedPreferences must be set before setUpCalendar runs, and
 * setUpAdapter must run before it because setUpCalendar calls adapter.setData. Theme colours are
 * reapplied in onCreateView, onViewCreated and onResume.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.network.MonthlyMoonRepository
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.network.MonthlyMoonViewModel
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.network.MonthlyMoonViewModelFactory
import com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui.MonthlyMoonCalender
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.helper.CalendarAdapter
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.CalendarDateModel
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model.MoonCalendarRequest
import com.sellara.valmevo.databinding.FragmentNewMoonCalendarHomePageBinding
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog
import com.sellara.valmevo.newDashBoard.activity.NewProfileAndSettings
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FullScreenImgPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SalePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.ui.ComposeNewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.NetworkResult
import com.sellara.valmevo.utils.ThemePreference
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Implements FragmentApiCallback so the reload sheet can call back into callApiAgain, and
 * View.OnClickListener so onClick can open profile settings for the imgLayout view.
 */
class NewMoonCalendarHomePage : Fragment(),
    ReloadApiBottomSheet.FragmentApiCallback, View.OnClickListener {
    private lateinit var adapter: CalendarAdapter
    private lateinit var binding: FragmentNewMoonCalendarHomePageBinding
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Template for the month strip. setUpCalendar works on a clone, so this instance keeps the
     * moment the fragment was created and the strip always shows that month.
     */
    private val cal = Calendar.getInstance(Locale.ENGLISH)
    /**
     * Fallback date for getSelectedDateParts when nothing is selected, and the source of
     * currentYear.
     */
    private val currentDate: Calendar = Calendar.getInstance(Locale.ENGLISH)
    private val dates = ArrayList<Date>()
    private val titleList = ArrayList<String>()
    private val descriptionList = ArrayList<String>()
    private val mainDescriptionList = ArrayList<String>()
    private val iconImgList = ArrayList<String>()
    private val mainImgList = ArrayList<String>()

    /**
     * Backing list for the adapter. Its isSelected flags record the chosen day, which onResume and
     * getSelectedDateParts read.
     */
    private val calendarList2 = ArrayList<CalendarDateModel>()

    //Moon calendar request params
    private lateinit var placeLat: String
    private lateinit var placeLon: String
    private lateinit var timeZone: String

    /**
     * Kept so showReloadBottomSheet can tell whether a sheet is already attached and avoid
     * stacking a second one.
     */
    private var reloadApiBottomSheet: ReloadApiBottomSheet? = null

    /**
     * Read once when the fragment is constructed, so every request from setUpCalendar carries that
     * year.
     */
    private val currentYear = currentDate.get(Calendar.YEAR)
    private var rePosition = 0

    private fun applyCurrentTheme() {
        // Called from onCreateView before the view is attached and again later, so it bails out
        // while binding is unset or the fragment is detached rather than touching views or
        // requireContext.
        if (!::binding.isInitialized || !isAdded) return

        val isLightTheme = ThemePreference.isLightTheme(requireContext())
        val themedBackground = ContextCompat.getColor(
            requireContext(),
            if (isLightTheme) R.color.settings_light_background else R.color.purple_bg
        )
        val primaryTextColor = ContextCompat.getColor(
            requireContext(),
            if (isLightTheme) R.color.settings_light_text_primary else R.color.white
        )
        val arrowColor = ContextCompat.getColor(
            requireContext(),
            if (isLightTheme) R.color.settings_light_icon else R.color.white
        )

        binding.root.setBackgroundColor(themedBackground)
        binding.heading.setTextColor(primaryTextColor)
        binding.arrow.setColorFilter(arrowColor)
        // Outlined back arrow: 12dp corner radius (36px at density 3) with a transparent fill.
        binding.arrow.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = resources.displayMetrics.density * 12f
            setColor(Color.TRANSPARENT)
            setStroke(
                resources.displayMetrics.density.roundToInt().coerceAtLeast(1),
                ColorUtils.setAlphaComponent(primaryTextColor, 31)
            )
        }
        binding.btnCalendarToggleIcon.setColorFilter(primaryTextColor)

        // Matches the status and navigation bars to the page background and switches to dark
        // system icons only in the light theme.
        activity?.window?.let { window ->
            window.statusBarColor = themedBackground
            window.navigationBarColor = themedBackground
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = isLightTheme
                isAppearanceLightNavigationBars = isLightTheme
            }
        }
    }

    private fun setupHostedLoader() {
        binding.loader.setContent {
            // The second argument is true whenever the light-theme preference is off, so the
            // loader follows the same preference as the rest of the page.
            ValmeVoTheme(true, !ThemePreference.isLightTheme(requireContext())) {
                NewHomeLoader()
            }
        }
    }

    private fun showReloadBottomSheet() {
        // Repeated errors would otherwise show one reload sheet on top of another.
        if (reloadApiBottomSheet?.isAdded == true) return

        reloadApiBottomSheet = ReloadApiBottomSheet().apply {
            setFragmentApiCallback(this@NewMoonCalendarHomePage)
        }
        reloadApiBottomSheet?.show(childFragmentManager, "ReloadApiBottomSheet")
    }

    private fun setupNativeCalendarToggleButton() {
        val isLightTheme = ThemePreference.isLightTheme(requireContext())
        val purpleBgColor = ContextCompat.getColor(
            requireContext(),
            if (isLightTheme) R.color.settings_light_background else R.color.purple_bg
        )
        val borderColor = if (isLightTheme) Color.BLACK else Color.WHITE
        // Tints the button fill slightly away from the page colour: 5% toward black in the light
        // theme and 10% toward white in the dark theme.
        val blendedBackground = ColorUtils.blendARGB(
            purpleBgColor,
            borderColor,
            if (isLightTheme) 0.05f else 0.10f
        )
        val iconColor = ContextCompat.getColor(
            requireContext(),
            if (isLightTheme) R.color.settings_light_icon else R.color.white
        )
        val borderBackground = MovingBorderDrawable(
            fillColor = blendedBackground,
            baseStrokeColor = Color.argb(38, Color.red(iconColor), Color.green(iconColor), Color.blue(iconColor))
        )
        binding.btnCalendarToggleBg.background = borderBackground

        // Posted so it runs after layout, when the measured sizes can be logged. Only then is
        // start called on the border drawable.
        binding.btnCalendarToggleContainer.post {
            val containerW = binding.btnCalendarToggleContainer.width
            val containerH = binding.btnCalendarToggleContainer.height
            val bgW = binding.btnCalendarToggleBg.width
            val bgH = binding.btnCalendarToggleBg.height
            val iconW = binding.btnCalendarToggleIcon.width
            val iconH = binding.btnCalendarToggleIcon.height


            android.util.Log.d("MoonCalendarBtn",
                "native container=${containerW}x${containerH}, " +
                        "bg=${bgW}x${bgH}, icon=${iconW}x${iconH}")

            borderBackground.start()
        }

        val primaryTextColor = ContextCompat.getColor(
            requireContext(),
            if (isLightTheme) R.color.settings_light_text_primary else R.color.white
        )
        binding.btnCalendarToggleIcon.setColorFilter(primaryTextColor)
    }

    /**
     * Set by every moonCalendarServerApiData call. The Success branch passes it to the detail
     * view, and onResume re-fetches only when it is non-null.
     */
    private var lastMoonCalendarRequest: MoonCalendarRequest? = null

    // ── Shared ViewModel scoped to the Activity ──────────────────────────
    private val viewModel: ProfileFlowViewModel by activityViewModels()

    /**
     * Fragment-scoped source of the monthly forecast. Its data feeds moonState in the detail view,
     * and onLoadMore pages through it with fetchData(start, count).
     */
    private val monthlyMoonViewModel: MonthlyMoonViewModel by viewModels {
        MonthlyMoonViewModelFactory(
            MonthlyMoonRepository(
                RetroApiClient.createService(RetrofitApiInterface::class.java)
            )
        )
    }
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here first, so the applyCurrentTheme call that follows passes its
        // initialisation guard.
        binding = FragmentNewMoonCalendarHomePageBinding.inflate(inflater, container, false)
        applyCurrentTheme()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mixpanel = Application.getMixpanel()
        val props = JSONObject().apply {
            put("pageType", "Moon Calendar")
        }
        mixpanel.track("Page Viewed", props)
        Log.d("MixpanelTracking", "Event 'Page Viewed' sent with props: $props")
        // "MyPrefs" holds place_lat, place_lon and timeZone. They are read here and read again on
        // every request.
        sharedPreferences = requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        setupHostedLoader()

        // Missing keys become empty strings, so these lateinit fields are always initialised
        // before any request is built.
        placeLat = sharedPreferences.getString("place_lat", "") ?: ""
        placeLon = sharedPreferences.getString("place_lon", "") ?: ""
        timeZone = sharedPreferences.getString("timeZone", "") ?: ""

        // When offline, only the internet dialog is shown. The adapter and calendar stay unset,
        // which the ::adapter.isInitialized and calendarList2.isNotEmpty checks in onResume rely
        // on.
        val isConnecting = Application.isConnectingToInternet(requireContext())
        if (isConnecting) {
            applyCurrentTheme()
            setupNativeCalendarToggleButton()

            // Passes the toggle's window coordinates and size as X, Y, WIDTH and HEIGHT extras.
            // overridePendingTransition(0, 0) suppresses the default activity transition.
            binding.btnCalendarToggleContainer.setOnClickListener {
                val intent = android.content.Intent(requireContext(), MonthlyMoonCalender::class.java)

                val location = IntArray(2)
                binding.btnCalendarToggleContainer.getLocationInWindow(location)

                intent.putExtra("X", location[0])
                intent.putExtra("Y", location[1])
                intent.putExtra("WIDTH", binding.btnCalendarToggleContainer.width)
                intent.putExtra("HEIGHT", binding.btnCalendarToggleContainer.height)

                startActivity(intent)
                requireActivity().overridePendingTransition(0, 0)
            }

            // setUpAdapter must come first: setUpCalendar calls adapter.setData, and a lateinit
            // adapter would throw if it were unset.
            setUpAdapter()
            setUpCalendar()
            binding.arrow.setOnClickListener {
                activity?.finish()
            }
            val observer = viewModel.getMoonCalendarResponse()
            // Observed with viewLifecycleOwner so updates stop when the view is destroyed.
            observer.observe(viewLifecycleOwner) { response ->
                when (response) {
                    is NetworkResult.Error -> {
                        // On error the loader is hidden and the reload sheet offered. Its
                        // callApiAgain rebuilds the month and requests today again.
                        Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
                        binding.loader.visibility = View.GONE
                        showReloadBottomSheet()
                    }

                    is NetworkResult.Loading -> {
                        binding.loader.visibility = View.VISIBLE
                    }

                    is NetworkResult.Success -> {
                        AnimationUtils.loadAnimation(Application.getContext(), R.anim.slide_up)
                        binding.loader.visibility = View.GONE
                        if (response.data != null) {
                            Log.d("JUST_DATA_CHECK", "onResponse: ${response.data}")
                            try {
                                // Captures the request current at the moment of success, so the
                                // detail view keeps the parameters that produced this response.
                                val request = lastMoonCalendarRequest
                                binding.detailsComposeView.setContent {
                                    ValmeVoTheme(true, !ThemePreference.isLightTheme(requireContext())) {
                                        // observeAsState makes the detail view recompose whenever
                                        // the monthly forecast LiveData emits.
                                        val forecastModel by monthlyMoonViewModel.data.observeAsState()
                                        // Date parts are read at composition time from the
                                        // currently selected strip entry.
                                        val selectedDate = getSelectedDateParts()
                                        MoonDetailSheetContent(
                                            lunarData = response,
                                            context = requireContext(),
                                            showDetails = arguments?.getBoolean("showAffirmation",
                                                false) ?: false,
                                            date = selectedDate.day,
                                            month = selectedDate.month,
                                            year = selectedDate.year,
                                            request = request,
                                            moonState = forecastModel,
                                            onLoadMore = { start, count ->
                                                monthlyMoonViewModel.fetchData(start, count)
                                            },
                                            onUnlockClick = {
                                                openSubscriptionPage()
                                            }
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // If building the Compose content throws, the loader is still
                                // hidden so the page does not stay in a loading state.
                                binding.loader.visibility = View.GONE
                                Log.e("MoonCalendar", "Failed to parse JSON: ${e.message}")
                            }
                        }
                    }
                }
            }

        } else {
            displayInternetConnection("MOON_CALENDAR")
        }
    }

    override fun onResume() {
        super.onResume()
        applyCurrentTheme()

        // Re-fetch only when there is calendar data and a previous request
        if (lastMoonCalendarRequest != null && calendarList2.isNotEmpty()) {
            // Returns from onResume when no entry is selected or it has no date, which also skips
            // the locale refresh below.
            val selected = calendarList2.firstOrNull { it.isSelected } ?: return
            val selectedDate = selected.data ?: return

            val dateCal = Calendar.getInstance(Locale.ENGLISH).apply {
                time = selectedDate
            }

            val date = dateCal.get(Calendar.DATE).toString()
            // Calendar.MONTH is zero-based: a selected 7 March yields date "7", month 2 + 1 = 3.
            val month = dateCal.get(Calendar.MONTH) + 1
            val year = dateCal.get(Calendar.YEAR)

            moonCalendarServerApiData(
                date = date,
                month = month,
                year = year,
                timeZone = timeZone,
                isComingNewVisibleView = false
            )
        }

        if (::adapter.isInitialized) {
            // Language comes from the app's default preferences; null or blank falls back to "en"
            // before the adapter refreshes its locale.
            val settingsPrefs = CommonFuctions.getDefaultSharePreference()
            val currentLanguageCode = settingsPrefs.getString("language_type", "en")
            val appliedLanguageCode = if (currentLanguageCode.isNullOrBlank()) "en" else currentLanguageCode
            adapter.refreshLocale(Locale(appliedLanguageCode))
        }
    }

    private fun setUpAdapter() {
        val helper: SnapHelper = LinearSnapHelper()
        helper.attachToRecyclerView(binding.recyclerView)
        // Click handler: marks only the clicked index as selected, pushes the list back to the
        // adapter, then requests data for that day. For example, tapping the 15th of a month gives
        // day "15", month MONTH+1 and that year.
        adapter = CalendarAdapter { date: CalendarDateModel, position: Int ->
            calendarList2.forEachIndexed { index, calendarDateModel ->
                // Here you will match with your logic and based on selection
                // mark which one is selected and which all are deselected.
                calendarDateModel.isSelected = index == position
                rePosition = position
            }
            adapter.setData(calendarList2)

            val calendar = Calendar.getInstance(Locale.ENGLISH)
            calendar.time = date.data
            val day = calendar.get(Calendar.DATE).toString()
            val month = calendar.get(Calendar.MONTH) + 1
            val year = calendar.get(Calendar.YEAR)


            moonCalendarServerApiData(day, month, year, timeZone, false)
        }
        binding.recyclerView.adapter = adapter
    }

    private fun setUpCalendar() {
        // Builds the day list for cal's month and first requests moon data for today.
        val calendarList = ArrayList<CalendarDateModel>()
        val monthCalendar = Calendar.getInstance(Locale.ENGLISH)
        val currentDay = monthCalendar[Calendar.DAY_OF_MONTH]
        val currentMonth = monthCalendar.getDisplayName(
            Calendar.MONTH, Calendar.MONTH,
            Locale.ENGLISH
        )
        // One-based month for the request, e.g. zero-based 11 (December) becomes 12.
        val CurrentMonth = monthCalendar[Calendar.MONTH] + 1
        //api here
        moonCalendarServerApiData(currentDay.toString(), CurrentMonth, currentYear, timeZone, false)

        // Cloned so stepping through days never moves cal; the walk starts at day 1.
        val calendarTemp = (cal.clone() as Calendar)
        // Entry count equals the month length, e.g. 28 for a non-leap February or 31 for March.
        val maxDaysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        dates.clear()
        calendarTemp[Calendar.DAY_OF_MONTH] = 1
        var selectedPosition = -1

        // dates grows by one per pass, so the loop stops after exactly maxDaysInMonth days.
        while (dates.size < maxDaysInMonth) {
            val calendarDateModel = CalendarDateModel(calendarTemp.time)
            val tempCal = Calendar.getInstance()
            tempCal.time = calendarDateModel.data
            // Today is matched on year, month and day only, so time of day does not matter.
            // selectedPosition is its index, or -1 if today is not in cal's month.
            if (tempCal[Calendar.YEAR] == monthCalendar[Calendar.YEAR] && tempCal[Calendar.MONTH] == monthCalendar[Calendar.MONTH] && tempCal[Calendar.DATE] == monthCalendar[Calendar.DATE]) {
                calendarDateModel.isSelected = true
                selectedPosition = dates.size
            }
            dates.add(calendarTemp.time)
            calendarList.add(calendarDateModel)
            calendarTemp.add(Calendar.DATE, 1)
        }
        // calendarList2 and the adapter get the same model objects, so the click handler's
        // isSelected changes act on what the adapter holds.
        calendarList2.clear()
        calendarList2.addAll(calendarList)
        adapter.setData(calendarList)
        // Scrolls the strip so today's entry is in view.
        if (selectedPosition != -1) {
            binding.recyclerView.scrollToPosition(selectedPosition)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.imgLayout) {
            startActivity(Intent(activity, NewProfileAndSettings::class.java))
        }
    }

    private fun getSelectedDateParts(): LunarTipDateParts {
        // Falls back to the fragment's creation date when no entry is selected, so the detail view
        // always gets a date.
        val selectedDate = calendarList2.firstOrNull { it.isSelected }?.data ?: currentDate.time
        val calendar = Calendar.getInstance(Locale.ENGLISH).apply { time = selectedDate }
        return LunarTipDateParts(
            day = calendar.get(Calendar.DATE),
            month = calendar.get(Calendar.MONTH) + 1,
            year = calendar.get(Calendar.YEAR),
        )
    }

    /* network layer */
    private fun displayInternetConnection(className: String) {
        // CLASS_NAME tells InternetLostDialog which screen raised it.
        val bundle = Bundle()
        bundle.putString("CLASS_NAME", className)
        val internetConnectionDialog = InternetLostDialog()
        internetConnectionDialog.arguments = bundle
        internetConnectionDialog.show(childFragmentManager, "internetConnection")
    }

    private fun moonCalendarServerApiData(
        date: String,
        month: Int,
        year: Int,
        timeZone: String,
        isComingNewVisibleView: Boolean
    ) {
        // Location and time zone are re-read on every request so saved changes take effect on the
        // next fetch. The request uses the freshly read this.timeZone field.
        placeLat = sharedPreferences.getString("place_lat", "") ?: ""
        placeLon = sharedPreferences.getString("place_lon", "") ?: ""
        this.timeZone = sharedPreferences.getString("timeZone", "") ?: ""

        // Hour and minute come from the current clock, not from the selected day.
        val cal = Calendar.getInstance()
        val hour = cal[Calendar.HOUR_OF_DAY]
        val minute = cal[Calendar.MINUTE]

        val request = MoonCalendarRequest(
            day = date,
            month = month,
            year = year,
            timeZone = this.timeZone,
            latitude = placeLat,
            longitude = placeLon,
            hour = hour,
            minute = minute
        )

        lastMoonCalendarRequest = request
        // date is a numeric day string from every caller here, so toInt does not fail for them.
        viewModel.setDay(date.toInt())
        viewModel.getMoonResponseData(request, isComingNewVisibleView)
    }


    private fun openSubscriptionPage() {
        val preferences = requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

        // offer_page_type picks the payment sheet. "general", a missing key or any unlisted value
        // falls back to NewLockPageBottomPaymentSheet.
        val bottomSheet: BottomSheetDialogFragment = when (preferences.getString("offer_page_type", "general")) {
            "new_offer" -> NewOfferPaymentBottomSheet()
            "image" -> FullScreenImgPaymentBottomSheet()
            "offer" -> SalePaymentBottomSheet()
            "timed_offer" -> ComposeNewOfferPaymentBottomSheet()
            else -> NewLockPageBottomPaymentSheet()
        }

        val bundle = Bundle().apply {
            putString("pageName", "Moon Calendar")
        }
        bottomSheet.arguments = bundle

        // Shown on the parent fragment manager, not childFragmentManager as the reload sheet is.
        bottomSheet.show(parentFragmentManager, "MOON_CALENDAR_SUBSCRIPTION")
    }


    private fun preloadImages(imageUrls: List<String>) {
        // Queues one Glide preload per URL with full disk caching, so later loads of the same URL
        // can come from cache.
        for (url in imageUrls) {
            Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache full image at different stages, such as original and resized versions.
                .preload()
        }
    }

    override fun callApiAgain() {
        // Rebuilds the month and re-requests today, so any earlier day selection is replaced by
        // today.
        setUpCalendar()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only logs when the fragment becomes visible again; nothing is reloaded here.
        if (!hidden) {
            Log.d("HIDDEN", "onResume: MOON NOT HIDDEN")
        }
    }
}
