/*
 * Runs a matching screen where the user picks two saved profiles and then opens one of several
 * pair readings for them. A Compose screen reads the fragment's observable state fields and calls
 * back into the fragment for profile card taps and action buttons. A profile chosen in the bottom
 * sheet is stored as JSON in "synastry_prefs". loadSelectedProfiles then matches it against the
 * current profile list, refreshes the UI state and rebuilds the Bundles passed to other screens.
 * Every action button goes through prepareMatchingOptions, which needs a connection plus two
 * selected, different profiles before it sends the Bundles as Intent extras.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.mutableIntStateOf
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
import com.sellara.valmevo.love.composite.ui.CompositeActivity
import com.sellara.valmevo.love.loveMeter.ui.LoveMeter
import com.sellara.valmevo.newDashBoard.activity.MatchingAllScreenPage2
import com.sellara.valmevo.newDashBoard.activity.NewProfileAndSettings
import com.sellara.valmevo.newDashBoard.bottomSheets.CommonDropDownBottomSheetViewModel
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.navigation.FortuneTellerClickHandler
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.component.MatchingLandingScreen
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.model.MatchingProfileUi
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.model.ZodiacSign
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.navigation.SynastryChartLoader
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.navigation.SynastryChartNavigation
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListBottomSheetFragment
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.ValmeVoTheme

/**
 * Receives the bottom sheet's profile pick through ProfileClickListener, so it must be registered
 * on each sheet it opens.
 */
class NewMatchingV3 : Fragment(), ProfileClickListener {
    companion object {
        /**
         * Stored in the companion, so it outlives recreated fragment instances; only the first
         * onViewCreated in a process wipes the saved pair.
         */
        private var profilesClearedForCurrentProcess = false
    }

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var sharedPreferenceApp: SharedPreferences

    @Suppress("PrivatePropertyName")
    private val FIRST_PROFILE_KEY = "first_profile"

    @Suppress("PrivatePropertyName")
    private val SECOND_PROFILE_KEY = "second_profile"

    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()

    private var firstProfileBundle: Bundle? = null
    private var secondProfileBundle: Bundle? = null

    /**
     * Records which slot the open bottom sheet fills, since onProfileClicked gets only the profile
     * and not the slot.
     */
    private var isFirstProfileClicked = false

    private lateinit var viewModel: CommonDropDownBottomSheetViewModel

