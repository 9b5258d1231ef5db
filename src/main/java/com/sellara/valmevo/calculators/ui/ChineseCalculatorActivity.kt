/*
 * Hosts the Chinese calculator Compose screen and keeps the user's profile list and selected
 * profile in Compose state, so the screen recomposes when either changes. Profiles are requested
 * from ProfileFlowViewModel on first composition and on every onResume. Its LiveData observer
 * stores the list, resolves the selected id through ProfileListManager and picks the matching
 * profile. Profile taps in the screen come back through onProfileClicked, which persists the id
 * and updates the selection.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Observer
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

class ChineseCalculatorActivity : BaseActivity(), ProfileClickListener {
    /**
     * Built with a plain constructor call in onCreate rather than through viewModels(), so a new
     * instance replaces it whenever the activity is recreated, for example on rotation.
     */
    private lateinit var viewModel: CalculatorViewModel

    // Holds the currently selected profile
    private val selectedProfile = mutableStateOf<NewProfileListModel?>(null)

    // Storage for user profiles list and currently selected profile id
    private val userProfileList = mutableStateOf<List<NewProfileListModel>>(emptyList())
    /**
     * Stays -1 until the observer or a click sets it; it is a plain field, so changing it alone
     * never triggers recomposition.
     */
    private var selectedProfileId = -1

    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()
    private val astroViewModel: AstroDetailViewModel by viewModels {
        AstroDetailViewModelFactory()
    }

    /**
     * On first start this request runs in addition to the one from the LaunchedEffect in onCreate,
     * since onResume follows onCreate.
     */
    override fun onResume() {
        super.onResume()
        // Refresh profiles whenever activity comes to foreground
        profileFlowViewModel.getUserProfile("1", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = CalculatorViewModel()

        setContent {
            // Fetch profiles once on first composition
            LaunchedEffect(Unit) { profileFlowViewModel.getUserProfile("1", this@ChineseCalculatorActivity) }

            // Observe profile data from ProfileFlowViewModel here too
            val userProfileData = profileFlowViewModel.userProfileData
            // remember keeps one Observer instance across recompositions; the observe call below
            // repeats on each recomposition, and LiveData ignores re-adding the same observer with
            // the same owner.
            val profileObserver = remember {
                Observer<List<NewProfileListModel>> { prfList ->
                    userProfileList.value = prfList
                    // If no profile in the list carries the returned id, find yields null and the
                    // selection is cleared; an empty list also leaves selectedProfile null.
                    selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this@ChineseCalculatorActivity, prfList)
                    selectedProfile.value = prfList.find { it.id == selectedProfileId }
                }
            }
            // Set up the observer
            userProfileData.observe(this@ChineseCalculatorActivity, profileObserver)

            ValmeVoTheme {
                val colors = LocalCustomThemeColors.current
                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    ChineseCalculatorScreen(
                        modifier = Modifier
                            .background(colors.backgroundColor)
                            .padding(innerPadding),
                        viewModel = viewModel,
                        selectedProfile = selectedProfile.value,
                        userProfileList = userProfileList.value,
                        astroViewModel = astroViewModel,
                        onBackClicked = {
                            if (!isTaskRoot) finish() else {
                                // When this activity is the task's root, finishing alone would
                                // leave the task empty, so the dashboard is started before
                                // finishing.
                                startActivity(Intent(this@ChineseCalculatorActivity, MainDashBoard::class.java))
                                finish()
                            }
                        },
                        onProfileSelected = { profile ->
                            // Forward selection to the activity handler
                            this@ChineseCalculatorActivity.onProfileClicked(profile)
                        }
                    )
                }
            }
        }
    }

    // Load persisted profiles and pick a default selection
    private fun loadUserProfiles() {
        val profiles = ProfileListManager.getUserProfiles(this)
        userProfileList.value = profiles
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, profiles)

        // Unlike the observer, an empty list here leaves the previous selection untouched instead
        // of setting it to null.
        if (profiles.isNotEmpty()) {
            val defaultProfile = profiles.find { it.id == selectedProfileId }
            selectedProfile.value = defaultProfile
        }
    }

    // When a profile is tapped, persist and select it
    override fun onProfileClicked(profile: NewProfileListModel) {
        // The id is stored under selected_profile_id in the SELECTED_PROFILE_SF preferences, and
        // apply writes it to disk asynchronously.
        val sharedPreferences = getSharedPreferences("SELECTED_PROFILE_SF", MODE_PRIVATE)
        selectedProfileId = profile.id
        sharedPreferences.edit().putInt("selected_profile_id", selectedProfileId).apply()

        // Set last; writing this state recomposes the screen with the tapped profile, even when
        // its id does not appear in userProfileList.
        selectedProfile.value = profile
    }
}
