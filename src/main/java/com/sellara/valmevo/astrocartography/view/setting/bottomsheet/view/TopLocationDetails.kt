/*
 * Shows a full-screen list of top locations for one category, built from parcelable lists in the
 * launching intent. onCreate resolves theme colors and paints the window, reads the intent extras
 * into fields, sets the title, and hands the filtered location list to populateLocationsFromAPI,
 * which inflates and styles one item per entry. When an entry has several places,
 * setupLocationNames adds icon and name views at runtime, and getColorByIndex picks the entry's
 * accent from a fixed palette. The theme color fields are shared by every styling method, so they
 * must be resolved before any view is themed.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.LocationData
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlanetaryCrossingData
import com.sellara.valmevo.databinding.FragmentTopLocationDetailsBinding
import com.sellara.valmevo.newDashBoard.fortuneJourney.acg.AcgJourneyPolicy
import com.sellara.valmevo.newDashBoard.fortuneJourney.acg.AcgJourneyTracking
import com.sellara.valmevo.utils.ThemePreference
import io.noties.markwon.Markwon
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin

/**
 * Activity whose state lives in fields filled once during onCreate; nothing here reloads them
 * later or saves them across recreation.
 */
class TopLocationDetails : AppCompatActivity() {

    private lateinit var binding: FragmentTopLocationDetailsBinding
    /**
     * Raw key from the "selected_category" extra; it is used both to look up the display name and
     * to build the tracking location id.
     */
    private var receivedCategory: String? = null
    /**
     * Set only when receivedCategory matches a key in the display-name map, so the description
     * text's category argument depends on that lookup.
     */
    private var displayCategory: String? = null

    /**
     * Holds only entries whose places list is non-empty, after retrievePassedData has filtered
     * them.
     */
    private var receivedLocationDataList: List<LocationData>? = null
    private var receivedPlanetaryCrossingDataList: List<PlanetaryCrossingData>? = null

    // Color palette for location items
    private val locationColors = listOf(
        Color.parseColor("#FF7366"), // Red/Coral
        Color.parseColor("#4ECDC4"), // Teal
        Color.parseColor("#FFD166"), // Yellow
        Color.parseColor("#6A4C93"), // Purple
        Color.parseColor("#1DD1A1")  // Green
    )

    /**
     * True when the location extra was present and was either empty or kept at least one entry
     * after filtering; it gates the tracking call at the end of onCreate.
     */
    private var hasValidLocationResults = false
    private var isLightTheme = false
    /**
     * These defaults are overwritten by resolveThemeColors before any view reads them; applyTheme
     * and applyLocationItemTheme both depend on that order.
     */
    private var backgroundColor = Color.BLACK
    private var surfaceColor = Color.BLACK
    private var borderColor = Color.BLACK
    private var primaryTextColor = Color.WHITE
    private var secondaryTextColor = Color.WHITE
    private var dividerColor = Color.WHITE
    private var iconColor = Color.WHITE

    companion object {
        private const val TAG = "TopLocationDetails"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentTopLocationDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // isLightTheme must be set first because resolveThemeColors branches on it, and applyTheme
        // in turn reads the colors that method resolves.
        isLightTheme = ThemePreference.isLightTheme(this)
        resolveThemeColors()
        applyTheme()

        // Runs before the title and list setup below, because both read the fields this call
        // fills.
        retrievePassedData()

        // Map internal category keys to display names
        val categoryDisplayNames = mapOf(
            "LOVE" to getString(R.string.love_small),
            "CAREER" to getString(R.string.career_first_caps),
            "SPIRITUALITY" to getString(R.string.spirituality),
            "WEALTH" to getString(R.string.wealth),
            "LEARNING" to getString(R.string.learning),
            "LUCK" to getString(R.string.luck),
            "HOME" to getString(R.string.home),
            "CREATIVITY" to getString(R.string.creativity),
            "PARTNERSHIP" to getString(R.string.partnership),
            "ADVENTURE" to getString(R.string.adventure),
            "PERSONAL_GROWTH" to getString(R.string.personal_growth),
            "HEALING" to getString(R.string.healing)
        )

        // Update title with passed category
        receivedCategory?.let { category ->
            categoryDisplayNames[category]?.let { displayCategoryName ->
                binding.titleTxt.text = getString(R.string.top_locations_for_with_category, displayCategoryName)
                // Stored for populateLocationsFromAPI, which is called after this block and
                // lowercases the name into the description.
                displayCategory = displayCategoryName
            } ?: run {
                // An unknown key blanks the title, while a null category skips this block and
                // leaves the layout's own title text in place.
                binding.titleTxt.text = ""
            }
        }

        // Populate locations if data is available
        receivedLocationDataList?.let { locationDataList ->
            if (locationDataList.isNotEmpty()) {
                // For example, three received entries where only one has places leave a
                // one-element list, so this branch runs and one item is drawn.
                binding.noLocation.visibility = View.GONE
                populateLocationsFromAPI(locationDataList)
            } else {
                // Reached when the extra was present but every entry was filtered out, or when the
                // extra itself was empty.
                binding.noLocation.visibility = View.VISIBLE
            }
        } ?: run {
            // A null list means the extra was missing or retrievePassedData hit an exception and
            // reset the fields; the empty-state view is left as the layout defines it.
            Toast.makeText(this, "No location data available", Toast.LENGTH_SHORT).show()
        }

        binding.cancel.setOnClickListener {
            finish()
        }

        // Runs after the UI is built and only when the extras held usable results, so a failed or
        // fully filtered load sends no tracking call.
        if (hasValidLocationResults) {
            AcgJourneyTracking.track(
                this,
                this,
                AcgJourneyPolicy.locationId(receivedCategory)
            )
        }
    }

