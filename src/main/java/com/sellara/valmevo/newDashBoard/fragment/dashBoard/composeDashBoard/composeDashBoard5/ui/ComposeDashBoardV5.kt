/*
 * Hosts the Compose home dashboard in a fragment and routes its taps to other screens.
 * onCreateView reads stored place, date and profile data, observes the shared profile flow, and
 * returns a ComposeView. Inside it, DashBoardScreen collects the feed from
 * NewDashBoardViewModelV5, fetches it again when the selected profile id changes, and draws each
 * feed section under a collapsing header. handleInternalDeepLink maps string keys to activities,
 * payment sheets or tab changes. onResume and onPause attach and detach the Play in-app update
 * listener, and the update methods take an update from check through download to the install
 * dialog.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.startup.AppInitializer
import app.rive.runtime.kotlin.RiveInitializer
import app.rive.runtime.kotlin.core.Rive
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.SynastryLanding.NewSynastryBuyNow
import com.sellara.valmevo.activity.solarReturn.blogActivity.BlogPage
import com.sellara.valmevo.activity.solarReturn.offerBanner.DashBoardOfferWebView
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro2
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro3
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.Taro9
import com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui.TaroDaily
import com.sellara.valmevo.activity.solarReturn.westernZodiac.WesternZodiac
import com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view.SelectProfileAcg
import com.sellara.valmevo.astropulse.ui.newintro.AstropulseLandingPg
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseRepository
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModel
import com.sellara.valmevo.astropulse.viewmodel.AstroPulseViewModelFactory
import com.sellara.valmevo.blog.withNativeDashboardBlogs
import com.sellara.valmevo.calculators.ui.Big3Activity
import com.sellara.valmevo.calculators.ui.BlackMoonLilithActivity
import com.sellara.valmevo.calculators.ui.ChineseCalculatorActivity
import com.sellara.valmevo.calculators.ui.ChironActivity
import com.sellara.valmevo.calculators.ui.JunoActivity
import com.sellara.valmevo.calculators.ui.KnowYourNodesActivity
import com.sellara.valmevo.chinese.bazi.ui.BaziChartActivity
import com.sellara.valmevo.chinese.taisui.ui.TaiSuiActivity
import com.sellara.valmevo.chinese.ziweidoushu.ui.ZiWeiDouShu
import com.sellara.valmevo.community.ui.screens.RoomsInfoBottomSheet
import com.sellara.valmevo.community.ui.theme.CommunityColors
import com.sellara.valmevo.community.ui.theme.LocalCommunityColors
import com.sellara.valmevo.dialogFragments.ratingDialog.DialogActivity
import com.sellara.valmevo.features.coupled.ui.CoupledLandingActivity
import com.sellara.valmevo.festival.halloween.ui.HalloweenActivity
import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel
import com.sellara.valmevo.newDashBoard.activity.FragmentLoadActivity
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.activity.NewNumerology
import com.sellara.valmevo.newDashBoard.activity.NewProfileAndSettings
import com.sellara.valmevo.newDashBoard.activity.loShuGrid.Loshu
import com.sellara.valmevo.newDashBoard.activity.transit.ui.TransitHost
import com.sellara.valmevo.newDashBoard.adapters.DashboardItemAdapter
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FullScreenImgPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SalePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.ui.ComposeNewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicBirthChartHome
import com.sellara.valmevo.newDashBoard.common.ProfileUtils
import com.sellara.valmevo.newDashBoard.fragment.astroChat.ChatOfferScreen
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletV2
import com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet.WalletViewModel
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.astropulse.DashboardAstroPulseDateViewModel
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components.DashboardShimmerLoader
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalRewardsStore
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.FestivalStreakRewardsStore
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.NewDashBoardRequestV5
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.NewDashBoardResponseV5
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.viewmodel.NewDashBoardViewModelV5
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.dynamicPage.DynamicPage
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.isChatOfferRoute
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.AboutUsPage
import com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles.FeedBackPage
import com.sellara.valmevo.newDashBoard.landingPages.NewCompatibilityBuyNow
import com.sellara.valmevo.newDashBoard.landingPages.NewNatalBuyNow
import com.sellara.valmevo.newDashBoard.landingPages.NewSolarReturnBuyNow
import com.sellara.valmevo.newDashBoard.landingPages.NewTransistBuyNow
import com.sellara.valmevo.newDashBoard.landingPages.NewVedicBuyNow
import com.sellara.valmevo.newDashBoard.loginPage.NewLoginPage
import com.sellara.valmevo.newDashBoard.profileIntelligence.ui.ProfileIntelligenceActivity
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.retrofitAPI.RetroApiClient
import com.sellara.valmevo.retrofitAPI.RetrofitApiInterface
import com.sellara.valmevo.searchAi.NavigationHandler
import com.sellara.valmevo.searchAi.viewModel.ChatViewModel
import com.sellara.valmevo.talk.TalkAstrologerSelectionActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.theme.localCustomThemeTextSizes
import com.sellara.valmevo.tips.Tips
import com.sellara.valmevo.utils.CommonAppLoader
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.NetworkResult
import com.sellara.valmevo.utils.ThemePreference
import com.sellara.valmevo.webview.WebViewActivity
import com.sellara.valmevo.whatsnew.WhatsNewActivity
import com.sellara.valmevo.whatsnew.WhatsNewUpdateDialogHost
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Implements three callbacks. Dashboard item clicks switch MainDashBoard tabs, profile list clicks
 * change the selected profile or a cosmic slot, and the reload sheet's retry calls callApiAgain.
 * The Compose state fields declared here are read during DashBoardScreen's composition, so a
 * callback that writes them recomposes the screen without any other signal.
 */
