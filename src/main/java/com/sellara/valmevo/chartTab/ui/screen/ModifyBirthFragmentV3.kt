/*
 * Shows the chart tab screen, a Compose UI hosted in a Fragment. It has a collapsing header with
 * five tabs (natal chart, solar return, an astrocartography link, Vedic chart, guide), loads chart
 * data for the selected profile, and routes taps to activities, payment sheets, astrologer chat
 * and image sharing. The selected profile comes from ProfileFlowViewModel and ProfileListManager
 * and is stored in selectedProfile. chartApiCall turns it into one JSON request for
 * ChartsViewModelV3, whose LiveData results are copied into Compose state that ModifyBirthScreen
 * reads. Navigation from the fortune screen arrives through arguments or
 * chartsViewModel.fortuneNavigation and waits in the pending fields until the view or chart data
 * is ready. ModifyBirthScreen reads preferences that are only assigned in onViewCreated, so that
 * method must run before the first composition.
 */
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
import com.sellara.valmevo.vedicBirthChart.MyPagerAdapter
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
import android.content.ActivityNotFoundException
import android.net.Uri
import android.content.Intent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.newDashBoard.activity.NewProfileAndSettings
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FeaturePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FullScreenImgPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SalePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.ui.ComposeNewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import kotlinx.coroutines.launch
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog
import com.sellara.valmevo.vedicBirthChart.Atmakaraka
import com.sellara.valmevo.vedicBirthChart.BirthPanchangDetails
import com.sellara.valmevo.vedicBirthChart.Charts
import com.sellara.valmevo.vedicBirthChart.VedicKarakas
import com.sellara.valmevo.vedicBirthChart.PlanetPosition
import com.sellara.valmevo.vedicBirthChart.VimshottariDasha
import com.sellara.valmevo.vedicBirthChart.VedicZodiacSigns
import com.sellara.valmevo.utils.ThemePreference
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.activity.solarReturn.SolarReturnActivity
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3
import com.sellara.valmevo.chartTab.ui.component.TopHeaderComponentChart
import com.sellara.valmevo.chartTab.ui.tabs.BirthChartTabV3
import com.sellara.valmevo.chartTab.ui.tabs.SolarReturnChartTabV3
import com.sellara.valmevo.chartTab.ui.tabs.clearBirthChartSelection
import com.sellara.valmevo.guide.ui.GuideChatActivity
import com.sellara.valmevo.guide.ui.GuideTabV3
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.activity.InteractiveBirthChartActivity
import com.sellara.valmevo.theme.LocalCustomThemeColors
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.SelectProfileAcg
import com.sellara.valmevo.chartTab.ui.component.TabItemV3
import com.sellara.valmevo.theme.localCustomThemeColors
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.res.stringResource
import com.sellara.valmevo.theme.CustomThemeColors
import com.sellara.valmevo.utils.SubscriptionFloatingUI
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.sellara.valmevo.chartTab.ui.tabs.VedicChartTabV3
import kotlin.collections.listOf
import androidx.core.view.drawToBitmap
import com.sellara.valmevo.Application
import com.sellara.valmevo.chartTab.model.uiModel.DataItem
import com.sellara.valmevo.chartTab.ui.helper.BirthChartNavigationHelperV3
import com.sellara.valmevo.newDashBoard.activity.BirthTabPage
import com.sellara.valmevo.newDashBoard.activity.LockScreenUserUnlockPage
import com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights.BirthChartInsightsV2
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstrologerInfo
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatSessionRequest
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChattingScreen
import com.sellara.valmevo.newDashBoard.fragment.astroChat.Profile
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import java.util.Locale
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.graphics.Brush

