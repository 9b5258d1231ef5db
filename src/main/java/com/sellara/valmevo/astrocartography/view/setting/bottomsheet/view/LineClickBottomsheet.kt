/*
 * Shows a bottom sheet for a tapped map line, a pair of lines or a place, and loads that line's
 * reading for the selected profile. Arguments packed by newInstance are read in onViewCreated,
 * which builds the title and calls fetchLineData. fetchLineData sends a single or paran request
 * through AcgViewModel, and the lineDataResponse observer renders free themes, free text sections
 * and premium cards. Tapping a premium card opens the premium content sheet, the unlock screen or
 * a payment sheet, based on isPremium and the remaining profile count. Refetches come from
 * ReloadApiBottomSheet via callApiAgain and from onResume; each resolves selectedProfileId before
 * fetching, because every request carries it.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.DoubleLineRequest
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.Free
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.ParanLines
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.Premium
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PrimaryPlanetaryLine
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.SecondaryPlanetaryLine
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.SingleLineRequest
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.viewmodel.AcgViewModel
import com.sellara.valmevo.databinding.FragmentLineClickedBottomsheetBinding
import com.sellara.valmevo.newDashBoard.activity.LockScreenUserUnlockPage
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FullScreenImgPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SalePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.ui.ComposeNewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.fortuneJourney.acg.AcgJourneyPolicy
import com.sellara.valmevo.newDashBoard.fortuneJourney.acg.AcgJourneyTracking
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModelFactory
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.utils.NetworkResult
import com.sellara.valmevo.utils.ThemePreference

import kotlinx.coroutines.launch

import java.util.Locale

/**
 * Implements FragmentApiCallback so that the reload sheet opened on a network error can call
 * callApiAgain on this fragment.
 */
class LineClickBottomsheet : BottomSheetDialogFragment(), ReloadApiBottomSheet.FragmentApiCallback  {

    private var _binding: FragmentLineClickedBottomsheetBinding? = null
    /**
     * Non-null view of _binding. It throws if read before onCreateView assigns it or after
     * onDestroy clears it.
     */
    val binding get() = _binding!!

    private lateinit var sharedPreferencePaymentPageShow: SharedPreferences
    /**
     * Offer page type read once in onViewCreated. It later picks which payment sheet a locked
     * premium card opens.
     */
    private lateinit var paymentPageShow: String
    /**
     * Opened in onViewCreated, which runs before onResume reads its FOR_RELOAD_API flag, so the
     * lateinit is set by then.
     */
    private lateinit var sharedPreferenceApp: SharedPreferences

    /**
     * onViewCreated, onResume and callApiAgain declare locals with these same names, so reads
     * inside those methods use the locals. These fields are only written in onDestroy.
     */
    private var argCategory: String? = null
    private var argPlanet: String? = null
    private var argCategory2: String? = null
    private var argPlanet2: String? = null
    private var placeName: String? = null
    private var fromDailog: Boolean = false
    private lateinit var userProfileList: List<NewProfileListModel>
    /**
     * Stays -1 until onViewCreated resolves the profile. Every single-line and paran request sends
     * this value.
     */
    private var selectedProfileId: Int = -1
    /**
     * Assigned through find plus !!, so it throws NullPointerException when the resolved id
     * matches no profile in userProfileList.
     */
    lateinit var selectedProfile: NewProfileListModel
    private var isLightTheme: Boolean = false
    private val viewModel: AcgViewModel by viewModels()
    val chatviewModel: AstroDetailViewModel by viewModels {
        AstroDetailViewModelFactory()
    }


    /**
     * Both values come from the latest Success response and are assigned before
     * displayPremiumContent runs. The card click listener reads them when the card is tapped, not
     * when it is created.
     */
    private var isPremium = false
    private var premiumProfileCount: Int = 0
    /**
     * Built from string resources in onViewCreated, in the same order as premiumImages. Cards
     * index it modulo its size.
     */
    private lateinit var premiumDescriptions: List<String>

    /**
     * Display labels used in the sheet title. Lookups lowercase the argument first, so "Midheaven"
     * gives "Mc". An unknown category shows unchanged.
     */
    private val categoryMappingText = mapOf(
        "midheaven" to "Mc",
        "nadir" to "Ic",
        "ascendant" to "Asc",
        "descendant" to "Dsc"
    )

    /**
     * Codes sent in requests. When a category is not in this map, its first three characters are
     * sent instead. For example, "Ascendant" lowercases to "ascendant" and gives "AC", while
     * "zenith" gives "zen".
     */
    private val categoryMapping = mapOf(
        "midheaven" to "MC",
        "nadir" to "IC",
        "ascendant" to "AC",
        "descendant" to "DC"
    )