class ComposeDashBoardV5: Fragment(), DashboardItemAdapter.OnItemClickDashboard, ProfileClickListener,
    ReloadApiBottomSheet.FragmentApiCallback {
    /**
     * The current date and time parts are captured once in onCreateView from one Calendar instance
     * and are not refreshed afterwards.
     */
    private var currentYear: Int = 0
    private var currentMonth: Int = 0
    private var currentHour: Int = 0
    private var currentMinute: Int = 0
    private var currentDate: Int = 0
    private lateinit var calendar: Calendar
    /**
     * The place fields are filled from the MyPrefs store in onCreateView, and each falls back to
     * an empty string when its key is missing.
     */
    private lateinit var timeZone: String
    private lateinit var placeLon: String
    private lateinit var placeLat: String
    private lateinit var place: String
    private lateinit var sharedPreferencePaymentPageShow: SharedPreferences
    /**
     * Holds the offer_page_type value read from app_preferences. The PAYMENT_PAGE deep link uses
     * it to choose which payment sheet to show, and it is general when the key was never written.
     */
    private lateinit var paymentPageShow: String
    /**
     * Kept as a field so that showReloadBottomSheet can see whether an earlier sheet is still
     * added and not stack a second one on top of it.
     */
    private var reloadApiBottomSheet: ReloadApiBottomSheet? = null

    /**
     * Holds 1 or 2 while the profile sheet is open for the left or right cosmic slot. Null means
     * the next pick replaces the selected profile. onProfileClicked clears it after a single pick.
     */
    private var cosmicProfileSelectionTarget: Int? = null
    private var userProfile: NewProfileListModel? = null
    private val profileFlowViewModel : ProfileFlowViewModel by activityViewModels()
    /**
     * Stays -1 until onCreateView resolves the stored or default id. It is the profile id sent in
     * feed requests whenever ProfileUtils reports that a profile exists.
     */
    private var selectedProfileId : Int = -1
    private lateinit var profileSharedPreferences: SharedPreferences
    private lateinit var placeSharedPreferences: SharedPreferences
    private lateinit var initSharedPreferences: SharedPreferences
    private lateinit var navigationHandler: NavigationHandler
    /**
     * These are Compose state rather than plain fields. When a callback assigns a profile, the
     * header name updates and the effects keyed on the id run again.
     */
    val selectedProfile: MutableState<NewProfileListModel?> = mutableStateOf(null)
    val cosmicLeftProfile: MutableState<NewProfileListModel?> = mutableStateOf(null)
    val cosmicRightProfile: MutableState<NewProfileListModel?> = mutableStateOf(null)
    /**
     * Set once a loader_key redirect has started, so that later onResume calls do not open the
     * target screen a second time.
     */
    private var hasHandledLoaderNavigation = false

    private var actionType: String = "searchBox"

    /**
     * The service is built when the fragment is constructed and passed to the AstroPulse
     * repository through the factory. The view model itself is created lazily on first access.
     */
    val apiService = RetroApiClient.createService(RetrofitApiInterface::class.java)
    private val astropulseViewModel: AstroPulseViewModel by viewModels {
        AstroPulseViewModelFactory(AstroPulseRepository(apiService))
    }

    private val chatViewModel: ChatViewModel by viewModels()
    internal val walletViewModel: WalletViewModel by viewModels()

    private val dashboardAstroPulseDateViewModel: DashboardAstroPulseDateViewModel by viewModels()

    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * handleUpdate uses this value to choose between the in-app flexible popup path and the
     * blocking immediate flow.
     */
    private var updateType: String = "flexible"
    /**
     * The request code passed to startUpdateFlowForResult, and the value onActivityResult matches
     * before it handles a result.
     */
    private val REQUEST_UPDATE = 123
    private val viewModel: NewDashBoardViewModelV5 by activityViewModels()
    private lateinit var userProfileList : List<NewProfileListModel>
    /**
     * isUpdateVisible and showUpdateBlock must both be true for the update card to appear as the
     * first list item. showUpdateBlock comes from the show_app_update_block preference.
     */
    private val isUpdateVisible = mutableStateOf(false)
    /**
     * True from the moment a flexible flow starts until the download finishes, fails, or Play
     * reports that no update is available. While it is set, handleUpdate does not start a second
     * flow.
     */
    private val isDownloading = mutableStateOf(false)
    private val showUpdateBlock = mutableStateOf(true)
    /**
     * Holds the available version code as text, which is shown on the update card.
     */
    private val latestVersionName = mutableStateOf("")
    /**
     * Drives UpdateDialog. It is set when a download finishes or when onResume finds an update
     * already downloaded, and either dialog button clears it.
     */
    private val showInstallDialog = mutableStateOf(false)

    // Track if we've shown the downloading toast
    private val hasShownDownloadingToast = mutableStateOf(false)

    /**
     * Receives install state changes from Play while it is registered, between onResume and
     * onPause. It writes the Compose state that the update card and UpdateDialog read.
     */
    private val installStateUpdatedListener = InstallStateUpdatedListener { state ->
        when (state.installStatus()) {
            InstallStatus.DOWNLOADING -> {
                // DOWNLOADING arrives many times during one download. The flag limits the toast to
                // the first event, and the DOWNLOADED and FAILED branches reset it.
                if (!hasShownDownloadingToast.value) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.downloading_in_progress),
                        Toast.LENGTH_SHORT
                    ).show()
                    hasShownDownloadingToast.value = true
                }

                val bytesDownloaded = state.bytesDownloaded()
                val totalBytes = state.totalBytesToDownload()
                // Skips the percentage while the total is unknown or zero, which avoids dividing
                // by zero. For example, 2,500,000 of 10,000,000 bytes gives 0.25 × 100 and logs
                // 25%.
                if (totalBytes > 0) {
                    val progress = (bytesDownloaded.toFloat() / totalBytes.toFloat()) * 100
                    Log.d("UpdateCheck", "Download progress: ${"%.0f%%".format(progress)}")
                }
            }

            InstallStatus.DOWNLOADED -> {
                Log.d("UpdateFlow", "Download finished")
                isDownloading.value = false
                hasShownDownloadingToast.value = false // Reset for next update
                // The dialog flag is set on the main thread, where the Compose state write and the
                // recomposition that follows are expected.
                requireActivity().runOnUiThread {
                    showInstallDialog.value = true
                }
            }

            InstallStatus.INSTALLING ->
                Log.d("UpdateCheck", "Installing update")

            // A failed install clears the downloading flag, so the next handleUpdate can start a
            // new flexible flow.
            InstallStatus.FAILED -> {
                Log.e("UpdateCheck", "Update installation failed")
                isDownloading.value = false
                hasShownDownloadingToast.value = false // Reset on failure
            }
        }
    }

    /**
     * The preference reads and the profile lookup run before the ComposeView is returned, so
     * selectedProfile already holds the stored profile on the first composition. The observer
     * registered here is what later replaces it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        profileSharedPreferences = requireContext().getSharedPreferences("SELECTED_PROFILE_SF", Context.MODE_PRIVATE)
        placeSharedPreferences = requireContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        initSharedPreferences = requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        sharedPreferencePaymentPageShow = requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

        // Decides which payment sheet the PAYMENT_PAGE deep link opens. The value is read once per
        // view creation, not on each link.
        paymentPageShow = sharedPreferencePaymentPageShow.getString("offer_page_type", "general").toString()

        // Must be created here, before onResume registers the install listener and queries update
        // info through this lateinit field.
        appUpdateManager = AppUpdateManagerFactory.create(requireContext())

        // Defaults to true when no value is stored
        showUpdateBlock.value = initSharedPreferences.getBoolean("show_app_update_block", true)

        place = placeSharedPreferences.getString("place_country","") ?: ""
        placeLat = placeSharedPreferences.getString("place_lat","") ?: ""
        placeLon = placeSharedPreferences.getString("place_lon","") ?: ""
        timeZone = placeSharedPreferences.getString("timeZone","") ?: ""
        calendar = Calendar.getInstance()
        currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        currentMinute = calendar.get(Calendar.MINUTE)
        // Calendar.MONTH is zero-based, so one is added. For example, January gives 0 and is
        // stored as 1.
        currentMonth = calendar.get(Calendar.MONTH)+1
        currentYear = calendar.get(Calendar.YEAR)
        currentDate = calendar.get(Calendar.DATE)

        userProfileList = ProfileListManager.getUserProfiles(requireContext())
        // Returns the saved id or picks a default from the list. If no profile has that id, for
        // example because the list is empty, firstOrNull leaves selectedProfile null.
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)
        selectedProfile.value = userProfileList.firstOrNull { it.id == selectedProfileId }
        // The observer is tied to the fragment's view lifecycle, so it is removed when the view
        // is destroyed. The isAdded check returns before requireContext() would throw.
        profileFlowViewModel.getUserProfileData().observe(viewLifecycleOwner) { data ->
            if (!isAdded) return@observe
            userProfileList = data
            selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(requireContext(), userProfileList)
            // The resolved id is written to SELECTED_PROFILE_SF on every emission, so the stored
            // id follows the latest list even when that list is empty.
            profileSharedPreferences.edit().putInt("selected_profile_id", selectedProfileId).apply()
            if (userProfileList.isNotEmpty()) {
                val newSelectedProfile = userProfileList.firstOrNull { it.id == selectedProfileId }
                Log.d("PROFILE_LIST_DATA", "onCreateView: selectedProfileNew $newSelectedProfile")
                Log.d("PROFILE_LIST_DATA", "onCreateView: selectedProfile.value ${selectedProfile.value}")
                // Assigns only when the new profile differs. The feed is fetched again only when
                // the id itself changes, because the effects in the composition are keyed on the
                // id.
                if (selectedProfile.value != newSelectedProfile) {
                    selectedProfile.value = newSelectedProfile
                }
            }
        }

        // Return Compose View
        return ComposeView(requireContext()).apply {
            setContent {

                val context = requireContext() // Get context from Fragment

                // Observe Theme Changes from SharedPreferences
                val sharedPrefs = remember { context.getSharedPreferences("theme_preferences", Context.MODE_PRIVATE) }
                // Seeds the theme from storage once per composition. The listener registered below
                // keeps it current afterwards.
                val currentTheme = remember { mutableStateOf(ThemePreference.getSelectedTheme(context)) }

                // Listen for Changes and Update UI Dynamically
                DisposableEffect(sharedPrefs) {
                    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                        if (key == "selected_theme") {
                            currentTheme.value = ThemePreference.getSelectedTheme(context) // Update UI
                        }
                    }
                    sharedPrefs.registerOnSharedPreferenceChangeListener(listener)

                    onDispose {
                        sharedPrefs.unregisterOnSharedPreferenceChangeListener(listener)
                    }
                }

                // Any stored theme other than light gives the dark variant. For example, both a
                // missing value and dark make isLightTheme false.
                val isLightTheme = currentTheme.value == "light"

                val selectedProfileId = selectedProfile.value?.id ?: -1
                // Runs on the first composition and again only when a different profile id
                // appears. DashBoardScreen also restores this data and then fetches the feed on
                // the same key.
                LaunchedEffect(selectedProfileId) {
                    dashboardAstroPulseDateViewModel.restoreDashboardData()
                }

                val controller = rememberSystemUiController()

                ValmeVoTheme(true, !isLightTheme) {
                    val colors = localCustomThemeColors.current

                    // SideEffect runs after every successful recomposition, so switching the theme
                    // also recolors the navigation bar and flips its icon darkness.
                    SideEffect {
                        controller.setNavigationBarColor(
                            if (isLightTheme) colors.cardBackgroundColor else Color(0xFF2C0F37),
                            darkIcons = isLightTheme
                        )
                    }

                    DashBoardScreen(context = context)

                    // Actions from the What's New dialog are passed to handleClick as INTERNAL,
                    // together with their screen key and sub section.
                    WhatsNewUpdateDialogHost(
                        { action ->
                            handleClick(
                                requireContext(),
                                "INTERNAL",
                                action.screenKey,
                                action.subSection
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * With no stored profiles this opens the add profile screen instead of an empty list. The
     * target is remembered so that onProfileClicked can tell a cosmic slot pick (1 or 2) from a
     * normal switch; the default null means a normal switch.
     */
    fun openProfileBottomSheet(target: Int? = null) {
        if (!isAdded) return
                val profileList = ProfileListManager.getUserProfiles(requireContext())

        if (profileList.isEmpty()) {
            startActivity(Intent(requireContext(), NewAddProfile::class.java))
            return
        }

        cosmicProfileSelectionTarget = target
        val popupBtnSheet = ProfileListBottomSheetFragment.newInstance(false)
        // The sheet reports the chosen profile back through this fragment's onProfileClicked.
        popupBtnSheet.setProfileClickListener(this@ComposeDashBoardV5)
        popupBtnSheet.show(childFragmentManager, popupBtnSheet.tag)
    }


    /**
     * Shows at most one reload sheet, returning early while an earlier one is still added. show
     * throws IllegalStateException after the fragment manager has saved state; that is caught and
     * logged, so the error path does not crash.
     */
    private fun showReloadBottomSheet(errorDetails: String? = null) {
        if (!isAdded) return
        if (reloadApiBottomSheet?.isAdded == true) return

        reloadApiBottomSheet = ReloadApiBottomSheet().apply {
            setFragmentApiCallback(this@ComposeDashBoardV5)
            setApiErrorDetails(errorDetails)
        }

        if (reloadApiBottomSheet?.isAdded == false) {
            try {
                reloadApiBottomSheet?.show(childFragmentManager, "ReloadApiBottomSheet")
            } catch (e: IllegalStateException) {
                Log.e("ReloadBottomSheet", "Failed to show ReloadApiBottomSheet: ${e.message}")
            }
        }
    }

    /**
     * Draws nothing when showDialog is false. onDismissRequest only logs, and both back press and
     * outside taps are disabled, so the dialog closes only through its two buttons, which call
     * onDismiss to clear showInstallDialog.
     */
    @Composable
    fun UpdateDialog(
        showDialog: Boolean,
        onDismiss: () -> Unit
    ) {
        Log.d("UpdateDialog", "UpdateDialog called with showDialog=$showDialog")
        if (showDialog) {
            val colors = localCustomThemeColors.current
            AlertDialog(
                containerColor = colors.backgroundColor,
                onDismissRequest = {
                    Log.d("UpdateDialog", "UpdateDialog dismissed via onDismissRequest")
                },
                title = {
                    Text(
                        text = stringResource(R.string.update_available),
                        color = colors.textColor,
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.josefbold))
                    )
                },
                text = {
                    Text(
                        text = stringResource(R.string.a_new_version_of_the_app_is_available_install_now_to_get_the_latest_features),
                        color = colors.textColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.josefregular)),
                        lineHeight = 24.sp
                    )
                },
                confirmButton = {
                    Button(
                        onClick = {
                            Log.d("UpdateDialog", "Install Update button clicked")
                            onDismiss() // Close the dialog
                            try {
                                // completeUpdate asks Play to install the downloaded flexible
                                // update, which restarts the app. A failure is logged instead of
                                // escaping the click handler.
                                appUpdateManager.completeUpdate() // Trigger installation
                                Log.d("UpdateDialog", "Completing update installation")
                            } catch (e: Exception) {
                                Log.e("UpdateDialog", "Failed to complete update: ${e.message}", e)
                            }
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colors.buttonBackgroundColor,
                            contentColor = Color.White
                        ),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.install_update),
                        )
                    }
                },
                dismissButton = {
                    Button(
                        onClick = {
                            Log.d("UpdateDialog", "Later button clicked")
                            onDismiss()
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Gray,
                            contentColor = Color.White
                        ),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.later),
                        )
                    }
                },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                ),
                shape = RoundedCornerShape(12.dp)
            )
        }
    }

    /**
     * Handles navigation for internal app screens based on a deep link string.
     *
     * Maps a deep link string to the matching screen and launches it.
     * Unknown values are ignored.
     *
     * @param context The context used to start the new activity.
     * @param deepLink The string identifying the destination screen (e.g., "wallet", "LO_SHU_GRID").
     */
    fun handleInternalDeepLink(context: Context, deepLink: String) {
        // Trimming first lets a value with surrounding spaces, such as " wallet ", still match.
        // The case labels are otherwise exact and case-sensitive.
        val commandString = deepLink.trim()

        Log.d("DEEP_LINK", "handleInternalDeepLink: deepLink = $commandString")

        // Chat offer routes are tested before the when, so a key they accept never reaches the
        // case list.
        if (commandString.isChatOfferRoute()) {
            context.startActivity(Intent(context, ChatOfferScreen::class.java))
            return
        }

        // Matching is exact text. WALLET and wallet are both listed, but a value like Wallet falls
        // into the else branch, which does nothing.
        when (commandString) {
            "APP_TIPS" -> {
                context.startActivity(Intent(context, Tips::class.java))
            }
            "WALLET", "wallet" -> {
                Log.d("DEEP_LINK", "Redirecting to Wallet")
                context.startActivity(Intent(context, WalletV2::class.java))
            }

            "Dash-url" -> {
                Log.d("DEEP_LINK", "Redirecting to DashBoardOfferWebView")
                context.startActivity(Intent(context, DashBoardOfferWebView::class.java))
            }

            "About-us" -> {
                Log.d("DEEP_LINK", "Redirecting to AboutUsPage")
                context.startActivity(Intent(context, AboutUsPage::class.java))
            }

            "Feedback-page" -> {
                Log.d("DEEP_LINK", "Redirecting to FeedBackPage")
                context.startActivity(Intent(context, FeedBackPage::class.java))
            }

            "Rate-app" -> {
                Log.d("DEEP_LINK", "Redirecting to RatingDialog")
                context.startActivity(Intent(context, DialogActivity::class.java))
            }

            "PROFILE_INTELLIGENCE" -> {
                context.startActivity(Intent(context, ProfileIntelligenceActivity::class.java))
            }

            "login" -> {
                Log.d("DEEP_LINK", "Redirecting to loginpage")
                context.startActivity(Intent(context, NewLoginPage::class.java))
            }

            "Blog-page" -> {
                Log.d("DEEP_LINK", "Redirecting to BlogPage")
                context.startActivity(Intent(context, BlogPage::class.java))
            }

            "TAI_SUI" -> {
                context.startActivity(Intent(context, TaiSuiActivity::class.java))
            }

            "ZI_WEI_DOU_SHU" -> {
                context.startActivity(Intent(context, ZiWeiDouShu::class.java))
            }

            "Taro-daily", "tarot" -> {
                Log.d("DEEP_LINK", "Redirecting to TaroDaily")
                context.startActivity(Intent(context, TaroDaily::class.java))
            }

            "TALK", "talk", "TALK_TO_ASTROLOGER" -> {
                context.startActivity(TalkAstrologerSelectionActivity.intent(context))
            }

            "Taro-one" -> {
                Log.d("DEEP_LINK", "Redirecting to TaroYesNo")
                context.startActivity(Intent(context, Taro2::class.java))
            }

            "Taro-three" -> {
                Log.d("DEEP_LINK", "Redirecting to TaroThreeCard")
                context.startActivity(Intent(context, Taro3::class.java))
            }

            "Taro-nine" -> {
                Log.d("DEEP_LINK", "Redirecting to TaroNineCard")
                context.startActivity(Intent(context, Taro9::class.java))
            }

            "daily-pre" -> {
                Log.d("DEEP_LINK", "Redirecting to WesternZodiac")
                context.startActivity(Intent(context, WesternZodiac::class.java))
            }
            "westernZodiac" -> {
                Log.d("DEEP_LINK", "Redirecting to WesternZodiac")
                context.startActivity(Intent(context, WesternZodiac::class.java))
            }

            "Love-Purchased" -> {
                Log.d("DEEP_LINK_VALUE", "onCreate: LOVE-PURCHASED")
                context.startActivity(Intent(context, NewSynastryBuyNow::class.java))
            }

            "Life-Forecast-Purchased" -> {
                context.startActivity(Intent(context, NewTransistBuyNow::class.java))
            }

            "Numerology" -> {
                Log.d("DEEP_LINK", "Redirecting to NewNumerology")
                context.startActivity(Intent(context, NewNumerology::class.java))
            }

            "Vedic-chart" -> {
                Log.d("DEEP_LINK", "Redirecting to VedicBirthChartHome")
                context.startActivity(Intent(context, VedicBirthChartHome::class.java))
            }

            "Star-Sign-Purchased" -> {
                context.startActivity(Intent(context, NewCompatibilityBuyNow::class.java))
            }

            "Solar-Purchased" -> {
                Log.d("DEEP_LINK_VALUE", "onCreate: SOLAR-PURCHASED")
                context.startActivity(Intent(context, NewSolarReturnBuyNow::class.java))
            }

            "Vedic-Astrology-Purchased" -> {
                context.startActivity(Intent(context, NewVedicBuyNow::class.java))
            }

            "Natal-purchased" -> {
                Log.d("DEEP_LINK_VALUE", "onCreate: NATAL-PURCHASED")
                context.startActivity(Intent(context, NewNatalBuyNow::class.java))
            }

            "Subscription" -> {
                // This case and the Web-view, DYNAMIC_PAGE and Frag cases read extras from the
                // intent of the activity passed as context, not from deepLink. A context that is
                // not an Activity leaves the defaults in place.
                var isSubscription: String? = null
                if (context is Activity) {
                    val extras = context.intent?.extras
                    if (extras != null) {
                        isSubscription = extras.getString("isSubscription")
                    }
                }
                val dashboardIntent = Intent(context, MainDashBoard::class.java)
                dashboardIntent.putExtra("isSubscription", isSubscription)
                context.startActivity(dashboardIntent)
            }

            "Web-view" -> {
                var url = ""
                if (context is Activity) {
                    val extras = context.intent?.extras
                    if (extras != null) {
                        url = extras.getString("url") ?: ""
                    }
                }
                // The title falls back to Web View both when the intent has no extras and when it
                // has no title extra.
                var title = "Web View"
                if (context is Activity) {
                    val extras = context.intent?.extras
                    if (extras != null) {
                        title = extras.getString("title") ?: "Web View"
                    }
                }
                Log.d("DEEP_LINK", "Redirecting to WebViewActivity with URL: $url")
                val intent1 = Intent(context, WebViewActivity::class.java)
                intent1.putExtra("url", url)
                intent1.putExtra("title", title)
                context.startActivity(intent1)
            }

            "DYNAMIC_PAGE" -> {
                var url = ""
                if (context is Activity) {
                    val extras = context.intent?.extras
                    if (extras != null) {
                        url = extras.getString("url") ?: ""
                    }
                }
                Log.d("DEEP_LINK", "Redirecting to Dynamic page with URL: $url")
                // The url extra read above is forwarded to DynamicPage under the id key.
                context.startActivity(Intent(context, DynamicPage::class.java)
                    .putExtra("id", url))
            }

            "Frag" -> {
                var fragmentName: String? = null
                // TAB arrives as a string and is converted to an int. Without it the tab stays 0,
                // so for example FRAG set with no TAB opens tab 0.
                var tabPosition = 0

                if (context is Activity) {
                    val extras = context.intent?.extras
                    if (extras != null) {
                        fragmentName = extras.getString("FRAG")
                    }
                }

                if (context is Activity) {
                    val extras = context.intent?.extras
                    if (extras != null) {
                        extras.getString("TAB")?.let { tabPosition = it.toInt() }
                    }
                }

                Log.d("DEEP_LINK", "Redirecting to MainDashBoard with FRAG: $fragmentName, TAB: $tabPosition")
                val intentFragment = Intent(context, MainDashBoard::class.java)
                intentFragment.putExtra("FRAG", fragmentName)
                intentFragment.putExtra("TAB", tabPosition)
                context.startActivity(intentFragment)
            }

            "WHATS_NEW" -> {
                context.startActivity(Intent(context, WhatsNewActivity::class.java))
            }

            "PAYMENT_PAGE" -> {
                // The sheet is chosen from the offer_page_type value read in onCreateView, and any
                // unknown value gets the general lock sheet. It is shown on the activity's
                // fragment manager, so nothing appears when the fragment is not attached.
                val bottomSheetFragment: BottomSheetDialogFragment = when (paymentPageShow) {
                    "offer" -> {
                        SalePaymentBottomSheet()
                    }

                    "image" -> {
                        FullScreenImgPaymentBottomSheet()
                    }

                    "general" -> {
                        NewLockPageBottomPaymentSheet()
                    }
                    "new_offer"->{
                        NewOfferPaymentBottomSheet()
                    }
                    "timed_offer"->{
                        ComposeNewOfferPaymentBottomSheet()
                    }

                    else -> NewLockPageBottomPaymentSheet()
                }
                activity?.let {
                    bottomSheetFragment.show(
                        it.supportFragmentManager,
                        bottomSheetFragment.tag
                    )
                }
            }

            "CHAT" -> {
                // CHAT starts no activity. It passes 4 to the shared navigation model's
                // changeState.
                BottomNavigationModel.getInstance().changeState(4)
            }

            "JUNO" -> {
                context.startActivity(Intent(context, JunoActivity::class.java))
            }

            "BIG_3" -> {
                context.startActivity(Intent(context, Big3Activity::class.java))
            }

            "BLACK_MOON_LILITH" -> {
                context.startActivity(Intent(context, BlackMoonLilithActivity::class.java))
            }
            "LUNAR_NODES" -> {
                context.startActivity(Intent(context, KnowYourNodesActivity::class.java))
            }
            "CHIRON" -> {
                context.startActivity(Intent(context, ChironActivity::class.java))
            }

            "COUPLED" -> {
                context.startActivity(Intent(context, CoupledLandingActivity::class.java))
            }
            "ASTRO_PULSE" -> {
                context.startActivity(Intent(context, AstropulseLandingPg::class.java))
            }
            "BAZI" -> {
                context.startActivity(Intent(context, BaziChartActivity::class.java))
            }
            "CHINESE_ZODIAC" -> {
                context.startActivity(Intent(context, ChineseCalculatorActivity::class.java))
            }
            "ACG" -> {
                // Astrocartography needs a profile. Without one, the add profile screen opens
                // along with a hint toast.
                if (ProfileUtils.isProfileAvailable(context)){
                    context.startActivity(Intent(context, SelectProfileAcg::class.java))
                } else {
                    context.startActivity(Intent(context, NewAddProfile::class.java))
                    Toast.makeText(context, context.getString(R.string.add_a_profile_to_get_started), Toast.LENGTH_SHORT).show()
                }
            }
            "ASTRO_GUIDE" -> {
                // Opens the birth chart with tab key ASTRO_GUIDE and tab index 4, inside the host
                // when it is MainDashBoard.
                navigateToBirthChart(
                    context,
                    "ASTRO_GUIDE",
                    4
                )
            }
            "LO_SHU_GRID"->{
                context.startActivity(Intent(context, Loshu::class.java))
            }
            "HALLOWEEN" -> {
                context.startActivity(Intent(context, HalloweenActivity::class.java))
            }
            else -> Unit
        }
    }



    /**
     * Called from onResume. It reads loader_key from the host MainDashBoard's intent and ignores a
     * blank value or the text null. moon and transit wait for the activity's theme sync by posting
     * themselves again every 100 ms on the view. For example, transit opens TransitHost, and moon
     * opens FragmentLoadActivity with NewMoonCalendarHomePage.
     */
    private fun handleLoaderNavigationOnce() {
        if (hasHandledLoaderNavigation) return

        val mainDashBoard = activity as? MainDashBoard ?: return
        val loaderKey = mainDashBoard.intent?.getStringExtra("loader_key")?.trim().orEmpty()
        if (loaderKey.isBlank() || loaderKey == "null") return

        // Wait for theme to be synced before navigating
        if (loaderKey == "moon" || loaderKey == "transit") {
            if (!mainDashBoard.isThemeSyncCompleted()) {
                // The retry is posted only when a view exists. With no view, nothing is queued,
                // and the next onResume checks again.
                view?.postDelayed({ handleLoaderNavigationOnce() }, 100)
                return
            }
        }

        // Any key other than moon or transit returns before the flag is set, so it is looked at
        // again on the next onResume.
        val targetFragmentKey = when (loaderKey.lowercase()) {
            "moon" -> "NewMoonCalendarHomePage"
            "transit" -> "CurrentSky"
            else -> return
        }

        // The flag is set and the extra removed before the launch, so returning to this screen
        // later does not trigger the redirect again.
        hasHandledLoaderNavigation = true

        // Remove the extra so this logic runs only once.
        mainDashBoard.intent?.removeExtra("loader_key")

        val nextIntent = if (targetFragmentKey == "NewMoonCalendarHomePage") {
            Intent(requireContext(), FragmentLoadActivity::class.java).apply {
                putExtra("fragmentToLoad", targetFragmentKey)
            }
        } else {
            Intent(requireContext(), TransitHost::class.java)
        }

        startActivity(nextIntent)
    }

    /**
     * Loads the home feed for the selected profile ("personalized"), or with -1 when no profile
     * exists, the same request callApiAgain sends.
     */
    fun getDashBoardDataNew() {
        if (!isAdded) return
        // Sends -1 whenever ProfileUtils reports no profile, even if selectedProfileId still holds
        // an id.
        val profileId = if (ProfileUtils.isProfileAvailable(requireContext())) selectedProfileId else -1
        viewModel.fetchDashBoardData(NewDashBoardRequestV5(profileId, "personalized"))
    }

    /**
     * Keeps the date picked on the home date strip and loads the astro-pulse card for that date
     * (the strip's dates come from the feed's calendar_component section).
     */
    fun saveAstroPulseDefaultDateIndex(context: Context, index: Int) {
        context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit()
            .putInt("astropulse_default_date_index", index).apply()
        // Reads the feed only after it has succeeded. While it is loading or after an error, the
        // data is null, so no date is fetched, but the index is still saved.
        val dashboardData = (viewModel.dashBoardResponse.value as? NetworkResult.Success<*>)?.data as? NewDashBoardResponseV5
        val date = dashboardData?.response?.dataItems
            ?.firstOrNull { it.page_type == "calendar_component" }
            ?.astropulse_default_content
            ?.getOrNull(index)
        if (date != null) {
            // Fetches for the selected profile's id, or for selectedProfileId when no profile
            // object is set.
            dashboardAstroPulseDateViewModel.fetchDate(selectedProfile.value?.id ?: selectedProfileId, date)
        }
    }

    /**
     * Opens the birth chart tab (NewBirthFragment) on the given tab key and index: in the hosting
     * MainDashBoard when there is one, otherwise through a new MainDashBoard.
     */
    private fun navigateToBirthChart(context: Context, tab: String, tabIndex: Int) {
        val bundle = Bundle().apply {
            putString("TAB", tab)
            putInt("TAB_INDEX", tabIndex)
        }
        val mainDashBoard = activity as? MainDashBoard
        if (mainDashBoard != null) {
            mainDashBoard.navigateTo("NewBirthFragment", bundle)
        } else {
            // Outside MainDashBoard only the tab key travels in the intent. tabIndex is not
            // forwarded on this path.
            context.startActivity(Intent(context, MainDashBoard::class.java)
                .putExtra("FRAG", "CHART")
                .putExtra("TAB", tab))
        }
    }

    /**
     * Forwards a dashboard item click to MainDashBoard.navigateTo, and a null tab opens
     * NewBirthFragment. The cast expects the host activity to be MainDashBoard.
     */
    override fun onItemClick(tab: String?, bundle: Bundle?) {
        val mainDashBoard = (activity as MainDashBoard?)!!
        val targetFragment = tab ?: "NewBirthFragment"
        mainDashBoard.navigateTo(targetFragment, bundle)
    }

    /**
     * Builds the scrolling feed and the header. It reads feed, wallet, date and premium-check
     * state, so it recomposes when any of them changes. Effects keyed on the profile id fetch the
     * feed again, and an ON_RESUME observer lets reloadDashboardIfRequested refresh it after the
     * user returns from other screens.
     */
    @Composable
    fun DashBoardScreen(context: Context) {
        val listState = rememberLazyListState()
        // Header compression starts after 48 dp of scroll into the first item and is complete 120
        // dp later.
        val compressionStartPx = with(LocalDensity.current) { 48.dp.toPx() }
        val compressionRangePx = with(LocalDensity.current) { 120.dp.toPx() }

        val scrollProgress by remember(listState, compressionStartPx, compressionRangePx) {
            // derivedStateOf recomposes readers only when the computed fraction changes. At
            // density 2 the start is 96 px and the range 240 px: an offset of 216 px gives (216 −
            // 96) / 240 = 0.5, an offset under 96 gives 0, and any scroll past the first item
            // gives 1.
            derivedStateOf {
                if (listState.firstVisibleItemIndex > 0) {
                    1f
                } else {
                    ((listState.firstVisibleItemScrollOffset - compressionStartPx) / compressionRangePx)
                        .coerceIn(0f, 1f)
                }
            }
        }

        val coroutineScope = rememberCoroutineScope()
        val lifecycleOwner = LocalLifecycleOwner.current

        val preferences = remember(context) {
            context.applicationContext.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        }

        ThemePreference.isLightTheme(context)
        // The handler is rebuilt with the current context on each recomposition of this screen.
        navigationHandler = NavigationHandler(context)

        val isPremiumChecking by astropulseViewModel.isCheckingPremium.collectAsState()

        val dashFragState = viewModel.dashBoardResponse.collectAsState()
        val dashboardResult = dashFragState.value
        // Recomputed only when the result object changes. A successful response is passed through
        // withNativeDashboardBlogs, while loading and error states give an empty list.
        val dataItemList = remember(dashboardResult) {
            when (val resource = dashboardResult) {
                is NetworkResult.Success<*> -> withNativeDashboardBlogs(
                    (resource.data as? NewDashBoardResponseV5)
                        ?.response
                        ?.dataItems
                        .orEmpty()
                )

                else -> emptyList<DataItem>()
            }
        }

        var headerTheme by remember { mutableStateOf<String?>(null) }
        val dateState by dashboardAstroPulseDateViewModel.state.collectAsState()

        val isDashboardLoading = dashFragState.value is NetworkResult.Loading

        val walletBalance by walletViewModel.walletBalance.observeAsState()
        val isWalletActive by walletViewModel.walletFetchSuccess.observeAsState(false)

        var showCommunityInfoSheet by remember { mutableStateOf(false) }

        // Runs on the first composition and whenever the selected profile id changes, including to
        // or from null. It restores the astro pulse date data and then requests the feed for that
        // profile.
        LaunchedEffect(selectedProfile.value?.id) {
            dashboardAstroPulseDateViewModel.restoreDashboardData()
            getDashBoardDataNew()
        }

        // Runs each time the derived list changes, and passes the current result and list to
        // configureFortuneJourneys.
        LaunchedEffect(dataItemList) {
            if (dashboardResult is NetworkResult.Success<*> && dataItemList.isNotEmpty()) {
                Log.d("DASHBOARD_ITEMS", "Loaded ${dataItemList.size} dashboard items")
            }
            configureFortuneJourneys(dashboardResult, context, dataItemList)
        }

        // Zodiac sign of the selected profile, computed while building the list
        var zodiacSign: String? = null
        Log.d("SUCESS_SELECTEDPROFILE", "DashBoardScreen: $selectedProfile")

        // Read directly from preferences on each recomposition. It is not observed state, so a
        // change shows only when something else recomposes the screen.
        val isPremium = initSharedPreferences.getBoolean("is_premium", false)

        val colors = localCustomThemeColors.current

        val textSizes = localCustomThemeTextSizes.current

        // Maps the app theme colors onto the community palette used by the rooms info sheet below.
        // Only error and success are fixed colors.
        val communityColors = CommunityColors(
            backgroundPrimary = colors.backgroundColor,
            backgroundSecondary = colors.cardBackgroundColor,
            backgroundTertiary = colors.boxBackGroundColour,
            textPrimary = colors.textColor,
            textSecondary = colors.textColorLight,
            textTertiary = colors.defaultText,
            accentPrimary = colors.selectedBarBackgroundColor,
            accentWarm = colors.buttonBackgroundColor,
            accentTransit = colors.newHighlightTextColor,
            borderLight = colors.borderColor,
            divider = colors.borderColor,
            surfacePill = colors.boxBackGroundColour,
            error = Color(0xFFEA4335),
            success = Color(0xFF34A853)
        )

        // These calls sit in the composable body, so they run on every recomposition of the
        // screen.
        AppInitializer.getInstance(context)
            .initializeComponent(RiveInitializer::class.java)
        Rive.init(context)
        val gson = Gson()
        // The feature list for the update card is stored as a JSON string array, and the default
        // [] gives an empty list.
        val versionFeatureList = gson.fromJson(
            initSharedPreferences.getString("android_latest_update_features", "[]"),
            Array<String>::class.java
        ).toList()

        // The wallet balance is fetched on first composition, again whenever either festival
        // store's claims change, and on every ON_RESUME, which also reloads the feed when
        // FOR_RELOAD_API asks for it.
        LaunchedEffect(Unit) {
            walletViewModel.getWalletBalance()
        }

        // The sum is rebuilt on every recomposition, but LaunchedEffect compares keys by equality,
        // so only a change in the claim contents restarts the fetch.
        val festivalWalletClaims = FestivalRewardsStore.walletClaims + FestivalStreakRewardsStore.walletClaims
        LaunchedEffect(festivalWalletClaims) {
            walletViewModel.getWalletBalance()
        }

        // The observer is added again whenever the lifecycle owner or the preferences object
        // changes, and the old one is removed on dispose, so only one observer handles ON_RESUME
        // at a time.
        DisposableEffect(lifecycleOwner, preferences) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    coroutineScope.launch {
                        reloadDashboardIfRequested(this@ComposeDashBoardV5, preferences)
                    }
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)

            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        // Shows the full-screen loader while astro pulse is checking premium status.
        if (isPremiumChecking) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF1F002B)),
                contentAlignment = Alignment.Center
            ) {
                CommonAppLoader()
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.backgroundColor)
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // The update card is the first list item only after an update was found and while
                // show_app_update_block is not false. Its button starts the flexible flow through
                // checkForUpdate.
                if (isUpdateVisible.value && showUpdateBlock.value) {
                    item(key = "dashboard_top_content") {
                        UpdateAvailableCard(
                            true,
                            latestVersionName.value,
                            versionFeatureList,
                            { checkForUpdate() },
                            localCustomThemeColors.current
                        )
                    }
                }

                when (dashboardResult) {
                    is NetworkResult.Error -> {
                        item(key = "dashboard_error") {
                            // Keyed on the error object, so the toast and the reload sheet appear
                            // once per error result and not on each recomposition.
                            // showReloadBottomSheet also refuses to stack sheets.
                            LaunchedEffect(dashboardResult) {
                                Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show()
                                Log.d("API_CRASH_RESPONSE", "DashBoardScreen: ${dashboardResult.message}")
                                showReloadBottomSheet(dashboardResult.message)
                            }
                        }
                    }

                    is NetworkResult.Loading -> {
                        // Loading replaces every section with the shimmer. The header receives
                        // progress 1 for the same period.
                        item(key = "dashboard_loading") {
                            DashboardShimmerLoader(colors)
                        }
                    }

                    is NetworkResult.Success -> {
                        val data = dashboardResult.data
                        // The moon calendar details are looked up once here and handed to every
                        // section, not searched for again per item.
                        val moonDetails = dataItemList
                            .firstOrNull { it.page_type == "moon_calendar" }
                            ?.details
                        val isProfileMissing = !ProfileUtils.isProfileAvailable(context)
                        Log.d("RESPONSE_DATA", "DashBoardScreen: $data")
                        zodiacSign = selectedProfile.value?.let { profile ->
                            CommonFuctions.getSign(profile.birthDate, profile.birthMonth)
                        }

                        // Keys combine page type, journey type and index, so two sections of the
                        // same type stay distinct. For example, page_type banner at index 2 with a
                        // null journey_type gives banner:null:2.
                        itemsIndexed(
                            items = dataItemList,
                            key = { index, dataItem -> "${dataItem.page_type}:${dataItem.journey_type}:$index" }
                        ) { index, dataItem ->
                            DashboardSectionItem(
                                index = index,
                                dataItem = dataItem,
                                dataItems = dataItemList,
                                context = context,
                                fragment = this@ComposeDashBoardV5,
                                colors = colors,
                                moonDetails = moonDetails,
                                isProfileMissing = isProfileMissing,
                                textSizes = textSizes,
                                onHeaderThemeChange = { headerTheme = it },
                                dateState = dateState,
                                onCommunityInfoClick = { showCommunityInfoSheet = true }
                            )
                        }

                        // Adds 80 dp of empty space after the last section.
                        item(key = "dashboard_footer") {
                            Spacer(modifier = Modifier.height(80.dp))
                        }
                    }
                }
            }

            // Header theme falls back to the active festive banner's theme
            val resolvedHeaderTheme = headerTheme ?: dataItemList
                .firstOrNull { it.page_type == "festive_banners" }
                ?.banner_list
                ?.firstOrNull { it.isActive == true && it.black_friday != null }
                ?.black_friday
                ?.header_theme

            // Drawn after the list inside the same Box, so the header overlays the top of the
            // feed. progress is 1 while loading and the scroll fraction otherwise. Profile and
            // settings both open NewProfileAndSettings, and settings passes selected_tab 1.
            TopHeaderComponent(
                name = selectedProfile.value?.name ?: "",
                onProfileClick = {
                    val intent = Intent(requireContext(), NewProfileAndSettings::class.java)
                    startActivity(intent)
                },
                onSettingsClick = {
                    val settingsIntent = Intent(requireContext(), NewProfileAndSettings::class.java)
                    settingsIntent.putExtra("selected_tab", 1)
                    startActivity(settingsIntent)
                },
                isPremium = isPremium,
                progress = if (isDashboardLoading) {
                    1f
                } else {
                    scrollProgress
                },
                context = context,
                onSwitchProfile = {
                    openProfileBottomSheet()
                },
                colors = colors,
                state = walletBalance,
                isPremiumActive = isWalletActive,
                headerTheme = resolvedHeaderTheme
            )
        }

        // The rooms sheet reads its palette from LocalCommunityColors, so it is wrapped in a
        // provider with the mapped theme colors. Its close callback clears the flag.
        if (showCommunityInfoSheet) {
            CompositionLocalProvider(
                LocalCommunityColors provides communityColors
            ) {
                RoomsInfoBottomSheet(
                    stringResource(R.string.community_wall_info_title),
                    stringResource(R.string.community_wall_info_description),
                    { showCommunityInfoSheet = false }
                )
            }
        }

        UpdateDialog(
            showDialog = showInstallDialog.value,
            onDismiss = { showInstallDialog.value = false }
        )

    }

    /**
     * Unregisters the install listener while the fragment is paused. onResume registers it again.
     */
    override fun onPause() {
        super.onPause()
        appUpdateManager.unregisterListener(installStateUpdatedListener)
    }

    /**
     * Registers the install listener, asks the profile view model to reload profiles, handles any
     * pending loader redirect, and then queries Play for update info. The attach checks are
     * repeated inside the callback because the query completes asynchronously, when the fragment
     * may already be gone.
     */
    override fun onResume() {
        Log.d("UpdateCheck", "Inside OnResume")
        super.onResume()
        appUpdateManager.registerListener(installStateUpdatedListener)
        profileFlowViewModel.getUserProfile("1", requireContext())
        handleLoaderNavigationOnce()

        if (isAdded && view != null && activity != null) {
            appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                if (isAdded && view != null && activity != null) {
                    when (appUpdateInfo.updateAvailability()) {
                        UpdateAvailability.UPDATE_AVAILABLE -> {
                            Log.d("UpdateCheck", "Popup : updates available")
                            handleUpdate(appUpdateInfo)
                        }
                        UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                            if (isDownloading.value) {
                                Log.d("UpdateCheck", "Downloading false")
                                isDownloading.value = false
                            }
                            Log.d("UpdateCheck", "No updates available.")
                        }
                        else -> Log.d("UpdateCheck", "No updates in progress.")
                    }

                    // Additional check for already downloaded update
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        Log.d("UpdateCheck", "Update already downloaded, showing install dialog")
                        isDownloading.value = false
                        showInstallDialog.value = true
                    }
                } else {
                    Log.w("UpdateFlow", "Fragment state changed before listener → skipping")
                }
            }
        } else {
            Log.w("UpdateCheck", "Fragment/view/activity not ready in onResume → skipping update check")
        }
    }

    /**
     * Result codes of the update flow:
     * -1 RESULT_OK: update completed/installed successfully.
     *  0 RESULT_CANCELED: update was cancelled or dismissed.
     *  1 RESULT_IN_APP_UPDATE_FAILED: update flow failed.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from update flows started with REQUEST_UPDATE are handled here.
        if (requestCode == REQUEST_UPDATE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    isUpdateVisible.value = false
                    Log.d("UpdateFlow", "Update completed successfully.")
                    Log.d("UpdateCheck", "App updated to version: ${latestVersionName.value}")
                }

                // A cancelled flow is retried as an immediate update if Play still reports one
                // available. Attachment is checked again when the query returns.
                Activity.RESULT_CANCELED -> {
                    Log.e("UpdateFlow", "Update cancelled by the user.")
                    if (!isAdded || activity == null) {
                        Log.w("UpdateFlow", "Cannot retry update — fragment not attached")
                    } else {
                        appUpdateManager.appUpdateInfo.addOnSuccessListener { updateInfo ->
                            if (isAdded && activity != null) {
                                if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                                    startAppUpdateImmediate(updateInfo)
                                }
                            } else {
                                Log.w("UpdateFlow", "Fragment/activity detached before retry → skipping")
                            }
                        }
                    }
                }

                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    Log.e("UpdateFlow", "Update failed.")
                }
            }
        }

    }

    /**
     * Requires the fragment to be visible as well as attached. On the flexible path a new flow
     * starts only while no download is running, and the card is shown with the available version
     * code in either case.
     */
    private fun handleUpdate(appUpdateInfo: AppUpdateInfo) {
        if (!isAdded || !isVisible || view == null || activity == null) {
            Log.w("UpdateFlow", "Fragment not in valid state → skipping popup")
            return
        }

        when (updateType) {
            "force" -> startAppUpdateImmediate(appUpdateInfo)
            "flexible" -> {
                Log.d("UpdateCheck", "Showing flexible update popup")
                if (!isDownloading.value) {
                    checkForUpdate()
                }
                isUpdateVisible.value = true
                latestVersionName.value = appUpdateInfo.availableVersionCode().toString()
            }
        }
    }

    /**
     * Queries Play again instead of reusing an earlier AppUpdateInfo. It starts the flexible flow
     * only when an update is available and the flexible type is allowed, then sets the downloading
     * flag so handleUpdate skips a second start.
     */
    private fun checkForUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (!isAdded || activity == null) {
                Log.w("UpdateFlow", "Cannot start flexible update — fragment/activity not ready")
                return@addOnSuccessListener
            }

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        requireActivity(),
                        REQUEST_UPDATE
                    )
                    isDownloading.value = true
                    Log.d("UpdateFlow", "Downloading true.")
                } catch (e: IntentSender.SendIntentException) {
                    Log.e("UpdateFlow", "Flexible update failed", e)
                }
            }
        }
    }

    private fun checkForUpdateAvailability() {
        updateType = "flexible"
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            when (updateType) {
                "force" -> {
                    Log.d("UPDATE", "checkForUpdateAvailability: force update")
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                    ) {
                        startAppUpdateImmediate(appUpdateInfo)
                    }
                }

                "flexible" -> {
                    Log.d("UPDATE", "checkForUpdateAvailability: flexible update")
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && !isAdded
                    ) {
                        Log.e("FragmentState", "Fragment is not attached.")
                    }
                }
            }
        }
    }

    /**
     * Starts the blocking immediate flow, whose result comes back through onActivityResult under
     * REQUEST_UPDATE. A SendIntentException is logged rather than thrown.
     */
    private fun startAppUpdateImmediate(appUpdateInfo: AppUpdateInfo) {
        if (!isAdded || activity == null) {
            Log.w("UpdateFlow", "Cannot start immediate update — fragment/activity not ready")
            return
        }

        try {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                requireActivity(),
                REQUEST_UPDATE
            )
        } catch (e: IntentSender.SendIntentException) {
            Log.e("UpdateFlow", "Failed to start immediate update", e)
        }
    }




    /**
     * Uses the application context, which remains usable when the fragment is detached, where
     * getDashBoardDataNew would return early. Otherwise it sends the same personalized request.
     */
    override fun callApiAgain() {
        val applicationContext: Context = Application.getContext()
        val profileId = if (ProfileUtils.isProfileAvailable(applicationContext)) selectedProfileId else -1
        val dashBoardRequestList = NewDashBoardRequestV5(profileId, "personalized")
        viewModel.fetchDashBoardData(dashBoardRequestList)
    }

    /**
     * When the sheet was opened for a cosmic slot, the pick fills that slot (1 for left, 2 for
     * right), clears the target and returns without touching the main profile. Otherwise the pick
     * becomes the selected profile and is saved, and the id change makes DashBoardScreen fetch the
     * feed again.
     */
    override fun onProfileClicked(profile: NewProfileListModel) {
        cosmicProfileSelectionTarget?.let { target ->
            if (target == 1) {
                cosmicLeftProfile.value = profile
            } else if (target == 2) {
                cosmicRightProfile.value = profile
            }

            cosmicProfileSelectionTarget = null

            val newLeft = cosmicLeftProfile.value ?: selectedProfile.value
            val newRight = cosmicRightProfile.value
            if (newLeft != null && newRight != null) {
            }
            return
        }

        // Regular profile selection
        selectedProfileId = profile.id
        val editor = profileSharedPreferences.edit()
        editor.putInt("selected_profile_id", selectedProfileId)
        editor.apply()
        selectedProfile.value = profile
    }



}
