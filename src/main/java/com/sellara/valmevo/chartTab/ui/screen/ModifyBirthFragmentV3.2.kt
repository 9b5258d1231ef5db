package com.sellara.valmevo.chartTab.ui.screen

import android.content.ActivityNotFoundException
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.content.Intent
import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.sellara.valmevo.R
import com.sellara.valmevo.chartTab.model.uiModel.BirthChartResponseV3
import com.sellara.valmevo.chartTab.model.uiModel.SolarReturnResponseV3
import com.sellara.valmevo.newDashBoard.activity.NewProfileAndSettings
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FeaturePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.FullScreenImgPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewLockPageBottomPaymentSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.NewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SalePaymentBottomSheet
import com.sellara.valmevo.newDashBoard.bottomSheets.paymentBottomSheet.SubscriptionV4.ui.ComposeNewOfferPaymentBottomSheet
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicBirthChartPagerAdapter
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.OnFragmentInteractionListener
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import java.util.Calendar
import kotlinx.coroutines.launch

class ModifyBirthFragmentV3 : Fragment(),
    ReloadApiBottomSheet.FragmentApiCallback,
    ProfileClickListener,
    OnFragmentInteractionListener {

    // UI
    private var sharedPreferenceApp: android.content.SharedPreferences? = null
    private lateinit var paymentPageShow: String

    // Pending navigation coming from the fortune screen
    private var pendingFortuneAutoAction: String? = null
    private var pendingFortuneChildId: String? = null
    private var pendingFortuneLibraryDescription: String? = null
    private var pendingFortuneLibraryId: String? = null
    private var pendingFortuneLibraryOnTap: String? = null
    private var pendingFortuneLibraryTitle: String? = null

    // Profile + years
    private var selectedProfileId: Int = -1
    /**
     * Starts as the current year; setupSolarYearRanges replaces it with the saved start year when
     * that year is one of the ranges.
     */
    private var selectedYear = Calendar.getInstance().get(Calendar.YEAR).toString()
    private lateinit var sharedPreferencesYear: SharedPreferences

    private var adapter: VedicBirthChartPagerAdapter? = null
    /**
     * Tab indexes used here: 0 birth chart, 1 solar return, 3 Vedic birth chart.
     */
    private val tabSelectedIndex: MutableIntState = mutableIntStateOf(0)
    private val selectedProfile: MutableState<NewProfileListModel?> = mutableStateOf(null)
    private val birthChartData: MutableState<BirthChartResponseV3?> = mutableStateOf(null)
    private val solarChartData: MutableState<SolarReturnResponseV3?> = mutableStateOf(null)
    private val showLibraryBottomSheet: MutableState<Boolean> = mutableStateOf(false)
    private val profileLabel: MutableState<String> = mutableStateOf("")
    private val showEmptyState: MutableState<Boolean> = mutableStateOf(false)
    private val emptyStateMessage: MutableState<String> = mutableStateOf("")
    private val selectedLibraryTitle: MutableState<String> = mutableStateOf("")
    private val selectedLibraryDesc: MutableState<String> = mutableStateOf("")
    private val solarYearLabel: MutableState<String> = mutableStateOf("")
    private val solarYearRanges: SnapshotStateList<String> = mutableStateListOf()
    private val vedicPagerView: MutableState<ViewPager?> = mutableStateOf(null)

    private fun readPendingFortuneNavigation(arguments: Bundle?) {
        pendingFortuneLibraryId = arguments?.getString("birth_fortune_library_id")
        pendingFortuneLibraryTitle = arguments?.getString("birth_fortune_library_title")
        pendingFortuneLibraryDescription = arguments?.getString("birth_fortune_library_description")
        pendingFortuneLibraryOnTap = arguments?.getString("birth_fortune_library_on_tap")
        pendingFortuneChildId = arguments?.getString("birth_fortune_child_id")
        pendingFortuneAutoAction = arguments?.getString("birth_fortune_auto_action")
    }

    private fun openPendingFortuneAutoAction(view: View?) {
        if (pendingFortuneAutoAction != "ASK_YOUR_CHART_INPUT") return
        // Clear both the field and the argument so the sheet opens only once, even if the
        // arguments are read again.
        pendingFortuneAutoAction = null
        arguments?.remove("birth_fortune_auto_action")

        // Posting defers the sheet until the view is attached; the isAdded check skips it if the
        // fragment was removed before the post ran.
        view?.post {
            if (!isAdded) return@post
            openCenterAiBottomSheet(question = "NO_QUES", autoSubmit = false)
        }
    }

    private fun openPendingFortuneLibrary(responseData: BirthChartResponseV3?) {
        val libraryId = pendingFortuneLibraryId ?: return
        if (libraryId.isBlank()) return

        val librarySection = responseData?.response?.dataItems?.firstOrNull {
            it.page_type == "birth_chart_library"
        }
        // Prefer matching by on_tap and fall back to matching by title, so an action is still
        // found when its on_tap value is absent or has changed.
        val libraryAction = librarySection?.action_items?.firstOrNull { action ->
            action.on_tap == pendingFortuneLibraryOnTap
        } ?: librarySection?.action_items?.firstOrNull { action ->
            action.title == pendingFortuneLibraryTitle
        }

        val title = libraryAction?.title?.ifBlank { null }
            ?: pendingFortuneLibraryTitle?.ifBlank { null }
            ?: return
        selectedLibraryTitle.value = title
        selectedLibraryDesc.value = libraryAction?.description?.ifBlank { null }
            ?: pendingFortuneLibraryDescription
            ?: ""
        showLibraryBottomSheet.value = true

        // Clear the fields and the matching arguments only after the sheet is shown, so the same
        // library entry is not reopened when the arguments are read again.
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
        applyTransparentSystemBars()
        getUserProfileFromGoogle()
        getProfileFlowViewModel().getUserProfile("1", requireContext())
        // Reload the charts once when the reload flag is set
        if (sharedPreferenceApp?.getBoolean("FOR_RELOAD_API",false) == true ){
            // The reload flag is removed only when a profile is selected; with no profile it stays
            // set for a later resume.
            selectedProfile.value?.let {
                chartApiCall(it)
                sharedPreferenceApp?.edit()?.remove("FOR_RELOAD_API")?.apply()
            }
        }

        // Tied to the view lifecycle, so the wallet request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val walletViewModel = getWalletViewModel()
            walletViewModel.getWalletBalance()
        }
    }

    override fun callApiAgain() {
        selectedProfile.value?.let { chartApiCall(it) }

        // Index 3 is the Vedic tab, whose data comes from a separate server call that the chart
        // requests do not cover.
        if (tabSelectedIndex.intValue == 3) {
            vedicBirthChartServerApiData()
        }
    }

    override fun moveToNextVedicTab() {
        vedicPagerView.value?.let { pager ->
            val nextIndex = pager.currentItem + 1
            // A missing adapter counts as zero pages, so the pager stays put; it also stays on the
            // last page.
            if (nextIndex < (pager.adapter?.count ?: 0)) {
                pager.currentItem = nextIndex
            }
        }
    }

    override fun onProfileClicked(profile: NewProfileListModel) {
        // Set the id before chartApiCall, which sends selectedProfileId rather than profile.id.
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

    private fun showEmptyProfileMessage() {
        showEmptyState.value = true
        emptyStateMessage.value = getString(R.string.add_a_profile_to_get_started)
        // Placeholder label shown while no profile exists; both chart results are cleared so stale
        // data is not shown.
        profileLabel.value = "----"
        birthChartData.value = null
        solarChartData.value = null
    }

    /**
     * A null profile makes this a no-op, so no request is sent.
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

        val chartsViewModel = getChartsViewModel()
        // Both requests share one parameter object, so the birth chart and the solar return use
        // the same profile data and solar_year. The id is taken from selectedProfileId, not from
        // the profile passed in.
        chartsViewModel.fetchBirthChartData(paramObj,  selectedProfileId.toString())
        chartsViewModel.fetchSolarReturnChartData(paramObj,  selectedProfileId.toString())
    }

    private fun setupSolarYearRanges() {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        // Three consecutive ranges starting at the current year, e.g. 2025 gives "2025 - 2026",
        // "2026 - 2027" and "2027 - 2028".
        val ranges = listOf(
            "$currentYear - ${currentYear + 1}",
            "${currentYear + 1} - ${currentYear + 2}",
            "${currentYear + 2} - ${currentYear + 3}"
        )
        solarYearRanges.clear()
        solarYearRanges.addAll(ranges)
        val sharedPreferences: SharedPreferences = sharedPreferencesYear
        val savedStartYear = sharedPreferences.getString("solar_year", currentYear.toString())!!
        // Match on the start year, e.g. with current year 2025 a saved "2026" selects "2026 -
        // 2027" at index 1. A saved year outside the three ranges falls back to index 0 and the
        // current year.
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
        // Store the year only when the key is absent; an existing saved value is never overwritten
        // here, even when it did not match a range.
        if (!sharedPreferences.contains("solar_year")) {
            sharedPreferences.edit()
                .putString("solar_year", selectedYear)
                .apply()
        }


    }

    private fun showProfileBottomSheet() {
        sharedPreferenceApp?.edit()?.putString("TAB", "NewBirthFragment")?.apply()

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
        intent.putExtra("FROM_PAGE","BIRTH")
        startActivity(intent)
    }

    private fun openPlayStore(appPackageName: String) {
        try {
            // Open the fixed store listing first; the given package is used only when no activity
            // can handle that link.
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
        // Must be assigned before this runs, or the lateinit read throws. Unknown values get the
        // same sheet as "general".
        val fragment: BottomSheetDialogFragment = when(paymentPageShow) {
            "image" -> FullScreenImgPaymentBottomSheet()
            "general" -> NewLockPageBottomPaymentSheet()
            "offer" -> SalePaymentBottomSheet()
            "new_offer" -> NewOfferPaymentBottomSheet()
            "timed_offer" -> ComposeNewOfferPaymentBottomSheet()
            else -> {NewLockPageBottomPaymentSheet()}
        }
        // Index 2 has no name here and is reported as "Unknown".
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
        // Shown on the child manager so the sheet belongs to this fragment, unlike the profile
        // list, which uses the parent manager.
        fragment.show(childFragmentManager, fragment.tag)
    }

    /**
     * Open per-feature payment bottom sheet for a specific feature tag.
     */
    private fun openFeatureBottomSheet(price: String, featureTag: String) {
        val sheet = FeaturePaymentBottomSheet()
        sheet.arguments = Bundle().apply {
            putString("price", price)
            putString("feature_tag", featureTag)
            putBoolean("autoOpenChoose", true)
        }
        // The fixed tag identifies this sheet in the child manager; autoOpenChoose is always
        // passed as true.
        sheet.show(childFragmentManager, "FEATURE_PAYMENT_BOTTOM_SHEET")
    }

}