    /**
     * Maps three-letter lowercase keys to full uppercase names. fetchLineData uses it only when
     * fromDailog is true, so "Moo" becomes "MOON". A full name such as "moon" misses the map and
     * falls back to plain uppercasing.
     */
    private val shortPlanetNameMapping = mapOf(
        "sun" to "SUN",
        "moo" to "MOON",
        "mer" to "MERCURY",
        "ven" to "VENUS",
        "mar" to "MARS",
        "jup" to "JUPITER",
        "sat" to "SATURN",
        "ura" to "URANUS",
        "nep" to "NEPTUNE",
        "plu" to "PLUTO",
        "nor" to "NODE"
    )

    /**
     * Five images paired by position with premiumDescriptions. Because the index wraps modulo the
     * size, a sixth premium item reuses the first image.
     */
    private val premiumImages = listOf(
        R.drawable.relocated_img,
        R.drawable.long_stay,
        R.drawable.short_visit,
        R.drawable.long_distance,
        R.drawable.work_trip
    )

    companion object {
        const val TAG = "LINE_CLICK_BOTTOMSHEET"
        private const val ARG_CATEGORY1 = "arg_category1"
        private const val ARG_PLANET1 = "arg_planet1"
        private const val ARG_CATEGORY2 = "arg_category2"
        private const val ARG_PLANET2 = "arg_planet2"
        private const val PLACE_NAME = "place_name"
        private const val FROM_DAILOG = "from_dailog"
        private const val LAT = "lat"
        private const val LON = "lon"

        // Packs every argument into the fragment's Bundle. lat and lon are stored only when
        // non-null. Bundle.getDouble returns 0.0 for a missing key, so onViewCreated then reads
        // 0.0 rather than null.
        fun newInstance(
            category1: String? = null,
            planet1: String? = null,
            category2: String? = null,
            planet2: String? = null,
            isCity: Boolean = false,
            placeName: String? = null,
            fromDailog: Boolean = false,
            lat: Double? = null,
            lon: Double? = null,
            journeyItemId: String? = null
        ): LineClickBottomsheet {
            val fragment = LineClickBottomsheet()
            val args = Bundle().apply {
                putString(ARG_CATEGORY1, category1)
                putString(ARG_PLANET1, planet1)
                putString(ARG_CATEGORY2, category2)
                putString(ARG_PLANET2, planet2)
                putString(PLACE_NAME, placeName)
                putBoolean(FROM_DAILOG, fromDailog)
                // Written with this literal key and read back with the same literal in
                // onViewCreated for journey tracking.
                putString("acg_journey_item_id", journeyItemId)
                lat?.let { putDouble(LAT, it) }
                lon?.let { putDouble(LON, it) }
            }
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container; the dialog attaches the returned root itself.
        _binding = FragmentLineClickedBottomsheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters here. The theme is applied first, chat observers start next, the profile is
     * resolved before fetchLineData, and the title is built while the request is in flight.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before any dynamic rows are created. addTitleDescSection and displayPremiumContent
        // check isLightTheme when they build their views.
        isLightTheme = ThemePreference.isLightTheme(requireContext())
        applyLightTheme()

        observeChatSessionAcg()
        observeChatLoadingState()


        // The profile must be resolved here, before the fetch below, because fetchLineData puts
        // selectedProfileId into the request.
        userProfileList = ProfileListManager.getUserProfiles(requireContext())

        Log.d(TAG, "onViewCreated: userProfileList: $userProfileList")
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(requireContext(),userProfileList)
        selectedProfile = userProfileList.find { it.id == selectedProfileId }!!

        // Track that the line bottomsheet was opened
        AcgJourneyTracking.track(viewLifecycleOwner, requireContext(),
            arguments?.getString("acg_journey_item_id"))

        // Order must match premiumImages so that each card's image and subtitle describe the same
        // option.
        premiumDescriptions=listOf(getString(R.string.premium_desc_relocated),
            getString(R.string.premium_desc_long_stay),
            getString(R.string.premium_desc_short_visit),
            getString(R.string.premium_desc_fascination),
            getString(R.string.premium_desc_work_trip))
        sharedPreferencePaymentPageShow = requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        // A missing offer_page_type key yields "general", which opens the standard lock payment
        // sheet.
        paymentPageShow = "${sharedPreferencePaymentPageShow.getString("offer_page_type", "general")}"
        Log.d("OFFER_PAGE_CHECK",paymentPageShow)
        sharedPreferenceApp = requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)

        // takeIf turns "" and whitespace-only strings into null, so blank arguments follow the
        // same branches as missing ones.
        val argCategory = arguments?.getString(ARG_CATEGORY1)?.takeIf { it.isNotBlank() }
        val argPlanet = arguments?.getString(ARG_PLANET1)?.takeIf { it.isNotBlank() }
        val argCategory2 = arguments?.getString(ARG_CATEGORY2)?.takeIf { it.isNotBlank() }
        val argPlanet2 = arguments?.getString(ARG_PLANET2)?.takeIf { it.isNotBlank() }
        val placeName = arguments?.getString(PLACE_NAME)?.takeIf { it.isNotBlank() }
        val fromDailog = arguments?.getBoolean(FROM_DAILOG) ?: false
        // These are null only when arguments is null. A sheet created by newInstance without
        // coordinates gets 0.0 here.
        val latitude = arguments?.getDouble(LAT)
        val longitude = arguments?.getDouble(LON)

        // Only starts the request. Results arrive later through the lineDataResponse observer
        // registered below.
        fetchLineData(argCategory, argPlanet, argCategory2, argPlanet2)

        // Dialog mode shows coordinates and uses the place name as the title. Otherwise the title
        // is built from the line arguments.
        if (fromDailog) {
            val shortCategory1 = categoryMapping[argCategory?.lowercase()]
                ?: argCategory?.take(3) ?: ""
            val shortPlanet1 = shortPlanetNameMapping[argPlanet?.lowercase()]
            val shortCategory2 = categoryMapping[argCategory2?.lowercase()]
                ?: argCategory2?.take(3) ?: ""
            val shortPlanet2 = shortPlanetNameMapping[argPlanet2?.lowercase()]

            binding.locationIcon.visibility = View.VISIBLE
            binding.txtLatLon.visibility = View.VISIBLE
            // Example: lat 28.6139 and lon -77.2090 produce "28° 36.834' N, 77° 12.540' W". The
            // text is empty only when either value is null.
            binding.txtLatLon.text = latitude?.let { lat ->
                longitude?.let { lon ->
                    val formattedCoords = formatCoordinates(lat, lon)
                    "${formattedCoords.first}, ${formattedCoords.second}"
                }
            } ?: ""
            if (placeName != null) {
                binding.planetName.text = placeName
            } else {
                binding.planetName.text = "No Line"
            }
        } else {
            // Outside dialog mode there are no coordinates to show, so the location row is hidden.
            binding.locationIcon.visibility = View.GONE
            binding.txtLatLon.visibility = View.GONE

            // When both pairs share a planet, the title shows one line. This matches
            // fetchLineData, which sends a single request in that case. Example: venus and
            // midheaven give "Venus" and "Mc" as the planet_on_line arguments.
            if (argCategory != null && argPlanet != null && argCategory2 != null && argPlanet2 != null) {
                if (argPlanet.equals(argPlanet2, ignoreCase = true)) {
                    binding.planetName.text = getString(
                        R.string.planet_on_line,
                        argPlanet.replaceFirstChar { it.uppercase() },
                        categoryMappingText[argCategory.lowercase()] ?: argCategory
                    )
                } else {
                    binding.planetName.text = getString(
                        R.string.planet_intersection,
                        argPlanet.replaceFirstChar { it.uppercase() },
                        categoryMappingText[argCategory.lowercase()] ?: argCategory,
                        argPlanet2.replaceFirstChar { it.uppercase() },
                        categoryMappingText[argCategory2.lowercase()] ?: argCategory2
                    )

                    // The paran label appears only for two different planets.
                    binding.paranLines.visibility = View.VISIBLE
                }
            } else if (argCategory != null && argPlanet != null) {
                // Only the first pair was given, so the sheet describes that one line.
                binding.planetName.text = getString(
                    R.string.planet_on_line,
                    argPlanet.replaceFirstChar { it.uppercase() },
                    categoryMappingText[argCategory.lowercase()] ?: argCategory
                )
            } else if (placeName != null) {
                binding.planetName.text = placeName
            } else {
                // With no usable line or place, the no_line text is shown. The fetch above has
                // already shown its own toast.
                binding.planetName.text = getString(R.string.no_line)
            }
        }

        // Loading shows the spinner. Success fills the free content, premium cards and chat card.
        // Error shows a toast and opens the reload sheet.
        viewModel.lineDataResponse.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Loading -> {
                    binding.loader.visibility = View.VISIBLE
                }
                is NetworkResult.Success -> {
                    binding.loader.visibility = View.GONE
                    // The count must be set before displayPremiumContent runs. The !! throws when
                    // data, response or the count is null.
                    premiumProfileCount=result.data?.response?.remaining_premium_profile_count!!
                    isPremium=result.data.response.is_premium
                    // Themes replace the chip row, but text sections are appended to
                    // contentContainer, so a second Success adds sections after the earlier ones.
                    result.data?.response?.free?.let { processFreeItems(it) }

                    binding.premiumContentView.visibility = View.VISIBLE
                    // The premium container is cleared inside displayPremiumContent, so repeated
                    // Success results replace the cards rather than add more.
                    result.data?.response?.premium?.let { displayPremiumContent(it) }
                    // The chat entry point appears only after a successful load.
                    binding.chatcard.visibility = View.VISIBLE
                }
                is NetworkResult.Error -> {
                    binding.loader.visibility = View.GONE
                    Toast.makeText(requireContext(), "Something went wrong",Toast.LENGTH_SHORT).show()
                    // Opens at most one reload sheet; showReloadBottomSheet returns early if one
                    // is already added.
                    showReloadBottomSheet()
                }
            }
        }


        // Copies the profile into chatviewModel, starts the chat session and stores the profile
        // id. The session result is handled by the collectors started in observeChatSessionAcg.
        binding.chatcard.setOnClickListener {
            if (this::selectedProfile.isInitialized) {
                // ✅ Set selected profile in ViewModel
                chatviewModel.setSelectedProfile(
                    selectedProfile.id, selectedProfile.name, selectedProfile.gender,
                    selectedProfile.birthDate,
                    selectedProfile.birthMonth,
                    selectedProfile.birthYear,
                    selectedProfile.birthHour,
                    selectedProfile.birthMin,
                    selectedProfile.birthLat.toString(),
                    selectedProfile.birthLon.toString(),
                    selectedProfile.birthPlace,
                    selectedProfile.birthTimezone.toString(),
                    selectedProfile.birthPlace
                )

                // ✅ Start the ACG chat session
                chatviewModel.createChatSession_acg()

                // Save selected profile ID to SharedPreferences
                val sharedPref = requireContext().getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
                // Persists the profile used for the chat under selected_profile_id in the
                // SELECTED_PROFILE_SF file.
                with(sharedPref.edit()) {
                    putInt("selected_profile_id", selectedProfile.id)
                    apply()
                }
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_select_profiles),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Needs coordinates and a place name. latitude and longitude are non-null whenever
        // arguments exist, so the place name usually decides which branch runs.
        binding.locationIcon.setOnClickListener {
            if (latitude != null && longitude != null && placeName != null) {
                // CityBottomsheet is started as an activity through an Intent, with the place,
                // both coordinates and isPlace passed as extras.
                val intent = Intent(requireContext(), CityBottomsheet::class.java)
                intent.putExtra("placeName", placeName)
                intent.putExtra("latitude", latitude)
                intent.putExtra("longitude", longitude)
                intent.putExtra("isPlace", true)
                startActivity(intent)
                Log.d("PlaceInfoDialog", "Relocated Chart clicked for ${this.placeName}")
            } else {
                Toast.makeText(requireContext(), "Something went wrong",Toast.LENGTH_SHORT).show()
            }
        }
        binding.crossImg.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Clears the background of the Material bottom sheet container once the dialog is shown, so
     * that only the inflated layout's own background is visible.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            // Access the bottom sheet view
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    /**
     * In light theme this recolours the sheet container, then adjusts window flags and soft-input
     * resizing, and finally stretches the sheet's parent to full height.
     */
    override fun onStart() {
        super.onStart()

        // The safe cast gives null when the dialog is not a BottomSheetDialog, which skips the
        // container recolouring.
        val dialog = dialog as? BottomSheetDialog
        if (isLightTheme && dialog != null) {
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            bottomSheet?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.settings_light_background))
        }
        dialog?.window?.apply {
            // Let the window draw the status bar background
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.YELLOW

            // Lay out content behind the status bar
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            // Resize when the soft input is shown
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // Make bottom sheet take full screen height
        (requireView().parent as? ViewGroup)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Does nothing in dark theme. It recolours only views present in the layout. Rows created
     * later get their light colours where they are built.
     */
    private fun applyLightTheme() {
        if (!isLightTheme) return
        val lightBackground = ContextCompat.getColor(requireContext(), R.color.settings_light_background)
        val lightSurface = ContextCompat.getColor(requireContext(), R.color.settings_light_surface)
        val lightPrimaryText = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
        val lightSecondaryText = ContextCompat.getColor(requireContext(), R.color.settings_light_text_secondary)
        val lightBorder = ContextCompat.getColor(requireContext(), R.color.settings_light_border)
        val lightIcon = ContextCompat.getColor(requireContext(), R.color.settings_light_icon)

        binding.root.setBackgroundColor(lightBackground)
        binding.headerContainer.setBackgroundColor(lightBackground)
        binding.contentScroll.setBackgroundColor(lightBackground)
        binding.contentContainer.setBackgroundColor(lightBackground)
        binding.premiumContainer.setBackgroundColor(lightBackground)
        binding.categoryContainer.setBackgroundColor(lightBackground)
        binding.planetName.setTextColor(lightPrimaryText)
        binding.txtLatLon.setTextColor(lightSecondaryText)
        binding.paranLines.setTextColor(lightPrimaryText)
        binding.premiumContentTxt.setTextColor(lightPrimaryText)
        binding.crossImg.setColorFilter(lightIcon)
        binding.loader.indeterminateTintList = android.content.res.ColorStateList.valueOf(lightIcon)
        binding.view1.backgroundTintList = android.content.res.ColorStateList.valueOf(lightBorder)
        binding.premiumContentView.backgroundTintList = android.content.res.ColorStateList.valueOf(lightBorder)
    }

    /**
     * For each item, a non-empty themes list becomes chips; otherwise a non-empty desc becomes a
     * text section. Items with neither are skipped. Each setupThemes call clears the chip row, so
     * only the last themed item's chips remain. The cast throws ClassCastException if the layout
     * root is not a ConstraintLayout.
     */
    private fun processFreeItems(freeItems: List<Free>) {
        val rootLayout = binding.root as ConstraintLayout
        val anchorViewId = R.id.view_1

        freeItems.forEach { item ->
            if (!item.themes.isNullOrEmpty()) {
                setupThemes(item.themes)
            } else if (item.desc.isNotEmpty()) {
                addTitleDescSection(
                    title = item.title,
                    desc = item.desc,
                    container = binding.contentContainer
                )
            }
        }
    }

   /**
    * Truncates toward zero. For example, 14dp at density 2.75 gives 38.5, which becomes 38 px.
    */
   private fun dpToPx(dp: Int): Int {
    val density = resources.displayMetrics.density
    return (dp * density).toInt()
}

    /**
     * Rebuilds the chip row from scratch. Colours cycle through six entries, so the chip at index
     * 7 gets 7 % 6 = 1, which is theme_color_2.
     */
    private fun setupThemes(themes: List<String>) {
        val container = binding.categoryContainer
        container.removeAllViews()

        // ✅ Define the theme colors
        val themeColors = listOf(
            ContextCompat.getColor(requireContext(), R.color.theme_color_1),
            ContextCompat.getColor(requireContext(), R.color.theme_color_2),
            ContextCompat.getColor(requireContext(), R.color.theme_color_3),
            ContextCompat.getColor(requireContext(), R.color.theme_color_4),
            ContextCompat.getColor(requireContext(), R.color.theme_color_5),
            ContextCompat.getColor(requireContext(), R.color.theme_color_6)
        )

        // A failed inflation is logged and that chip is skipped. The index still advances, so the
        // colours and margins of the later chips are unchanged.
        themes.forEachIndexed { index, themeName ->
            try {
                // ✅ Inflate the layout for the card
                val themeView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_theme, container, false) as LinearLayout

                // ✅ Find and set the text
                val categoryNameText = themeView.findViewById<TextView>(R.id.categoryName)!!
                categoryNameText.text = themeName

                // ✅ Apply tinted background
                val baseDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.white_curve_6_radius)
                // mutate gives this chip its own drawable state. Without it, the tint could spread
                // to other users of the same resource.
                baseDrawable?.mutate()?.let { drawable ->
                    drawable.setTint(themeColors[index % themeColors.size])
                    themeView.background = drawable
                }

                // ✅ Apply text color (white for contrast)
                categoryNameText.setTextColor(Color.WHITE)



                // ✅ Add margin start — first item 20dp, later items 14dp
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The first chip gets a 20dp start margin and later chips get 14dp, both converted
                // to pixels with dpToPx.
                layoutParams.marginStart = dpToPx(if (index == 0) 20 else 14)
                themeView.layoutParams = layoutParams

                // ✅ Add to container
                container.addView(themeView)

            } catch (e: Exception) {
                Log.e(TAG, "Failed to inflate item_theme: ${e.message}")
            }
        }
        container.requestLayout()
    }

    /**
     * Inflates one title and description row and appends it after any existing children of
     * container. In light theme it also recolours the row's background, text and first child.
     */
    private fun addTitleDescSection(title: String, desc: String, container: LinearLayout) {
        // ✅ Inflate the layout for title-description section
        val sectionView = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_title_desc, container, false)

        // ✅ Find views from the layout
        val titleText = sectionView.findViewById<TextView>(R.id.titleText)!!
        val descText = sectionView.findViewById<TextView>(R.id.descText)!!

        // ✅ Set data
        titleText.text = title
        descText.text = desc

        if (isLightTheme) {
            val primary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
            val secondary = ContextCompat.getColor(requireContext(), R.color.settings_light_text_secondary)
            val outline = ContextCompat.getColor(requireContext(), R.color.settings_light_border)
            // Needed because these rows are created after applyLightTheme has run, so they must
            // take the light colours themselves.
            sectionView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.settings_light_background))
            titleText.setTextColor(primary)
            descText.setTextColor(secondary)
            (sectionView as? ViewGroup)?.getChildAt(0)?.setBackgroundColor(outline)
        }

        // ✅ Add to container
        container.addView(sectionView)
    }

    /**
     * Clears the container and adds one card per premium item. Each card's image and subtitle are
     * chosen by position, not by the item's content.
     */
    private fun displayPremiumContent(premiumItems: List<Premium>) {
        binding.premiumContainer.removeAllViews()

        Log.d(TAG, "displayPremiumContent: Adding ${premiumItems.size} premium items")

        premiumItems.forEachIndexed { index, item ->
            try {
                // ✅ Inflate the premium card layout (item_premium_card.xml)
                val cardView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_premium_card, binding.premiumContainer, false)

                // ✅ Find views
                val title = cardView.findViewById<TextView>(R.id.premiumTitle)!!
                val image = cardView.findViewById<ImageView>(R.id.premiumImg)!!
                val desc = cardView.findViewById<TextView>(R.id.premiumDesc)!!
                val lock_png = cardView.findViewById<ImageView>(R.id.lock_img)!!

                // ✅ Set dynamic data
                title.text = item.title
                image.setImageResource(premiumImages[index % premiumImages.size])
                desc.text = premiumDescriptions[index % premiumDescriptions.size]

                // Premium users see an arrow icon; everyone else sees a lock.
                if (isPremium) {
                    lock_png.setImageResource(R.drawable.right_new_arrow)
                } else {
                    lock_png.setImageResource(R.drawable.lock_img)
                }

                if (isLightTheme) {
                    val lightSurface = ContextCompat.getColor(requireContext(), R.color.settings_light_surface)
                    val lightOutline = ContextCompat.getColor(requireContext(), R.color.settings_light_border)
                    val lightPrimaryText = ContextCompat.getColor(requireContext(), R.color.settings_light_text_primary)
                    val lightSecondaryText = ContextCompat.getColor(requireContext(), R.color.settings_light_text_secondary)
                    val lightIcon = ContextCompat.getColor(requireContext(), R.color.settings_light_icon)
                    // Replaces the card's background with a rounded rectangle of 12dp radius and a
                    // border of at least 1px. For example, at density 0.75 the stroke would be 0
                    // px and is raised to 1.
                    val rootLayout = cardView.findViewById<ConstraintLayout>(R.id.premium_card_root)!!

                    (cardView as? CardView)?.setCardBackgroundColor(lightSurface)
                    // Removes the layout's tint so that the plain light surface colour of the new
                    // drawable is not tinted over.
                    rootLayout.backgroundTintList = null
                    val backgroundDrawable = android.graphics.drawable.GradientDrawable().apply {
                        shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                        cornerRadius = 12f * resources.displayMetrics.density
                        setColor(lightSurface)
                        setStroke((1 * resources.displayMetrics.density).toInt().coerceAtLeast(1), lightOutline)
                    }
                    rootLayout.background = backgroundDrawable

                    title.setTextColor(lightPrimaryText)
                    desc.setTextColor(lightSecondaryText)
                    lock_png.setColorFilter(lightIcon)
                }

                // ✅ Click listener: premium content, profile unlock or payment sheet
                cardView.setOnClickListener {
                    // Routing is decided at tap time. Premium opens LinePremiumContent with the
                    // current title text, the item's desc lines joined by newlines, and the card's
                    // own image and subtitle.
                    if (isPremium) {
                        Log.d(TAG, "displayPremiumContent: is premium")
                        val planetLine = binding.planetName.text.toString()
                        val title = item.title
                        val desc = item.desc.joinToString("\n")
                        val imageResId = premiumImages[index % premiumImages.size]
                        val subtitle = premiumDescriptions[index % premiumDescriptions.size]
                        LinePremiumContent.newInstance(planetLine, title, desc, imageResId, subtitle, AcgJourneyPolicy.premiumId(item.title))
                            .show(parentFragmentManager, "LINE_PREMIUM_CONTENT")
                    } else if (premiumProfileCount > 0 && !isPremium) {
                        // A non-premium user with remaining premium profile slots is sent to the
                        // unlock screen instead of payment.
                        Log.d(TAG, "displayPremiumContent: show select profile screen")
                        val intent = Intent(requireContext(), LockScreenUserUnlockPage::class.java)
                        requireContext().startActivity(intent)
                    } else {
                        Log.d(TAG, "displayPremiumContent: show lock")
                        // Picks the payment sheet from the stored offer type. Any unrecognised
                        // value falls back to the standard lock sheet.
                        val paymentBottomSheetDialog = when (paymentPageShow) {
                            "new_offer" -> NewOfferPaymentBottomSheet()
                            "general" -> NewLockPageBottomPaymentSheet()
                            "image" -> FullScreenImgPaymentBottomSheet()
                            "offer" -> SalePaymentBottomSheet()
                            "timed_offer" -> ComposeNewOfferPaymentBottomSheet()
                            else -> NewLockPageBottomPaymentSheet() // fallback
                        }
                        // Tells the payment sheet it was opened from the ACG page.
                        val bundle = Bundle().apply { putString("pageName", "ACG") }
                        paymentBottomSheetDialog.arguments = bundle
                        paymentBottomSheetDialog.show(parentFragmentManager, paymentBottomSheetDialog.tag)
                    }
                }

                // ✅ Add single card into premiumContainer
                binding.premiumContainer.addView(cardView)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to inflate item_premium_card: ${e.message}")
            }
        }
        binding.premiumContainer.requestLayout()
    }

    /**
     * Clears the binding and resets the argument fields when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        argCategory = null
        argPlanet = null
        argCategory2 = null
        argPlanet2 = null
        placeName = null
        fromDailog = false
    }
    /**
     * Runs on every resume, including the first one after onViewCreated. While FOR_RELOAD_API
     * stays true it re-resolves the profile and refetches, because the flag is not cleared here.
     * The profile list is the one loaded in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: Fragment resumed")
        if (sharedPreferenceApp.getBoolean("FOR_RELOAD_API", false)) {
            // Re-read the line arguments
            val arguments = arguments
            val argCategory = arguments?.getString(ARG_CATEGORY1)?.takeIf { it.isNotBlank() }
            val argPlanet = arguments?.getString(ARG_PLANET1)?.takeIf { it.isNotBlank() }
            val argCategory2 = arguments?.getString(ARG_CATEGORY2)?.takeIf { it.isNotBlank() }
            val argPlanet2 = arguments?.getString(ARG_PLANET2)?.takeIf { it.isNotBlank() }
            selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)
            // Throws if the stored default id is no longer in the loaded profile list.
            selectedProfile = userProfileList.find { it.id == selectedProfileId }!!
            fetchLineData(argCategory, argPlanet, argCategory2, argPlanet2)
        }
    }


    /**
     * Turns the arguments into request codes and picks the request type: one line, a paran of two
     * lines, or a toast when no category and planet pair is present. selectedProfileId must
     * already be resolved.
     */
    private fun fetchLineData(category1: String?, planet1: String?, category2: String?, planet2: String?) {
        // Read again from arguments because the dialog flag changes how planet names are encoded.
        val fromDailog = arguments?.getBoolean(FROM_DAILOG) ?: false

        // Convert planet names: if fromDailog = true, use shortPlanetNameMapping; else, uppercase
        val planetShort1 = if (fromDailog) {
            // Example: in dialog mode "jup" becomes "JUPITER". Outside dialog mode, "jupiter" is
            // simply uppercased to "JUPITER".
            shortPlanetNameMapping[planet1?.lowercase()] ?: planet1?.uppercase() ?: ""
        } else {
            planet1?.uppercase() ?: ""
        }
        val planetShort2 = if (fromDailog) {
            shortPlanetNameMapping[planet2?.lowercase()] ?: planet2?.uppercase() ?: ""
        } else {
            planet2?.uppercase() ?: ""
        }

        // Convert categories using categoryMapping
        val categoryShort1 = categoryMapping[category1?.lowercase()] ?: category1?.take(3) ?: ""
        val categoryShort2 = categoryMapping[category2?.lowercase()] ?: category2?.take(3) ?: ""

        // Two pairs with the same planet, compared without case, collapse into a PLANETARY request
        // for the first pair only. The second category is not sent.
        if (category1 != null && category2 != null && planet1 != null && planet2 != null && planet1.equals(planet2, ignoreCase = true)) {
            Log.d(TAG, "fetchLineData: single request due to same planets ${categoryShort1} ${planetShort1}")
            viewModel.getSingleLineData(SingleLineRequest(selectedProfileId, categoryShort1, planetShort1, "PLANETARY"))
        } else if (category1 != null && category2 != null && planet1 != null && planet2 != null) {

            // Different planets form a PARAN request, with the first pair as the primary line and
            // the second as the secondary line.
            val paranLines = ParanLines(
                primary_planetary_line = PrimaryPlanetaryLine(categoryShort1, planetShort1),
                secondary_planetary_line = SecondaryPlanetaryLine(categoryShort2, planetShort2)
            )
            viewModel.getDoubleLineData(DoubleLineRequest(selectedProfileId, paranLines, "PARAN"))
        } else if (category1 != null && planet1 != null) {
            Log.d(TAG, "fetchLineData: single request ${categoryShort1} ${planetShort1}")
            viewModel.getSingleLineData(SingleLineRequest(selectedProfileId, categoryShort1, planetShort1, "PLANETARY"))
        } else {
            // Reached when category1 or planet1 is missing, including when only the second pair
            // was supplied.
            Toast.makeText(requireContext(), "Please select a category and a planet", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns the latitude and longitude as separate strings, each made of whole degrees, minutes
     * to three decimals and a hemisphere letter.
     */
    private fun formatCoordinates(lat: Double, lon: Double): Pair<String, String> {
        fun decimalToDMS(degree: Double, isLatitude: Boolean): String {
            val absDegree = Math.abs(degree)
            val deg = absDegree.toInt()
            // Example: 28.6139 has a fractional part of 0.6139, and 0.6139 × 60 gives 36.834
            // minutes.
            val minDecimal = (absDegree - deg) * 60
            val direction = if (isLatitude) {
                // Zero counts as north here, and as east for longitude.
                if (degree >= 0) "N" else "S"
            } else {
                if (degree >= 0) "E" else "W"
            }
            // String.format uses the default locale, so the minutes may show a comma as the
            // decimal separator.
            return "%d° %.3f' %s".format(deg, minDecimal, direction)
        }

        val formattedLat = decimalToDMS(lat, true)
        val formattedLon = decimalToDMS(lon, false)
        return Pair(formattedLat, formattedLon)
    }


    /**
     * Kept so that repeated errors do not stack several reload sheets.
     */
    private var reloadApiBottomSheet: ReloadApiBottomSheet? = null

    private fun showReloadBottomSheet() {
        // Returns early while an earlier reload sheet is still attached.
        if (reloadApiBottomSheet?.isAdded == true) return
        reloadApiBottomSheet = ReloadApiBottomSheet().apply {
            setFragmentApiCallback(this@LineClickBottomsheet)
        }
        reloadApiBottomSheet?.show(childFragmentManager, "ReloadApiBottomSheet")
    }

    /**
     * Called by the reload sheet. It re-reads the arguments and re-resolves the profile before
     * fetching, just as onResume does.
     */
    override fun callApiAgain() {
        // Re-read the line arguments
        val arguments = arguments
        val argCategory = arguments?.getString(ARG_CATEGORY1)?.takeIf { it.isNotBlank() }
        val argPlanet = arguments?.getString(ARG_PLANET1)?.takeIf { it.isNotBlank() }
        val argCategory2 = arguments?.getString(ARG_CATEGORY2)?.takeIf { it.isNotBlank() }
        val argPlanet2 = arguments?.getString(ARG_PLANET2)?.takeIf { it.isNotBlank() }
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)
        selectedProfile = userProfileList.find { it.id == selectedProfileId }!!
        fetchLineData(argCategory, argPlanet, argCategory2, argPlanet2)
    }


    // Observe chat session state
    private fun observeChatSessionAcg() {
        // Each collector runs only while the view is STARTED; it is cancelled on stop and
        // restarted on the next start.
        Log.d("ACG_Chat","Inside observeChatSessionAcg - Bottomsheet")
        viewLifecycleOwner.lifecycleScope.launch {
            // ✅ Wrap in repeatOnLifecycle
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The fully qualified name calls the package-level function of the same name. An
                // unqualified call would resolve to this member function and call itself again.
                com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.observeChatSessionAcg(this@LineClickBottomsheet)
            }
        }
    }

    // Observe chat loading state
    private fun observeChatLoadingState() {
        // Uses the same lifecycle pattern as the session observer, with the loading-state
        // collector restarted each time the view returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            // ✅ Wrap in repeatOnLifecycle
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Qualified for the same reason as above: it reaches the package-level function,
                // not this member of the same name.
                com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.observeChatLoadingState(this@LineClickBottomsheet)
            }
        }
    }

}
