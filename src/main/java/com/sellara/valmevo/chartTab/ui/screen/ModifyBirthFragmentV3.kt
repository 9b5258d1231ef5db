package com.sellara.valmevo.chartTab.ui.screen

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.helper.DataStateManager
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartResponseV3
import com.sellara.valmevo.chartTab.model.uiModel.SolarReturnResponseV3
import com.sellara.valmevo.chartTab.viewmodel.ChartsViewModelV3
import com.sellara.valmevo.chartTab.viewmodel.Resource
import com.sellara.valmevo.newDashBoard.bottomSheets.CommonDropDownBottomSheetViewModel
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicBirthChartPagerAdapter
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletViewModel
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.OnFragmentInteractionListener
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.newDashBoard.viewModels.PremiumProfileUsedViewModel
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonFuctions
import java.util.Calendar

class ModifyBirthFragmentV3 : Fragment(), ReloadApiBottomSheet.FragmentApiCallback,
    ProfileClickListener ,
    OnFragmentInteractionListener {

    /**
     * Shared with the host activity and its other fragments; the wallet model below belongs to
     * this fragment only.
     */
    private val chartsViewModel by activityViewModels<ChartsViewModelV3>()
    private val profileFlowViewModel by activityViewModels<ProfileFlowViewModel>()
    private val walletViewModel by viewModels<WalletViewModel>()
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var sharedPreferenceApp: SharedPreferences

    private var fragments: ArrayList<Fragment>? = null
    private var adapter: VedicBirthChartPagerAdapter? = null

    private lateinit var initSharedPreferences: SharedPreferences
    private lateinit var profileSharedPreferences: SharedPreferences
    private lateinit var sharedPreferencesYear: SharedPreferences
    private lateinit var premiumProfileViewModel: PremiumProfileUsedViewModel
    private lateinit var sharedPreferencePaymentPageShow: SharedPreferences
    private lateinit var paymentPageShow: String

    private var isVedicTabsInitialized = false

    /**
     * Fortune navigation values are kept here until the chart data they depend on has loaded.
     */
    private var pendingFortuneAutoAction: String? = null
    private var pendingFortuneLibraryId: String? = null
    private var pendingFortuneLibraryTitle: String? = null
    private var pendingFortuneLibraryDescription: String? = null
    private var pendingFortuneLibraryOnTap: String? = null
    private var pendingFortuneChildId: String? = null

    private lateinit var viewModel: CommonDropDownBottomSheetViewModel

    /**
     * -1 means no profile has been selected yet.
     */
    private var selectedProfileId: Int = -1
    private var selectedYear: String = Calendar.getInstance().get(Calendar.YEAR).toString()
    private var userProfileList: List<NewProfileListModel> = emptyList()
    private val tabSelectedIndex = mutableIntStateOf(0)
    private val birthTabSelectedIndex = mutableIntStateOf(0)
    private val vedicTabSelectedIndex = mutableIntStateOf(0)
    private val remainingPremiumProfileCount = mutableIntStateOf(1)

    private val hasLockedContent = mutableStateOf(false)
    private val selectedProfile = mutableStateOf<NewProfileListModel?>(null)
    private val birthChartData = mutableStateOf<BirthChartResponseV3?>(null)
    private val solarChartData = mutableStateOf<SolarReturnResponseV3?>(null)
    private val showLibraryBottomSheet = mutableStateOf(false)

    /**
     * Placeholder values until profileNameSet fills in the selected profile.
     */
    private val profileLabel = mutableStateOf("----")
    private val userPhotoUrl = mutableStateOf<String?>(null)
    private val userLetter = mutableStateOf(".")
    private val showInitialLetter = mutableStateOf(true)
    private val showEmptyState = mutableStateOf(false)
    private val emptyStateMessage = mutableStateOf("")
    private val selectedLibraryTitle = mutableStateOf("")
    private val selectedLibraryDesc = mutableStateOf("")
    private val solarYearLabel = mutableStateOf("")
    private val solarYearRanges = mutableStateListOf<String>()
    private val solarDropdownExpanded = mutableStateOf(false)
    private val collapsedProgress = mutableFloatStateOf(0f)
    private val vedicPagerView = mutableStateOf<ViewPager?>(null)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both preference fields read the same "AppPrefs" file.
        sharedPreferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        sharedPreferenceApp = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
    }

    fun updateWithBundle(bundle: Bundle?) {
        Log.d(
            "ModifyBirthFragment",
            "updateWithBundle: TAB=${bundle?.getString("TAB")}, navigate_value=${bundle?.getString("navigate_value")}"
        )
        readPendingFortuneNavigation(bundle)
        // Uses the fragment's current view, which is null when this runs before onCreateView or
        // after the view is destroyed.
        openPendingFortuneAutoAction(view)

        // A pending library entry opens only from fresh chart data, so the chart is fetched again
        // and the birthChartData observer then calls openPendingFortuneLibrary.
        if (!pendingFortuneLibraryId.isNullOrBlank()) {
            selectedProfile.value?.let { chartApiCall(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view, not the fragment, so a fragment on the
            // back stack holds no UI state.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ValmeVoTheme {
                    ModifyBirthScreen()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Navigation arguments are read before any observer can deliver a newer bundle.
        readPendingFortuneNavigation(arguments)
        initSharedPreferences =
            requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        profileSharedPreferences =
            requireContext().getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
        sharedPreferencesYear = CommonFuctions.getDefaultSharePreference()
        // Falls back to the current year when no solar year has been saved.
        val savedYear = sharedPreferencesYear.getString("solar_year", Calendar.getInstance().get(Calendar.YEAR).toString())
        DataStateManager.setSelectedYear(savedYear)
        sharedPreferencePaymentPageShow = requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        // Defaults to "general" when no offer page type is stored.
        paymentPageShow = sharedPreferencePaymentPageShow.getString("offer_page_type", "general").toString()

        premiumProfileViewModel = PremiumProfileUsedViewModel()

        viewModel = ViewModelProvider(requireActivity()).get(CommonDropDownBottomSheetViewModel::class.java)
        setupSolarYearRanges()

        getUserProfileFromGoogle()

        chartsViewModel.chartTabIndex.observe(viewLifecycleOwner) { tabId ->
            tabSelectedIndex.intValue = tabId
            // The Vedic charts (tab 3) are loaded only the first time that tab is shown.
            if (tabId == 3 && isVedicTabsInitialized.not()) {
                vedicBirthChartServerApiData()
                isVedicTabsInitialized = true
            }
        }

        chartsViewModel.fortuneNavigation.observe(viewLifecycleOwner) { bundle ->
            bundle?.let {
                updateWithBundle(it)
                // Clear the event once handled, because LiveData replays its last value to a new
                // observer and a recreated view would otherwise run the same navigation again.
                chartsViewModel.consumeFortuneNavigation()
            }
        }

        profileFlowViewModel.userProfileData.observe(viewLifecycleOwner) { profiles ->
            userProfileList = profiles
            if (userProfileList.isNotEmpty()) {
                selectedProfileId =
                    ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)

                val profile = userProfileList.find { it.id == selectedProfileId }
                profile?.let { profileNameSet(it) }
                // Repeated emissions of the same profile do not trigger a new chart fetch.
                if (selectedProfile.value != profile) {
                    selectedProfile.value = profile
                    chartApiCall(profile)
                    // The tab observer loads Vedic data only once, so a profile change while tab 3
                    // is open has to reload it here.
                    if (tabSelectedIndex.intValue == 3) {
                        vedicBirthChartServerApiData()
                    }
                }
                showEmptyState.value = false
            } else {
                showEmptyProfileMessage()
            }
        }

        // Loading and error states leave the last successful chart on screen.
        chartsViewModel.birthChartData.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                birthChartData.value = it.data
                openPendingFortuneLibrary(it.data)
            }
        }

        chartsViewModel.solarData.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                solarChartData.value = it.data
            }
        }

        // Read the stored profiles directly so the chart can load before the profile LiveData
        // emits.
        userProfileList = ProfileListManager.getUserProfiles(requireContext())
        selectedProfileId =
            ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)
        selectedProfile.value = userProfileList.find { it.id == selectedProfileId }

        // With no matching profile, the empty-state message is shown instead of a chart request.
        selectedProfile.value?.let { chartApiCall(it) } ?: showEmptyProfileMessage()
        // Runs after the first chart request so the pending action sees the selected profile.
        openPendingFortuneAutoAction(view)
    }
}
