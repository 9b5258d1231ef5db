package com.sellara.valmevo.chartTab.ui.screen

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog
import com.sellara.valmevo.newDashBoard.bottomSheets.CommonDropDownBottomSheetViewModel
import com.sellara.valmevo.newDashBoard.bottomSheets.ReloadApiBottomSheet
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicAtmakarakaFrag
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicBirthChartPagerAdapter
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicBirthPanchangFrag
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicChartFrag
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicKarakasFrag
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicPlanetPositionFrag
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicVimshottariDasha
import com.sellara.valmevo.newDashBoard.chartsType.vedicBirthChart.VedicZodiacSignsFrag
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.OnFragmentInteractionListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.utils.CommonFuctions
import com.sellara.valmevo.utils.ThemePreference

class ModifyBirthFragmentV3 : Fragment(), ReloadApiBottomSheet.FragmentApiCallback,
    ProfileClickListener, OnFragmentInteractionListener {

    // Avatar
    private val userPhotoUrl = mutableStateOf<String?>(null)
    private val userLetter = mutableStateOf<String?>(null)
    private val showInitialLetter = mutableStateOf(false)

    private val vedicPagerView = mutableStateOf<ViewPager?>(null)
    private lateinit var adapter: VedicBirthChartPagerAdapter
    private lateinit var fragments: ArrayList<Fragment>

    // shared pref
    private lateinit var profileSharedPreferences: SharedPreferences

    private lateinit var viewModel: CommonDropDownBottomSheetViewModel


    private fun getUserProfileFromGoogle() {

        // OTP logins never show a photo; the avatar always falls back to the initial of the saved
        // name.
        if (CommonFuctions.isUserOTPLogin()) {
            showInitialLetter.value = true

            val savedName = CommonFuctions.getDefaultSharePreference().getString("user_name_otp", "") ?: ""

            // An empty saved name has no first character, so '.' is shown as the initial.
            val nameInitial = savedName.firstOrNull()?.uppercaseChar() ?: '.'

            userLetter.value = nameInitial.toString()
            userPhotoUrl.value = null

            return
        }

        val acct = CommonFuctions.getLoginProfileDetails()

        val personPhoto = acct?.photoUrl?.toString()

        // A blank URL counts as no photo. Without an account or display name, the initial falls
        // back to '.'.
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

    private fun vedicBirthChartServerApiData() {
        // Guards requireContext() and childFragmentManager below, which throw once the fragment is
        // detached.
        if (isAdded) {
            lastposSave(2)

            // Add Fragments of view pager
            fragments = ArrayList<Fragment>().apply {
                // Page order sets the tab positions. Only the first page gets a tabNumber argument
                // (0).
                add(createFragment(VedicChartFrag(), 0))
                add(VedicBirthPanchangFrag())
                add(VedicZodiacSignsFrag())
                add(VedicPlanetPositionFrag())
                add(VedicAtmakarakaFrag())
                add(VedicKarakasFrag())
                add(VedicVimshottariDasha())
            }

            // Set the HIDE_ELEMENTS flag in SharedPreferences
            profileSharedPreferences.edit().putBoolean("HIDE_ELEMENTS", true).apply()

            // Create and set the ViewPager adapter
            adapter =
                VedicBirthChartPagerAdapter(childFragmentManager, fragments, requireContext())
            // If the pager is not yet set, the adapter is built but not attached.
            vedicPagerView.value?.adapter = adapter

        }
    }

    /**
     * Replaces any arguments the fragment already had.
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

    private fun displayInternetConnection(className: String) {
        val bundle = Bundle()
        bundle.putString("CLASS_NAME", className)

        val dialog = InternetLostDialog()
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "internetConnection")
    }

    /**
     * Throws if called while the fragment is not attached.
     */
    private fun themeColor(@ColorRes colorRes: Int) = ContextCompat.getColor(requireContext(), colorRes)

    private fun applyTransparentSystemBars() {
        val useLightSystemBarIcons = ThemePreference.isLightTheme(requireContext())
        // Without a host activity or window, the bars are left unchanged.
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            WindowCompat.getInsetsController(window, window.decorView)?.apply {
                // A light theme asks for dark bar icons so they stay visible on light content.
                isAppearanceLightStatusBars = useLightSystemBarIcons
                isAppearanceLightNavigationBars = useLightSystemBarIcons
            }
        }
    }
}
