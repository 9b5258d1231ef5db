/*
 * Shows the Big 3 calculator screen in Compose and feeds it the user's profile list and the
 * currently selected profile. Profiles are requested from ProfileFlowViewModel on first
 * composition and on every resume. Its LiveData observer stores the list, resolves the selected id
 * through ProfileListManager, and picks the matching profile. These Compose-state fields make
 * Big3Screen recompose. A profile chosen on the screen goes through onProfileClicked, which saves
 * the id to shared preferences and updates the same state.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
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

/**
 * Activity that hosts the Big 3 calculator screen for the selected profile.
 */
class Big3Activity : BaseActivity(), ProfileClickListener {

    private lateinit var viewModel: CalculatorViewModel

    // Profile state held in Compose state so the screen recomposes on change.
    private var selectedProfile by mutableStateOf<NewProfileListModel?>(null)
    private var userProfileList by mutableStateOf<List<NewProfileListModel>>(emptyList())
    /**
     * This is a plain field, not Compose state, so changing it never recomposes anything. Only
     * selectedProfile and userProfileList drive the UI.
     */
    private var selectedProfileId: Int = -1

    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    /**
     * Scoped to this activity like profileFlowViewModel, but built through its factory. It is only
     * handed to Big3Screen.
     */
    private val astroViewModel: AstroDetailViewModel by viewModels {
        AstroDetailViewModelFactory()
    }

    override fun onResume() {
        super.onResume()
        // Re-pull profiles whenever the user returns to this screen.
        profileFlowViewModel.getUserProfile("1", this@Big3Activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained through ViewModelProvider, so the same instance survives rotation and is
        // cleared when the activity finishes.
        viewModel = ViewModelProvider(this)[CalculatorViewModel::class.java]

        setContent {
            // Trigger profile fetch on first composition.
            LaunchedEffect(Unit) {
                profileFlowViewModel.getUserProfile("1", this@Big3Activity)
            }
            // Mirror the LiveData profile list into the compose state.
            val userProfileData = profileFlowViewModel.userProfileData
            // Keeping one remembered observer instance means the observe call below, which runs
            // again on every recomposition, keeps finding the same observer. LiveData then ignores
            // it instead of adding another.
            val observer = remember {
                Observer<List<NewProfileListModel>> { list ->
                    userProfileList = list
                    // If no entry in the list has the returned id, for example when the list is
                    // empty, find yields null and the screen gets no selected profile.
                    selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this@Big3Activity, list)
                    selectedProfile = list.find { it.id == selectedProfileId }
                }
            }
            userProfileData.observe(this@Big3Activity, observer)

            ValmeVoTheme(dynamicColor = false) {
                val colors = LocalCustomThemeColors.current
                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    val modifier = Modifier.background(colors.backgroundColor).padding(innerPadding)
                    Big3Screen(
                        modifier = modifier,
                        viewModel = viewModel,
                        selectedProfile = selectedProfile,
                        userProfileList = userProfileList,
                        astroViewModel = astroViewModel,
                        onBackClicked = {
                            if (!this@Big3Activity.isTaskRoot) {
                                finish()
                            } else {
                                // When this activity is the task root, finishing alone would leave
                                // the task with nothing beneath it. The dashboard is started
                                // first, and then this activity finishes.
                                val intent = Intent(this@Big3Activity, MainDashBoard::class.java)
                                startActivity(intent)
                                finish()
                            }
                        },
                        onProfileSelected = { onProfileClicked(it) }
                    )
                }
            }
        }
    }

    private fun loadUserProfiles() {
        val profiles = ProfileListManager.getUserProfiles(this@Big3Activity)
        userProfileList = profiles
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this@Big3Activity, profiles)
        if (profiles.isNotEmpty()) {
            selectedProfile = profiles.find { it.id == selectedProfileId }
        }
    }

    /**
     * Called from the screen's onProfileSelected callback. apply writes the preference
     * asynchronously, while the in-memory state below updates at once.
     */
    override fun onProfileClicked(profile: NewProfileListModel) {
        // Persist the selection so other screens use the same profile.
        getSharedPreferences("SELECTED_PROFILE_SF", MODE_PRIVATE)
            .edit()
            .putInt("selected_profile_id", profile.id)
            .apply()
        selectedProfileId = profile.id
        // Assigning the clicked object directly skips the list lookup. The screen shows exactly
        // the instance that was tapped.
        selectedProfile = profile
    }
}
