/*
 * Shows a popup for a chosen point: a title with either a place name or degree-minute coordinates,
 * and a line naming which two planet/angle lines cross there. Callers build it with newInstance,
 * and onViewCreated reads those bundle keys back. The screen position is kept in fields so that
 * onStart can size the window and place it just above that point. When all four crossing strings
 * are present, short planet codes and angle names are mapped to display forms and the
 * interpretation button opens LineClickBottomsheet; otherwise that button is hidden. The
 * relocated-chart button starts CityBottomsheet with the place data as extras.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import com.sellara.valmevo.R
import java.util.Locale
import kotlin.math.abs

class PlaceInfoDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "PLACEINFODAILOGFRAGMENT"
        /**
         * Every key written here must match the string that onViewCreated reads. The four crossing
         * strings may be null, and a single null hides the interpretation button.
         */
        fun newInstance(
            placeName: String,
            latitude: Double,
            longitude: Double,
            category: String,
            screenX: Float = 0f, // X-coordinate
            screenY: Float = 0f,
            isLineCrossing: Boolean = false,
            showInterpretation: Boolean = false,
            isPlace: Boolean = false,
            planetCrossing: String?,
            cuspCrossed: String?,
            planetCrossed: String?,
            cuspTarget: String?
        ): PlaceInfoDialogFragment {
            val fragment = PlaceInfoDialogFragment()
            val args = Bundle().apply {
                putString("place_name", placeName)
                putDouble("latitude", latitude)
                putDouble("longitude", longitude)
                putString("category", category)
                putFloat("screen_x", screenX)
                putFloat("screen_y", screenY)
                putBoolean("is_lines_crossing", isLineCrossing)
                putBoolean("show_interpretation", showInterpretation)
                putBoolean("is_place", isPlace)
                putString("planet_crossing", planetCrossing)
                putString("cusp_crossed", cuspCrossed)
                putString("planet_crossed", planetCrossed)
                putString("cusp_target", cuspTarget)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These are copied from the arguments in onViewCreated and read later in onStart, which the
     * fragment lifecycle runs after the view exists.
     */
    private var screenX: Float = 0f
    private var screenY: Float = 0f

    // Mapping for short planet names to full names
    private val shortPlanetNameMapping = mapOf(
        "sun" to "Sun",
        "moo" to "Moon",
        "mer" to "Mercury",
        "ven" to "Venus",
        "mar" to "Mars",
        "jup" to "Jupiter",
        "sat" to "Saturn",
        "ura" to "Uranus",
        "nep" to "Neptune",
        "plu" to "Pluto",
        "nor" to "North Node"
    )

    // Mapping for angle categories to Cusp (MC, IC, AC, DC)
    private val categoryMapping = mapOf(
        "midheaven" to "MC",
        "nadir" to "IC",
        "ascendant" to "AC",
        "descendant" to "DC"
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.dialog_place_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get data from arguments
        val placeName = arguments?.getString("place_name") ?: "Unknown"
        // The Elvis fallbacks apply only when arguments is null as a whole; a missing key inside
        // the bundle already yields 0.0 or false from the Bundle getters.
        val latitude = arguments?.getDouble("latitude") ?: 0.0
        val longitude = arguments?.getDouble("longitude") ?: 0.0
        var category = arguments?.getString("category")
        val isLineCrossing = arguments?.getBoolean("is_lines_crossing") ?: false
        val showInterpretation = arguments?.getBoolean("show_interpretation") ?: false
        val isPlace = arguments?.getBoolean("is_place") ?: false
        val planetCrossing = arguments?.getString("planet_crossing")
        val cuspCrossed = arguments?.getString("cusp_crossed")
        val planetCrossed = arguments?.getString("planet_crossed")
        val cuspTarget = arguments?.getString("cusp_target")
        val screenX = arguments?.getFloat("screen_x") ?: 0f
        this.screenX = screenX
        val screenY = arguments?.getFloat("screen_y") ?: 0f
        this.screenY = screenY

        // Log data for debugging
        Log.d(TAG, "onViewCreated: planetCrossing: $planetCrossing")
        Log.d(TAG, "onViewCreated: cuspCrossed: $cuspCrossed")
        Log.d(TAG, "onViewCreated: planetCrossed: $planetCrossed")
        Log.d(TAG, "onViewCreated: cuspTarget: $cuspTarget")
        Log.d(TAG, "onViewCreated: isPlace: $isPlace")

        // Bind UI elements
        val tvPlaceName = view.findViewById<TextView>(R.id.tv_place_name)!!
        // The !! makes any missing id in dialog_place_info fail immediately with an exception,
        // before any listener is set.
        val tvInfoText = view.findViewById<TextView>(R.id.tv_info_text)!!
        val btnInterpretation = view.findViewById<CardView>(R.id.btn_interpretation)!!
        val btnRelocatedChart = view.findViewById<LinearLayout>(R.id.btn_relocated_chart)!!

        // Handle place_name: format as coordinates if isPlace is false, otherwise use place_name
        val displayName = if (!isPlace) {
            // When the point is not a named place, the title is built from the raw coordinates,
            // for example latitude -33.8688 becomes "33° 52.128' S".
            val (latStr, lonStr) = formatCoordinates(latitude, longitude)
            "$latStr, $lonStr"
        } else {
            placeName
        }
        tvPlaceName.text = displayName

        // Handle lines_crossing logic
        if (cuspCrossed != null && planetCrossing != null && cuspTarget != null && planetCrossed != null) {
            // Lines are crossing, show info_text
            tvInfoText.text = "Lines Crossing"
            // This branch runs only when all four crossing strings are non-null, which also lets
            // the compiler treat them as non-null inside it.
            btnInterpretation.visibility = View.VISIBLE

            // Map planet and angle names to full forms and capitalize
            val planet1Full = shortPlanetNameMapping[planetCrossing.lowercase()] ?: planetCrossing
            val planet1Capitalized =
                planet1Full.replaceFirstChar { it.uppercase(Locale.ROOT) }
            // Angle names become two-letter cusps, so "Ascendant" becomes "AC"; unmapped values
            // pass through unchanged and are not capitalised.
            val line1Cusp = categoryMapping[cuspCrossed.lowercase()] ?: cuspCrossed
            val planet2Full = shortPlanetNameMapping[planetCrossed.lowercase()] ?: planetCrossed
            val planet2Capitalized =
                planet2Full.replaceFirstChar { it.uppercase(Locale.ROOT) }
            val line2Cusp = categoryMapping[cuspTarget.lowercase()] ?: cuspTarget

            // Set the formatted string using getString()
            tvInfoText.text = getString(
                R.string.dailog_planet_intersection,
                planet1Capitalized,
                line1Cusp,
                planet2Capitalized,
                line2Cusp
            )
        } else {
            // No lines crossing, hide interpretation button and show default message
            tvInfoText.text = getString(R.string.no_lines_crossing)
            btnInterpretation.visibility = View.GONE
        }
        Log.d("PLACE_NAME", "onViewCreated: placeName:  $placeName");

        // Set click listeners
        btnInterpretation.setOnClickListener {
            Log.d("PlaceInfoDialog", "Interpretation clicked for $placeName")
            // The raw argument strings are passed here, not the mapped display forms. The order is
            // cusp, planet, cusp, planet, which differs from the order used in the info text.
            val lincrossingdialog = LineClickBottomsheet.newInstance(
                cuspCrossed,
                planetCrossing,
                cuspTarget,
                planetCrossed,
                true,
                placeName,
                true, // isClicked
                latitude,
                longitude,
                "ACG_INTERPRETATION"
            )
            lincrossingdialog.show(childFragmentManager, "LINE_CLICK_BOTTOMSHEET")
        }

        btnRelocatedChart.setOnClickListener {
            // Place name, raw coordinates and the isPlace flag travel as extras, so the started
            // screen receives the same values this dialog was given.
            val intent = Intent(requireContext(), CityBottomsheet::class.java)
            intent.putExtra("placeName", placeName)
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            intent.putExtra("isPlace", isPlace)
            startActivity(intent) // Simple activity launch
            Log.d("PlaceInfoDialog", "Relocated Chart clicked for $placeName")
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val paddingPx = (16 * displayMetrics.density).toInt()

            // Set dialog width: screen width minus 16dp padding on each side
            val layoutParams = attributes
            // For example, on a 1080 px wide screen with density 3, the padding is 48 px and the
            // width becomes 1080 - 96 = 984.
            layoutParams.width = screenWidth - paddingPx * 2
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

            // Set horizontal position to center the dialog relative to screenX
            val dialogWidth = layoutParams.width
            // Continuing that example with screenX 540: dialogWidth / 2 is integer division,
            // giving 492, so xOffset is 48. A tap near an edge can make this negative or push the
            // window past the screen edge.
            val xOffset =
                (screenX - (dialogWidth / 2)).toInt() // Center dialog at screenX, cast to Int

            // Set vertical position above screenY
            val bottomSheetHeight = 400 // Height of the bottom sheet in pixels
            layoutParams.x = xOffset // Set x position relative to screen left
            // The window's top is set 430 px above the tap, for example screenY 1200 gives y =
            // 770. A tap within 430 px of the top yields a negative y.
            layoutParams.y = (screenY - 30 - bottomSheetHeight).toInt() // Position above screenY
            // With TOP|START gravity, x and y are read as offsets from the top-left corner rather
            // than from the centre.
            layoutParams.gravity =
                Gravity.TOP or Gravity.START // Position x,y from top-left of screen

            // The attributes must be assigned back for the window to apply the modified
            // parameters.
            attributes = layoutParams
            // Swapping the window's default background for a transparent one leaves only the
            // inflated layout visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Remove default background
        }
    }

    private fun formatCoordinates(lat: Double, lon: Double): Pair<String, String> {
        // Format latitude
        val latAbs = abs(lat)
        val latDeg = latAbs.toInt()
        // The fractional degrees become minutes: 0.8688 × 60 = 52.128, which is printed with three
        // decimals.
        val latMin = (latAbs - latDeg) * 60
        // Zero counts as north here, and zero longitude counts as east.
        val latDir = if (lat >= 0) "N" else "S"
        // String.format without a locale uses the device default, so the decimal separator may be
        // a comma.
        val latStr = "%d° %.3f' %s".format(latDeg, latMin, latDir)

        // Format longitude
        val lonAbs = abs(lon)
        val lonDeg = lonAbs.toInt()
        val lonMin = (lonAbs - lonDeg) * 60
        val lonDir = if (lon >= 0) "E" else "W"
        val lonStr = "%d° %.3f' %s".format(lonDeg, lonMin, lonDir)

        return Pair(latStr, lonStr)
    }
}