    private fun applyTheme() {
        // The system bars use the page background, and the light-bar flags below switch the bar
        // icons dark on light themes so they stay visible.
        window.navigationBarColor = backgroundColor
        window.statusBarColor = backgroundColor
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = isLightTheme
            isAppearanceLightNavigationBars = isLightTheme
        }

        binding.root.setBackgroundColor(backgroundColor)
        binding.titleTxt.setTextColor(primaryTextColor)
        binding.cancel.setColorFilter(iconColor)
        binding.txtDesc.setTextColor(primaryTextColor)
        binding.noLocationText.setTextColor(primaryTextColor)
        binding.view1.setBackgroundColor(dividerColor)
        binding.noLocation.apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // dp converts to pixels; for example, at density 3 a 12dp radius becomes 36 px.
                cornerRadius = dp(12f)
                setColor(if (isLightTheme) surfaceColor else Color.parseColor("#391D43"))
                // coerceAtLeast(1) keeps the stroke visible on low-density screens. At density
                // 0.75, 1dp is 0.75 px, which toInt truncates to 0, so the width is raised back to
                // 1.
                setStroke(dp(1f).toInt().coerceAtLeast(1), borderColor)
            }
        }
    }

    /**
     * Fills every shared color field from the isLightTheme flag. Light themes take resource colors
     * throughout, while the dark theme mixes resource colors with literal values for the border,
     * secondary text and divider.
     */
    private fun resolveThemeColors() {
        backgroundColor = color(
            if (isLightTheme) R.color.settings_light_background else R.color.cosmic_nav_bar_color
        )
        surfaceColor = color(if (isLightTheme) R.color.settings_light_surface else R.color.purple_bg)
        borderColor = if (isLightTheme) {
            color(R.color.settings_light_border)
        } else {
            Color.parseColor("#452C4F")
        }
        primaryTextColor = color(
            if (isLightTheme) R.color.settings_light_text_primary else R.color.white
        )
        secondaryTextColor = if (isLightTheme) {
            color(R.color.settings_light_text_secondary)
        } else {
            Color.parseColor("#B3FFFFFF")
        }
        dividerColor = if (isLightTheme) {
            color(R.color.settings_light_divider)
        } else {
            Color.parseColor("#12FFFFFF")
        }
        iconColor = color(if (isLightTheme) R.color.settings_light_icon else R.color.white)
    }

    /**
     * Resolves a color resource against this activity's context.
     */
    private fun color(resId: Int): Int = ContextCompat.getColor(this, resId)

    /**
     * Scales a dp value by the screen density; the result is still a Float, so callers truncate or
     * keep it as needed.
     */
    private fun dp(value: Float): Float = value * resources.displayMetrics.density

    /**
     * Retrieve passed data from intent extras
     */
    private fun retrievePassedData() {
        // Any exception in this block resets all received fields, so onCreate then treats the
        // screen as having no data.
        try {
            // Get category
            receivedCategory = intent.getStringExtra("selected_category")

            // From API 33 the class-typed overload is used; older versions fall back to the
            // untyped, deprecated call.
            val originalLocationDataList: ArrayList<LocationData>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra("location_data_list", LocationData::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra("location_data_list")
            }

            // Nulls are dropped first, then each entry is kept only if its places list is
            // non-empty. An entry whose check throws is logged and dropped instead of aborting the
            // whole read.
            receivedLocationDataList = originalLocationDataList?.filterNotNull()?.filter { locationData ->
                try {
                    locationData.places?.isNotEmpty() == true
                } catch (e: Exception) {
                    Log.w(TAG, "Invalid LocationData object found, skipping: ${e.message}")
                    false
                }
            }

            // Example: 4 entries, none with places, gives an empty filtered list and false; an
            // empty original list gives true; a missing extra gives false.
            hasValidLocationResults = originalLocationDataList != null &&
                (originalLocationDataList.isEmpty() || receivedLocationDataList?.isNotEmpty() == true)

            val originalCrossingDataList: ArrayList<PlanetaryCrossingData>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra("planetary_crossing_data_list", PlanetaryCrossingData::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra("planetary_crossing_data_list")
            }

            // Crossing data is only nulled out and logged here; the item views below take their
            // crossings from each LocationData instead.
            receivedPlanetaryCrossingDataList = originalCrossingDataList?.filterNotNull()

            // Debug logging
            Log.d(TAG, "Received category: $receivedCategory")
            Log.d(TAG, "Received location data count: ${receivedLocationDataList?.size ?: 0}")
            Log.d(TAG, "Received planetary crossing data count: ${receivedPlanetaryCrossingDataList?.size ?: 0}")

            // The two sizes differ when the filter removed entries; for example, 5 received and 3
            // kept logs "Filtered out 2".
            if (originalLocationDataList?.size != receivedLocationDataList?.size) {
                Log.w(TAG, "Filtered out ${(originalLocationDataList?.size ?: 0) - (receivedLocationDataList?.size ?: 0)} invalid LocationData objects")
            }

        } catch (e: Exception) {
            Log.e(TAG, "Error retrieving passed data: ${e.message}", e)
            // Reset to no data if there's an error
            receivedCategory = null
            hasValidLocationResults = false
            receivedLocationDataList = null
            receivedPlanetaryCrossingDataList = null
        }
    }

    /**
     * Populate locations from API response data
     */
    private fun populateLocationsFromAPI(locationDataList: List<LocationData>) {
        // Clearing the container first keeps items from stacking up if this method runs more than
        // once.
        val container = binding.locationsContainer

        // Clear existing views first
        container.removeAllViews()

        // onCreate already checks for emptiness before calling, so this is a fallback for other
        // callers.
        if (locationDataList.isEmpty()) {
            Log.w(TAG, "No location data to display")
            binding.noLocation.visibility = View.VISIBLE
            return
        }

        // Calculate total locations for description
        val totalLocations = locationDataList.sumOf { it.places.size }
        binding.txtDesc.visibility = View.VISIBLE
        binding.txtDesc.text = getString(
            R.string.we_have_curated,
            totalLocations,
            displayCategory?.lowercase()
        )

        // Initialize Markwon for rendering Markdown
        val markwon = Markwon.builder(this)
            .usePlugin(HtmlPlugin.create())
            .usePlugin(ImagesPlugin.create())
            .usePlugin(TablePlugin.create(this))
            .usePlugin(StrikethroughPlugin.create())
            .build()

        // Add each LocationData object as a view
        locationDataList.forEachIndexed { index, locationData ->
            try {
                // Passing the container with attachToRoot false applies its layout params without
                // adding the view yet; addView at the end of the loop does that.
                val itemView = layoutInflater
                    .inflate(R.layout.location_item, container, false)
                // Theming runs before setupLocationNames, so name views added for extra places get
                // palette colors rather than these theme colors.
                applyLocationItemTheme(itemView)

                // Setup location names with icons and colors
                setupLocationNames(itemView, locationData.places, index)

                // Setup planetary line and category
                val categoryPlanetText = itemView.findViewById<TextView>(R.id.categort_planet)!!
                val jupiterIcon = itemView.findViewById<ImageView>(R.id.jupiter_icon)!!

                if (locationData.category.isNotEmpty() || locationData.planetary_line.isNotEmpty()) {
                    // trim drops the joining space when one part is empty; for example, an empty
                    // category and a non-empty line give just the line.
                    categoryPlanetText.text = "${locationData.category} ${locationData.planetary_line}".trim()
                    categoryPlanetText.visibility = View.VISIBLE
                    jupiterIcon.visibility = View.VISIBLE
                } else {
                    categoryPlanetText.visibility = View.GONE
                    jupiterIcon.visibility = View.GONE
                }

                // Setup crossing information
                val crossingPlanetText = itemView.findViewById<TextView>(R.id.crossing_planet)!!
                val crossingIcon = itemView.findViewById<ImageView>(R.id.crossing_icon)!!

                if (locationData.crossings.isNotEmpty()) {
                    // Each crossing is rendered as "planet category", and multiple crossings are
                    // joined with " & " after the crossing label.
                    val crossingsText = locationData.crossings.joinToString(" & ") { crossing ->
                        "${crossing.planet} ${crossing.category}"
                    }
                    crossingPlanetText.text = "${getString(R.string.crossing_label)} $crossingsText"
                } else {
                    crossingPlanetText.text = getString(R.string.no_crossings_available)
                }

                // Setup description by joining all description items
                val descriptionText = itemView.findViewById<TextView>(R.id.location_description)!!
                val description = if (locationData.description.isNotEmpty()) {
                    locationData.description.joinToString(" ")
                } else {
                    "No description available"
                }

                // Entries' description strings are joined with single spaces, then rendered as
                // Markdown with HTML, images, tables and strikethrough enabled.
                markwon.setMarkdown(descriptionText, description)

                val viewToHide = itemView.findViewById<View>(R.id.view)!!
                // Only the last item hides its divider, so no separator trails the list.
                if (index == locationDataList.size - 1) {
                    viewToHide.visibility = View.GONE
                } else {
                    viewToHide.visibility = View.VISIBLE
                }

                // An exception anywhere above skips this call, so a failing entry is logged and
                // left out while later entries still render.
                container.addView(itemView)
            } catch (e: Exception) {
                Log.e(TAG, "Error creating view for location data at index $index: ${e.message}", e)
            }
        }
    }

    /**
     * Setup multiple locations with chain icons and colors
     */
    private fun setupLocationNames(itemView: View, places: List<String>, colorIndex: Int) {
        // The cast requires the item layout's root to be a ConstraintLayout; otherwise the
        // exception is caught by the caller's per-item handler and the item is dropped.
        val constraintLayout = itemView as ConstraintLayout
        val locationIcon = itemView.findViewById<ImageView>(R.id.location_icon)!!
        val locationName = itemView.findViewById<TextView>(R.id.location_name)!!

        if (places.isEmpty()) {
            locationName.text = "Unknown Location"
            // Every branch colors the name and icon by the entry index, so all places in one entry
            // share a single accent.
            val color = getColorByIndex(colorIndex)
            locationName.setTextColor(color)
            locationIcon.setColorFilter(color)
            return
        }

        // Check if there's only one place and don't add chain icons
        if (places.size == 1) {
            // Single location - no chain icon needed
            locationName.text = places[0]
            // For example, entry index 7 in a five-color palette maps to position 2, the third
            // color.
            val color = getColorByIndex(colorIndex)
            locationName.setTextColor(color)
            locationIcon.setColorFilter(color)



            // Set up proper constraints for single location with ellipsize
            locationName.ellipsize = android.text.TextUtils.TruncateAt.END
            // Two lines with an end ellipsis caps the height of long place names; the same limits
            // are used for the names added below.
            locationName.maxLines = 2
            locationName.isSingleLine = false

        } else {
            // Multiple locations - first location as TextView with drawable
            locationName.text = places[0]

            // The first place reuses the inflated name view; only the second and later places get
            // new views.
            val color = getColorByIndex(colorIndex)
            locationName.setTextColor(color)
            locationIcon.setColorFilter(color)

            // Set TextView constraints to prevent expansion with ellipsize
            locationName.ellipsize = android.text.TextUtils.TruncateAt.END
            locationName.maxLines = 2
            locationName.isSingleLine = false

            // Each new pair is anchored below the previously added location name
            var lastLocationName: TextView = locationName

            // Manually add chain-linked icon + text pairs for multiple locations
            for (i in 1 until places.size) {
                // Get color for this location
                val locationColor = getColorByIndex(colorIndex)

                // Create chain ImageView
                val chainIcon = ImageView(constraintLayout.context).apply {
                    // Generated ids are needed because ConstraintLayout constraints refer to views
                    // by id, and each new pair is anchored to the previous name's id.
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(
                        resources.getDimensionPixelSize(R.dimen.dimen_24dp),
                        resources.getDimensionPixelSize(R.dimen.dimen_24dp)
                    ).apply {
                        // Anchoring each icon below the latest name stacks the pairs vertically.
                        // For places [A, B, C], B's icon sits under A and C's icon under B.
                        topToBottom = lastLocationName.id
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        topMargin = resources.getDimensionPixelSize(R.dimen.dimen_8dp)
                    }
                    setImageResource(R.drawable.location_pink)
                    setColorFilter(locationColor)
                }

                // Create location name TextView with ellipsize
                val nextLocationName = TextView(constraintLayout.context).apply {
                    id = View.generateViewId()
                    // Zero width combined with start and end constraints makes the text fill the
                    // space between its icon and the parent's end.
                    layoutParams = ConstraintLayout.LayoutParams(
                        0, // Width 0 for constraint
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        startToEnd = chainIcon.id
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        // Aligning the text's top with its icon keeps each icon and name on the
                        // same row.
                        topToTop = chainIcon.id
                        marginStart = resources.getDimensionPixelSize(R.dimen.dimen_4dp)
                    }
                    text = places[i]
                    // The dimension is read in pixels, and textSize takes sp, so it is divided by
                    // scaledDensity. For example, 36 px at a scaled density of 2 gives 18.
                    textSize = resources.getDimension(R.dimen.dimen_18sp) / resources.displayMetrics.scaledDensity
                    typeface = ResourcesCompat.getFont(context, R.font.josefbold) // bold font
                    setTextColor(locationColor)
                    gravity = Gravity.START
                    ellipsize = android.text.TextUtils.TruncateAt.END
                    // The right padding reserves space at the end of the row, so long names
                    // ellipsize before reaching the edge.
                    setPadding(
                        0, 0,
                        resources.getDimensionPixelSize(R.dimen.padding_40dp),
                        0
                    )
                    maxLines = 2
                    isSingleLine = false
                }

                // Add all views to ConstraintLayout
                constraintLayout.addView(chainIcon)
                constraintLayout.addView(nextLocationName)
                // After the loop this holds the last added name, which the views below are
                // re-anchored to.
                lastLocationName = nextLocationName
            }

            // Update other views' positions relative to the last location name
            val jupiterIcon = itemView.findViewById<ImageView>(R.id.jupiter_icon)!!
            val categoryText = itemView.findViewById<TextView>(R.id.categort_planet)!!

            // Update Jupiter icon position
            val jupiterParams = jupiterIcon.layoutParams as ConstraintLayout.LayoutParams
            // Without this, the icon and category text would stay under the first name and overlap
            // the added pairs.
            jupiterParams.topToBottom = lastLocationName.id
            jupiterParams.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_8dp)
            jupiterIcon.layoutParams = jupiterParams

            // Update category text position
            val categoryParams = categoryText.layoutParams as ConstraintLayout.LayoutParams
            categoryParams.topToBottom = lastLocationName.id
            categoryText.layoutParams = categoryParams
        }
    }

    /**
     * Get color by index, cycling through the palette
     */
    private fun getColorByIndex(index: Int): Int {
        // The modulo cycles the palette: with five colors, indexes 0 to 4 map directly and 5 wraps
        // back to 0. The index comes from forEachIndexed, so it is never negative here.
        return locationColors[index % locationColors.size]
    }

    /**
     * Applies the shared theme colors to one inflated item; it must run after resolveThemeColors
     * has filled those fields.
     */
    private fun applyLocationItemTheme(itemView: View) {
        itemView.setBackgroundColor(backgroundColor)
        itemView.findViewById<TextView>(R.id.categort_planet)!!.setTextColor(primaryTextColor)
        itemView.findViewById<TextView>(R.id.crossing_planet)!!.setTextColor(primaryTextColor)
        itemView.findViewById<TextView>(R.id.location_description)!!.setTextColor(secondaryTextColor)
        itemView.findViewById<View>(R.id.view)!!.setBackgroundColor(dividerColor)
    }
}
