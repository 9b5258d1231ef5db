/*
 * Lets the user pick one of twelve location categories and routes them by the server's answer. A
 * tap shows the loader, builds a LocationRequest from the selected profile id and the category,
 * and sends it through AcgViewModel. The locationDataResponse observer waits 500 ms and then does
 * one of three things: it opens TopLocationDetails with the returned places when the response says
 * premium, opens LockScreenUserUnlockPage when premium profiles remain, or otherwise shows a
 * payment sheet picked by the stored offer_page_type. onCreate loads profile and access state.
 * onResume reloads it when FOR_RELOAD_API is set and marks the next response as a lock refresh
 * only.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sellara.valmevo.R
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.LocationData
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.LocationRequest
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal.PlanetaryCrossingData
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.TopLocationDetails
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.viewmodel.AcgViewModel
import com.sellara.valmevo.databinding.TopLocationBottomsheetBinding
import com.sellara.valmevo.newDashBoard.activity.LockScreenUserUnlockPage
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FullScreenImgPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SalePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.ui.ComposeNewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.utils.NetworkResult
import com.sellara.valmevo.utils.ThemePreference

/**
 * Covers the single-argument getParcelableArray used in onCreate, which newer platform levels mark
 * deprecated.
 */
@Suppress("DEPRECATION")
class TopLocationBottomSheet : BottomSheetDialogFragment() {

    private val acgViewModel: AcgViewModel by viewModels()
    private var _binding: TopLocationBottomsheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Read in onCreateView and again in onViewCreated; onStart and applyTheme only recolour when
     * it is true.
     */
    private var isLightTheme = false

    /**
     * Starts from the selected profile in onCreate, then each successful response overwrites it
     * with the server's is_premium.
     */
    private var isPremium = false
    private var isFeatureUnlocked = false
    /**
     * Holds "onResume" only between the reload in onResume and the next successful response, which
     * clears it and skips navigation.
     */
    private var apiCallFrom = ""

    /**
     * Set from remaining_premium_profile_count on each successful response, 0 when the response
     * carries none.
     */
    private var remainingProfileCount = 0
    private lateinit var sharedPreferenceApp: SharedPreferences
    private lateinit var sharedPreferencePaymentPageShow: SharedPreferences
    /**
     * Value of offer_page_type; setupApiObserver maps it to a payment sheet class.
     */
    private lateinit var paymentPageShow: String
    private lateinit var selectedProfile: NewProfileListModel
    private lateinit var userProfileList: List<NewProfileListModel>
    /**
     * Stays -1 until onCreate asks ProfileListManager for the default or stored profile id.
     */
    private var selectedProfileId: Int = -1
    /**
     * Recorded when a request is sent so the delayed success handler can pass the requested
     * category to the details screen.
     */
    private var currentCategory: String = ""

    /**
     * Null when no arguments were set or the array is absent; filterIsInstance drops any element
     * of another type.
     */
    private var receivedPlanetaryCrossingData: List<PlanetaryCrossingData>? = null

