/*
 * Shows a relocated chart for a location passed in through the intent: it reads coordinates, an
 * optional timezone and a place name, then closes with a toast if a coordinate is missing.
 * Otherwise it colours the window and views for the light or dark preference, builds a three-tab
 * pager, asks a timezone API for the offset at those coordinates, and finally puts a
 * ZodiacBirthNatalChart fragment into the chart container with that offset. Order matters: the
 * intent must be read before any UI setup, and the colour fields must be resolved before
 * applyTheme paints with them.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.tabs.TabLayoutMediator
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.adapter.CityPagerAdapter
import com.sellara.valmevo.databinding.FragmentCityBottomsheetBinding
import com.sellara.valmevo.model.timezone.TimeZone
import com.sellara.valmevo.newDashBoard.fragment.birthPages.ZodiacBirthNatalChart
import com.sellara.valmevo.service.ApiInterface
import com.sellara.valmevo.service.RetrofitService.ApiClient
import com.sellara.valmevo.service.RetrofitService.RequestBody
import com.sellara.valmevo.utils.ThemePreference

import kotlin.math.abs

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Both listener callbacks below have empty bodies, so planet-switch and line-range events reaching
 * this activity change nothing here.
 */
class CityBottomsheet : AppCompatActivity(), PlanetsFragment.OnPlanetSwitchChangeListener,
    LineRangeFragment.OnLineRangeSelectedListener {

    private lateinit var binding: FragmentCityBottomsheetBinding

    /**
     * These colour defaults only hold until resolveThemeColors overwrites every one of them from
     * setupWindow.
     */
    private var isLightTheme = false
    private var backgroundColor: Int = Color.BLACK
    private var surfaceColor: Int = Color.BLACK
    private var borderColor: Int = Color.BLACK
    private var primaryTextColor: Int = Color.WHITE
    private var secondaryTextColor: Int = Color.parseColor("#70FFFFFF")
    private var iconColor: Int = Color.WHITE

    // Data variables
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var timezone: Double? = null
    /**
     * Every path that reaches loadBirthChart assigns btz first, so the -99.0 start value never
     * reaches the fragment bundle.
     */
    private var btz: Double = -99.0
    private var placeName: String = ""
    private var isPlace: Boolean = false

    // Timezone API request builder
    private var apiRequestBody = RequestBody()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentCityBottomsheetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isLightTheme = ThemePreference.isLightTheme(this)

        // 1. Initialize the data from intent FIRST
        try {
            // NaN as the default tells a missing extra apart from a real value; takeIf turns both
            // NaN and an exact 0.0 into null, so a latitude of exactly 0.0 counts as missing and
            // the activity finishes.
            latitude = intent.getDoubleExtra("latitude", Double.NaN).takeIf { !it.isNaN() && it != 0.0 }
            longitude = intent.getDoubleExtra("longitude", Double.NaN).takeIf { !it.isNaN() && it != 0.0 }
            // Only NaN is rejected here, so a passed 0.0 offset is kept and later serves as the
            // timezone fallback.
            timezone = intent.getDoubleExtra("timezone", Double.NaN).takeIf { !it.isNaN() }
            placeName = intent.getStringExtra("placeName") ?: ""
            isPlace = intent.getBooleanExtra("isPlace", false)
        } catch (e: Exception) {
            Log.e("CityBottomsheet", "Error reading intent data: ${e.message}")
            showErrorAndFinish("Invalid data received")
            // Returning stops onCreate, so no views or network call are set up on an activity that
            // is already finishing.
            return
        }

        // 2. Validate we have the essential data
        if (latitude == null || longitude == null) {
            showErrorAndFinish("Location coordinates are required")
            return
        }

        // 3. Now setup the window and UI - all data is available
        setupWindow()
        // setupWindow has to run first, because it calls resolveThemeColors and applyTheme inside
        // setupUI paints with those colours.
        setupUI()

        // 4. Set up the tabs
        setupViewPager()

        // 5. Fetch timezone and then load chart
        makeTimezoneApiCall()
    }

    /**
     * Resolves the theme colours, then lets content draw behind a transparent status bar while the
     * navigation bar takes the background colour. In the light theme it asks for dark system-bar
     * icons.
     */
    private fun setupWindow() {
        resolveThemeColors()
        window.apply {
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = backgroundColor
        }
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = isLightTheme
            isAppearanceLightNavigationBars = isLightTheme
        }
    }

    private fun setupUI() {
        // The name is shown only when isPlace is true and the name has text; otherwise the unknown
        // label is used.
        binding.txtPlace.text = if (isPlace && placeName.isNotBlank()) placeName.uppercase() else
            getString(R.string.unknown_caps)

        // Destructure the formatted pair safely
        binding.txtLatLon.text = try {
            // Copying the mutable fields into locals lets Kotlin smart-cast them to non-null for
            // the call below.
            val lat = latitude
            val lon = longitude
            if (lat != null && lon != null) {
                val (latStr, lonStr) = formatCoordinates(lat, lon)
                "$latStr, $lonStr"
            } else {
                "Coordinates unavailable"
            }
        } catch (e: Exception) {
            Log.e("CityBottomsheet", "Error formatting coordinates: ${e.message}")
            "Invalid coordinates"
        }

        // Back button
        binding.backBtn.setOnClickListener { finish() }

        applyTheme()

        // Log for debugging
        Log.d(
            "SENDING_BUNDLE", "onCreate: place '$placeName' " +
                    "lat $latitude lon $longitude"
        )
    }

    /**
     * Applies the resolved colours to the root views, labels, back button and tabs; the gradients
     * and loader tint are applied only in the light theme.
     */
    private fun applyTheme() {
        binding.root.setBackgroundColor(backgroundColor)
        binding.contentRoot.setBackgroundColor(backgroundColor)
        binding.birthChartContainer.setBackgroundColor(backgroundColor)

        binding.txtPlace.setTextColor(primaryTextColor)
        binding.txtLatLon.setTextColor(secondaryTextColor)
        binding.backIcon.setColorFilter(iconColor)

        binding.backBtn.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (isLightTheme) surfaceColor else Color.parseColor("#351A40"))
            // Example: at a density of 0.75, 1.dp() gives 0.75, toInt gives 0, and coerceAtLeast
            // raises it to 1, so the border is always at least one pixel wide.
            setStroke(1.dp().toInt().coerceAtLeast(1), borderColor)
        }

        // Unselected tab titles use the secondary colour and the selected title uses the primary
        // colour.
        binding.tablayouts.setTabTextColors(secondaryTextColor, primaryTextColor)
        binding.tablayouts.setSelectedTabIndicatorColor(primaryTextColor)

        if (isLightTheme) {
            binding.tablayouts.setBackgroundColor(color(R.color.settings_light_surface))
        }

        if (isLightTheme) {
            val shadowDisappearedColor = "#00FFFFFF" // transparent
            val shadowAppearedColor = "#99FFFFFF"

            val shadowGradient = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    shadowDisappearedColor.toColorInt(),
                    shadowAppearedColor.toColorInt(),
                    backgroundColor
                )
            )
            // A second instance is built because a Drawable keeps one set of bounds, so sharing
            // one between two views of different sizes would draw it wrongly on one of them. Each
            // gradient runs top to bottom, from transparent white through partly opaque white into
            // the background colour.
            val shadowGradient1 = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    shadowDisappearedColor.toColorInt(),
                    shadowAppearedColor.toColorInt(),
                    backgroundColor
                )
            )
            binding.view1.background = shadowGradient
            binding.txtPlace.background = shadowGradient1
            binding.cityLoader.indeterminateTintList = ColorStateList.valueOf(iconColor)
        }
    }

    /**
     * In the light theme every value comes from a settings_light resource; in the dark theme they
     * come from purple_bg and white, except the border and secondary text, which use literal
     * colours.
     */
    private fun resolveThemeColors() {
        backgroundColor =
            color(if (isLightTheme) R.color.settings_light_background else R.color.purple_bg)
        surfaceColor =
            color(if (isLightTheme) R.color.settings_light_surface else R.color.purple_bg)
        borderColor =
            if (isLightTheme) {
                color(R.color.settings_light_border)
            } else {
                "#493153".toColorInt()
            }
        primaryTextColor =
            color(if (isLightTheme) R.color.settings_light_text_primary else R.color.white)
        secondaryTextColor =
            if (isLightTheme) {
                color(R.color.settings_light_text_secondary)
            } else {
                "#70FFFFFF".toColorInt()
            }
        iconColor = color(if (isLightTheme) R.color.settings_light_icon else R.color.white)
    }

    private fun color(resId: Int): Int = ContextCompat.getColor(this, resId)

    /**
     * Converts dp to pixels by multiplying by the screen density; for example, 1.dp() at density
     * 3.0 gives 3.0.
     */
    private fun Int.dp(): Float = this * resources.displayMetrics.density

    private fun setupViewPager() {
        try {
            binding.viewPager.adapter = CityPagerAdapter(this)
            // A limit of 3 keeps every page created while the user switches tabs, so a page is not
            // rebuilt each time it is shown.
            binding.viewPager.offscreenPageLimit = 3

            TabLayoutMediator(binding.tablayouts, binding.viewPager) { tab, position ->
                tab.text = when (position) {
                    0 -> "Overview"
                    1 -> "Rl Chart"
                    2 -> "Compare"
                    else -> "Tab ${position + 1}"
                }
            }.attach()
        } catch (e: Exception) {
            // A pager failure is only logged, and onCreate continues on to the timezone request.
            Log.e("CityBottomsheet", "Error setting up ViewPager: ${e.message}")
        }
    }

    /**
     * Runs only when both coordinates are non-null and sends them as strings. The Retrofit
     * callback resolves btz in one of three ways: from the response body on success, from the
     * intent timezone (or 0.0) on an unsuccessful response, or through handleTimezoneError on
     * failure or exception. Each path ends by calling loadBirthChart.
     */
    private fun makeTimezoneApiCall() {
        latitude?.let { lat ->
            longitude?.let { lng ->

                try {
                    val apiService = ApiClient.createService(ApiInterface::class.java)
                    val call = apiService.getTimeZoneData(
                        apiRequestBody.getTimeZoneApi(
                            lat.toString(),
                            lng.toString()
                        )
                    )

                    call.enqueue(object : Callback<TimeZone> {
                        override fun onResponse(
                            call: Call<TimeZone>,
                            response: Response<TimeZone>
                        ) {
                            try {
                                if (response.isSuccessful && response.body() != null) {
                                    // The body is checked just above, so the 0.0 fallback applies
                                    // only if it is gone when read again.
                                    btz = response.body()?.timezone ?: 0.0
                                    loadBirthChart()
                                } else {
                                    Log.w("CityBottomsheet", "Timezone API response unsuccessful")
                                    btz = timezone
                                        ?: 0.0 // Fallback to provided timezone or default
                                    loadBirthChart()
                                }
                            } catch (e: Exception) {
                                Log.e(
                                    "CityBottomsheet",
                                    "Error processing timezone response: ${e.message}"
                                )
                                handleTimezoneError()
                            }
                        }

                        override fun onFailure(call: Call<TimeZone>, t: Throwable) {
                            Log.e("CityBottomsheet", "Timezone API call failed: ${t.message}")
                            handleTimezoneError()
                        }
                    })
                } catch (e: Exception) {
                    Log.e("CityBottomsheet", "Error making timezone API call: ${e.message}")
                    handleTimezoneError()
                }
                // Because let is inline, this return leaves the whole function and skips the
                // warning below.
                return
            }
        }
        // Reached only when a coordinate is null, which the check in onCreate already rules out.
        Log.w("CityBottomsheet", "Cannot make timezone API call - coordinates are null")
    }

    private fun handleTimezoneError() {
        // Example: if the intent carried 5.5 the chart gets 5.5; if the extra was missing the
        // chart gets 0.0.
        btz = timezone ?: 0.0 // Fallback to provided timezone or default

        loadBirthChart()
    }


    /**
     * Adds the chart fragment only when the container is empty. A fragment already there, such as
     * one the fragment manager restored after recreation, is kept rather than replaced.
     */
    private fun loadBirthChart() {
        if (latitude == null || longitude == null) return

        try {
            // Check if fragment already exists to avoid replacing
            if (supportFragmentManager.findFragmentById(R.id.birth_chart_container) == null) {

               binding.cityLoader.visibility = View.VISIBLE
                // Searches the whole view tree for progress bars, not just cityLoader.
                tintProgressBarsForLightTheme(binding.root)

                val birthChartFragment = ZodiacBirthNatalChart().apply {
                    arguments = Bundle().apply {
                        // The !! cannot throw here, because the null check at the top of this
                        // method has already returned for null coordinates.
                        putDouble("latitude", latitude!!)
                        putDouble("longitude", longitude!!)
                        putDouble("timezone", btz)
                        putString("acg_journey_item_id", "ACG_RELOCATION_CHART")
                    }
                }

                // runOnCommit fires once the transaction has executed, and the loader is hidden
                // 800 ms after that. commitAllowingStateLoss lets a late network callback commit
                // even after the state has been saved, at the cost that such a commit may not
                // survive a restore.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.birth_chart_container, birthChartFragment)
                    .runOnCommit {
                        // Hide the loader shortly after the commit
                        binding.cityLoader.postDelayed(
                            {
                                binding.cityLoader.visibility = View.GONE
                            },
                            800
                        )
                    }
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            Log.e("CityBottomsheet", "Error loading birth chart: ${e.message}")
           // The loader is hidden here so a failed transaction does not leave it spinning.
           binding.cityLoader.visibility = View.GONE
        }
    }

    /**
     * Walks the view tree depth first, tinting each ProgressBar with the icon colour; in the dark
     * theme it returns at once.
     */
    private fun tintProgressBarsForLightTheme(view: View) {
        if (!isLightTheme) return
        when (view) {
            is ProgressBar -> {
                view.indeterminateTintList = ColorStateList.valueOf(iconColor)
                view.progressTintList = ColorStateList.valueOf(iconColor)
            }
            is ViewGroup -> {
                for (index in 0 until view.childCount) {
                    tintProgressBarsForLightTheme(view.getChildAt(index))
                }
            }
        }
    }

    /**
     * Callers must return right after this, because finish does not stop the rest of onCreate from
     * running.
     */
    private fun showErrorAndFinish(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Splits each value into whole degrees and decimal minutes, with the hemisphere letter taken
     * from the sign. Example: -33.8688 gives 33 degrees and 0.8688 × 60 = 52.128 minutes, so "33°
     * 52.128' S". String.format uses the default locale, so the decimal separator can be a comma.
     */
    private fun formatCoordinates(latitude: Double, longitude: Double): Pair<String, String> {
        return try {
            // Latitude formatting
            val latDegrees = abs(latitude).toInt()
            val latMinutes = (abs(latitude) - latDegrees) * 60
            val latHemisphere = if (latitude >= 0) "N" else "S"
            val latitudeStr = String.format("%d° %.3f' %s", latDegrees, latMinutes, latHemisphere)

            // Longitude formatting
            val lonDegrees = abs(longitude).toInt()
            val lonMinutes = (abs(longitude) - lonDegrees) * 60
            val lonHemisphere = if (longitude >= 0) "E" else "W"
            val longitudeStr = String.format("%d° %.3f' %s", lonDegrees, lonMinutes, lonHemisphere)

            Pair(latitudeStr, longitudeStr)
        } catch (e: Exception) {
            Log.e("CityBottomsheet", "Error in formatCoordinates: ${e.message}")
            Pair("Invalid", "Invalid")
        }
    }


    /**
     * Left empty, so changes to the planet switches are ignored by this activity.
     */
    override fun onPlanetSwitchesChanged(checkedSwitchIds: List<Int>) {
    }

    /**
     * Left empty, so a selected line range has no effect here.
     */
    override fun onLineRangeSelected(selectedRange: String) {
    }
}
