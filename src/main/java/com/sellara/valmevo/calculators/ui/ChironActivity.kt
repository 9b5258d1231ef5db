/*
 * Hosts the Chiron calculator screen in Compose and supplies it with the user's profiles and the
 * currently selected profile. Profiles are requested from ProfileFlowViewModel on every resume and
 * once on first composition. Each LiveData result fills two Compose states and picks the selected
 * profile by the id that ProfileListManager returns. A profile chosen on screen goes through
 * onProfileClicked, which saves its id to shared preferences and updates state so ChironScreen
 * recomposes.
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

class ChironActivity : BaseActivity(), ProfileClickListener {
    private lateinit var viewModel: CalculatorViewModel
    /**
     * Held as Compose state so that assigning a new value recomposes ChironScreen with the new
     * selection.
     */
    private val selectedProfile = mutableStateOf<NewProfileListModel?>(null)
    private val userProfileList = mutableStateOf<List<NewProfileListModel>>(emptyList())
    /**
     * Stays -1 until a profile list arrives or the user picks a profile.
     */
    private var selectedProfileId: Int = -1
    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    private val astroViewModel: AstroDetailViewModel by viewModels { AstroDetailViewModelFactory() }

    override fun onResume() {
        super.onResume()
        // Refetches each time the activity returns to the foreground, so the list reflects changes
        // made while it was paused.
        profileFlowViewModel.getUserProfile("1", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = CalculatorViewModel()

        setContent {
            // Observe profile data from ProfileFlowViewModel
            LaunchedEffect(Unit) {
                profileFlowViewModel.getUserProfile("1", this@ChironActivity)
            }

            // Each emitted list replaces the shown list and resolves the selected profile again
            // from the id that ProfileListManager returns for that list.
            profileFlowViewModel.userProfileData.observe(this) { profileList ->
                userProfileList.value = profileList
                selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, profileList)
                // With profiles having ids 3 and 7 and a resolved id of 7, profile 7 is selected;
                // if no id matches, the selection becomes null.
                selectedProfile.value = profileList.firstOrNull { it.id == selectedProfileId }
            }

            ValmeVoTheme(dynamicColor = false) {
                val grad = LocalCustomThemeColors.current

                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                ) { innerPadding ->
                    ChironScreen(
                        modifier = Modifier
                            .background(color = grad.backgroundColor)
                            .padding(innerPadding),
                        viewModel = viewModel,
                        selectedProfile = selectedProfile.value,
                        userProfileList = userProfileList.value,
                        astroViewModel = astroViewModel,
                        onBackClicked = {
                            if (!isTaskRoot) {
                            finish()
                            } else {
                            // When this activity is the task root, finishing alone would leave no
                            // screen, so the dashboard is started before finishing.
                            val intent = Intent(this@ChironActivity, MainDashBoard::class.java)
                            startActivity(intent)
                            finish()
                            }
                        },
                        onProfileSelected = { profile ->
                            onProfileClicked(profile)
                        }
                    )
                }
            }
        }
    }

    private fun loadUserProfiles() {
        userProfileList.value = ProfileListManager.getUserProfiles(this)
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfileList.value)
        if (userProfileList.value.isNotEmpty()) {
            selectedProfile.value = userProfileList.value.firstOrNull { it.id == selectedProfileId }
        }
    }

    override fun onProfileClicked(profile: NewProfileListModel) {
        // Saves the chosen id under "selected_profile_id" in a private preferences file; apply()
        // writes it asynchronously.
        val prefs = getSharedPreferences("SELECTED_PROFILE_SF", MODE_PRIVATE)
        selectedProfileId = profile.id
        prefs.edit().putInt("selected_profile_id", selectedProfileId).apply()
        // Updating the state recomposes the screen with the new profile right away, without
        // waiting for a refetch.
        selectedProfile.value = profile
    }
}
