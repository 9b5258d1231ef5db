/*
 * Hosts the Juno calculator screen in Compose and supplies it with a CalculatorViewModel, an
 * AstroDetailViewModel and the user's profiles. Profiles come from
 * ProfileFlowViewModel.userProfileData, which is requested on resume and on first composition.
 * Each emission replaces the list, resolves the selected id through ProfileListManager and updates
 * the selected profile. Because selectedProfile and userProfileList are Compose state, writing to
 * them recomposes JunoScreen. Picking a profile in the screen goes through onProfileClicked, which
 * stores the id in shared preferences and updates the selection.
 */
package com.sellara.valmevo.calculators.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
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

class JunoActivity : BaseActivity(), ProfileClickListener {

    private lateinit var viewModel: CalculatorViewModel

    /**
     * Compose state read inside setContent, so assigning a new value redraws JunoScreen with it.
     */
    private val selectedProfile = mutableStateOf<NewProfileListModel?>(null)
    private val userProfileList = mutableStateOf<List<NewProfileListModel>>(emptyList())
    /**
     * Plain field used only as a lookup key; -1 means no profile has been resolved yet.
     */
    private var selectedProfileId: Int = -1

    private val profileFlowViewModel: ProfileFlowViewModel by viewModels()

    // Use Factory to construct ViewModel
    private val astroViewModel: AstroDetailViewModel by viewModels {
        AstroDetailViewModelFactory()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the activity returns to the foreground, so profile changes made elsewhere
        // appear here; on first start this and the LaunchedEffect both issue a request.
        profileFlowViewModel.getUserProfile("1", this)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = CalculatorViewModel()

        setContent {
            LaunchedEffect(Unit) {
                profileFlowViewModel.getUserProfile("1", this@JunoActivity)
            }
            profileFlowViewModel.userProfileData.observe(this) { profiles ->
                userProfileList.value = profiles
                selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, profiles)
                // If no profile carries the resolved id, the selection becomes null rather than
                // keeping the old one.
                selectedProfile.value = profiles.firstOrNull { it.id == selectedProfileId }
            }
            ValmeVoTheme {
                val colorScheme = LocalCustomThemeColors.current
                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    JunoScreen(
                        modifier = Modifier.background(colorScheme.backgroundColor).padding(innerPadding),
                        viewModel,
                        selectedProfile.value,
                        userProfileList.value,
                        astroViewModel,
                        onBackClicked = {

                            if (!isTaskRoot) {
                                finish()
                            } else {
                                startActivity(Intent(this, MainDashBoard::class.java))
                                finish()
                            }

                        },
                        onProfileSelected = {
                            onProfileClicked(it)
                        }
                    )
                }
            }
        }
    }

    /**
     * Reads profiles directly from ProfileListManager instead of the view model, and on an empty
     * list keeps the previous selection instead of clearing it.
     */
    private fun loadUserProfiles() {
        val profiles = ProfileListManager.getUserProfiles(this)
        userProfileList.value = profiles
        selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, profiles)

        if (profiles.isNotEmpty()) {
            selectedProfile.value = profiles.find { it.id == selectedProfileId }
        }
    }

    override fun onProfileClicked(profile: NewProfileListModel) {
        val sharedPrefManager = getSharedPreferences("SELECTED_PROFILE_SF", MODE_PRIVATE)
        selectedProfileId = profile.id
        // For a profile with id 7, stores 7 under selected_profile_id; apply writes in the
        // background while the in-memory selection below updates immediately.
        sharedPrefManager.edit().putInt("selected_profile_id", selectedProfileId).apply()
        selectedProfile.value = profile
    }
}