    /**
     * These are Compose states read inside setContent, so assigning them from any method
     * recomposes the screen without other wiring.
     */
    private val firstProfileUi = mutableStateOf(MatchingProfileUi())
    private val secondProfileUi = mutableStateOf(MatchingProfileUi())
    /**
     * Passed as animationKey; onHiddenChanged bumps it each time the fragment is shown again.
     */
    private val animationRunId = mutableIntStateOf(0)
    /**
     * Guards the synastry request against repeat taps and drives the loading indicator.
     */
    private val isSynastryChartLoading = mutableStateOf(false)
    private val isPremium = mutableStateOf(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        // Read here before first composition and read again in onResume, so a premium change made
        // on another screen shows on return.
        isPremium.value = requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
            .getBoolean("is_premium", false)
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            ValmeVoTheme(lightStatusBar = true) {
                MatchingLandingScreen(
                    firstProfile = firstProfileUi.value,
                    secondProfile = secondProfileUi.value,
                    premium = isPremium.value,
                    animationKey = animationRunId.intValue,
                    isSynastryChartLoading = isSynastryChartLoading.value,
                    onFirstProfileClick = { handleProfileCardClick(isFirst = true) },
                    onSecondProfileClick = { handleProfileCardClick(isFirst = false) },
                    onMatchClick = this@NewMatchingV3::prepareMatchingOptions,
                    onSynastryChartClick = this@NewMatchingV3::handleSynastryChartClick,
                    onInsightsClick = this@NewMatchingV3::handleInsightsClick,
                    onLoveMeterClick = { navigateWithProfileBundle(LoveMeter::class.java) },
                    onCompositeClick = { navigateWithProfileBundle(CompositeActivity::class.java) },
                    onProfileAvatarClick = {
                        startActivity(Intent(activity, NewProfileAndSettings::class.java))
                    }
                )
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lateinit preferences are set here, after onCreateView, so clearSelectedProfiles and
        // loadSelectedProfiles must not run before this point.
        sharedPreferences = requireActivity().getSharedPreferences(
            "synastry_prefs", Context.MODE_PRIVATE
        )
        sharedPreferenceApp = requireActivity().getSharedPreferences(
            "AppPrefs", Context.MODE_PRIVATE
        )

        val activityContext = requireActivity()
        viewModel = ViewModelProvider(activityContext).get(CommonDropDownBottomSheetViewModel::class.java)

        profileFlowViewModel.getUserProfile("1", requireContext())

        // The process-wide clear runs once; later views in the same process keep the user's last
        // pair.
        if (!profilesClearedForCurrentProcess) {
            clearSelectedProfiles()
            profilesClearedForCurrentProcess = true
        }

        // One-shot flag: it clears the selection once and is then reset so later visits keep their
        // picks.
        if (sharedPreferences.getBoolean("SKIP_LOGIN_MATCHING", false)) {
            clearSelectedProfiles()
            sharedPreferences.edit().putBoolean("SKIP_LOGIN_MATCHING", false).apply()
        }

        // A pending erase request resets the flag and clears the stored selection.
        if (sharedPreferenceApp.getBoolean("ERASE_SYNASTRY_DATA", false)) {
            sharedPreferenceApp.edit().putBoolean("ERASE_SYNASTRY_DATA", false).apply()
            clearSelectedProfiles()
        }

        loadSelectedProfiles()
    }

    /**
     * Resets the UI slots, the FortuneTellerClickHandler copy and both stored JSON entries
     * together, so a later loadSelectedProfiles finds nothing to restore.
     */
    private fun clearSelectedProfiles() {
        firstProfileUi.value = MatchingProfileUi()
        secondProfileUi.value = MatchingProfileUi()
        FortuneTellerClickHandler.clearSelectedProfiles()
        sharedPreferences.edit()
            .remove(FIRST_PROFILE_KEY)
            .remove(SECOND_PROFILE_KEY)
            .apply()
    }

    /**
     * With no saved profiles there is nothing to pick, so it opens the add-profile screen;
     * otherwise it opens the picker sheet at 90% height for the tapped slot.
     */
    private fun handleProfileCardClick(isFirst: Boolean) {
        val profileList = ProfileListManager.getUserProfiles(requireContext())

        if (profileList.isEmpty()) {
            startActivity(Intent(activity, NewAddProfile::class.java))
        } else {
            isFirstProfileClicked = isFirst
            val bottomSheet = ProfileListBottomSheetFragment.newInstance(heightFraction = 0.9f)
            bottomSheet.setProfileClickListener(this)
            bottomSheet.show(parentFragmentManager, "ProfileListBottomSheetFragment")
        }
    }

    /**
     * Returns true only when online and both slots hold different profiles. Offline, it shows the
     * lost-connection dialog tagged "NEW_MATCHING" and skips validation. It reloads first, so a
     * profile deleted or edited elsewhere is caught before navigation.
     */
    private fun prepareMatchingOptions(): Boolean {
        return if (!Application.isConnectingToInternet(requireContext())) {
            displayInternetConnection("NEW_MATCHING")
            false
        } else {
            loadSelectedProfiles()
            selectedProfilesAreValid()
        }
    }

    /**
     * A slot is selected only after loadSelectedProfiles found it in the list, and that same pass
     * set its Bundle. Picking profile id 3 in both slots gives the different-profiles toast, while
     * an empty slot gives the select-profiles toast.
     */
    private fun selectedProfilesAreValid(): Boolean {
        if (firstProfileUi.value.isSelected && secondProfileUi.value.isSelected) {
            val first = firstProfileBundle
            val second = secondProfileBundle
            if (first != null && second != null) {
                val firstProfileID = first.getInt("ID")
                val secondProfileID = second.getInt("ID")
                if (firstProfileID == secondProfileID) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.please_select_different_profiles),
                        Toast.LENGTH_SHORT
                    ).show()
                    return false
                }
                return true
            }
        }
        Toast.makeText(requireContext(), getString(R.string.please_select_profiles), Toast.LENGTH_SHORT).show()
        return false
    }

    /**
     * Sends the same two extras as navigateWithProfileBundle, but to the insights screen.
     */
    private fun handleInsightsClick() {
        if (!prepareMatchingOptions()) return
        val intent = Intent(requireContext(), MatchingAllScreenPage2::class.java)
        intent.putExtra("FIRST_PROFILE_DETAILS", firstProfileBundle)
        intent.putExtra("SECOND_PROFILE_DETAILS", secondProfileBundle)
        startActivity(intent)
    }

    private fun handleSynastryChartClick() {
        // A running request or a failed check stops here. Once the check passes, both Bundles are
        // non-null, which the !! below depend on.
        if (isSynastryChartLoading.value || !prepareMatchingOptions()) return

        isSynastryChartLoading.value = true
        // Both callbacks clear the loading flag first. They act only while context is non-null, so
        // a reply that comes after the fragment detaches neither navigates nor shows a toast.
        SynastryChartLoader.load(
            firstProfile = firstProfileBundle!!,
            secondProfile = secondProfileBundle!!,
            onSuccess = { synastryResponse ->
                isSynastryChartLoading.value = false
                context?.let { safeContext ->
                    SynastryChartNavigation.open(
                        context = safeContext,
                        firstProfile = firstProfileBundle!!,
                        secondProfile = secondProfileBundle!!,
                        payload = synastryResponse
                    )
                }
            },
            onError = {
                isSynastryChartLoading.value = false
                context?.let { safeContext ->
                    Toast.makeText(
                        safeContext,
                        getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )
    }

    /**
     * Shared by the love meter and composite buttons: it validates the pair, then passes both
     * profile Bundles under fixed extra keys.
     */
    private fun navigateWithProfileBundle(destination: Class<*>) {
        if (!prepareMatchingOptions()) return
        val intent = Intent(requireContext(), destination)
        intent.putExtra("FIRST_PROFILE_DETAILS", firstProfileBundle)
        intent.putExtra("SECOND_PROFILE_DETAILS", secondProfileBundle)
        startActivity(intent)
    }

    /**
     * Saves the pick as JSON under the slot's key. The following loadSelectedProfiles then
     * resolves it against the profile list and updates the UI, bundles and handler.
     */
    override fun onProfileClicked(profile: NewProfileListModel) {
        profileFlowViewModel.getUserProfile("1", requireContext())

        val profileKey = if (isFirstProfileClicked) FIRST_PROFILE_KEY else SECOND_PROFILE_KEY
        sharedPreferences.edit().putString(profileKey, Gson().toJson(profile)).apply()
        loadSelectedProfiles()
    }

    /**
     * Rebuilds the pair from stored JSON and the current profile list. A stored profile missing
     * from the list leaves its slot empty and unselected.
     */
    private fun loadSelectedProfiles() {
        val firstProfile = readSavedProfile(FIRST_PROFILE_KEY)
        val secondProfile = readSavedProfile(SECOND_PROFILE_KEY)
        val profileList = ProfileListManager.getUserProfiles(requireContext())

        // The first slot matches by id and falls back to name. For example, a stored profile with
        // id 7 and name "A" still resolves to a listed "A" whose id changed to 9.
        val selectedFirst = profileList.firstOrNull {
            firstProfile != null && it.id == firstProfile.id
        } ?: profileList.firstOrNull {
            firstProfile != null && it.name == firstProfile.name
        }
        // The second slot matches by id only, with no name fallback.
        val selectedSecond = profileList.firstOrNull {
            secondProfile != null && it.id == secondProfile.id
        }

        firstProfileUi.value = selectedFirst?.toMatchingProfileUi() ?: MatchingProfileUi()
        secondProfileUi.value = selectedSecond?.toMatchingProfileUi() ?: MatchingProfileUi()

        // Keeps FortuneTellerClickHandler's pair in step with this screen, including nulls for
        // empty slots.
        FortuneTellerClickHandler.updateSelectedProfiles(selectedFirst, selectedSecond)

        // Writes each resolved profile back, so stored JSON takes current list data. An unresolved
        // slot keeps its old Bundle and stored entry.
        sharedPreferences.edit().apply {
            selectedFirst?.let {
                firstProfileBundle = createProfileBundle(it)
                putString(FIRST_PROFILE_KEY, Gson().toJson(it))
            }
            selectedSecond?.let {
                secondProfileBundle = createProfileBundle(it)
                putString(SECOND_PROFILE_KEY, Gson().toJson(it))
            }
        }.apply()
    }

    /**
     * JSON that fails to parse is removed from the preferences and treated as no selection, so the
     * bad entry is not read again.
     */
    private fun readSavedProfile(key: String): NewProfileListModel? {
        return try {
            sharedPreferences.getString(key, null)?.let {
                Gson().fromJson(it, NewProfileListModel::class.java)
            }
        } catch (_: Exception) {
            sharedPreferences.edit().remove(key).apply()
            null
        }
    }

    /**
     * Any profile turned into UI state is marked selected; the zodiac sign comes from the birth
     * day and month only.
     */
    private fun NewProfileListModel.toMatchingProfileUi(): MatchingProfileUi =
        MatchingProfileUi(
            name = name,
            zodiac = ZodiacSign.fromDate(birthDate, birthMonth),
            isSelected = true
        )

    /**
     * Flattens the profile into the key set that receiving screens read. The three boolean flags
     * are stored as "true"/"false" strings, and the timezone is converted to a Double.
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
     * The dialog gets the caller tag in its arguments under "CLASS_NAME" and is hosted by this
     * fragment's child manager.
     */
    private fun displayInternetConnection(className: String) {
        val internetLostDialog = InternetLostDialog()
        val bundle = Bundle()
        bundle.putString("CLASS_NAME", className)
        internetLostDialog.arguments = bundle
        internetLostDialog.show(childFragmentManager, "internetConnection")
    }

    /**
     * onResume can run before onViewCreated has set the preferences, which is why the
     * isInitialized check is needed. FOR_RELOAD_API is a one-shot flag: it refreshes profiles and
     * the pair once, then is removed.
     */
    override fun onResume() {
        super.onResume()
        isPremium.value = requireContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
            .getBoolean("is_premium", false)

        if (::sharedPreferenceApp.isInitialized) {
            if (sharedPreferenceApp.getBoolean("FOR_RELOAD_API", false)) {
                profileFlowViewModel.getUserProfile("1", requireContext())
                loadSelectedProfiles()
                sharedPreferenceApp.edit().remove("FOR_RELOAD_API").apply()
            }
        }
    }

    /**
     * Only reveal, not hide, changes the animation key, so the landing animation replays each time
     * the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            animationRunId.intValue += 1
        }
    }
}