    companion object {
        private const val TAG = "TopLocationBottomSheet"
        private const val ARG_PLANETARY_CROSSING_DATA = "planetary_crossing_data"

        /**
         * Packs the list as a parcelable array, so PlanetaryCrossingData must be Parcelable;
         * onCreate reads it back under the same key.
         */
        fun newInstance(planetaryCrossingData: List<PlanetaryCrossingData>): TopLocationBottomSheet {
            return TopLocationBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelableArray(ARG_PLANETARY_CROSSING_DATA, planetaryCrossingData.toTypedArray())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Two separate preference files: AppPrefs holds the FOR_RELOAD_API flag checked in
        // onResume, app_preferences holds the payment page type.
        sharedPreferenceApp = requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        sharedPreferencePaymentPageShow = requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

        // toString() turns a null into the text "null", which the payment-sheet when in
        // setupApiObserver sends to its else branch.
        paymentPageShow =
            sharedPreferencePaymentPageShow.getString("offer_page_type", "general").toString()
        Log.d("OFFER_PAGE_CHECK", paymentPageShow)

        userProfileList = ProfileListManager.getUserProfiles(requireContext())
        Log.d(TAG, "userProfileList: $userProfileList")
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)
        // first throws if no profile in the list carries the returned id, including when the list
        // is empty.
        selectedProfile = userProfileList.first { it.id == selectedProfileId }
        
        isPremium = selectedProfile.isPremium
        // The == true turns a null accessFor into false, so the feature counts as unlocked only
        // when accessFor contains "ACG".
        isFeatureUnlocked = selectedProfile.accessFor?.contains("ACG") == true

        arguments?.let { args ->
            receivedPlanetaryCrossingData = args.getParcelableArray(ARG_PLANETARY_CROSSING_DATA)?.filterIsInstance<PlanetaryCrossingData>()
        }
        Log.d(TAG, "receivedPlanetaryCrossingData: $receivedPlanetaryCrossingData")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TopLocationBottomsheetBinding.inflate(inflater, container, false)
        isLightTheme = ThemePreference.isLightTheme(requireContext())
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The Material base class builds a BottomSheetDialog, so this cast holds; the show
        // listener clears the container background so the layout's own background shows.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // In dark theme only the transparent background from onCreateDialog applies; light theme
        // paints the container with the sheet colour.
        if (!isLightTheme) return
        (dialog as? BottomSheetDialog)
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(color(R.color.settings_light_background))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-read here because applyTheme below depends on the current theme.
        isLightTheme = ThemePreference.isLightTheme(requireContext())
        applyTheme()

        // Uses the profile-based flags from onCreate; onResume's reload later refreshes them with
        // the server's premium flag.
        setupLockVisibility()

        binding.closeButton.setOnClickListener { dismiss() }

        // Click listeners for each category
        binding.loveContainer.setOnClickListener { handleCategoryClick("LOVE") }
        binding.careerContainer.setOnClickListener { handleCategoryClick("CAREER") }
        binding.luckContainer.setOnClickListener { handleCategoryClick("LUCK") }
        binding.healingContainer.setOnClickListener { handleCategoryClick("HEALING") }
        binding.homeContainer.setOnClickListener { handleCategoryClick("HOME") }
        binding.creativityContainer.setOnClickListener { handleCategoryClick("CREATIVITY") }
        binding.partnershipContainer.setOnClickListener { handleCategoryClick("PARTNERSHIP") }
        binding.adventureContainer.setOnClickListener { handleCategoryClick("ADVENTURE") }
        // These keys are sent as the request category; the personal container maps to
        // PERSONAL_GROWTH.
        binding.personalContainer.setOnClickListener { handleCategoryClick("PERSONAL_GROWTH") }
        binding.wealthContainer.setOnClickListener { handleCategoryClick("WEALTH") }
        binding.learningContainer.setOnClickListener { handleCategoryClick("LEARNING") }
        binding.spritualityContainer.setOnClickListener { handleCategoryClick("SPIRITUALITY") }

        // Setup API observer
        setupApiObserver()
    }

    private fun setupLockVisibility() {
        // Locks hide if either flag is set, e.g. isPremium false with ACG access true gives GONE.
        val lockVisibility = if (isPremium || isFeatureUnlocked) View.GONE else View.VISIBLE
        binding.loveLock.visibility = lockVisibility
        binding.carrerLock.visibility = lockVisibility
        binding.luckLock.visibility = lockVisibility
        binding.learningLock.visibility = lockVisibility
        binding.spritualityLock.visibility = lockVisibility
        binding.wealthLock.visibility = lockVisibility
        binding.homeLock.visibility = lockVisibility
        binding.creativityLock.visibility = lockVisibility
        binding.partnershipLock.visibility = lockVisibility
        binding.adventureLock.visibility = lockVisibility
        binding.personalLock.visibility = lockVisibility
        binding.healingLock.visibility = lockVisibility

        Log.d(TAG, "setupLockVisibility: isPremium = $isPremium, lockVisibility = $lockVisibility")
    }

