package com.sellara.valmevo.newDashBoard.fragment.matchingPages

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.sellara.valmevo.Application
import com.sellara.valmevo.R
import com.sellara.valmevo.dialogFragments.internetLostDialog.InternetLostDialog
import com.sellara.valmevo.newDashBoard.activity.MatchingAllScreenPage2
import com.sellara.valmevo.newDashBoard.activity.NewProfileAndSettings
import com.sellara.valmevo.newDashBoard.bottomSheets.CommonDropDownBottomSheetViewModel
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

/**
 * Screen where the user picks two saved profiles to match. Both picks are kept as JSON in
 * "synastry_prefs" under FIRST_PROFILE_KEY and SECOND_PROFILE_KEY. They are passed on as two
 * Bundles to MatchingAllScreenPage2.
 */
class NewMatching2 : Fragment(), ProfileClickListener {

    private var firstProfileBundle: Bundle? = null
    private var secondProfileBundle: Bundle? = null
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var initSharedPreferences: SharedPreferences
    private lateinit var fromData: String
    private val FIRST_PROFILE_KEY = "first_profile"
    private val SECOND_PROFILE_KEY = "second_profile"
    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    private lateinit var sharedPreferenceApp: SharedPreferences
    private var isFirstProfileClicked = false
    private var viewModel: CommonDropDownBottomSheetViewModel? = null
    /**
     * Compose state. Setting .value recomposes NewMatching2Screen. The value stays null until
     * onViewCreated or loadSelectedProfiles sets it.
     */
    private val firstProfileName = mutableStateOf<String?>(null)
    private val secondProfileName = mutableStateOf<String?>(null)
    private val headingText = mutableStateOf("Synastry")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAnimation()
    }

    private fun setAnimation() {
        val slide = Slide(Gravity.LEFT).apply {
            duration = 400
            interpolator = DecelerateInterpolator()
        }
        // These transitions are set on the host activity's window, so they apply to that whole
        // activity, not just this fragment.
        requireActivity().window.exitTransition = slide
        requireActivity().window.enterTransition = slide
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view tree's lifecycle, so it does not outlive the
            // fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ValmeVoTheme(isLightTheme = true) {
                    val firstProfileName by this@NewMatching2.firstProfileName
                    val secondProfileName by this@NewMatching2.secondProfileName
                    val headingText by this@NewMatching2.headingText
                    val isLightTheme = ThemePreference.isLightTheme(requireContext())
                    // initSharedPreferences is assigned in onViewCreated, before the first
                    // composition runs. The flag is read on each recomposition; a later change to
                    // the preference does not trigger one by itself.
                    val isPremium = initSharedPreferences.getBoolean("is_premium", false)

                    NewMatching2Screen(
                        firstProfileName = firstProfileName,
                        secondProfileName = secondProfileName,
                        headingText = headingText,
                        isLightTheme = isLightTheme,
                        isPremium = isPremium,
                        onFirstProfileClick = { handleProfileCardClick(true) },
                        onSecondProfileClick = { handleProfileCardClick(false) },
                        onMatchButtonClick = { handleMatchButtonClick() },
                        onBackClick = {
                            startActivity(Intent(activity, NewProfileAndSettings::class.java))
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize shared preferences
        sharedPreferences = requireActivity().getSharedPreferences("synastry_prefs", Context.MODE_PRIVATE)
        sharedPreferenceApp = requireActivity().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        initSharedPreferences = requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

        // Initialize ViewModels
        viewModel = ViewModelProvider(requireActivity()).get(CommonDropDownBottomSheetViewModel::class.java)

        // Load initial profile data
        profileFlowViewModel.getUserProfile("1", requireContext())
        fromData = "SYNASTRY"

        // Handle profile skipping
        if (sharedPreferences.getBoolean("SKIP_LOGIN_MATCHING", false)) {
            firstProfileName.value = getString(R.string.your_profile)
            secondProfileName.value = getString(R.string.your_partner_profile)
            sharedPreferences.edit().apply {
                putString(FIRST_PROFILE_KEY, null)
                putString(SECOND_PROFILE_KEY, null)
                putBoolean("SKIP_LOGIN_MATCHING", false)
            }.apply()
        }

        // Handle data erasure
        if (sharedPreferenceApp.getBoolean("ERASE_SYNASTRY_DATA", false)) {
            // The flag is cleared before the reset, so the erase happens once per request.
            sharedPreferenceApp.edit().putBoolean("ERASE_SYNASTRY_DATA", false).apply()
            firstProfileName.value = getString(R.string.your_profile)
            secondProfileName.value = getString(R.string.your_partner_profile)
            sharedPreferences.edit().apply {
                putString(FIRST_PROFILE_KEY, null)
                putString(SECOND_PROFILE_KEY, null)
            }.apply()
        }

        // Load saved profiles
        loadSelectedProfiles()
    }

    private fun handleProfileCardClick(isFirst: Boolean) {
        val profiles = ProfileListManager.getUserProfiles(requireContext())

        if (profiles.isEmpty()) {
            startActivity(Intent(activity, NewAddProfile::class.java))
        } else {
            // Show profile selection dialog
            isFirstProfileClicked = isFirst
            ProfileListBottomSheetFragment().apply {
                setProfileClickListener(this@NewMatching2)
                show(this@NewMatching2.parentFragmentManager, tag)
            }
        }
    }

    private fun handleMatchButtonClick() {
        if (!Application.isConnectingToInternet(requireContext())) {
            displayInternetConnection("NEW_MATCHING")
            return
        }

        // Reloaded first so the Bundles reflect the current profile list before they are checked.
        loadSelectedProfiles()

        val firstBundle = firstProfileBundle
        val secondBundle = secondProfileBundle

        when {
            firstBundle == null || secondBundle == null -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_select_profiles),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // A profile cannot be matched with itself. Picks are compared by the ID put in
            // createProfileBundle.
            firstBundle.getInt("ID") == secondBundle.getInt("ID") -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_select_different_profiles),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // fromData is only ever set to "SYNASTRY", in onViewCreated. Two distinct, non-null
            // picks therefore always open the matching screen.
            fromData == "SYNASTRY" || fromData == "COMPOSITE" -> {
                val intent = Intent(requireContext(), MatchingAllScreenPage2::class.java).apply {
                    putExtra("FIRST_PROFILE_DETAILS", firstBundle)
                    putExtra("SECOND_PROFILE_DETAILS", secondBundle)
                }
                startActivity(intent)
            }
        }
    }

    override fun onProfileClicked(profile: NewProfileListModel) {
        profileFlowViewModel.getUserProfile("1", requireContext())
        saveSelectedProfile(profile)
        loadSelectedProfiles()
    }

    private fun saveSelectedProfile(profile: NewProfileListModel) {
        sharedPreferences.edit().apply {
            // The whole model is stored. loadSelectedProfiles later replaces it with the matching
            // entry from the current list.
            val profileJson = Gson().toJson(profile)
            if (isFirstProfileClicked) {
                putString(FIRST_PROFILE_KEY, profileJson)
            } else {
                putString(SECOND_PROFILE_KEY, profileJson)
            }
        }.apply()
    }

    /**
     * Reads both stored picks and drops any JSON that fails to parse. It then finds each pick in
     * the current profile list and rewrites the stored JSON with that fresh copy. For example, if
     * the stored first pick is "A" and "A" has since been edited, both the Bundle and the stored
     * JSON take the edited values.
     */
    private fun loadSelectedProfiles() {
        with(sharedPreferences) {
            // This editor collects the refreshed JSON and is committed once, at the end of the
            // method.
            val editor = edit()
            var firstProfile: NewProfileListModel? = null
            var secondProfile: NewProfileListModel? = null

            // Load first profile
            getString(FIRST_PROFILE_KEY, null)?.let { firstProfileJson ->
                try {
                    firstProfile = Gson().fromJson(firstProfileJson, NewProfileListModel::class.java)
                } catch (e: Exception) {
                    // Unparsable JSON is removed right away through its own editor, so it is not
                    // parsed again on every load.
                    edit().remove(FIRST_PROFILE_KEY).apply()
                }
            }

            // Load second profile
            getString(SECOND_PROFILE_KEY, null)?.let { secondProfileJson ->
                try {
                    secondProfile = Gson().fromJson(secondProfileJson, NewProfileListModel::class.java)
                } catch (e: Exception) {
                    edit().remove(SECOND_PROFILE_KEY).apply()
                }
            }

            // Reset names if profiles are missing
            if (firstProfile == null) {
                firstProfileName.value = getString(R.string.your_profile)
            }
            if (secondProfile == null) {
                secondProfileName.value = getString(R.string.your_partner_profile)
            }

            // Update UI with profile names
            val userProfiles = ProfileListManager.getUserProfiles(requireContext())
            if (userProfiles.isNotEmpty()) {
                for (userProfile in userProfiles) {
                    // The first pick is matched by name. If several profiles share that name, the
                    // last one in the list wins.
                    if (firstProfile != null && firstProfile?.name == userProfile.name) {
                        firstProfileName.value = userProfile.name
                        firstProfileBundle = createProfileBundle(userProfile)
                        editor.putString(FIRST_PROFILE_KEY, Gson().toJson(userProfile))
                    }
                    // The second pick is matched by id. A null secondProfile gives a null id,
                    // which never equals an Int id.
                    if (secondProfile?.id == userProfile.id) {
                        secondProfileName.value = userProfile.name
                        secondProfileBundle = createProfileBundle(userProfile)
                        editor.putString(SECOND_PROFILE_KEY, Gson().toJson(userProfile))
                    }
                }
            } else {
                firstProfileName.value = getString(R.string.your_profile)
                secondProfileName.value = getString(R.string.your_partner_profile)
            }

            editor.apply()
        }
    }

    /**
     * Booleans are stored as the strings "true" or "false", and the timezone is widened to Double.
     * For example, isPremium true becomes "true".
     */
    private fun createProfileBundle(profile: NewProfileListModel): Bundle {
        return Bundle().apply {
            putInt("ID", profile.id)
            putString("NAME", profile.name)
            putString("GENDER", profile.gender)
            putInt("BIRTH_DATE", profile.birthDate)
            putInt("BIRTH_MONTH", profile.birthMonth)
            putInt("BIRTH_YEAR", profile.birthYear)
            putInt("BIRTH_HOUR", profile.birthHour)
            putInt("BIRTH_MIN", profile.birthMin)
            putString("BIRTH_PLACE", profile.birthPlace)
            putString("LATITUDE", profile.birthLat)
            putString("LONGITUDE", profile.birthLon)
            putString("IS_PREMIUM", profile.isPremium.toString())
            putString("IS_PREMIUM_USED", profile.isPremiumUsed.toString())
            putString("IS_TIME_UNKNOWN", profile.isUnknownTime.toString())
            putDouble("TIMEZONE", profile.birthTimezone.toDouble())
        }
    }

    /**
     * className tells the dialog which screen asked for it. The dialog is shown as a child of this
     * fragment.
     */
    private fun displayInternetConnection(className: String) {
        val bundle = Bundle().apply {
            putString("CLASS_NAME", className)
        }
        InternetLostDialog().apply {
            arguments = bundle
        }.show(childFragmentManager, "internetConnection")
    }

    override fun onResume() {
        super.onResume()
        val sharedPreferences = requireActivity().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        // One-shot reload request. The profiles are refetched and reloaded, then the flag is
        // removed so the reload runs once.
        if (sharedPreferences.getBoolean("FOR_RELOAD_API", false)) {
            profileFlowViewModel.getUserProfile("1", requireContext())
            loadSelectedProfiles()
            sharedPreferences.edit().apply {
                remove("FOR_RELOAD_API")
                apply()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }
}
