/*
 * Shows the Know Your Nodes calculator screen in Compose and keeps its profile picker in sync with
 * the user's saved profiles. Profiles are requested from ProfileFlowViewModel when the screen is
 * first composed and again on every resume. Its LiveData observer stores the list and resolves
 * which profile is selected. Picking a profile saves its id to shared preferences and updates the
 * Compose state, so the screen recomposes with the new choice.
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

class KnowYourNodesActivity : BaseActivity(), ProfileClickListener {
 private lateinit var viewModel: CalculatorViewModel

 /**
  * Both values are Compose state, so writing them recomposes KnowYourNodesScreen;
  * selectedProfileId below is a plain field and triggers nothing.
  */
 private val selectedProfile = mutableStateOf<NewProfileListModel?>(null)
 private val userProfileList = mutableStateOf<List<NewProfileListModel>>(emptyList())
 /**
  * Stays -1 until a profile list arrives or a profile is clicked.
  */
 private var selectedProfileId = -1
 internal val profileFlowViewModel: ProfileFlowViewModel by viewModels()


 private val astroViewModel: AstroDetailViewModel by viewModels {
  AstroDetailViewModelFactory()
 }
 override fun onResume() {
  super.onResume()
  // Refetching on each resume lets profiles changed on other screens appear when the user returns;
  // the observer in onCreate applies the result.
  profileFlowViewModel.getUserProfile("1", this)
 }


 override fun onCreate(savedInstanceState: Bundle?) {
  super.onCreate(savedInstanceState)
  viewModel= CalculatorViewModel()
  setContent {
   LaunchedEffect(Unit) {
    profileFlowViewModel.getUserProfile("1", this@KnowYourNodesActivity)
   }
   val getUserProfileData = profileFlowViewModel.userProfileData
   getUserProfileData.observe(this@KnowYourNodesActivity){
    userProfileList.value =it
    // The id comes from ProfileListManager, matched against the freshly received list.
    selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this@KnowYourNodesActivity, userProfileList.value)

    // find yields null when no profile has that id, which leaves the screen with no selected
    // profile.
    selectedProfile.value = it.find { it.id == selectedProfileId }

   }

   ValmeVoTheme {
    val colors = LocalCustomThemeColors.current
    Scaffold(modifier = Modifier.fillMaxSize()) {
     KnowYourNodesScreen(
      modifier = Modifier
       .background(colors.backgroundColor)
       .padding(it),
      viewModel = viewModel,
      selectedProfile = selectedProfile.value,
      userProfileList = userProfileList.value,
      astroViewModel = astroViewModel,
      onBackClicked = {
       if (!isTaskRoot){
        finish()
       }else{
        // As task root, finishing alone would leave no screen behind, so the dashboard is opened
        // first.
        val intent = Intent(this, MainDashBoard::class.java)
        startActivity(intent)
        finish()
       }
      },
      onProfileSelected ={ profile ->
       onProfileClicked(profile)
      }
     )
    }
   }

  }
 }


 private fun loadUserProfiles() {
  val sharedPreferences = getSharedPreferences("SELECTED_PROFILE_SF", MODE_PRIVATE)

  // Fetch the stored user profiles
  userProfileList.value = ProfileListManager.getUserProfiles(this)

  // Determine the default or selected profile ID
  selectedProfileId = ProfileListManager.getOrSetDefaultProfileId(this, userProfileList.value)

  // Pick the profile matching the selected ID from the loaded list
  if (userProfileList.value.isNotEmpty()) {
   // This runs only for a non-empty list, so an empty fetch keeps the previous selection.
   selectedProfile.value = userProfileList.value.find { it.id == selectedProfileId }
  }

 }

 /**
  * The id is saved under "selected_profile_id" in SELECTED_PROFILE_SF; apply() writes in the
  * background, while the state update takes effect at once.
  */
 override fun onProfileClicked(profile: NewProfileListModel) {
  val sharedPreferences = getSharedPreferences("SELECTED_PROFILE_SF", MODE_PRIVATE)
  selectedProfileId = profile.id
  sharedPreferences.edit().putInt("selected_profile_id", selectedProfileId).apply()

  // Update selectedProfile state to trigger recomposition
  selectedProfile.value = profile
 }
}