    private fun setupApiObserver() {
        // Every state comes through this single observer, registered with the fragment as
        // lifecycle owner, both for category taps and for the onResume reload.
        acgViewModel.locationDataResponse.observe(this) { result ->
            when (result) {
                is NetworkResult.Loading -> {
                    Log.d(TAG, "Loading locations...")
                    showLoading()
                }
                is NetworkResult.Success -> {
                    Log.d(TAG, "Location data received: ${result.data?.response}")
                    // A missing response body leaves remainingProfileCount at 0 and isPremium
                    // false, which leads to the payment-sheet branch.
                    remainingProfileCount = result.data?.response?.remaining_premium_profile_count ?: 0
                    isPremium = result.data?.response?.is_premium ?: false

                    // The 500 ms wait runs before any routing; the isAdded check stops
                    // requireContext and parentFragmentManager calls after the sheet is gone.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (!isAdded) return@postDelayed
                        // A reload started from onResume only refreshes the lock icons with the
                        // new premium flag and never navigates.
                        if (apiCallFrom == "onResume") {
                            setupLockVisibility()
                            apiCallFrom = ""
                            hideLoading()
                            return@postDelayed
                        }

                        // Routing uses only the server's is_premium here; isFeatureUnlocked from
                        // the profile does not affect which branch runs.
                        if (isPremium) {
                            // Use directly from result.data instead of storing in variable
                            val locationDataList = result.data?.response?.places ?: emptyList()
                            Log.d(TAG, "setupApiObserver: locationDataList size: ${locationDataList.size}")
                            navigateToDetailsActivityWithData(currentCategory, locationDataList)

                        } else if (remainingProfileCount > 0 && !isPremium) {
                            hideLoading()
                            val intent = Intent(requireContext(), LockScreenUserUnlockPage::class.java)
                            requireContext().startActivity(intent)
                        } else {
                            hideLoading()
                            // Unknown page types, including "null", fall back to
                            // NewLockPageBottomPaymentSheet, the same sheet as "general".
                            val bottomSheet: BottomSheetDialogFragment = when (paymentPageShow) {
                                "general" -> NewLockPageBottomPaymentSheet()
                                "image" -> FullScreenImgPaymentBottomSheet()
                                "offer" -> SalePaymentBottomSheet()
                                "new_offer" -> NewOfferPaymentBottomSheet()
                                "timed_offer" -> ComposeNewOfferPaymentBottomSheet()
                                else -> NewLockPageBottomPaymentSheet()
                            }

                            // Every payment sheet receives pageName "ACG" as its only argument.
                            val args = Bundle().apply {
                                putString("pageName", "ACG")
                            }
                            bottomSheet.arguments = args
                            bottomSheet.show(parentFragmentManager, bottomSheet.tag)
                        }
                    }, 500)
                }
                is NetworkResult.Error -> {
                    // On failure the loader is cleared and the containers re-enabled through
                    // hideLoading, so the user can tap again.
                    Log.e(TAG, "Error loading locations: ${result.message}")
                    hideLoading()
                    Toast.makeText(requireContext(), "Failed to load locations: ${result.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun handleCategoryClick(category: String) {
        // Containers are disabled at once, so further taps are ignored; the 50 ms post lets the
        // loader draw before the request starts.
        showLoading()
        Handler(Looper.getMainLooper()).postDelayed({
            callApiAndNavigate(category)
        }, 50)
    }

    private fun callApiAndNavigate(category: String) {
        // Stored before the request so the success handler reads this category, not a later one.
        currentCategory = category

        val locationRequest = createLocationRequest(category)

        if (locationRequest != null) {
            acgViewModel.reportLocation(locationRequest)
        } else {
            Log.w(TAG, "No valid location request data available")
            Toast.makeText(requireContext(), "No valid data available", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns null only for an empty category, and the crossing-data check never changes the built
     * request.
     */
    private fun createLocationRequest(category: String): LocationRequest? {
        val crossingData = receivedPlanetaryCrossingData

        // Both branches build the same request from the selected profile and category
        return when {
            category.isNotEmpty() && crossingData?.isNotEmpty() == true -> {
                LocationRequest(
                    selectedProfileId
                ,category)
            }
            category.isNotEmpty() -> {
                LocationRequest(
                    selectedProfileId,category)
            }
            else -> {
                Log.w(TAG, "No valid category or crossing data available")
                null
            }
        }
    }

    /**
     * Passes the category, the places and, when present, the original crossing data as ArrayList
     * extras to TopLocationDetails.
     */
    private fun navigateToDetailsActivityWithData(category: String, locationDataList: List<LocationData>) {
        val intent = Intent(requireContext(), TopLocationDetails::class.java).apply {
            putExtra("selected_category", category)
            putExtra("location_data_list", ArrayList(locationDataList))
            // Also pass original crossing data if available
            receivedPlanetaryCrossingData?.let { crossingData ->
                putExtra("planetary_crossing_data_list", ArrayList(crossingData))
            }
        }
        startActivity(intent)
        // Called after startActivity, so the containers come back enabled 500 ms later while the
        // details screen opens.
        hideLoading()
    }

    private fun showLoading() {
        // Does nothing when the fragment has no activity; otherwise shows the loader, disables the
        // containers and dims them to 0.3.
        activity?.runOnUiThread {
            binding.loaderMain.visibility = View.VISIBLE
            setButtonsEnabled(false)
            setCategoryContainersAlpha(0.3f)
            Handler(Looper.getMainLooper()).postDelayed({}, 500)
        }
    }

    private fun hideLoading() {
        // Restoring waits 500 ms, so the loader stays visible at least that long after a result.
        Handler(Looper.getMainLooper()).postDelayed({
            activity?.runOnUiThread {
                binding.loaderMain.visibility = View.GONE
                setButtonsEnabled(true)
                setCategoryContainersAlpha(1f)
            }
        }, 500)
    }

    /**
     * 0.3 while loading and 1 when idle, applied to all twelve containers.
     */
    private fun setCategoryContainersAlpha(alpha: Float) {
        binding.loveContainer.alpha = alpha
        binding.careerContainer.alpha = alpha
        binding.luckContainer.alpha = alpha
        binding.healingContainer.alpha = alpha
        binding.homeContainer.alpha = alpha
        binding.creativityContainer.alpha = alpha
        binding.partnershipContainer.alpha = alpha
        binding.adventureContainer.alpha = alpha
        binding.personalContainer.alpha = alpha
        binding.wealthContainer.alpha = alpha
        binding.learningContainer.alpha = alpha
        binding.spritualityContainer.alpha = alpha
    }

    /**
     * Shows either the category containers or the loader, never both: true shows the containers
     * and hides the loader.
     */
    private fun setCategoryContainersVisibility(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        val loaderVisibility = if (isVisible) View.GONE else View.VISIBLE

        binding.loaderMain.visibility = loaderVisibility
        binding.loveContainer.visibility = visibility
        binding.careerContainer.visibility = visibility
        binding.luckContainer.visibility = visibility
        binding.healingContainer.visibility = visibility
        binding.homeContainer.visibility = visibility
        binding.creativityContainer.visibility = visibility
        binding.partnershipContainer.visibility = visibility
        binding.adventureContainer.visibility = visibility
        binding.personalContainer.visibility = visibility
        binding.wealthContainer.visibility = visibility
        binding.learningContainer.visibility = visibility
        binding.spritualityContainer.visibility = visibility
    }

    /**
     * Disabled views do not deliver clicks, which is what blocks repeat requests while one is
     * running.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        binding.loveContainer.isEnabled = enabled
        binding.careerContainer.isEnabled = enabled
        binding.luckContainer.isEnabled = enabled
        binding.healingContainer.isEnabled = enabled
        binding.homeContainer.isEnabled = enabled
        binding.creativityContainer.isEnabled = enabled
        binding.partnershipContainer.isEnabled = enabled
        binding.adventureContainer.isEnabled = enabled
        binding.personalContainer.isEnabled = enabled
        binding.wealthContainer.isEnabled = enabled
        binding.learningContainer.isEnabled = enabled
        binding.spritualityContainer.isEnabled = enabled
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy after the view is destroyed; binding
        // must not be read after this.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        Log.d("LINE_CLICK_BOTTOMSHEET", "onResume: Fragment resumed")

        // The flag is cleared before reloading, so each time it is set the reload runs once.
        if (sharedPreferenceApp.getBoolean("FOR_RELOAD_API", false)) {
            Log.d(TAG, "onResume: Reloading profile data")
            sharedPreferenceApp.edit().putBoolean("FOR_RELOAD_API", false).apply()
            userProfileList = ProfileListManager.getUserProfiles(requireContext())
            selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)
            selectedProfile = userProfileList.first { it.id == selectedProfileId }
            apiCallFrom = "onResume"
            // Because apiCallFrom is "onResume", the response only updates the locks, though
            // currentCategory is now LOVE.
            callApiAndNavigate("LOVE") // Restart with default category
        }
    }

    private fun applyTheme() {
        // Dark theme keeps the layout's own colours.
        if (!isLightTheme) return

        val sheetBackground = color(R.color.settings_light_background)
        val cardBackground = color(R.color.settings_light_surface)
        val border = color(R.color.settings_light_border)
        val primaryText = color(R.color.settings_light_text_primary)
        val icon = color(R.color.settings_light_icon)

        val rootDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Pairs run top-left, top-right, bottom-right, bottom-left, so only the top corners
            // round at 16 dp.
            cornerRadii = floatArrayOf(
                dp(16f), dp(16f), dp(16f), dp(16f),
                0f, 0f, 0f, 0f
            )
            setColor(sheetBackground)
            // At density 0.75, dp(1f) is 0.75, toInt gives 0 and coerceAtLeast raises the stroke
            // to 1 px.
            setStroke(dp(1f).toInt().coerceAtLeast(1), border)
        }

        binding.root.background = rootDrawable
        binding.contentRoot.background = rootDrawable
        binding.scrollRoot.setBackgroundColor(sheetBackground)
        binding.headerContainer.setBackgroundColor(cardBackground)
        // Clearing the tint keeps a layout tint from recolouring the card background just set.
        binding.headerContainer.backgroundTintList = null
        binding.topLocationTitle.setTextColor(primaryText)
        binding.closeButton.setColorFilter(icon)
    }

    private fun color(resId: Int): Int = ContextCompat.getColor(requireContext(), resId)

    /**
     * Converts dp to pixels, e.g. 16 dp at density 2.75 gives 44 px.
     */
    private fun dp(value: Float): Float = value * resources.displayMetrics.density
}
