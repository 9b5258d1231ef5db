/*
 * Hosts a Compose screen that shows BlackMoonLilithScreen for a chosen user profile. Profiles come
 * from ProfileFlowViewModel as LiveData; each emitted list is stored in Compose state, and a
 * default profile is picked through ProfileListManager. Because the content reads both state
 * holders, any change to them recomposes the screen. Choosing a profile on screen saves its id to
 * shared preferences and replaces the selected profile. The back action either finishes the
 * activity or reopens the dashboard.
 */
package com.sellara.valmevo.calculators.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.calculators.viewmodel.CalculatorViewModel
import com.sellara.valmevo.newDashBoard.activity.MainDashBoard
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModel
import com.sellara.valmevo.newDashBoard.fragment.astroChat.AstroDetailViewModelFactory
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileClickListener
import com.sellara.valmevo.newDashBoard.profiles.ProfileFlowViewModel
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme

class BlackMoonLilithActivity : BaseActivity(), ProfileClickListener {

    /**
     * Compose state holders read inside setContent, so writing their values redraws the screen.
     */
    private val selectedProfile = mutableStateOf<NewProfileListModel?>(null)
    private val userProfileList = mutableStateOf<List<NewProfileListModel>>(emptyList())
    /**
     * Stays -1 until a profile list has been received or a profile has been clicked.
     */
    private var selectedProfileId: Int = -1
    internal val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    private val astroViewModel: AstroDetailViewModel by viewModels {
        AstroDetailViewModelFactory()
    }
    private lateinit var viewModel: CalculatorViewModel

    override fun onResume() {
        super.onResume()
        // Fetches profiles again on every resume, so on first launch a fetch runs both here and in
        // the LaunchedEffect below.
        profileFlowViewModel.getUserProfile("1",this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built directly instead of through a ViewModel provider, so a new instance is made each
        // time onCreate runs and its state is lost when the activity is recreated.
        viewModel = CalculatorViewModel()

        setContent {

            // Load the user's profiles once when the screen is first composed
            LaunchedEffect(Unit) {
                profileFlowViewModel.getUserProfile("1", this@BlackMoonLilithActivity)
            }

            // Each list replaces the stored profiles and settles the default id before the
            // matching profile is looked up.
            profileFlowViewModel.userProfileData.observe(this@BlackMoonLilithActivity) { profileList ->
                userProfileList.value = profileList

                val defaultId = ProfileListManager.getOrSetDefaultProfileId(this@BlackMoonLilithActivity, profileList)
                selectedProfileId = defaultId
                // find gives null when no profile has that id, which leaves the screen with no
                // selected profile.
                selectedProfile.value = profileList.find { it.id == selectedProfileId }
            }

            ValmeVoTheme(dynamicColor = false) {
                val customColors = LocalCustomThemeColors.current

                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    BlackMoonLilithScreen(
                        modifier = Modifier
                            .background(customColors.backgroundColor)
                            .padding(innerPadding),
                        viewModel = viewModel,
                        selectedProfile = selectedProfile.value,
                        userProfileList = userProfileList.value,
                        astroViewModel = astroViewModel,
                        onBackClicked = {
                            // Go back to the dashboard when this screen is the only one in the task
                            if (!isTaskRoot) {
                                // Another activity is below this one in the task, so finishing is
                                // enough to return to it.
                                finish()
                            } else {
                                // This is the only activity in the task, so the dashboard is
                                // started before finishing to keep the user in the app.
                                startActivity(Intent(this, MainDashBoard::class.java))
                                finish()
                            }
                        },
                        onProfileSelected = ::onProfileClicked
                    )
                }
            }
        }
    }

    /**
     * Reads profiles directly from ProfileListManager; unlike the observer, it leaves the current
     * selection unchanged when the list is empty.
     */
    private fun loadUserProfiles() {
        val profileList = ProfileListManager.getUserProfiles(this)
        userProfileList.value = profileList

        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, profileList)

        if (profileList.isNotEmpty()) {
            val defaultProfile = profileList.find { it.id == selectedProfileId }
            selectedProfile.value = defaultProfile
        }
    }

    override fun onProfileClicked(profile: NewProfileListModel) {

        val sharedPref = getSharedPreferences("SELECTED_PROFILE_SF", MODE_PRIVATE)
        selectedProfileId = profile.id
        // apply writes asynchronously, so the saved id may not be on disk yet when this method
        // returns.
        sharedPref.edit().putInt("selected_profile_id", selectedProfileId).apply()

        // Sets the state last so the screen redraws with the clicked profile.
        selectedProfile.value = profile
    }
}