class ModifyBirthFragmentV3 : Fragment(), ReloadApiBottomSheet.FragmentApiCallback,
    ProfileClickListener ,
    OnFragmentInteractionListener {

    /**
     * Activity-scoped, so the tab index, chart results and pending fortune navigation outlive this
     * fragment's view and are shared with other fragments of the same activity.
     */
    private val chartsViewModel by activityViewModels<ChartsViewModelV3>()
    private val profileFlowViewModel by activityViewModels<ProfileFlowViewModel>()
    /**
     * Fragment-scoped, unlike the chart and profile view models, so the wallet balance is
     * refetched per fragment instance in onResume.
     */
    private val walletViewModel by viewModels<WalletViewModel>()
    /**
     * Both handles open the same "AppPrefs" file. sharedPreferenceApp carries the "TAB" marker
     * written before the profile sheet opens and the "FOR_RELOAD_API" flag read in onResume.
     */
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var sharedPreferenceApp: SharedPreferences

    /**
     * Rebuilt from scratch on each vedicBirthChartServerApiData call. Its order must match the
     * seven titles in VedicTabSection, because the pager index is also the title index.
     */
    private var fragments: ArrayList<Fragment>? = null
    /**
     * Assigned only by vedicBirthChartServerApiData. VedicTabSection checks isInitialized before
     * giving it to the ViewPager, because composition can create the pager before any adapter
     * exists.
     */
    private lateinit var adapter: MyPagerAdapter

    private lateinit var initSharedPreferences: SharedPreferences
    private lateinit var profileSharedPreferences: SharedPreferences
    private lateinit var sharedPreferencesYear: SharedPreferences
    private lateinit var premiumProfileViewModel: PremiumProfileUsedViewModel
    private lateinit var sharedPreferencePaymentPageShow: SharedPreferences
    /**
     * The "offer_page_type" value read once in onViewCreated. openBottomSheet maps it to a payment
     * sheet class, and a missing or unknown value gives the general lock-page sheet.
     */
    private lateinit var paymentPageShow: String

    /**
     * Set once the Vedic adapter has been built through the tab observer or a header tap, so those
     * two paths do not both rebuild it on the first visit to tab 3.
     */
    private var isVedicTabsInitialized = false

    /**
     * Extras from the fortune screen, held between arrival and consumption. The auto action needs
     * a view to post to, and the library fields need a successful chart response, so both wait
     * here and are nulled once used.
     */
    private var pendingFortuneAutoAction: String? = null
    private var pendingFortuneLibraryId: String? = null
    private var pendingFortuneLibraryTitle: String? = null
    private var pendingFortuneLibraryDescription: String? = null
    private var pendingFortuneLibraryOnTap: String? = null
    private var pendingFortuneChildId: String? = null

    private lateinit var viewModel: CommonDropDownBottomSheetViewModel

    /**
     * Stays -1 until a default or clicked profile is resolved. chartApiCall sends it as a string
     * key with both chart fetches, so it must be updated before chartApiCall runs.
     */
    private var selectedProfileId: Int = -1
    /**
     * Start year of the chosen solar return range, as a four-character string. It defaults to the
     * current year, setupSolarYearRanges and the dropdown overwrite it, and it is sent as
     * "solar_year".
     */
    private var selectedYear: String = Calendar.getInstance().get(Calendar.YEAR).toString()
    private var userProfileList: List<NewProfileListModel> = emptyList()
    /**
     * Selected top tab: 0 natal, 1 solar return, 3 Vedic, 4 guide. Tab 2 opens an activity instead
     * of being selected. The chartTabIndex observer writes it, and composition reads it to choose
     * the body, list state and offers.
     */
    internal val tabSelectedIndex = mutableIntStateOf(0)
    private val birthTabSelectedIndex = mutableIntStateOf(0)
    /**
     * Kept in step with the ViewPager in both directions: the title row writes it and the pager's
     * page listener writes it back.
     */
    internal val vedicTabSelectedIndex = mutableIntStateOf(0)
    /**
     * Starts at 1 rather than 0, so UnlockOffersSection stays hidden until a chart tab reports,
     * through onRemainingCount, that no premium profiles are left.
     */
    private val remainingPremiumProfileCount = mutableIntStateOf(1)

    /**
     * Reported by the chart tabs through onLockedContent. It is one of the conditions
     * UnlockOffersSection needs before it shows the floating unlock prices.
     */
    private val hasLockedContent = mutableStateOf(false)
    internal val selectedProfile = mutableStateOf<NewProfileListModel?>(null)
    /**
     * Filled only from Resource.Success emissions and cleared by showEmptyProfileMessage, so a
     * failed or loading fetch leaves the previous profile's chart on screen.
     */
    private val birthChartData = mutableStateOf<BirthChartResponseV3?>(null)
    private val solarChartData = mutableStateOf<SolarReturnResponseV3?>(null)
    private val showLibraryBottomSheet = mutableStateOf(false)

    /**
     * "----" is the placeholder shown when no profile exists. showEmptyProfileMessage restores it,
     * and profileNameSet replaces it with the profile name.
     */
    private val profileLabel = mutableStateOf("----")
    private val userPhotoUrl = mutableStateOf<String?>(null)
    private val userLetter = mutableStateOf(".")
    private val showInitialLetter = mutableStateOf(true)
    /**
     * When true, ModifyBirthScreen shows only EmptyProfileState in place of the header and tabs,
     * with the offers overlay still drawn on top.
     */
    private val showEmptyState = mutableStateOf(false)
    private val emptyStateMessage = mutableStateOf("")
    private val selectedLibraryTitle = mutableStateOf("")
    private val selectedLibraryDesc = mutableStateOf("")
    private val solarYearLabel = mutableStateOf("")
    /**
     * Snapshot list, so the dropdown recomposes when setupSolarYearRanges clears and refills it.
     * It always holds three consecutive ranges starting at the current year.
     */
    private val solarYearRanges = mutableStateListOf<String>()
    private val solarDropdownExpanded = mutableStateOf(false)
    /**
     * Header collapse fraction from 0 (fully expanded) to 1 (fully collapsed). Scroll of the
     * active list writes it, and the header height and the fade of the tab row read it.
     */
    private val collapsedProgress = mutableFloatStateOf(0f)
    /**
     * The ViewPager created inside AndroidView. moveToNextVedicTab, the title row and
     * vedicBirthChartServerApiData reach the pager through it, and it is null before the Vedic tab
     * is first composed.
     */
    private val vedicPagerView = mutableStateOf<ViewPager?>(null)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Opened in onAttach rather than onViewCreated, so calls that arrive before the view
        // exists, such as a bottom-sheet callback, already find the handles set.
        sharedPreferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        sharedPreferenceApp = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
    }

    /**
     * Entry point for a fortune-screen bundle delivered while the fragment already exists. It
     * replaces every pending field, and absent keys become null. It tries the auto action at once
     * with the current view, which may be null. When a library id is pending it refetches the
     * chart, so openPendingFortuneLibrary can open the sheet on the next successful response.
     */
    fun updateWithBundle(bundle: Bundle?) {
        Log.d(
            "ModifyBirthFragment",
            "updateWithBundle: TAB=${bundle?.getString("TAB")}, navigate_value=${bundle?.getString("navigate_value")}"
        )
        readPendingFortuneNavigation(bundle)
        openPendingFortuneAutoAction(view)

        if (!pendingFortuneLibraryId.isNullOrBlank()) {
            // With no profile selected, no fetch starts, and the library request waits for the
            // next successful chart response from any other trigger.
            selectedProfile.value?.let { chartApiCall(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole UI is one ComposeView. DisposeOnViewTreeLifecycleDestroyed ties the
        // composition to the fragment's view lifecycle, so it survives detach from the window
        // during fragment transactions and is disposed only when the view is destroyed.
        return ComposeView(requireContext()).apply {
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
        // Read before any observer is registered, so pending library values already exist when a
        // cached chart Success is replayed to the new observer.
        readPendingFortuneNavigation(arguments)
        initSharedPreferences =
            requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        profileSharedPreferences =
            requireContext().getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
        // Loads the saved solar start year and mirrors it into DataStateManager.selectedYear,
        // where other screens read the same selection. It falls back to the current year on first
        // launch.
        sharedPreferencesYear = CommonFuctions.getDefaultSharePreference()
        val savedYear = sharedPreferencesYear.getString("solar_year", Calendar.getInstance().get(Calendar.YEAR).toString())
        DataStateManager.selectedYear = savedYear
        sharedPreferencePaymentPageShow = requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        // Read once per view creation. A change to "offer_page_type" made elsewhere takes effect
        // here only after the view is recreated.
        paymentPageShow = sharedPreferencePaymentPageShow.getString("offer_page_type", "general").toString()

        // Built directly rather than through a ViewModelProvider, so it is a plain object owned by
        // this view instance and is not retained across configuration changes.
        premiumProfileViewModel = PremiumProfileUsedViewModel()

        // The activity-scoped drop-down view model. lastposSave stores the Vedic position through
        // it.
        viewModel = ViewModelProvider(requireActivity()).get(CommonDropDownBottomSheetViewModel::class.java)
        // Must follow the sharedPreferencesYear assignment above, because it reads and may write
        // the "solar_year" key through that handle.
        setupSolarYearRanges()

        // Fills the avatar state (photo URL or initial letter) before the first frame. onResume
        // calls it again to pick up login changes.
        getUserProfileFromGoogle()

        // LiveData replays its latest value to this new view-lifecycle observer, so after the view
        // is recreated the previously selected tab is restored and tab 3 builds its pager again.
        chartsViewModel.chartTabIndex.observe(viewLifecycleOwner) { tabId ->
            tabSelectedIndex.intValue = tabId
            // The Vedic charts (tab 3) are loaded only the first time that tab is shown.
            if (tabId == 3 && isVedicTabsInitialized.not()) {
                vedicBirthChartServerApiData()
                isVedicTabsInitialized = true
            }
        }

        // Each bundle is handled once and then cleared through consumeFortuneNavigation. Without
        // the clear, every later observe (for example after view recreation) would replay the same
        // navigation.
        chartsViewModel.fortuneNavigation.observe(viewLifecycleOwner) { bundle ->
            bundle?.let {
                updateWithBundle(it)
                chartsViewModel.consumeFortuneNavigation()
            }
        }

        // Handles the profile list refreshed by getUserProfile in onResume. The default id is
        // resolved against the new list, and the charts are refetched only when the resolved
        // profile differs from the current one, so repeated emissions of an unchanged list cost no
        // network calls.
        profileFlowViewModel.userProfileData.observe(viewLifecycleOwner) { profiles ->
            userProfileList = profiles
            if (userProfileList.isNotEmpty()) {
                selectedProfileId =
                    ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)

                // If the resolved id is not in the list, profile is null. selectedProfile then
                // becomes null and chartApiCall returns without fetching, while the empty state is
                // still cleared below.
                val profile = userProfileList.find { it.id == selectedProfileId }
                profile?.let { profileNameSet(it) }
                if (selectedProfile.value != profile) {
                    selectedProfile.value = profile
                    chartApiCall(profile)
                    if (tabSelectedIndex.intValue == 3) {
                        vedicBirthChartServerApiData()
                    }
                }
                showEmptyState.value = false
            } else {
                showEmptyProfileMessage()
            }
        }

        // Only Success emissions are copied into Compose state. After each one, any pending
        // fortune library request is matched against the new response.
        chartsViewModel.getBirthChartData().observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                birthChartData.value = it.data
                openPendingFortuneLibrary(it.data)
            }
        }

        // Same Success-only rule for the solar return chart. It has no pending-navigation hook.
        chartsViewModel.getSolarData().observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                solarChartData.value = it.data
            }
        }

        // Reads the stored profile list synchronously, so the first chart fetch starts without
        // waiting for the view model. When the observer later resolves the same profile, its
        // inequality check skips a second fetch.
        userProfileList = ProfileListManager.getUserProfiles(requireContext())
        selectedProfileId =
            ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)
        selectedProfile.value = userProfileList.find { it.id == selectedProfileId }

        // Either starts both chart fetches for the default profile or switches to the empty "add a
        // profile" state with both chart states cleared.
        selectedProfile.value?.let { chartApiCall(it) } ?: showEmptyProfileMessage()
        // Second attempt at the auto action. Here the view is non-null, so an action read from the
        // launch arguments can be posted.
        openPendingFortuneAutoAction(view)
    }

    // UI

    // Pending navigation coming from the fortune screen

    // Profile + years


    private fun readPendingFortuneNavigation(arguments: Bundle?) {
        // Overwrites all six fields, including with null, so a bundle without fortune keys clears
        // any earlier pending request.
        pendingFortuneLibraryId = arguments?.getString("birth_fortune_library_id")
        pendingFortuneLibraryTitle = arguments?.getString("birth_fortune_library_title")
        pendingFortuneLibraryDescription = arguments?.getString("birth_fortune_library_description")
        pendingFortuneLibraryOnTap = arguments?.getString("birth_fortune_library_on_tap")
        pendingFortuneChildId = arguments?.getString("birth_fortune_child_id")
        pendingFortuneAutoAction = arguments?.getString("birth_fortune_auto_action")
    }

    private fun openPendingFortuneAutoAction(view: View?) {
        // Only the "ASK_YOUR_CHART_INPUT" action is handled. The field and the argument key are
        // cleared before posting, so the sheet opens once and a later view recreation from the
        // same arguments does not reopen it.
        if (pendingFortuneAutoAction != "ASK_YOUR_CHART_INPUT") return
        pendingFortuneAutoAction = null
        arguments?.remove("birth_fortune_auto_action")

        // Posting defers the sheet until the view is attached and laid out. The isAdded check
        // covers the fragment being removed before the runnable runs, when childFragmentManager
        // could no longer show a sheet.
        view?.post {
            if (!isAdded) return@post
            // "NO_QUES" with autoSubmit false opens the chat sheet with no preset question.
            openCenterAiBottomSheet(question = "NO_QUES", autoSubmit = false)
        }
    }

    /**
     * Called after each successful natal chart fetch. It does nothing unless a non-blank library
     * id is pending, and it opens the library sheet for the requested item using server data where
     * it can.
     */
    private fun openPendingFortuneLibrary(responseData: BirthChartResponseV3?) {
        val libraryId = pendingFortuneLibraryId ?: return
        if (libraryId.isBlank()) return

        // The library section is the first data item whose page_type is "birth_chart_library". A
        // null response or a missing section leaves libraryAction null, and the pending title is
        // used instead.
        val librarySection = responseData?.response?.dataItems?.firstOrNull {
            it.page_type == "birth_chart_library"
        }
        // An on_tap match wins over a title match. For example, a pending on_tap of "LIBRARY_LOVE"
        // picks the action carrying that on_tap even if its title has changed, and the title is
        // compared only when no on_tap matches.
        val libraryAction = librarySection?.action_items?.firstOrNull { action ->
            action.on_tap == pendingFortuneLibraryOnTap
        } ?: librarySection?.action_items?.firstOrNull { action ->
            action.title == pendingFortuneLibraryTitle
        }

        // With neither a non-blank server title nor a non-blank pending title, the method returns
        // before clearing anything, so the request stays pending and is retried on the next
        // successful response.
        val title = libraryAction?.title?.ifBlank { null }
            ?: pendingFortuneLibraryTitle?.ifBlank { null }
            ?: return
        selectedLibraryTitle.value = title
        // The server description wins when non-blank. Otherwise the pending description is used as
        // given, even if blank, and "" only when both are null.
        selectedLibraryDesc.value = libraryAction?.description?.ifBlank { null }
            ?: pendingFortuneLibraryDescription
            ?: ""
        showLibraryBottomSheet.value = true

        // Consumed: fields and argument keys are cleared together, so neither a later response nor
        // a recreation from the same arguments reopens the sheet. pendingFortuneChildId is cleared
        // without being read.
        pendingFortuneLibraryId = null
        pendingFortuneLibraryTitle = null
        pendingFortuneLibraryDescription = null
        pendingFortuneLibraryOnTap = null

        pendingFortuneChildId = null
        arguments?.remove("birth_fortune_library_id")
        arguments?.remove("birth_fortune_library_title")
        arguments?.remove("birth_fortune_library_description")
        arguments?.remove("birth_fortune_library_on_tap")
        arguments?.remove("birth_fortune_child_id")
    }
    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, along with a fresh avatar and a fresh profile list request
        // whose result reaches the userProfileData observer.
        applyTransparentSystemBars()
        getUserProfileFromGoogle()
        profileFlowViewModel.getUserProfile("1", requireContext())
        // Reload the charts once when the reload flag is set
        if (sharedPreferenceApp?.getBoolean("FOR_RELOAD_API",false) == true ){
            // The reload flag is removed only inside this block, so with no profile selected it
            // stays set and is tried again on the next resume.
            selectedProfile.value?.let {
                chartApiCall(it)
                sharedPreferenceApp?.edit()?.remove("FOR_RELOAD_API")?.apply()
            }
        }

        // Runs in the view lifecycle scope, so the wallet request is cancelled if the view is
        // destroyed before it completes.
        viewLifecycleOwner.lifecycleScope.launch {
            val walletViewModel = walletViewModel
            walletViewModel.getWalletBalance()
        }
    }

    /**
     * Callback from ReloadApiBottomSheet. It refetches both charts for the current profile, and on
     * the Vedic tab it also rebuilds the pager pages so they load again.
     */
    override fun callApiAgain() {
        selectedProfile.value?.let { chartApiCall(it) }

        if (tabSelectedIndex.intValue == 3) {
            vedicBirthChartServerApiData()
        }
    }

    /**
     * Advances one page and stops at the end. With seven pages and currentItem 6, nextIndex 7 is
     * not below 7, so nothing changes. A missing pager or adapter counts as zero pages.
     */
    override fun moveToNextVedicTab() {
        vedicPagerView.value?.let { pager ->
            val nextIndex = pager.currentItem + 1
            if (nextIndex < (pager.adapter?.count ?: 0)) {
                pager.currentItem = nextIndex
            }
        }
    }

    override fun onProfileClicked(profile: NewProfileListModel) {
        // The id must be set before chartApiCall, which sends selectedProfileId and not the
        // profile's own id.
        selectedProfileId = profile.id
        selectedProfile.value = profile
        profileNameSet(profile)
        chartApiCall(profile)
        if (tabSelectedIndex.intValue == 3) {
            vedicBirthChartServerApiData()
        }

    }

    private fun profileNameSet(profile: NewProfileListModel) {
        profileLabel.value = profile.name
    }

    /**
     * Clears both chart states so no previous profile's data shows behind the empty state, and
     * resets the header label to the placeholder.
     */
    private fun showEmptyProfileMessage() {
        showEmptyState.value = true
        emptyStateMessage.value = getString(R.string.add_a_profile_to_get_started)
        profileLabel.value = "----"
        birthChartData.value = null
        solarChartData.value = null
    }

    /**
     * Builds one JSON body from the profile's birth data plus the current solar start year and
     * sends it to both fetches, keyed by selectedProfileId. A change of year or profile therefore
     * needs a new call to refresh both tabs. A null profile is ignored.
     */
    private fun chartApiCall(selectedProfile: NewProfileListModel?) {
        if (selectedProfile == null) return
        profileNameSet(selectedProfile)

        val paramObj = JsonObject().apply {
            addProperty("name", selectedProfile.name)
            addProperty("year", selectedProfile.birthYear)
            addProperty("month", selectedProfile.birthMonth)
            addProperty("day", selectedProfile.birthDate)
            addProperty("hour", selectedProfile.birthHour)
            addProperty("minute", selectedProfile.birthMin)
            addProperty("latitude", selectedProfile.birthLat)
            addProperty("longitude", selectedProfile.birthLon)
            addProperty("timezone", selectedProfile.birthTimezone)
            addProperty("solar_year", selectedYear)
        }

        val chartsViewModel = chartsViewModel
        chartsViewModel.fetchBirthChartData(paramObj,  selectedProfileId.toString())
        chartsViewModel.fetchSolarReturnChartData(paramObj,  selectedProfileId.toString())
    }

    /**
     * Builds the three dropdown ranges and picks the one matching the saved start year. For
     * current year Y the ranges are "Y - Y+1", "Y+1 - Y+2" and "Y+2 - Y+3".
     */
    private fun setupSolarYearRanges() {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        val ranges = listOf(
            "$currentYear - ${currentYear + 1}",
            "${currentYear + 1} - ${currentYear + 2}",
            "${currentYear + 2} - ${currentYear + 3}"
        )
        solarYearRanges.clear()
        solarYearRanges.addAll(ranges)
        val sharedPreferences: SharedPreferences = sharedPreferencesYear
        val savedStartYear = sharedPreferences.getString("solar_year", currentYear.toString())!!
        // Matched by prefix. A saved start year from an earlier calendar year is not found, so
        // index 0 and the current year are used.
        var selectedIndex = ranges.indexOfFirst { it.startsWith(savedStartYear) }
        if (selectedIndex != -1) {
            // Saved year found, keep using it
            solarYearLabel.value = ranges[selectedIndex]
            selectedYear = savedStartYear
        } else {
            // Saved year not found, fallback to current year
            selectedIndex = 0
            solarYearLabel.value = ranges[selectedIndex]
            selectedYear = currentYear.toString()
        }
        // Writes only when the key is absent. A stale saved year that fell back to the current
        // year above is left in the preferences unchanged.
        if (!sharedPreferences.contains("solar_year")) {
            sharedPreferences.edit()
                .putString("solar_year", selectedYear)
                .apply()
        }


    }

    private fun showProfileBottomSheet() {
        // Records this screen as the origin under "TAB" before the profile list opens.
        sharedPreferenceApp?.edit()?.putString("TAB", "NewBirthFragment")?.apply()

        // The sheet reports a chosen profile back through onProfileClicked on this fragment.
        val bottomSheet = ProfileListBottomSheetFragment().apply {
            setProfileClickListener(this@ModifyBirthFragmentV3)
        }
        bottomSheet.show(parentFragmentManager, bottomSheet.tag)

    }


    private fun openProfileSettings() {
        startActivity(Intent(activity, NewProfileAndSettings::class.java))
    }

    private fun openAddProfile() {
        val intent = Intent(activity, NewAddProfile::class.java)
        // "FROM_PAGE" = "BIRTH" tells the add-profile screen where it was opened from.
        intent.putExtra("FROM_PAGE","BIRTH")
        startActivity(intent)
    }

    private fun openPlayStore(appPackageName: String) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.sellara.vedicrishii&hl=en_IN")
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Fall back to the store page of the given package
            startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            ))
        }
    }

    private fun openBottomSheet() {
        // Maps the "offer_page_type" preference to a payment sheet class. Any value outside the
        // five listed gives the same sheet as "general".
        val fragment: BottomSheetDialogFragment = when(paymentPageShow) {
            "image" -> FullScreenImgPaymentBottomSheet()
            "general" -> NewLockPageBottomPaymentSheet()
            "offer" -> SalePaymentBottomSheet()
            "new_offer" -> NewOfferPaymentBottomSheet()
            "timed_offer" -> ComposeNewOfferPaymentBottomSheet()
            else -> {NewLockPageBottomPaymentSheet()}
        }
        // Label passed to the sheet as "pageName". Tabs 2 and 4 have no label of their own and
        // send "Unknown".
        val pageName = when (tabSelectedIndex.intValue) {
            0 -> "Birth Chart"
            1 -> "Solar Return"
            3 -> "Vedic Birth Chart"
            else -> "Unknown"
        }
        val bundle = Bundle().apply {
            putString("pageName", pageName)
        }
        fragment.arguments = bundle
        fragment.show(childFragmentManager, fragment.tag)
    }

    /**
     * Open per-feature payment bottom sheet for a specific feature tag.
     */
    private fun openFeatureBottomSheet(price: String, featureTag: String) {
        // Opened with a fixed tag. "price" and "feature_tag" come from UnlockOffersSection, and
        // "autoOpenChoose" is always true on this path.
        val sheet = FeaturePaymentBottomSheet()
        sheet.arguments = Bundle().apply {
            putString("price", price)
            putString("feature_tag", featureTag)
            putBoolean("autoOpenChoose", true)
        }
        sheet.show(childFragmentManager, "FEATURE_PAYMENT_BOTTOM_SHEET")
    }

    // Avatar


    // shared pref



    private fun getUserProfileFromGoogle() {

        // For OTP logins there is no photo, so the avatar is the upper-cased first letter of the
        // saved OTP name. An empty or missing name gives ".".
        if (CommonFuctions.isUserOTPLogin()) {
            showInitialLetter.value = true

            val savedName = CommonFuctions.getDefaultSharePreference().getString("user_name_otp", "") ?: ""

            val nameInitial = savedName.firstOrNull()?.uppercaseChar() ?: '.'

            userLetter.value = nameInitial.toString()
            userPhotoUrl.value = null

            return
        }

        // For account logins a non-blank photo URL is shown. Otherwise the first letter of the
        // display name is used, with "." when that is also missing.
        val acct = CommonFuctions.getLoginProfileDetails()

        val personPhoto = acct?.photoUrl?.toString()

        if (!personPhoto.isNullOrBlank()) {
            userPhotoUrl.value = personPhoto
            showInitialLetter.value = false
        } else {
            val nameInitial = acct?.displayName?.firstOrNull()?.uppercaseChar() ?: '.'

            userLetter.value = nameInitial.toString()
            userPhotoUrl.value = null
            showInitialLetter.value = true

        }
    }

    /**
     * Builds a fresh set of seven Vedic pages and a new adapter on every call. The isAdded guard
     * is needed because childFragmentManager is only usable while the fragment is attached.
     */
    private fun vedicBirthChartServerApiData() {
        if (isAdded) {
            // Stores position 2 in the shared drop-down view model each time the Vedic pages are
            // built.
            lastposSave(2)

            // Add Fragments of view pager
            fragments = ArrayList<Fragment>().apply {
                // Only the first page gets arguments, a "tabNumber" of 0. The other six are
                // created without a bundle.
                add(createFragment(Charts(), 0))
                add(BirthPanchangDetails())
                add(VedicZodiacSigns())
                add(PlanetPosition())
                add(Atmakaraka())
                add(VedicKarakas())
                add(VimshottariDasha())
            }

            // Set the HIDE_ELEMENTS flag in SharedPreferences
            profileSharedPreferences.edit().putBoolean("HIDE_ELEMENTS", true).apply()

            // Create and set the ViewPager adapter
            adapter =
                MyPagerAdapter(childFragmentManager, fragments)
            // If the pager does not exist yet, the assignment is skipped here, and AndroidView's
            // factory or update block attaches the adapter once the pager is created.
            vedicPagerView.value?.adapter = adapter

        }
    }

    /**
     * Replaces any existing arguments on the given fragment with a bundle holding only
     * "tabNumber", then returns the same instance.
     */
    private fun createFragment(fragment: Fragment, tabNumber: Int): Fragment {
        val bundle = Bundle()
        bundle.putInt("tabNumber", tabNumber)
        fragment.arguments = bundle
        return fragment
    }

    private fun lastposSave(pos: Int) {
        viewModel.savePosState(pos)
    }

    /**
     * "CLASS_NAME" tells the dialog which screen raised it, for example "BIRTH-TAB" or
     * "BIRTH_FRAGMENT".
     */
    private fun displayInternetConnection(className: String) {
        val bundle = Bundle()
        bundle.putString("CLASS_NAME", className)

        val dialog = InternetLostDialog()
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "internetConnection")
    }

    /**
     * Resolves a color resource against the current context. It must only be called while the
     * fragment is attached, because requireContext throws otherwise.
     */
    private fun themeColor(@ColorRes colorRes: Int) = ContextCompat.getColor(requireContext(), colorRes)

    /**
     * Lets content draw behind transparent status and navigation bars. Light-theme users get dark
     * icons and dark-theme users get light icons, so the icons stay visible.
     */
    private fun applyTransparentSystemBars() {
        val useLightSystemBarIcons = ThemePreference.isLightTheme(requireContext())
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = android.graphics.Color.TRANSPARENT
            window.navigationBarColor = android.graphics.Color.TRANSPARENT
            WindowCompat.getInsetsController(window, window.decorView)?.apply {
                isAppearanceLightStatusBars = useLightSystemBarIcons
                isAppearanceLightNavigationBars = useLightSystemBarIcons
            }
        }
    }





    // 🌙 BIRTH CHART LIBRARY BOTTOM SHEET

    // Solar year selection

    // Empty state - no profiles available

    // Solar year dropdown

    @Composable
    private fun ModifyBirthScreen() {
        // Root composable. It picks the list state for the active tab, turns scroll into header
        // collapse, and stacks the header, the optional solar year dropdown, the tab body, the
        // library sheet and the floating offers in one Box.
        val context = LocalContext.current
        val isLight = ThemePreference.isLightTheme(context)

        val colors = LocalCustomThemeColors.current

        // ───────────── LazyListStates ─────────────
        val birthListState = rememberLazyListState()
        val solarListState = rememberLazyListState()
        val guideListState = rememberLazyListState()

        // Each list tab keeps its own scroll state, so switching tabs restores that tab's
        // position. Tabs other than 0 and 4 share the solar state, and only tab 1 puts it on a
        // list.
        val activeListState = when (tabSelectedIndex.intValue) {
            0 -> birthListState
            4 -> guideListState
            else -> solarListState
        }

        val walletBalance by walletViewModel.walletBalance.observeAsState()
        val walletFetchSuccess by walletViewModel.walletFetchSuccess.observeAsState(
            initial = false
        )
        // Read from preferences on each recomposition rather than observed, so a premium change
        // shows only after something else recomposes this screen.
        var isPremium = initSharedPreferences.getBoolean("is_premium", false)

        // Reading these scroll values here makes the screen recompose on scroll, which is what
        // restarts the keyed effects below with fresh values.
        val activeTabIndex = tabSelectedIndex.intValue
        val activeScrollFirstIndex = activeListState.firstVisibleItemIndex
        val activeScrollOffset = activeListState.firstVisibleItemScrollOffset
        val isActiveScrolling = activeListState.isScrollInProgress

        // Header collapses over the first 220px of scroll and stays collapsed past the first item
        LaunchedEffect(activeListState, activeScrollFirstIndex, activeScrollOffset) {
            // Example: at offset 110px on the first item the progress is 0.5. Any offset of 220px
            // or more, or any later first item, gives 1.
            val scrollBasedProgress = when {
                activeListState.firstVisibleItemIndex > 0 -> 1f
                else -> (activeListState.firstVisibleItemScrollOffset.toFloat() / 220f)
                    .coerceIn(0f, 1f)
            }
            collapsedProgress.floatValue = scrollBasedProgress
        }

        // Scrolling the natal tab clears any chart element the user had selected in the birth
        // chart child fragments.
        LaunchedEffect(activeTabIndex, isActiveScrolling) {
            if (tabSelectedIndex.intValue == 0 && activeListState.isScrollInProgress) {
                clearBirthChartSelection(childFragmentManager)
            }
        }

        // Dynamic status bar & navigation bar colors
        SideEffect {
            // Runs after every successful recomposition, repeating the bar setup of
            // applyTransparentSystemBars with the theme read in this composition, so a theme
            // switch reaches the window without waiting for onResume.
            val window = activity?.window
            if (window != null) {
                WindowCompat.setDecorFitsSystemWindows(window, false)
                window.statusBarColor = android.graphics.Color.TRANSPARENT
                window.navigationBarColor = android.graphics.Color.TRANSPARENT
                val insetsController = WindowCompat.getInsetsController(window, window.decorView)
                insetsController?.apply {
                    isAppearanceLightStatusBars = isLight
                    isAppearanceLightNavigationBars = isLight
                }
            }
        }

        // When showEmptyState is true, the whole header and tab area is replaced. Only the library
        // sheet and the offers overlay can still draw over it.
        Box(modifier = Modifier.fillMaxSize()) {
            // Show empty state when no profiles available
            if (showEmptyState.value) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    EmptyProfileState()
                }
            } else {
            Column(modifier = Modifier.fillMaxSize()) {

                    val collapsedHeight = 110.dp
                    // The derived height only changes when collapsedProgress does. It runs from
                    // 160dp expanded to 110dp collapsed, so progress 0.5 gives 160 - 50 × 0.5 =
                    // 135dp.
                    val headerHeight by remember {
                        derivedStateOf {
                            val expandedHeight = 160.dp
                            val minHeight = collapsedHeight
                            val progress = collapsedProgress.floatValue.coerceIn(0f, 1f)
                            expandedHeight - (expandedHeight - minHeight) * progress
                        }
                    }

                val cardShape = RoundedCornerShape(
                        bottomStart = 16.dp,
                        bottomEnd = 16.dp
                    )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(headerHeight)
                        .clip(cardShape)
                        .background(colors.cardBackgroundColor)
                        .border(
                            width = 1.dp,
                            color = colors.borderColor,
                            shape = cardShape
                        )
                        .clipToBounds()
                ) {
                    // The decorative background image is drawn only in dark theme. Light theme
                    // shows the plain card color.
                    if (!isLight) {
                        Image(
                            painter = painterResource(id = R.drawable.modify_birth_bg),
                            contentDescription = "TopheaderBg",
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier.fillMaxSize()
                        )
                    }

                    Column(modifier = Modifier.fillMaxWidth()) {
                        TopHeaderComponentChart(
                            selectedProfile.value?.name ?: "",
                            onClick = { openProfileSettings() },
                            premium = isPremium,
                            context = context,
                            onProfileClick = { showProfileBottomSheet() },
                            dynamicColors = LocalCustomThemeColors.current,
                            walletBalance = walletBalance,
                            showWallet = walletFetchSuccess
                        )

                        Box(
                            modifier = Modifier.graphicsLayer {
                                val progress = collapsedProgress.floatValue.coerceIn(0f, 1f)
                                alpha = 1f - progress
                                translationY = -progress * 40f
                            }
                        ) {
                            CollapsingHeader(
                                isLightTheme = isLight,
                                alpha = 1f - collapsedProgress.floatValue
                            )
                        }
                    }
                    }



                // Solar Return Year Dropdown (visible only on Solar tab)
                if (tabSelectedIndex.intValue == 1) {
                    Spacer(modifier = Modifier.height(12.dp))

                    // The range label's first four characters become the start year, so labels
                    // must begin with a four-digit year as setupSolarYearRanges builds them. The
                    // year goes to DataStateManager and the preferences, then both charts are
                    // refetched for it.
                    val onYearSelected: (String) -> Unit = { selectedYearRange ->
                        solarYearLabel.value = selectedYearRange

                        // Keep only the first four characters (the start year)
                        selectedYear = selectedYearRange.substring(0, 4)
                        DataStateManager.selectedYear = selectedYear
                        sharedPreferencesYear
                            .edit()
                            .putString("solar_year", selectedYear)
                            .apply()

                        selectedProfile.value?.let { chartApiCall(it) }
                    }
                    // Shown only while tab 1 is selected. The dropdown reads its ranges and label
                    // from the fragment's state.
                    SolarYearDropdownCard(
                        isLightTheme = isLight,
                        onSelect = onYearSelected
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }


                // The Vedic tab is placed in a weighted Column instead of the LazyColumn, so the
                // hosted ViewPager gets a bounded height to fill.
                if (tabSelectedIndex.intValue == 3) {
                    // ── Vedic Agent tab: takes remaining space directly ──
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                    ) {
                        VedicTabSection(modifier = Modifier.weight(1f))
                    }
                } else {
                // The 130dp bottom padding lets the last item scroll clear of the floating offers
                // section, which is drawn over the bottom of this Box.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    state = activeListState,
                        contentPadding = PaddingValues(bottom = 130.dp)
                ) {
                        item {
                    when (tabSelectedIndex.intValue) {
                        0 -> {
                                // All natal chart interactions come back through these callbacks.
                                // Action, footer and library taps funnel into handleClickFun, and
                                // the remaining-count and locked-content callbacks feed the offers
                                // section.
                                BirthChartTabV3(
                                chartData = birthChartData.value,
                                onRemainingCount = { remainingPremiumProfileCount.intValue = it },
                                onLockedContent = { hasLockedContent.value = it },
                                    onActionClick = { actionItem ->
                                        handleClickFun(requireContext(), actionItem)
                                    },
                                    onAskAstrologerSubmit = { actionItem, onComplete ->
                                        lifecycleScope.launch {
                                            openChatFromActionItem(
                                                actionItem = actionItem,
                                                onComplete = onComplete
                                            )
                                        }
                                    },
                                    onFooterClick = { footerItem ->
                                            val context = requireContext()
                                            val actionItem = BirthChartActionItemV3(
                                                type = footerItem.type,
                                                title = footerItem.title,
                                                image_url = footerItem.image_url,
                                                on_tap = footerItem.on_tap
                                            )
                                            handleClickFun(context, actionItem)
                                    },
                                    onLibraryClick = { actionItem, internalItems ->
                                        handleClickFun(requireContext(), actionItem, internalItems)
                                    },
                                onInteractiveChartClick = {
                                    // Navigate to Interactive Chart Activity
                                    val intent = Intent(
                                        activity,
                                        InteractiveBirthChartActivity::class.java
                                    )
                                    startActivity(intent)
                                },
                                selectedProfile = selectedProfile.value,
                                selectedProfileId = selectedProfileId,
                                childFragmentManager = childFragmentManager,
                                isHostAdded = isAdded,
                                onInternetMissing = {
                                    displayInternetConnection("BIRTH-TAB")
                                }
                            )
                        }

                        1 -> {
                                // Card taps go to handleCardClick with the paywall and
                                // offline-dialog actions passed as lambdas. The current top tab
                                // index decides whether the destination is tagged as a solar
                                // return journey.
                                SolarReturnChartTabV3(
                                chartData = solarChartData.value,
                                onRemainingCount = { remainingPremiumProfileCount.intValue = it },
                                onLockedContent = { hasLockedContent.value = it },
                                onCardClick = { item, tabIndex ->
                                    handleCardClick(
                                        requireContext(),
                                        item,
                                        tabIndex,
                                        { openBottomSheet() },
                                        { className: String -> displayInternetConnection(className) },
                                        tabSelectedIndex.intValue
                                    )
                                },
                                onSolarHeaderClick = {
                                    // Open SolarReturnActivity with Solar Return journey context
                                    val intent = Intent(context, SolarReturnActivity::class.java)
                                    FortuneJourneyVisibilityTracker.putJourney(
                                        intent,
                                        FortuneJourneyType.SOLAR_RETURN,
                                        "SOLAR_RETURN_01"
                                    )
                                    startActivity(intent)
                                }
                            )
                        }


                        // Guide tab
                        4 -> {
                                // Only guides with a non-null id open a chat. Others ignore the
                                // tap.
                                GuideTabV3(
                                    onItemClick = { guide ->
                                        guide.id?.let { id ->
                                            GuideChatActivity.start(requireContext(), id)
                                        }
                                    }
                                )
                        }
                    }
                    }
                }
            }
                }

            }
            // ───────────── 🌙 LIBRARY PAGER BOTTOM SHEET ─────────────
            if (showLibraryBottomSheet.value) {
                // Drawn while the flag is true. Dismissal only resets the flag, and the title and
                // description stay in state until the next open overwrites them.
                BirthChartLibraryBottomSheet(
                    title = selectedLibraryTitle.value,
                    desc = selectedLibraryDesc.value,
                    onDismiss = { showLibraryBottomSheet.value = false },
                    chartsViewModel = chartsViewModel,
                    childFragmentManager = childFragmentManager
                )
            }

            // Floating offer bar, aligned to the bottom above the navigation bar inset.
            // UnlockOffersSection decides whether it draws anything.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(start = 16.dp, end = 16.dp, top = 0.dp, bottom = 8.dp)
            ) {
                UnlockOffersSection()
            }

        }
    }


    // Draws the collapsing header: a scrollable row of tab items that records each tab's
    // position and selects the matching tab on tap.
    @Composable
    private fun CollapsingHeader(isLightTheme: Boolean, alpha: Float) {
        val colors = localCustomThemeColors.current

        val scrollState = rememberScrollState()
        // Maps each tab index to its x position in root coordinates and its width, refreshed
        // whenever a tab is placed or the row scrolls. headerWidthPx holds the row's layout
        // coordinates, not a width.
        val tabPositions = remember { mutableStateMapOf<Int, Pair<Float, Float>>() }
        val headerWidthPx = remember { mutableStateOf<LayoutCoordinates?>(null) }

        // Keyed on the selected tab, so it reruns on every tab change using the positions and row
        // coordinates recorded below.
        LaunchedEffect(key1 = tabSelectedIndex.intValue) {
            scrollToSelectedTab(tabPositions, scrollState, headerWidthPx)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth().padding(top = 2.dp, bottom = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // onGloballyPositioned comes before horizontalScroll in the chain, so it reports the
            // visible viewport of the row rather than its full scrolled content.
            Row(
                modifier = Modifier
                    .onGloballyPositioned { headerWidthPx.value = it }
                    .horizontalScroll(scrollState)
                    .fillMaxWidth().padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top

            ) {
                // The title order defines the tab indices: 0 natal, 1 solar return, 2
                // astrocartography, 3 Vedic, 4 guide.
                val tabs = listOf(
                    getString(R.string.birth_chart),
                    getString(R.string.solar_return),
                    getString(R.string.astrocartography),
                    getString(R.string.vedic_birth_chart_head),
                    getString(R.string.astrology_guide_tab)
                )
                tabs.forEachIndexed { index, text ->
                    val isSelected = tabSelectedIndex.intValue == index

                    // positionInRoot includes the current horizontal scroll, so the stored x
                    // values move as the row is scrolled.
                    TabItemV3(
                        modifier = Modifier.onGloballyPositioned { coords ->
                            tabPositions[index] = coords.positionInRoot().x to coords.size.width.toFloat()
                        },
                        text = text,
                        tabSelected = isSelected,
                        onClick = {
                            // Special case for tab 2 (Astrocartography)
                            if (index == 2) {
                                startActivity(
                                    Intent(
                                        requireContext(),
                                        SelectProfileAcg::class.java
                                    )
                                )
                            } else {
                                // Update view model
                                chartsViewModel.setTabIndex(index)

                                // Any additional setup functions
                                if (index == 1) {
                                    // Rebuilt on every solar tap, so the three ranges and the
                                    // saved selection are read again, for example after the
                                    // calendar year changes.
                                    setupSolarYearRanges()
                                }

                                // chartsViewModel.setTabIndex above also reaches the tab observer,
                                // which may already have built the Vedic pages and set the flag.
                                // The flag check makes sure the pages are built only once for this
                                // first visit.
                                if (index == 3 && !isVedicTabsInitialized) {
                                    vedicBirthChartServerApiData()
                                    isVedicTabsInitialized = true
                                }
                            }
                        }
                    )
                }
            }
        }
    }


    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun SolarYearDropdownCard(
        isLightTheme: Boolean,
        onSelect: (String) -> Unit
    ) {
        // Anchored dropdown listing the three solar ranges. It refuses to open while no profiles
        // exist, because a year change would then have no chart to refetch.
        val dt = localCustomThemeColors.current
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            ExposedDropdownMenuBox(
                expanded = solarDropdownExpanded.value,
                onExpandedChange = {
                    // The dropdown only opens once at least one profile exists
                    if (userProfileList.isEmpty()) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.add_a_profile_to_get_started),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        solarDropdownExpanded.value = !solarDropdownExpanded.value
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                // PrimaryNotEditable makes the card a read-only anchor whose tap toggles the menu
                // through onExpandedChange.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .menuAnchor(MenuAnchorType.PrimaryNotEditable),
                    shape = RoundedCornerShape(10.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = dt.cardBackgroundColor
                    ),
                    border = BorderStroke(1.dp, dt.borderColor)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp, vertical = 14.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.calendar_new),
                            contentDescription = null,
                            modifier = Modifier.size(23.dp),
                            tint = if (isLightTheme) {
                                Color(themeColor(R.color.settings_light_icon))
                            } else Color.White
                        )
                        Text(
                            text = solarYearLabel.value,
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 8.dp),
                            color = dt.textColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.josefbold)),
                            textAlign = TextAlign.Center
                        )
                        Icon(
                            painter = painterResource(R.drawable.new_down_arrow),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = if (isLightTheme) {
                                Color(themeColor(R.color.settings_light_icon))
                            } else Color.White
                        )
                    }
                }
                // exposedDropdownSize makes the menu match the anchor card's width. Tapping
                // outside collapses it.
                DropdownMenu(
                    expanded = solarDropdownExpanded.value,
                    onDismissRequest = { solarDropdownExpanded.value = false },
                    modifier = Modifier.exposedDropdownSize(),
                    containerColor = if (isLightTheme) {
                        Color(themeColor(R.color.settings_light_surface_alt))
                    } else {
                        Color(themeColor(R.color.purple_bg))
                    },
                    border = BorderStroke(
                        1.dp,
                        Color(
                            if (isLightTheme) themeColor(R.color.settings_light_border)
                            else themeColor(R.color.white_15)
                        )
                    )
                ) {
                    // Item rendering is delegated to solarYearDropdownContent, which reads the
                    // ranges and writes the expanded flag on this fragment.
                    solarYearDropdownContent(this@ModifyBirthFragmentV3, onSelect, isLightTheme, dt, this)
                }
            }
        }
    }



    @Composable
    private fun solarYearDropdownContent(
        fragment: ModifyBirthFragmentV3,
        onSelect: (String) -> Unit,
        lightDivider: Boolean,
        colors: CustomThemeColors,
        dropdownScope: ColumnScope
    ) {
        // Each item reports its range and then closes the menu. A divider separates consecutive
        // items, so the three ranges get two dividers and none follows the last.
        fragment.solarYearRanges.forEachIndexed { index, year ->
            DropdownMenuItem(
                text = { solarYearItemLabel(year, fragment, colors) },
                onClick = {
                    onSelect(year)
                    fragment.solarDropdownExpanded.value = false
                },
                trailingIcon = { solarYearItemCheck(year, fragment, colors) },
                contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
            )
            if (index != fragment.solarYearRanges.lastIndex) {
                HorizontalDivider(
                    color = if (lightDivider)
                        Color(fragment.themeColor(R.color.settings_light_border))
                    else
                        Color(fragment.themeColor(R.color.white_15))
                )
            }
        }
    }

    @Composable
    private fun solarYearItemLabel(year: String, fragment: ModifyBirthFragmentV3, colors: CustomThemeColors) {
        // The range equal to the current label is drawn in the main text color, and the others use
        // the lighter color.
        Text(
            text = year,
            modifier = Modifier.fillMaxWidth(),
            color = if (year == fragment.solarYearLabel.value) colors.textColor else colors.textColorLight,
            fontFamily = FontFamily(Font(R.font.josemedium))
        )
    }

    @Composable
    private fun solarYearItemCheck(year: String, fragment: ModifyBirthFragmentV3, colors: CustomThemeColors) {
        // The check icon appears only on the item whose text equals the current label.
        if (year == fragment.solarYearLabel.value) {
            Icon(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = "Selected",
                tint = colors.textColor
            )
        }
    }

    @Composable
    private fun UnlockOffersSection() {
        // Offers are shown only on the natal or solar tab, when content is locked and no premium profiles remain
        val currentTab = tabSelectedIndex.intValue
        // For example, on tab 1 with locked content, a remaining count of 0 and feature payment
        // enabled, the bar shows. A count of 1 (the initial value) hides it.
        val showOffers = (currentTab == 0 || currentTab == 1) &&
            hasLockedContent.value &&
            remainingPremiumProfileCount.intValue == 0 &&
            CommonFuctions.isFeaturePaymentEnabled()

        if (!showOffers) {
            return
        }

        // "BIRTH" or "SOLAR" is the key for the per-feature price lookup and is also the feature
        // tag sent to the feature payment sheet.
        val tabInt = if (currentTab == 0) "BIRTH" else "SOLAR"
        val featurePrice = CommonFuctions.getFeaturePrice(tabInt)
        val fullPrice = CommonFuctions.getFeaturePrice("UNLOCK_FULL")

        // Each price gets a currency symbol chosen by location. An empty price string is shown as
        // an empty label instead of a bare symbol.
        SubscriptionFloatingUI(
            unlockFeatureText = stringResource(R.string.full),
            unlockFullText = if (currentTab == 0) stringResource(R.string.natal) else stringResource(R.string.sr_unlock),
            unlockFullPrice = if (fullPrice!!.isNotEmpty()) {
                (if (CommonFuctions.IndiaLocation()) "₹" else "$") + "$fullPrice"
            } else {
                ""
            },
            unlockFeaturePrice = if (featurePrice!!.isNotEmpty()) {
                (if (CommonFuctions.IndiaLocation()) "₹" else "$") + "$featurePrice"
            } else {
                ""
            },
            onUnlockFullClick = { openBottomSheet() },
            onUnlockFeatureClick = { openFeatureBottomSheet(featurePrice, tabInt) },
            bottomPadding = 10.dp
        )
    }


    /*
     * ════════════════════════════════════════════════════════════════════════════════════════
     * VEDIC TAB CONTENT
     * ════════════════════════════════════════════════════════════════════════════════════════
     */

    @Composable
    private fun VedicTabSection(modifier: Modifier = Modifier) {
        // Seven titles whose order must match the seven pages built in
        // vedicBirthChartServerApiData, because a title's index is also the pager page index.
        val tabs =
            listOf(
                getString(R.string.chart),
                getString(R.string.nakshatra),
                getString(R.string.zodiac_signs),
                getString(R.string.planets_in_degrees),
                getString(R.string.atmakaraka),
                getString(R.string.vedic_karakas),
                getString(R.string.vimshottari_dasha),
            )

        // Title taps update the selected index and move the pager directly. The pager's page
        // listener writes swipes back into the same state.
        VedicChartTabV3(
            tabTitles = tabs,
            selectedIndex = vedicTabSelectedIndex.intValue,
            onSelect = { index ->
                vedicTabSelectedIndex.intValue = index
                vedicPagerView.value?.currentItem = index
            },
        ) {
            // The factory runs each time the Vedic tab enters composition. Because the tab's
            // Column leaves composition when another tab is shown, returning to tab 3 creates a
            // new pager and rebuilds the pages and adapter.
            AndroidView(
                factory = { context ->
                    ViewPager(context).apply {
                        // A fixed view id for the pager, which hosts its pages as fragments
                        // through childFragmentManager.
                        id = R.id.pageViewer
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewPager.LayoutParams.MATCH_PARENT,
                                ViewPager.LayoutParams.MATCH_PARENT,
                            )
                        // Keeps one page on each side of the current one alive.
                        offscreenPageLimit = 1
                        // Published before vedicBirthChartServerApiData runs, so that call can
                        // attach its new adapter to this pager.
                        vedicPagerView.value = this
                        vedicBirthChartServerApiData()

                        if (this@ModifyBirthFragmentV3::adapter.isInitialized) {
                            this.adapter = this@ModifyBirthFragmentV3.adapter
                        }
                        addOnPageChangeListener(
                            object : ViewPager.OnPageChangeListener {
                                override fun onPageScrolled(
                                    position: Int,
                                    positionOffset: Float,
                                    positionOffsetPixels: Int,
                                ) {
                                }

                                // Swipes update the selected title so the tab row follows the
                                // pager.
                                override fun onPageSelected(position: Int) {
                                    vedicTabSelectedIndex.intValue = position
                                }

                                override fun onPageScrollStateChanged(state: Int) {
                                }
                            },
                        )
                    }
                },
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(),
                update = { viewPager: ViewPager ->
                    vedicPagerView.value = viewPager

                    // Only set the adapter once it has been initialized
                    if (::adapter.isInitialized && viewPager.adapter != adapter) {
                        // Runs on recomposition. The adapter is assigned only when it differs from
                        // the current one, because reassigning an adapter resets the pager's
                        // pages.
                        viewPager.adapter = adapter
                    }

                    if (viewPager.currentItem != vedicTabSelectedIndex.intValue) {
                        // Brings the pager back to the selected title after recomposition, for
                        // example after the pager was recreated on page 0.
                        viewPager.currentItem = vedicTabSelectedIndex.intValue
                    }
                },
            )
        }
    }

    @Composable
    private fun EmptyProfileState() {
        Box(
            modifier = Modifier.fillMaxWidth().height(300.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                val interactionSource = remember { MutableInteractionSource() }
                // The image and the message below it both open the add-profile screen. The image
                // tap has no ripple indication.
                AsyncImage(
                    model = R.drawable.add_profile_vector_img,
                    contentDescription = "Add Profile Image",
                    modifier =
                        Modifier
                            .size(170.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                            ) { openAddProfile() },
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = emptyStateMessage.value,
                    modifier = Modifier.clickable { openAddProfile() },
                    color = LocalCustomThemeColors.current.textColorLight,
                    fontFamily = FontFamily(Font(R.font.josemedium)),
                )
            }
        }
    }

    // ════════════════════════════════════════════════════════════════════════════════════════
    //  ACTIONS
    // ════════════════════════════════════════════════════════════════════════════════════════



    fun handleCardClick(
        context: Context,
        item: DataItem,
        remaining_premium_profile_count: Int,
        openBottomSheet: () -> Unit,
        displayInternetConnection: (String) -> Unit,
        selectedTabIndex: Int
    ) {
        // Locked cards with remaining premium profiles open the unlock page. With none left, the
        // paywall opens and an unused premium profile is marked as used.
        if (item.is_content_locked) {
            if (remaining_premium_profile_count > 0) {
                context.startActivity(Intent(context, LockScreenUserUnlockPage::class.java))
            } else {
                openBottomSheet.invoke()
                val selected = selectedProfile.value
                if (selected != null && selected.isPremium && !selected.isPremiumUsed) {
                    premiumProfileViewModel.setPremiumUsedApi(selected.id)
                }
            }
        } else {
            // 🔥 Premium usage
            val selected = selectedProfile.value
            // Unlocked cards also mark an unused premium profile as used. The local profile object
            // is not updated here, so its isPremiumUsed flag changes only when the profile list is
            // reloaded.
            if (selected != null && selected.isPremium && !selected.isPremiumUsed) {
                premiumProfileViewModel.setPremiumUsedApi(selected.id)
            }

            // Offline taps show the internet dialog instead of navigating. On tab 1 the
            // destination intent is tagged as a solar return journey with the card's id.
            if (Application.isConnectingToInternet(context)) {
                val destinationIntent = BirthChartNavigationHelperV3.buildLegacyCardIntent(context, item, selectedTabIndex)
                if (selectedTabIndex == 1) {
                    com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker.putJourney(
                        destinationIntent,
                        com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType.SOLAR_RETURN,
                        item.id
                    )
                }
                context.startActivity(destinationIntent)
            } else {
                displayInternetConnection.invoke("BIRTH_FRAGMENT")
            }
        }
    }

    fun handleClickFun(context: Context,actionItem: BirthChartActionItemV3, internalItems: List<DataItem> = emptyList()){
        // Dispatches natal chart taps by their on_tap key. Unrecognised keys do nothing.
        when (actionItem.on_tap) {
            "PLANETARY_POSITIONS" -> {
                // Both natal detail screens are tagged as BIRTH_CHART journeys, with items
                // "BIRTH_CHART" and "KEY_INSIGHTS".
                val intent = Intent(activity, BirthTabPage::class.java).apply {
                    // 🔥 Tagging the journey
                    com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker.putJourney(
                        this,
                        com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType.BIRTH_CHART,
                        "BIRTH_CHART"
                    )
                }
                startActivity(intent)
            }

            "KEY_INSIGHTS" -> {
                val intent = Intent(activity, BirthChartInsightsV2::class.java).apply {
                    // 🔥 Tagging the journey
                    com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker.putJourney(
                        this,
                        com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType.BIRTH_CHART,
                        "KEY_INSIGHTS"
                    )
                }
                startActivity(intent)
            }

            "ASK_ASTROLOGER_INPUT" -> {
                // Runs in the fragment's lifecycle scope. The action's title becomes the question,
                // its description the astrologer name and its meta_info the astrologer type, and
                // blanks get defaults in the callee.
                lifecycleScope.launch {
                    createAstrologerSessionAndOpenChat(
                        context = context,
                        selectedProfile = selectedProfile.value,
                        question = actionItem.title.orEmpty(),
                        astrologerName = actionItem.description,
                        astrologerType = actionItem.meta_info
                    )
                }
            }

            "SAVE_INSIGHT_TO_PROFILE" -> {
                // Captures the chart fragment's current view by tag. If that fragment or its view
                // is missing, the bitmap is null and the share card is drawn without a chart.
                val chartView = childFragmentManager
                    .findFragmentByTag("BirthChartCanvasFragment")
                    ?.view
                val chartBitmap = chartView?.drawToBitmap()

                val shareBitmap = createShareableInsightBitmap(
                    context = context,
                    quoteText = actionItem.title.orEmpty(),
                    chartBitmap = chartBitmap
                )
                shareBitmapWithChooser(context, shareBitmap)
            }

            "ASK_YOUR_CHART_INPUT" -> {
                val query = actionItem.title.orEmpty()
                val normalizedQuery = query.ifBlank { "NO_QUES" }
                // Examples: a title "What does my moon mean?" opens the sheet with that question
                // and auto-submits it. A blank title becomes "NO_QUES" with auto-submit still
                // true, and openCenterAiBottomSheet then turns auto-submit off because the
                // question is "NO_QUES".
                val shouldAutoSubmit = !query.equals("NO_QUES", ignoreCase = true)
                openCenterAiBottomSheet(normalizedQuery, shouldAutoSubmit)
            }

            "GENERATE_SHARE_IMAGE" -> {
                // Same card as the save action, but it is sent to the story share intent instead
                // of a general chooser.
                val chartView = childFragmentManager
                    .findFragmentByTag("BirthChartCanvasFragment")
                    ?.view

                val chartBitmap = chartView?.drawToBitmap()
                val shareBitmap = createShareableInsightBitmap(
                    context = context,
                    quoteText = actionItem.title.orEmpty(),
                    chartBitmap = chartBitmap
                )

                shareBitmapToInstagramStory(context, shareBitmap)
            }

            "OPEN_PAYWALL" -> {
                // Reads the latest natal chart value without observing it. A loading, failed or
                // missing result counts as zero remaining profiles and opens the paywall.
                val remaining_premium_profile_count =
                    (chartsViewModel.getBirthChartData().value as? Resource.Success<BirthChartResponseV3>)?.data
                        ?.response?.remaining_premium_profile_count ?: 0
                if (remaining_premium_profile_count > 0) {
                    context.startActivity(Intent(context, LockScreenUserUnlockPage::class.java))
                } else {
                    openBottomSheet()
                }
            }
            "LIBRARY_HEALTH", "LIBRARY_KARMA", "LIBRARY_WEALTH", "LIBRARY_MYSTICISM", "LIBRARY_INTELLECT",
            "LIBRARY_COMMUNICATION", "LIBRARY_HOME", "LIBRARY_LOVE", "LIBRARY_PASSION", "LIBRARY_BIRTH_CHART",
            "LIBRARY_EMOTIONS", "LIBRARY_PURPOSE", "LIBRARY_SPIRITUAL", "LIBRARY_PERSONALITY" -> {
                // Fourteen library keys share one handler: they show the library sheet with the
                // action's title and description, using "" for nulls.
                selectedLibraryTitle.value = actionItem.title ?: ""
                selectedLibraryDesc.value = actionItem.description ?: ""
                showLibraryBottomSheet.value = true
            }
            else -> {
                // Unknown actions are ignored
            }
        }
    }

    private fun openCenterAiBottomSheet(question: String, autoSubmit: Boolean) {
        // Removes any existing chat sheet synchronously, so a second sheet with the same tag never
        // sits beside it. Allowing state loss lets this run even after the fragment's state was
        // saved.
        val existingSheet = childFragmentManager.findFragmentByTag("CenterAiBottomSheet")
        if (existingSheet != null) {
            childFragmentManager.beginTransaction()
                .remove(existingSheet)
                .commitNowAllowingStateLoss()
        }

        // Examples: "  Why Mars?  " becomes "Why Mars?" with one preset question and auto-submit
        // as requested. "noques" or a blank question becomes "NO_QUES" with no presets and no
        // auto-submit.
        val safeQuestion = question.trim().takeIf { it.isNotBlank() } ?: "NO_QUES"
        val isNoQues = safeQuestion.equals("NO_QUES", true) || safeQuestion.equals("NOQUES", true)
        val finalQuestion = if (isNoQues) "NO_QUES" else safeQuestion
        val preQuestions = if (isNoQues) emptyList() else listOf(finalQuestion)
        val shouldAutoSubmit = !isNoQues && autoSubmit

        // The sheet is opened on the central chart element and tagged as a BIRTH_CHART journey
        // with item "ASK_YOUR_CHART".
        val sheet = com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.bottomsheet
            .CenterAiBottomSheetFragment.newInstance(
                elementType = "CENTER",
                elementId = "LOGO",
                presetQuestions = preQuestions,
                autoSubmit = shouldAutoSubmit,
                // 🔥 Tagging the Bottom Sheet
                fortuneJourneyType = com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType.BIRTH_CHART,
                fortuneJourneyItemId = "ASK_YOUR_CHART"
            )

        sheet.show(childFragmentManager, "CenterAiBottomSheet")
    }

    /**
     * Creates a chat session on the server for the given profile and opens the chat screen with
     * the session id. A missing profile, an unsuccessful response, a blank session id or any
     * exception ends with a toast and no navigation.
     */
    internal suspend fun createAstrologerSessionAndOpenChat(
        context: Context,
        selectedProfile: NewProfileListModel?,
        question: String,
        astrologerName: String?,
        astrologerType: String?,
    ) {
        val profile = selectedProfile ?: run {
            Toast.makeText(context, "Please select a profile to start chat.", Toast.LENGTH_SHORT).show()
            return
        }
        // A blank question is sent on as "NO_QUES". A blank or null astrologer name or type is
        // replaced with fixed defaults.
        val safeQuestion = question.trim().ifBlank { "NO_QUES" }
        val finalAstrologerName = astrologerName?.takeIf { it.isNotBlank() }
            ?: "Mira Solis"
        val finalAstrologerType = astrologerType?.takeIf { it.isNotBlank() }
            ?: "MODERN_ASTROLOGER"

        try {
            // The request carries the profile's full birth data and the chosen astrologer, with an
            // empty session name.
            val requestBody = ChatSessionRequest(
                sessionName = "",
                profile = Profile(
                    id = profile.id,
                    name = profile.name,
                    gender = profile.gender,
                    birthDate = profile.birthDate,
                    birthMonth = profile.birthMonth,
                    birthYear = profile.birthYear,
                    birthHour = profile.birthHour,
                    birthMin = profile.birthMin,
                    birthLat = profile.birthLat,
                    birthLon = profile.birthLon,
                    birthPlace = profile.birthPlace,
                    birthTimezone = profile.birthTimezone,
                    birthCountry = profile.birthPlace,
                ),
                astrologerInfo = AstrologerInfo(
                    type = finalAstrologerType,
                    fullName = finalAstrologerName,
                ),
            )
            val response = RetroApiClient.getChatBaseUrl().createChatSession(requestBody)
            // Only a successful HTTP response with a non-blank session id continues. Error bodies
            // are not read.
            val sessionId = if (response.isSuccessful) {
                response.body()?.response?.sessionId
            } else null

            if (sessionId.isNullOrBlank()) {
                Toast.makeText(
                    context,
                    context.getString(R.string.something_went_wrong_please_try_again),
                    Toast.LENGTH_SHORT,
                ).show()
                return
            }

            // The chat screen gets the session id, the question, a fixed "ASK_YOUR_CHART" on_tap
            // label, and the profile and astrologer details for display.
            val intent = Intent(context, ChattingScreen::class.java).apply {
                putExtra("chatSessionId", sessionId)
                putExtra("question", safeQuestion)
                // Chat label for this entry point.
                putExtra("on_tap", "ASK_YOUR_CHART")
                putExtra("SELECTED_PROFILE_NAME", profile.name)
                putExtra("ASTROLOGER_TYPE", finalAstrologerType)
                putExtra("ASTROLOGER_NAME", finalAstrologerName)
            }
            context.startActivity(intent)
        } catch (_: Exception) {
            Toast.makeText(
                context,
                context.getString(R.string.something_went_wrong_please_try_again),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    private fun createShareableInsightBitmap(context: Context, quoteText: String, chartBitmap: Bitmap?): Bitmap {
        // Fixed 1080 × 1920 pixel canvas. Every coordinate below is an absolute pixel position on
        // it.
        val width = 1080
        val height = 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Background gradient
        val bgPaint = Paint().apply {
            // Vertical gradient from the top edge to the bottom edge, clamped at both ends.
            shader = LinearGradient(
                0f, 0f, 0f, height.toFloat(),
                android.graphics.Color.parseColor("#AF7CF3"),
                android.graphics.Color.parseColor("#7936AE"),
                Shader.TileMode.CLAMP
            )
        }
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)

        // Quote text
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = android.graphics.Color.parseColor("#FFFFFF")
            textSize = 72f
            textAlign = Paint.Align.LEFT
            typeface = context.resources.getFont(R.font.zillaslab_bold)
        }
        // Text wraps within 860px and is drawn 110px from the left, leaving equal 110px margins.
        // It starts at y = 260, which leaves 340px above the chart area, about four lines at size
        // 72 with 1.05 spacing.
        val textWidth = width - 220
        val textLayout = StaticLayout.Builder
            .obtain(quoteText, 0, quoteText.length, textPaint, textWidth)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1.05f)
            .build()

        canvas.save()
        canvas.translate(110f, 260f)
        textLayout.draw(canvas)
        canvas.restore()

        // Chart image, center-cropped to a square and drawn near page center.
        if (chartBitmap != null) {
            // The chart goes into a 900 × 900 square at (90, 600)–(990, 1500), centered
            // horizontally. The source is center-cropped to a square first: a 1000 × 800 chart
            // gives size 800, left 100, top 0, source (100, 0)–(900, 800), then scaled up to 900.
            val destRect = Rect(90, 600, 990, 1500)
            val sourceSize = minOf(chartBitmap.width, chartBitmap.height)
            val left = (chartBitmap.width - sourceSize) / 2
            val top = (chartBitmap.height - sourceSize) / 2
            val sourceRect = Rect(left, top, left + sourceSize, top + sourceSize)
            val targetRect = RectF(destRect)

            canvas.save()
            canvas.clipRect(destRect)
            canvas.drawBitmap(chartBitmap, sourceRect, targetRect, Paint(Paint.ANTI_ALIAS_FLAG))
            canvas.restore()
        }

        // Centered footer logo
        val logoDrawable = AppCompatResources.getDrawable(
            context, R.drawable.valmevo_white_logo
        )
        logoDrawable?.let {
            it.setTint(android.graphics.Color.parseColor("#FFFFFF"))
            // The logo bounds are 420 × 80px, with 330px on each side, so it is centered near the
            // bottom, 130px above the edge.
            it.setBounds(330, 1710, 750, 1790)
            it.draw(canvas)
        }
        return bitmap
    }

    /**
     * Saves the bitmap as a JPEG at quality 96 under the cache's "shared_images" folder, then
     * opens a share chooser. Returns true once the chooser is launched and false on any exception.
     */
    private fun shareBitmapWithChooser(context: Context, bitmap: Bitmap): Boolean {
        return try {
            val shareDir = File(context.cacheDir, "shared_images")
            // A timestamp in the file name keeps each share in its own file, so a pending share
            // never sees its image overwritten.
            val shareFile = File(shareDir, "share_card_${System.currentTimeMillis()}.jpg")
            shareFile.parentFile?.mkdirs()
            FileOutputStream(shareFile).use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 96, output)
            }

            // The authority "<packageName>.fileprovider" must match a FileProvider declared for
            // this package, and the provider's paths must cover the "shared_images" cache folder.
            val imageUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                shareFile
            )
            val baseIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, imageUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Read access is granted to every app that can handle the send intent, as well as
            // through the flag on the chooser, so the target app can open the content URI
            // whichever way it is launched.
            val resInfoList = context.packageManager.queryIntentActivities(baseIntent, 0)
            for (resolveInfo in resInfoList) {
                context.grantUriPermission(
                    resolveInfo.activityInfo.packageName,
                    imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            val chooser = Intent.createChooser(baseIntent, "Share Insight").apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(chooser)
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Sends the image to the story action of the Instagram app through an explicit package. If
     * that app cannot handle the intent, or any step throws, the store page is opened instead, and
     * that result is returned.
     */
    private fun shareBitmapToInstagramStory(context: Context, bitmap: Bitmap): Boolean {
        return try {
            val shareDir = File(context.cacheDir, "shared_images")
            val shareFile = File(shareDir, "insta_story_${System.currentTimeMillis()}.jpg")
            shareFile.parentFile?.mkdirs()
            FileOutputStream(shareFile).use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 96, output)
            }

            val imageUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                shareFile
            )
            // The grant goes to the target package by name, because the explicit intent does not
            // pass through a chooser.
            context.grantUriPermission(
                "com.instagram.android",
                imageUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            val storyIntent = Intent("com.instagram.share.ADD_TO_STORY").apply {
                setDataAndType(imageUri, "image/jpeg")
                setPackage("com.instagram.android")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            if (storyIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(storyIntent)
                true
            } else {
                openInstagramOnPlayStore(context)
            }
        } catch (_: Exception) {
            openInstagramOnPlayStore(context)
        }
    }

    private fun openInstagramOnPlayStore(context: Context): Boolean {
        // Tries the market: URI first and falls back to the web store page. Returns false only if
        // both launches throw.
        return try {
            val marketIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("market://details?id=com.instagram.android")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(marketIntent)
            true
        } catch (_: Exception) {
            try {
                val webIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(webIntent)
                true
            } catch (_: Exception) {
                false
            }
        }
    }

    @Composable
    fun BirthChartCard(item: DataItem, onClick: () -> Unit, showDivider: Boolean = true) {
        val interactionSource = remember { MutableInteractionSource() }
        // Remembered per onClick instance, so the click modifier gets the same lambda until the
        // caller passes a new one.
        val clickHandler = remember(onClick) {
            { onClick() }
        }

        Column(
            Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = clickHandler
                )
                .padding(horizontal = 20.dp, vertical = 18.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 18.dp)
                ) {
                    item.tag?.let { tag ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Locale.ROOT keeps upper-casing the same on every device locale, for
                            // example a Turkish locale does not turn "i" into a dotted capital.
                            Text(
                                text = tag.uppercase(Locale.ROOT),
                                color = Color(0xFFE2B15F),
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(R.font.josemedium)),
                                letterSpacing = 1.sp
                            )
                            // The tag row shows a lock for locked content and an arrow otherwise,
                            // both tinted like the tag text.
                            Image(
                                painter = painterResource(if (item.is_content_locked) R.drawable.ic_lock else R.drawable.arrow_right),
                                contentDescription = "Lock Icon",
                                modifier = Modifier.size(12.dp),
                                contentScale = ContentScale.Inside,
                                colorFilter = ColorFilter.tint(Color(0xFFE2B15F))
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = item.title,
                        color = Color.White,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // The description is cut to three lines with an ellipsis, so cards keep a
                    // bounded height.
                    Text(
                        text = item.description,
                        color = Color.White,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        fontFamily = FontFamily(Font(R.font.josefregular))
                    )
                }
                Box(
                    modifier = Modifier
                        .size(width = 120.dp, height = 140.dp)
                        .clip(RoundedCornerShape(24.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    ShimmerImage(Modifier.fillMaxSize(), item.image)
                }
            }
            // The divider and its spacing are only added when showDivider is true. Its color
            // follows the light or dark theme.
            if (showDivider) {
                val context = LocalContext.current
                val dividerColor = if (ThemePreference.isLightTheme(context)) {
                    Color(0xFFDDD3C8).copy(alpha = 0.9f)
                } else {
                    Color(0xFF493153).copy(alpha = 0.9f)
                }
                Spacer(modifier = Modifier.height(36.dp))
                HorizontalDivider(thickness = 1.dp, color = dividerColor)
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }

    // Draws the birth chart image loaded from the given source, aligned to the top end of a box
    @Composable
    fun ShimmerImage(
        modifier: Modifier = Modifier,
        id: String
    ) {
        Box(
            modifier = modifier,
        ) {
            // id is passed straight to the image loader as its model, so it must be a URL or
            // another source the loader accepts. The same modifier is applied to both the Box and
            // the image.
            AsyncImage(
                model = id,
                contentDescription = "Birth Chart Image",
                modifier = modifier.align(Alignment.TopEnd),
                contentScale = ContentScale.Crop,
            )
        }
    }

    /**
     * Always true for this screen, through OnFragmentInteractionListener.
     */
    override fun shouldHideData(): Boolean = true

    @Composable
    fun AskChartCardV2(
        isLightTheme: Boolean,
        forceWhiteBackground: Boolean = false,
        onInteractiveChartClick: () -> Unit
    ) {
        // Nudges the arrow back and forth to invite a tap.
        val infiniteTransition = rememberInfiniteTransition(label = "arrow_anim")
        // The offset runs from 0 to 8 over 900ms and back, so the arrow moves 8dp right and
        // returns every 1.8 seconds.
        val arrowOffset by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 8f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 900, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "arrow_offset"
        )
        val textColor = if (isLightTheme) Color(0xFF211A14) else Color(0xFF3B1E53)
        // A white-to-white gradient keeps the background a Brush in both cases, so the same
        // background call works for either look.
        val backgroundBrush = if (forceWhiteBackground) {
            Brush.horizontalGradient(colors = listOf(Color.White, Color.White))
        } else {
            Brush.horizontalGradient(colors = listOf(Color(0xFFE8C6F7), Color(0xFFB380C4)))
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(brush = backgroundBrush)
                .clickable { onInteractiveChartClick() }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Ask your Chart",
                        color = textColor,
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(com.sellara.valmevo.R.font.josefbold)),
                        maxLines = 1
                    )
                    Text(
                        text = "Tap houses, signs or planets to learn more.",
                        color = textColor,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(com.sellara.valmevo.R.font.josefregular)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Icon(
                    painter = painterResource(id = com.sellara.valmevo.R.drawable.right_straight_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .offset(x = arrowOffset.dp),
                    tint = textColor
                )
            }
        }
    }
}
